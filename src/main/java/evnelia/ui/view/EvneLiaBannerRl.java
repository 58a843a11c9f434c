/*
 * Banner that turns a list of SysAdSetting entries into image URLs and handles taps according to
 * each entry's clickLayout. A tap can open a web page, open a screen whose class the application
 * looks up by name and pass it clickVal, or do nothing. Screen lookups need the application given
 * through setContent; until it is set, every tap other than NVL is ignored.
 */
package evnelia.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import evnelia.net.res.homebanner.SysAdSetting;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.bean.WebBean;
import modulebase.ui.view.banner.BannerRl;

/**
 * 轮播图
 */
public class EvneLiaBannerRl extends BannerRl {

    /**
     * Used only to resolve target activity classes by name in onBannerClick.
     */
    private BaseApplication activity;
    private List<SysAdSetting> ads;

    public EvneLiaBannerRl(Context context) {
        super(context);
    }

    public EvneLiaBannerRl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvneLiaBannerRl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(BaseApplication activity) {
        this.activity = activity;
    }

    public void setData(List<SysAdSetting> ads) {
        // A null list is treated as empty, so ads is never null after setData and the banner gets
        // an empty URL list.
        if (ads == null)
            ads = new ArrayList<>();

        this.ads = ads;
        ArrayList<String> urls = new ArrayList<>();
        // The URLs are added in the same order as the ads, so the position passed to onBannerClick
        // indexes straight back into ads.
        for (int i = 0; i < ads.size(); i++) {
            urls.add(ads.get(i).adUrl);
        }
        setUrls(urls);
    }

    @Override
    public void onBannerClick(int position) {
        if (ads == null)
            return;

        if (ads.size() == 0)
            return;

        // The position is assumed to be within the ads list set by the last setData call.
        SysAdSetting ad = ads.get(position);
        String clickLayout = ad.clickLayout; //点击事件
        String clickVal = ad.clickVal;//点击事件对应业务主键

        if ("NVL".equals(clickLayout)) { //无点击事件
            return;
        }

        if (activity == null)
            return;

        // URL entries open the web screen with type 1, using clickVal as the address and adName as
        // the title.
        if ("URL".equals(clickLayout)) { //跳转URL
            WebBean webBean = new WebBean();
            webBean.type = 1;
            webBean.url = clickVal;
            webBean.title = ad.adName;
            ActivityNavigator.openWithData(MBaseWebFlyActivity.class, webBean);
            return;
        }

        // NEWS entries, and any clickLayout that matches no branch below, take no action.
        if ("NEWS".equals(clickLayout)) {
            return;
        }

        if ("DOCARTICLE".equals(clickLayout)) { //查看文章详情
            // The target class is resolved by name through the application, and clickVal is passed
            // as the only string argument; the same pattern is used for the two branches below.
            ActivityNavigator.startActivity(activity.findClass("MDocArtDetailActivity"), new String[]{clickVal});
            return;
        }

        if ("DOCCARD".equals(clickLayout)) { //查看医生名片
            ActivityNavigator.startActivity(activity.findClass("MDocCardActivity"), new String[]{clickVal});
            return;
        }

        if ("KNOWLEDGE".equals(clickLayout)) { //查看知识详情
            ActivityNavigator.startActivity(activity.findClass("MDocKnowDetailActivity"), new String[]{clickVal});
        }

    }
}
