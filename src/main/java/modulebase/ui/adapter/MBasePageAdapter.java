/*
 * PagerAdapter over a list of MBaseViewPage objects whose views serve as the pager's item keys.
 * instantiateItem attaches a page's view after detaching it from any earlier parent, and
 * destroyItem removes it again.
 */
package modulebase.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import modulebase.ui.pages.MBaseViewPage;

/**
 * A ViewPager of pages: each page's view is built on its first show and kept.
 */
public class MBasePageAdapter extends PagerAdapter {

    public ArrayList<MBaseViewPage> pagers = new ArrayList<>();

    public MBasePageAdapter() {
    }

    public MBasePageAdapter(ArrayList<MBaseViewPage> pagers) {
        this.pagers = pagers;
    }

    @Override
    public int getCount() {
        return pagers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pagers.get(position).getView();
        // addView throws IllegalStateException for a view that already has a parent, so the view
        // is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged re-add every item, so replacing pagers shows
        // the new pages.
        return POSITION_NONE;
    }
}
