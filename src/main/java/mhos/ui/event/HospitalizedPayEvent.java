package mhos.ui.event;

import modulebase.ui.event.EventMessage;

/**
 * 交了预缴金（type 1）及其金额（元），发给 targets 中的页面
 */
public class HospitalizedPayEvent extends EventMessage {
    public int type;
    public double amount;
}
