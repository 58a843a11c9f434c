/*
 * Lists the user's recent messages in a ListView, each row showing the doctor name, the formatted
 * creation time and the content. doRequest runs on the initial load, on login and on logout. While
 * logged out it empties the list locally and sends nothing. RecentMsgManager reports back through
 * OnBack, where code 300 carries the list of messages.
 */
package dranodor.ui.pages.mine;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatter;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.adapter.BaseListAdapter;
import modulebase.ui.pages.MBaseViewPage;

import dranodor.R;
import dranodor.net.manager.message.RecentMsgManager;
import dranodor.net.res.message.RecentMsgRes;

/**
 * 最近消息
 */
public class RecentMessagePage extends MBaseViewPage {
    private BaseListAdapter<RecentMsgRes> adapter;
    private TextView emptyTv;
    private RecentMsgManager manager;

    public RecentMessagePage(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mdoc_page_msgs);
        ListView lv = (ListView) findViewById(R.id.lv);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        adapter = new BaseListAdapter<RecentMsgRes>(context, R.layout.mdoc_item_msg) {
            @Override
            public void convert(ViewHolder holder, RecentMsgRes item, int position) {
                holder.setText2(R.id.msg_name_tv, item.docName);
                holder.setText2(R.id.msg_time_tv, DateFormatter.format(item.createTime, DateFormatter.DATETIME_PATTERN));
                holder.setText2(R.id.msg_content_tv, item.content);
            }
        };
        lv.setAdapter(adapter);
        // doRequest and OnBack need both the adapter and this manager, so onViewCreated must run
        // before onInitData.
        manager = new RecentMsgManager(this);
    }

    @Override
    public void onInitData() {
        doRequest();
    }

    @Override
    protected void doRequest() {
        if (!isLogin()) {
            // Each replaceItems is followed by notifyDataSetChanged so the ListView redraws with
            // the new rows.
            adapter.replaceItems(new ArrayList<RecentMsgRes>());
            adapter.notifyDataSetChanged();
            emptyTv.setText("登录后查看最近消息");
            emptyTv.setVisibility(View.VISIBLE);
            return;
        }
        manager.request();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        if (what == 300) {
            // obj is cast unchecked to a list of RecentMsgRes, so it must be that type whenever
            // the code is 300.
            adapter.replaceItems((List<RecentMsgRes>) obj);
            adapter.notifyDataSetChanged();
            emptyTv.setText("暂无消息");
            // The adapter's count after replacement decides visibility, so an empty response shows
            // 暂无消息.
            emptyTv.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
        super.OnBack(what, obj, msg, other);
    }

    @Override
    public void onLoginNew() {
        doRequest();
    }

    @Override
    public void onLoginExit() {
        doRequest();
    }
}
