/*
 * Pages through images loaded from a list of URLs in a ViewPager it creates itself. The adapter
 * reads the view's own copy of the URLs, builds one ImageView per page on demand and removes it
 * when the pager drops it. setUrls replaces the copy and makes every page rebuild; taps reach
 * onBannerClick, which does nothing until a subclass overrides it.
 */
package modulebase.ui.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import modulebase.R;
import modulebase.util.image.ImageLoader;

/**
 * A row of images to swipe through; a tap on one calls onBannerClick with its position.
 */
public class BannerRl extends RelativeLayout {

    private final ViewPager pager;
    /**
     * Owned copy: the caller's list is copied in setUrls, so later edits to it show only after
     * another setUrls.
     */
    private final List<String> urls = new ArrayList<>();

    public BannerRl(Context context) {
        this(context, null);
    }

    public BannerRl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerRl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadImage(getContext(), urls.get(position), R.drawable.mbase_image_default, image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured per page, so each image reports its own index, from
                        // 0 to urls.size() - 1.
                        onBannerClick(position);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged destroy and recreate the live pages, so
                // new URLs replace the old images even at the same index.
                return POSITION_NONE;
            }
        });
    }

    public void setUrls(List<String> urls) {
        this.urls.clear();
        // A null list throws a NullPointerException from addAll after the old URLs are already
        // cleared; an empty list leaves no pages.
        this.urls.addAll(urls);
        pager.getAdapter().notifyDataSetChanged();
    }

    public void onBannerClick(int position) {
    }
}
