package com.list.library.bean;

import java.util.List;

/**
 * Stand-in for the maker's list library (not served): a row of a grouped list, either a group
 * header (with its children) or a child.
 */
public class FloorTag {
    public int groupIndex;
    public int position;
    public String floor;
    public boolean isHeader;
    public boolean expanded;
    public List<? extends FloorTag> children;
}
