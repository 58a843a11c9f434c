/*
 * Shows one list of fixed or given texts in a popup and hands the tapped row to a listener.
 * onInitView builds the list with an empty ArrayAdapter; setType then fills it from one of the
 * constant lists or from the items given to setItems, and remembers the type so a tap can report
 * it with the row's text and index. A tap on a row or on the popup's root view dismisses the
 * popup.
 */
package modulebase.ui.popup.option;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import modulebase.R;
import modulebase.ui.view.popup.BasePopup;

/**
 * The filters of a doctor or consult list: type 1 the consult types, 2 the doctors' orders (as
 * DocSearchTask.sortBy sends them), 4 the consults' orders, 3 the illnesses given with setItems.
 * A pick reports its type, its text and its position.
 */
public class ConsultTypePopupView extends BasePopup implements AdapterView.OnItemClickListener {

    public interface ConsultTypeListener {
        void onConsultType(int type, String name, int value);
    }

    private static final List<String> CONSULT_TYPES = Arrays.asList("全部", "图文咨询", "视频咨询");
    private static final List<String> DOC_ORDERS = Arrays.asList("综合排序", "评分最高", "服务人数最多", "职称最高");
    private static final List<String> ORDERS = Arrays.asList("综合排序", "价格从低到高", "价格从高到低");

    private ArrayAdapter<String> adapter;
    private List<String> items;
    private int type;
    private ConsultTypeListener listener;

    public ConsultTypePopupView(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        setContentLayout(R.layout.mbase_popup_list);
        ListView listView = (ListView) findView(R.id.popup_lv);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        rootView.setOnClickListener(this);
    }

    public void setListener(ConsultTypeListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public void setType(int type) {
        this.type = type;
        adapter.clear();
        // Any type other than 1, 2 or 3 falls through to ORDERS, so 4 and unknown types alike show
        // the consult orders. Type 3 copies items as they are now, so setItems must come first,
        // and setType needs the adapter that onInitView creates.
        adapter.addAll(type == 1 ? CONSULT_TYPES : type == 3 ? items : type == 2 ? DOC_ORDERS : ORDERS);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (listener != null) {
            // value is the row's index: 评分最高 under type 2 reports 1, its index in DOC_ORDERS.
            listener.onConsultType(type, adapter.getItem(position), position);
        }
    }
}
