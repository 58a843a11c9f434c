/*
 * Carries a doctor id and a follow or unfollow type to the page of class cls.
 */
package dranodor.ui.event;

/**
 * 关注(1)或取消关注(2)了医生, 发给 cls 的页面
 */
public class DocFollowEvent {
    public Class<?> cls;
    public String docId;
    public int type;

    public boolean isComparePage(Object receiver) {
        // Exact class match, so a subclass of cls does not count.
        return cls == receiver.getClass();
    }
}
