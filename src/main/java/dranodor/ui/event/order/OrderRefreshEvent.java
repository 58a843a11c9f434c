package dranodor.ui.event.order;

import modulebase.ui.event.TargetEvent;

/**
 * 护理订单的状态变了, 订单详情重新加载
 */
public class OrderRefreshEvent extends TargetEvent {
}
