package mhos.ui.event;

import modulebase.ui.event.EventMessage;

/**
 * 诊间支付成功（type 1），发给 targets 中的页面
 */
public class ExaminePaySucceedEvent extends EventMessage {
    public int type;
}
