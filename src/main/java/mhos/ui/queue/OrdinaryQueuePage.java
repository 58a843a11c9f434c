/*
 * Shows the ordinary queue calls in a single list. onViewCreated binds the list and sends a
 * QueuesCallList request configured by setUpExpertCall. OnBack fills the adapter and shows either
 * the list or the empty state.
 */
package mhos.ui.queue;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import java.util.List;

import mhos.R;
import mhos.net.queues.QueuesCallList;
import mhos.ui.adapter.queues.DocQueueAdapter;

import modulebase.ui.pages.MBaseViewPage;

/**
 * describe: 普通叫号
 */

public class OrdinaryQueuePage extends MBaseViewPage {


    private ListView listView;
    private QueuesCallList requester;
    private DocQueueAdapter adapter;
    private Activity activity;

    public OrdinaryQueuePage(Context context) {
        super(context, true);
        // The context must be an Activity for this cast to succeed.
        this.activity = (Activity) context;
    }


    private void initView() {
        listView = (ListView) findViewById(R.id.lv);

        adapter = new DocQueueAdapter(activity);
        listView.setAdapter(adapter);
    }

    @Override
    public void OnBack(int type, Object object, String msgId, String showMsg) {
        switch (type) {

            case 2012:
                List datas = (List) object;
                adapter.setData(datas);
                // Whether the empty state shows depends on the adapter's row count after setData,
                // not on the raw reply.
                loadingSucceed(adapter.getCount() == 0, "暂无叫号", true);
                break;

            case 2013:
                loadingFailed();
                break;
        }
        super.OnBack(type, object, msgId, showMsg);
    }


    @Override
    public void doRequest() {
        // The requester is created once and reused, and it is reconfigured before each request.
        if (requester == null) {
            requester = new QueuesCallList(this);
        }
        requester.setUpExpertCall();
        requester.request();
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.hos_pager_ordinary_queus);
        initView();
        doRequest();
    }
}
