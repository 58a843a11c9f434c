/*
 * Popup that lists each charge in a ListView, with a total line below it. onInitView builds the
 * layout and adapter that setData then fills.
 */
package dranodor.ui.popup.nurse;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import modulebase.ui.view.popup.BasePopup;

import dranodor.R;
import dranodor.net.res.nurse.ChargesBean;
import dranodor.ui.adapter.nurse.EstimatedCostAdapter;

/**
 * 服务明细: 各项收费和合计
 */
public class EstimatedCostPopup extends BasePopup {
    private EstimatedCostAdapter adapter;

    public EstimatedCostPopup(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        setContentLayout(R.layout.mdoc_popup_estimated_cost);
        adapter = new EstimatedCostAdapter(activity);
        ((ListView) findView(R.id.lv)).setAdapter(adapter);
    }

    public void setData(List<ChargesBean> charges, String totalFee) {
        adapter.replaceItems(charges);
        ((TextView) findView(R.id.estimated_total_tv)).setText("合计：￥" + totalFee);
    }

    public void show(int gravity) {
        showLocation(gravity);
    }
}
