package mhos.ui.adapter.pay;

/**
 * 已支付费用的收费项目
 */
public class PayDetailsAdapter extends ProjectDetailsAdapter {
}
