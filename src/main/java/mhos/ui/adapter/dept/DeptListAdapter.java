/*
 * Shows search results as department and hospital rows, reusing GuideDeptsAdapter with a null
 * context.
 */
package mhos.ui.adapter.dept;

import mhos.ui.adapter.registered.GuideDeptsAdapter;

/**
 * 科室搜索结果
 */
public class DeptListAdapter extends GuideDeptsAdapter {

    public DeptListAdapter() {
        super(null);
    }
}
