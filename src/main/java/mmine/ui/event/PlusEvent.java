/*
 * Carries a plus-number change to one screen, which checks isTargetClass with its own class name;
 * a null target matches none.
 */
package mmine.ui.event;

/**
 * 加号变化：type 1 一条已读 (id)，2 全部刷新
 */
public class PlusEvent {
    public Class<?> targetClass;
    public int type;
    public String id;

    public boolean isTargetClass(String className) {
        return targetClass != null && targetClass.getName().equals(className);
    }
}
