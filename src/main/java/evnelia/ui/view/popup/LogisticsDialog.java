/*
 * Popup that lists logistics options from LogisticsAdapter. Tapping a row passes that
 * LogisticsInfoRes to the listener and closes the popup; the cancel button only closes it.
 */
package evnelia.ui.view.popup;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import evnelia.R;
import evnelia.net.res.logistics.LogisticsInfoRes;
import evnelia.ui.adapter.prescriptions.my.LogisticsAdapter;

import modulebase.ui.view.button.CommonButton;
import modulebase.ui.view.popup.BasePopup;

/**
 * 选择物流
 */
public class LogisticsDialog extends BasePopup implements AdapterView.OnItemClickListener {

    private ListView listView;
    private CommonButton cancelButton;

    private LogisticsAdapter adapter;
    public LogisticsSelectListener listener;

    public LogisticsDialog(Activity context) {
        super(context);

        // The adapter exists from construction but is attached to the ListView only in setData.
        adapter = new LogisticsAdapter(context);
    }

    private void initViews() {
        listView = (ListView) findView(R.id.logistics_lv);
        cancelButton = (CommonButton) findView(R.id.cancel_cb);

        cancelButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onInitView() {
        setContentLayout(R.layout.evnelia_popup_logistics);
        initViews();
    }

    /**
     * listView is found in onInitView, so that must have run before setData; each call replaces
     * the items and re-attaches the adapter.
     */
    public void setData(List<LogisticsInfoRes> infoResList) {
        adapter.setItems(infoResList);
        listView.setAdapter(adapter);
    }

    public void setListener(LogisticsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // cancel_cb is the only view given this click listener, so every click here means cancel.
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener must be set before a row is tapped; the popup closes after the choice is
        // delivered.
        listener.onSelect(adapter.getItem(position));
        dismiss();
    }

    public interface LogisticsSelectListener {
        void onSelect(LogisticsInfoRes logisticsInfo);
    }
}
