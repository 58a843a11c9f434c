package modulebase.ui.event;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An EventBus event addressed to screens or pages: each receiver checks isTarget before it acts.
 */
public abstract class TargetEvent {

    private final List<String> targets = new ArrayList<>();

    /**
     * Adds receivers: classes, or class names (simple or full), alone, in arrays or in lists.
     */
    public void setTargets(Object... targets) {
        for (Object target : targets) {
            if (target instanceof Object[]) {
                setTargets((Object[]) target);
            } else if (target instanceof Collection) {
                setTargets(((Collection<?>) target).toArray());
            } else if (target instanceof Class) {
                this.targets.add(((Class<?>) target).getName());
            } else if (target != null) {
                this.targets.add(target.toString());
            }
        }
    }

    /**
     * The receiver as a class name (simple or full), a class, or the receiver itself.
     */
    public boolean isTarget(Object receiver) {
        String name = receiver instanceof String ? (String) receiver
                : receiver instanceof Class ? ((Class<?>) receiver).getName() : receiver.getClass().getName();
        String simpleName = name.substring(name.lastIndexOf('.') + 1);
        for (String target : targets) {
            if (target.equals(name) || target.equals(simpleName)) {
                return true;
            }
        }
        return false;
    }
}
