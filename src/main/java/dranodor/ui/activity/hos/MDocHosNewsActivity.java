/*
 * Lists hospital headline news and opens the selected article. onCreate sets up the RecyclerView
 * and HeadlineNewsTask and loads the list, which returns to OnBack as code 300. Tapping an item
 * asks HelpDetailsManager for that article while a progress dialog is shown. Code 800 turns the
 * reply into a DocFilterItem and opens MDocHosNewDetailsActivity, while 801 only closes the
 * dialog. Any other code marks the page as failed.
 */
package dranodor.ui.activity.hos;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.library.baseui.util.date.DateFormatter;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.nav.ActivityNavigator;

import dranodor.R;
import maccount.net.manager.help.HelpDetailsManager;
import dranodor.net.hospital.HeadlineNewsTask;
import dranodor.net.res.home.DocNews;
import evnelia.net.res.help.HelpDetailsRes;
import dranodor.ui.adapter.hos.MDocHosNewsAdapter;
import dranodor.ui.model.DocFilterItem;

public class MDocHosNewsActivity extends MBaseNormalBar implements BaseRecyclerViewAdapter.OnItemClickListener {
    private RecyclerView rc;
    private HeadlineNewsTask manager;
    private MDocHosNewsAdapter adapter;
    private HelpDetailsManager helpDetailsManager;

    @SuppressWarnings("unchecked")
    @Override
    public void OnBack(int requestCode, Object data, String error, String msg) {
        switch (requestCode) {
            case 300:
                loadingSucceed();
                List<DocNews> list=(List<DocNews>) data;
                adapter.setData(list);
                break;
            case 800:
                dialogDismiss();
                // The detail reply is mapped onto the fields MDocHosNewDetailsActivity reads. The
                // title goes to filterKey, the tag name to filterValue, the formatted creation
                // time to filterName and the view count to filterCode.
                HelpDetailsRes item = (HelpDetailsRes) data;
                DocFilterItem bean=new DocFilterItem();
                bean.title="详情";
                bean.filterKey=item.title;
                bean.filterValue=item.tagName;
                bean.filterName = DateFormatter.format(item.createTime, DateFormatter.DATE_PATTERN);
                bean.filterCode=item.viewCount;
                String newsType = item.newsType;
                // The news type decides how content is shown. EXTERNALLINKS and URL treat it as a
                // link (type 1), and NEWS treats it as HTML (type 2). Any other type sets neither
                // type nor content here.
                if ("EXTERNALLINKS".equals(newsType)||"URL".equals(newsType)) {
                    bean.type=1;
                    bean.url=item.content;
                }
                if ("NEWS".equals(newsType)) {
                    bean.type=2;
                    bean.htmlData=item.content;
                }
                // Sharing is always enabled for these articles, and the cover image becomes the
                // share icon.
                bean.isShare=true;
                bean.shareIcon=item.titleCoverImg;
                bean.id=item.id;
                adapter.onUpdate(item);
                ActivityNavigator.openWithData(MDocHosNewDetailsActivity.class, bean);
                break;
            // A failed detail request only closes the dialog; the list stays as it was.
            case 801:
                dialogDismiss();
                break;
            default:
                loadingFailed();
                break;
        }

        super.OnBack(requestCode, data, error, msg);
    }

    @Override
    protected void doRequest() {
        // The null check guards against a call before onCreate assigns manager. The headline
        // service is set again before every request.
        if(manager!=null){
            manager.setHeadlineService();
            manager.request();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_rc, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "医院头条");
        rc = (RecyclerView)findViewById(R.id.rc);
        rc.setBackgroundColor(0xfff5f5f5);
        rc.setLayoutManager(new LinearLayoutManager(this));
        adapter=new MDocHosNewsAdapter();
        rc.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        manager=new HeadlineNewsTask(this);
        doRequest();

    }

    @Override
    public void onItemClickListener(View v, int pos) {
        DocNews item = adapter.getItem(pos);
        // The details manager is built on the first tap and reused afterwards. Each tap sets a new
        // news id before requesting, and the dialog stays up until code 800 or 801 returns.
        if(helpDetailsManager==null) helpDetailsManager=new HelpDetailsManager(this);
        helpDetailsManager.setNewsId(item.id);
        dialogShow();
        helpDetailsManager.request();
    }
}
