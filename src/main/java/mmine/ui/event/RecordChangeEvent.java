package mmine.ui.event;

import mmine.net.res.record.RecordVoRes;
import modulebase.ui.event.TargetEvent;

/**
 * 健康档案变化：code 1 重新加载，2 删除，3 修改 (data)，4 病史 (text)
 */
public class RecordChangeEvent extends TargetEvent {
    public int code;
    public RecordVoRes data;
    public String text;
}
