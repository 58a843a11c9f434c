/*
 * Tells the targeted page to reload its nursing orders, with type 1 marking a cancellation.
 */
package dranodor.ui.event;

import modulebase.ui.event.TargetEvent;

/**
 * 护理订单变了(type 1 取消), 发给要重新加载的页面
 */
public class ReloadEvent extends TargetEvent {
    public int type;
}
