/*
 * Shows one list level at a time from the area table. It starts with the top level, queried with
 * an empty parent code, and then shows the children of each tapped record until the level limit or
 * a record without children is reached. level counts the list now shown, and areas holds its
 * records, which onItemClick indexes by the tapped position.
 */
package modulebase.ui.view.popup;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import modulebase.R;
import modulebase.db.area.entity.AreaRecord;
import modulebase.db.dao.AreaDb;

/**
 * Picks an area from the area table, level by level: province, city and (with 3 levels)
 * district; the last pick is reported.
 */
public class AddressPopup extends BasePopup implements AdapterView.OnItemClickListener {

    public interface AddressSelectListener {
        void onAddressSelected(AreaRecord record);
    }

    private final int levels;
    private TextView pathTv;
    private ArrayAdapter<String> adapter;
    private List<AreaRecord> areas;
    private int level;
    private AddressSelectListener listener;

    public AddressPopup(Activity activity) {
        this(activity, 3);
    }

    public AddressPopup(Activity activity, int levels) {
        super(activity);
        this.levels = levels;
    }

    @Override
    protected void onInitView() {
        // Runs inside BasePopup's constructor, before levels is assigned, so the adapter must be
        // built here for initData to fill it.
        setContentLayout(R.layout.mbase_popup_address);
        pathTv = (TextView) findView(R.id.address_path_tv);
        ListView listView = (ListView) findView(R.id.address_lv);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        showChildren(null);
    }

    public void setListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    private void showChildren(AreaRecord parent) {
        // A null parent restarts at level 1; any other parent deepens the level by one.
        level = parent == null ? 1 : level + 1;
        areas = AreaDb.queryChildren(parent == null ? "" : parent.code);
        adapter.clear();
        for (AreaRecord area : areas) {
            adapter.add(area.areaName);
        }
        pathTv.setText(parent == null ? "请选择" : join(parent));
    }

    private String join(AreaRecord area) {
        StringBuilder text = new StringBuilder(area.province);
        if (area.city != null) {
            text.append(" ").append(area.city);
        }
        return text.toString();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AreaRecord area = areas.get(position);
        // Goes deeper only below the limit and only when the record has children. With 2 levels, a
        // tapped city is reported even if it has districts.
        if (level < levels && AreaDb.queryChildren(area.code).size() > 0) {
            showChildren(area);
            return;
        }
        dismiss();
        // Resets to the top level so the next showing starts there.
        showChildren(null);
        if (listener != null) {
            listener.onAddressSelected(area);
        }
    }
}
