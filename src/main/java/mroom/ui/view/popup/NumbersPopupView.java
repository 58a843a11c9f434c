/*
 * Popup that lists ticket numbers by their times. setNumbers refills the list. A tap dismisses the
 * popup and hands the chosen WsResNum to the select listener or, when no listener is set, to the
 * popup callback with code 0. setTitle and setNumbers use views that are created in onInitView.
 */
package mroom.ui.view.popup;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mhos.net.res.registered.WsResNum;
import modulebase.ui.view.popup.BasePopup;
import mroom.R;

/**
 * 号源：标题为就诊时间，点一个号源把它（WsResNum）交回
 */
public class NumbersPopupView extends BasePopup implements AdapterView.OnItemClickListener {

    private TextView titleTv;
    private ArrayAdapter<String> adapter;
    /**
     * Kept in the same order as the adapter rows, so a row position indexes it directly.
     */
    private List<WsResNum> numbers = new ArrayList<>();
    private NumberSelectListener listener;

    public interface NumberSelectListener {
        void onNumberSelected(WsResNum num);
    }

    public NumbersPopupView(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        setContentLayout(R.layout.mroom_popup_list);
        titleTv = (TextView) findView(R.id.popup_title_tv);
        ListView lv = (ListView) findView(R.id.popup_lv);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    /**
     * A picked number goes to this listener, if one is set, instead of the popup callback.
     */
    public void setNumberSelectListener(NumberSelectListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setNumbers(List<WsResNum> numbers) {
        // Null becomes an empty list, and the adapter is cleared first, so rows never pile up
        // across calls.
        this.numbers = numbers == null ? new ArrayList<WsResNum>() : numbers;
        adapter.clear();
        for (WsResNum num : this.numbers) {
            adapter.add(num.getTime());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is dismissed before the choice is reported, so the receiver sees it already
        // closed.
        dismiss();
        if (listener != null) {
            listener.onNumberSelected(numbers.get(position));
        } else {
            onBack(0, numbers.get(position));
        }
    }
}
