package modulebase.ui.event;

/**
 * The WeChat pay result (code 0 paid, -1 failed, -2 cancelled), sent to the pay screen.
 */
public class PayEvent extends TargetEvent {
    public int code;
}
