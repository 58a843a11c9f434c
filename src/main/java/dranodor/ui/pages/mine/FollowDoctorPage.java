/*
 * Shows the doctors the logged-in user follows, with one empty text for the logged-out case and
 * another for an empty result. Every refresh goes through doRequest, which runs on the initial
 * load, on login, on logout and on a DocFollowEvent aimed at this page. The task's answer comes
 * back through OnBack, which unwraps each SysDocVo into its DocRes for the adapter. The page
 * registers on the EventBus when its view is created and unregisters in onDestory.
 */
package dranodor.ui.pages.mine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.doc.DocRes;
import modulebase.ui.pages.MBaseViewPage;

import dranodor.R;
import dranodor.net.follow.DocPatientListTask;
import dranodor.net.res.docs.SysDocVo;
import dranodor.ui.adapter.query.MDocQueryDocAdapter;
import dranodor.ui.event.DocFollowEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注的医生; 点击打开医生卡片
 */
public class FollowDoctorPage extends MBaseViewPage {
    private MDocQueryDocAdapter adapter;
    private TextView emptyTv;
    private DocPatientListTask task;

    public FollowDoctorPage(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mdoc_page_list);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MDocQueryDocAdapter(context, 0);
        adapter.setOnItemClickListener(true);
        rv.setAdapter(adapter);
        // The page itself is the task's listener, so results come back through OnBack.
        task = new DocPatientListTask(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onInitData() {
        doRequest();
    }

    @Override
    protected void doRequest() {
        // While logged out, no request is sent. The list is emptied and the login hint is shown,
        // so a logout also clears the doctors that were on screen.
        if (!isLogin()) {
            adapter.setData(new ArrayList<DocRes>());
            emptyTv.setText("登录后查看关注的医生");
            emptyTv.setVisibility(View.VISIBLE);
            return;
        }
        task.request();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        // This is the code the page accepts as the task's list result, with obj holding SysDocVo
        // items. Every code, handled or not, still reaches the base class below.
        if (what == 97414) {
            List<DocRes> docs = new ArrayList<>();
            for (SysDocVo vo : (List<SysDocVo>) obj) {
                docs.add(vo.userDoc);
            }
            adapter.setData(docs);
            emptyTv.setText("还没有关注的医生");
            // Zero doctors shows 还没有关注的医生; one or more hides the text.
            emptyTv.setVisibility(docs.size() == 0 ? View.VISIBLE : View.GONE);
        }
        super.OnBack(what, obj, msg, other);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(DocFollowEvent event) {
        // isComparePage decides whether the event targets this page instance, so events for other
        // pages cause no reload.
        if (event.isComparePage(this)) {
            doRequest();
        }
    }

    @Override
    public void onLoginNew() {
        doRequest();
    }

    @Override
    public void onLoginExit() {
        doRequest();
    }

    @Override
    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }
}
