package dranodor.ui.model;

import com.list.library.bean.FloorTag;

/**
 * 首页TAG列表
 */
public class DocListItem extends FloorTag {
    //自定义标签
    public String label;
}
