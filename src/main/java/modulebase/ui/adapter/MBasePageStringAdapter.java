/*
 * Adds one title per page, read by position, so titls must be at least as long as pagers.
 */
package modulebase.ui.adapter;

import java.util.ArrayList;

import modulebase.ui.pages.MBaseViewPage;

/**
 * Pages with a title each (for a tab strip).
 */
public class MBasePageStringAdapter extends MBasePageAdapter {

    public ArrayList<String> titls = new ArrayList<>();

    public MBasePageStringAdapter() {
    }

    public MBasePageStringAdapter(ArrayList<MBaseViewPage> pagers, ArrayList<String> titls) {
        setPages(pagers, titls);
    }

    public void setPages(ArrayList<MBaseViewPage> pagers, ArrayList<String> titls) {
        this.pagers = pagers;
        this.titls = titls;
        // Because the parent reports POSITION_NONE, this rebuilds every page with the new lists.
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titls.get(position);
    }
}
