/*
 * Flattens grouped exam results into one row list and draws each row as a title and a detail.
 * setData turns each group into its checkType string followed, for each item, by the item and then
 * its sub-items. getChildCount and onCreateData both read that flat list. Strings become bold
 * headers, and items are drawn by type: 1 as a numbered check name, 2 as a result with unit and
 * range (red when abnormal is 1), any other as the checker and date.
 */
package mhos.ui.adapter.medical;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import mhos.ui.model.MedicalDetailsGroupModel;
import mhos.ui.model.MedicalDetailsItemModel;

/**
 * 体检结果: 每类检查的标题行, 其下每项检查、指标（异常标红）与检查者
 */
public class MedicalDetailsAllAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {

    //String: a check type's title; MedicalDetailsItemModel: the other rows
    private final List<Object> rows = new ArrayList<>();

    public MedicalDetailsAllAdapter(Context context, RecyclerView recyclerView) {
    }

    public void setRecyclerViewType(Context context, RecyclerView recyclerView, int type) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Example: a group with one item holding two sub-items gives four rows, in this order: the
     * checkType string, the item, then both sub-items. Positions index rows directly, so this
     * order is what the list shows.
     */
    public void setData(List<MedicalDetailsGroupModel> groups) {
        rows.clear();
        for (MedicalDetailsGroupModel group : groups) {
            rows.add(group.checkType);
            for (MedicalDetailsItemModel item : group.items) {
                rows.add(item);
                rows.addAll(item.items);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getChildCount() {
        return rows.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BaseHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    protected void onCreateData(RecyclerView.ViewHolder holder, int position) {
        TextView title = (TextView) holder.itemView.findViewById(android.R.id.text1);
        TextView detail = (TextView) holder.itemView.findViewById(android.R.id.text2);
        Object row = rows.get(position);
        // Style is reset on each bind, since a holder can be reused across headers and items of
        // every type.
        title.setTypeface(null, row instanceof String ? Typeface.BOLD : Typeface.NORMAL);
        // The default grey is restored first so that only rows with abnormal set to 1 end up red.
        detail.setTextColor(0xFF666666);
        if (row instanceof String) {
            title.setText((String) row);
            detail.setText("");
            return;
        }
        MedicalDetailsItemModel item = (MedicalDetailsItemModel) row;
        switch (item.type) {
            case 1:
                title.setText(item.number + ". " + item.checkName);
                detail.setText("");
                break;
            case 2:
                title.setText(item.name);
                // A result of 5.2, unit mmol/L and range 3.9-6.1 shows as "5.2 mmol/L
                // 参考范围：3.9-6.1".
                detail.setText(item.result + " " + item.unit + "  参考范围：" + item.range);
                if (item.abnormal == 1) {
                    detail.setTextColor(0xFFF15A4A);
                }
                break;
            default:
                title.setText("检查者：" + item.checkPerson);
                detail.setText(item.checkDate);
                break;
        }
    }
}
