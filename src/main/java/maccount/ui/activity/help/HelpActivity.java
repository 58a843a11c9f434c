/*
 * Lists help entries and opens the chosen one as a web page or HTML content. The "arg0" extra
 * picks the mode: "1" fills the list locally with two titled entries, "2" loads the guide list
 * from the server through HelpManager. A tap asks HelpDetailsManager for the entry's details, and
 * OnBack receives both replies, telling them apart by code: 300 for the list, 800 for details. Any
 * other value of "arg0" leaves the list empty and the title unset.
 */
package maccount.ui.activity.help;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import maccount.R;
import maccount.net.manager.help.HelpDetailsManager;
import maccount.net.manager.help.HelpManager;
import evnelia.net.res.help.HelpDetailsRes;
import maccount.net.res.help.HelpRes;
import maccount.ui.adapter.help.HelpItemAdapter;

import modulebase.ui.bean.WebBean;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.nav.ActivityNavigator;

/**
 * 就诊指南
 */

public class HelpActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {

    ListView lv;

    private HelpItemAdapter adapter;

    private HelpManager manager;
    private HelpDetailsManager managerDetails;

    private String type;

    @Override
    public void OnBack(int type, Object object, String error, String code) {
        dialogDismiss();
        switch (type) {
            case 800://详情
                HelpDetailsRes res = (HelpDetailsRes) object;
                WebBean webBean = new WebBean();
                // A null detail result returns early, so super.OnBack is skipped for it.
                if (res == null) {
                    return;
                }

                // WebBean type 1 tells the web screen to load sourceUrl; type 2 tells it to render
                // content as HTML.
                if ("URL".equals(res.newsType)) {
                    webBean.url = res.sourceUrl;
                    webBean.title = res.title;
                    webBean.type = 1;
                } else {
                    webBean.htmlData = res.content;
                    webBean.type = 2;
                    webBean.title = res.title;
                }
                ActivityNavigator.openWithData(MBaseWebFlyActivity.class, webBean);
                break;
            case 300://就诊指南
                List<HelpRes> list = (List<HelpRes>) object;
                adapter.setData(list);
                // Passes whether the list came back empty, so an empty guide list is shown as
                // such.
                loadingSucceed(adapter.getList().size() == 0, false);
                break;
            default:
                // Failures only show the error state while nothing is listed, so an already loaded
                // list stays on screen.
                if (adapter.getCount() == 0) {
                    loadingFailed();
                }
                break;
        }

        super.OnBack(type, object, error, code);
    }

    @Override
    protected void doRequest() {
        manager.request();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mbase_view_list, true);
        setBarBack();
        setBarColor();

        lv = (ListView) findViewById(R.id.lv);

        adapter = new HelpItemAdapter();

        lv.setOnItemClickListener(this);
        lv.setAdapter(adapter);

        manager = new HelpManager(this);
        managerDetails = new HelpDetailsManager(this);

        type = getStringExtra("arg0");

        //关于
        if ("1".equals(type)) {
            setBarTvText(1, "关于");
            onAbout();
        }

        //就诊指南
        if ("2".equals(type)) {
            setBarTvText(1, "就诊指南");
            // The guide type must be set before doRequest, since doRequest only calls
            // manager.request().
            manager.setGuideType();
            doRequest();
        }

    }

    /**
     * The entries built here have no id, so tapping one looks up details by title instead.
     */
    private void onAbout() {
        List<HelpRes> list = new ArrayList<>();
        HelpRes res = new HelpRes();
        res.title = "关于我们";
        list.add(res);

        HelpRes res1 = new HelpRes();
        res1.title = "使用条款";
        list.add(res1);

        adapter.setData(list);
        loadingSucceed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HelpRes res = adapter.getItem(position);
        String id_ = res.id;
        // Server entries are fetched by id; locally built entries, whose id is empty, fall back to
        // their title.
        if (!TextUtils.isEmpty(id_)) {
            managerDetails.setNewsId(id_);
        } else {
            managerDetails.setTitle(res.title);
        }
        dialogShow();
        managerDetails.request();
    }
}
