/*
 * Lists nursing services for selection. NurseServeManager loads them, and OnBack feeds the list
 * into HotServiceAdapter, which also holds the nurse id from arg0.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;

import dranodor.R;
import dranodor.net.manager.nurse.NurseServeManager;
import dranodor.net.res.nurse.NurseServeRes;
import dranodor.ui.adapter.nurse.HotServiceAdapter;

/**
 * 选择护理服务(arg0 护士 id, 可空); 点服务看它的介绍
 */
public class SelectServiceTypeActivity extends MBaseNormalBar {
    private HotServiceAdapter adapter;
    private NurseServeManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_page_list, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "选择服务");
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HotServiceAdapter();
        // The adapter keeps the nurse id from arg0, which may be absent.
        adapter.docId = getStringExtra("arg0");
        adapter.setOnItemClickListener(true);
        rv.setAdapter(adapter);
        doRequest();
    }

    @Override
    protected void doRequest() {
        // Created lazily and reused, so a retry through doRequest sends through the same manager
        // again.
        if (manager == null) {
            manager = new NurseServeManager(this);
        }
        manager.request();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        switch (what) {
            // Code 300 delivers the service list and marks loading as succeeded, while 301 shows
            // the failed state; super.OnBack runs afterwards in every case.
            case 300:
                adapter.setData((List<NurseServeRes>) obj);
                loadingSucceed();
                break;
            case 301:
                loadingFailed();
                break;
        }
        super.OnBack(what, obj, msg, other);
    }
}
