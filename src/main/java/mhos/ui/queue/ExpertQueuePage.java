/*
 * Shows expert queues as two linked lists: departments, and the called doctors of the selected
 * department. doRequest loads the departments. When they arrive, the page automatically requests
 * the doctors of the first department; tapping a department requests that department's doctors
 * instead. OnBack handles every reply, switches between the doctor list and the empty text, and
 * always dismisses the progress dialog.
 */
package mhos.ui.queue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import mhos.R;
import mhos.net.queues.QueuesCallList;
import mhos.net.queues.QueuesDeptsMinor;
import mhos.net.res.registered.DeptsMinorRes;
import mhos.ui.adapter.queues.DeptQueueAdapter;
import mhos.ui.adapter.queues.DocQueueAdapter;

import modulebase.nav.ToastUtil;
import modulebase.ui.pages.MBaseViewPage;

/**
 * describe: 专家叫号列表
 */

public class ExpertQueuePage extends MBaseViewPage implements AdapterView.OnItemClickListener {

    private ListView deptList, docList;
    private DeptQueueAdapter deptAdapter;
    private DocQueueAdapter docAdapter;
    private QueuesDeptsMinor deptRequester;
    private QueuesCallList docRequester;
    private TextView emptyText;
    private Activity mActivity;

    /**
     * Describe: 专家叫号列表
     */
    public ExpertQueuePage(Context context) {
        super(context, true);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        this.mActivity = (Activity) context;
    }

    private void initViews() {

        deptList = (ListView) findViewById(R.id.depts_lv);
        deptAdapter = new DeptQueueAdapter(mActivity);
        deptList.setAdapter(deptAdapter);
        deptList.setOnItemClickListener(this);

        docList = (ListView) findViewById(R.id.docs_lv);
        emptyText = (TextView) findViewById(R.id.null_number_tv);
        docAdapter = new DocQueueAdapter(mActivity);
        docList.setAdapter(docAdapter);
    }

    /**
     * The QueuesCallList is created once and reused, and it is reconfigured for the given
     * department before each request.
     */
    private void requestDocs(String deptId) {
        if (docRequester == null) {
            docRequester = new QueuesCallList(this);
        }
        docRequester.setExpertCall(deptId);
        docRequester.request();
    }

    @Override
    public void OnBack(int type, Object object, String msgId, String showMsg) {
        switch (type) {
            case 2015:
                List<DeptsMinorRes> deptsData = (List<DeptsMinorRes>) object;
                deptAdapter.setData(deptsData);
                List<DeptsMinorRes> list = deptAdapter.getList();
                // With no departments the page shows its empty state and makes no doctor request.
                // Otherwise it loads the first department's ksid right away, so the first screen
                // needs no tap.
                if (list.size() == 0) {
                    loadingSucceed(true, "暂无叫号", true);
                } else {
                    String deptId = ((DeptsMinorRes) deptAdapter.getItem(0)).ksid;
                    requestDocs(deptId);
                }
                break;

            case 2012:
                List datas = (List) object;
                docAdapter.setData(datas);
                // Either the doctor list or the empty text is shown, never both, depending on
                // whether the adapter holds any rows.
                if (docAdapter.getCount() == 0) {
                    docList.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                    docList.setVisibility(View.VISIBLE);
                }
                loadingSucceed();
                break;

            case 2016:
                // For type 2016, msgId is used as the toast text.
                ToastUtil.showToast(msgId);
                break;
            case 2013:
                loadingFailed();
                break;
        }
        // Runs for every type, which covers the dialog shown by onItemClick; the automatic first
        // doctor request shows no dialog.
        dialogDismiss();
        super.OnBack(type, object, msgId, showMsg);
    }


    @Override
    public void doRequest() {
        if (deptRequester == null) {
            deptRequester = new QueuesDeptsMinor(this);
        }
        deptRequester.request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the row as selected before requesting, so the highlight moves even if the doctor
        // request fails.
        deptAdapter.select(position);
        DeptsMinorRes res = (DeptsMinorRes) deptAdapter.getItem(position);
        requestDocs(res.ksid);
        dialogShow();
    }


    @Override
    protected void onViewCreated() {
        setContentView(R.layout.hos_pager_expert_queus);

        initViews();

        doRequest();
    }
}
