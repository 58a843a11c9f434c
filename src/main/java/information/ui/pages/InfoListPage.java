/*
 * List page for one plate's news. The constructor wires an InfoListRequest, narrowed to the plate,
 * as the page's manager, and a news adapter whose item clicks come back here. A click packs the
 * item into a DocFilterItem and opens the news details screen with it.
 */
package information.ui.pages;

import android.content.Context;
import android.view.View;

import com.list.library.adapter.BaseRecyclerViewAdapter;

import information.net.manager.InfoListRequest;
import modulebase.nav.ActivityNavigator;
import modulebase.net.config.NetConfig;

import dranodor.net.res.home.DocNews;
import dranodor.ui.activity.hos.MDocHosNewDetailsActivity;
import dranodor.ui.adapter.hos.MDocHosNewsAdapter;
import dranodor.ui.model.DocFilterItem;
import dranodor.ui.pages.RecyclerListPage;

/**
 * 一个板块的资讯; 点击打开资讯网页
 */
public class InfoListPage extends RecyclerListPage implements BaseRecyclerViewAdapter.OnItemClickListener {

    public InfoListPage(Context context, String plateId) {
        super(context);
        InfoListRequest request = new InfoListRequest(this);
        // The module id is set before the request becomes the manager, so every fetched page is
        // for this plate.
        request.setModuleId(plateId);
        manager = request;
        adapter = new MDocHosNewsAdapter();
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClickListener(View v, int position) {
        DocNews news = ((MDocHosNewsAdapter) adapter).getItem(position);
        DocFilterItem bean = new DocFilterItem();
        bean.title = "资讯详情";
        bean.type = 1;
        // The details screen loads the web page built from the news id.
        bean.url = NetConfig.getWebUrl(news.id, "资讯详情");
        // The filter fields carry the title, the tag name and the view count, turned into text (12
        // becomes "12"), to the details screen.
        bean.filterKey = news.title;
        bean.filterValue = news.tagName;
        bean.filterCode = String.valueOf(news.viewCount);
        ActivityNavigator.openWithData(MDocHosNewDetailsActivity.class, bean);
    }
}
