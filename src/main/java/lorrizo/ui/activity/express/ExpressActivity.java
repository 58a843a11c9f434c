/*
 * Screen listing the user's drug deliveries as text rows. onCreate builds the bar and an
 * ArrayAdapter over the list view, then ExpressStatus fetches the records and answers through
 * OnBack. A reply of 300 replaces the rows and reports success or the empty state; any other code
 * reports a load failure.
 */
package lorrizo.ui.activity.express;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import lorrizo.R;
import lorrizo.net.express.ExpressStatus;
import lorrizo.net.res.express.ExpressRes;
import modulebase.ui.action.MBaseNormalBar;

/**
 * 药品配送记录: the user's deliveries of drugs, newest last.
 */
public class ExpressActivity extends MBaseNormalBar {

    private ExpressStatus manager;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.macrd_activity_card_buond, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "药品配送记录");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.lv)).setAdapter(adapter);
        // The manager is given this screen so that its answer arrives in OnBack.
        manager = new ExpressStatus(this);
        doRequest();
    }

    @Override
    protected void doRequest() {
        manager.request();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        // 300 is the only value treated as a loaded list; any other value takes the failure
        // branch.
        if (what == 300) {
            List<ExpressRes> list = (List<ExpressRes>) obj;
            // Clearing first means a repeated request replaces the rows instead of appending
            // duplicates.
            adapter.clear();
            for (ExpressRes res : list) {
                // Each row has three lines: patient and invoice, then the recipient's details,
                // then the status. Any status other than SHIPPING, null included, shows as 已完成.
                adapter.add(res.compatName + "  发票号：" + res.invoiceNo + "\n" + res.shippingName + " " + res.shippingMobile
                        + "  " + res.shippingAddress + "\n" + ("SHIPPING".equals(res.shippingStatus) ? "配送中" : "已完成"));
            }
            // Passes whether the list is empty, together with the empty-state text 暂无配送记录.
            loadingSucceed(list.isEmpty(), "暂无配送记录", false);
        } else {
            loadingFailed();
        }
        // The base handling runs after the screen's own, for both outcomes.
        super.OnBack(what, obj, msg, other);
    }
}
