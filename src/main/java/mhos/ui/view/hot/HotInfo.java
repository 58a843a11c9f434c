/*
 * Immutable hit area whose edges HotView reads directly, without getters.
 */
package mhos.ui.view.hot;

/**
 * 人体图上的一个部位: 编号、名称与所占区域（占图宽高的比例）
 */
public class HotInfo {
    private final String id;
    private final String name;
    /**
     * Fractions of the view's width and height; in HotView's test, left and top are inclusive and
     * right and bottom exclusive.
     */
    final float left, top, right, bottom;

    public HotInfo(String id, String name, float left, float top, float right, float bottom) {
        this.id = id;
        this.name = name;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
