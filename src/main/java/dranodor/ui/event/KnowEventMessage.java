/*
 * Carries a like or listen change for one Q&A item to the pages whose classes were passed to
 * setClasses.
 */
package dranodor.ui.event;

/**
 * 名医知道的变化: -1 详情已加载(点赞数、收听数), 0 点赞, 1 收听; 只发给 setClasses 中的页面
 */
public class KnowEventMessage {
    public int type;
    public String knowId;
    public int likes;
    public int readNum;
    private Class<?>[] classes;

    public void setClasses(Class<?>... classes) {
        this.classes = classes;
    }

    public boolean isClass(Object receiver) {
        // Without setClasses no page matches. Matching is by exact class.
        if (classes == null) {
            return false;
        }
        for (Class<?> cls : classes) {
            if (cls == receiver.getClass()) {
                return true;
            }
        }
        return false;
    }
}
