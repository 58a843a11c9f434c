package dranodor.ui.event;

/**
 * 服务协议: 同意或不同意, 发给 targetClass 的页面
 */
public class AgreementEvent {
    public boolean agree;
    public Class<?> targetClass;
}
