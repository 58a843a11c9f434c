/*
 * Shows unpaid check items, each with a checkbox, type, cost, department and doctor; a tap on the
 * text opens ExamineProjectDetailsActivity. The selection is kept as row positions in selected,
 * and every change to it is followed by updatePrice. updatePrice sums the totalcost of the
 * selected rows and tells the page the total, whether all rows are selected and whether the list
 * is empty.
 */
package mhos.ui.adapter.pay;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.library.baseui.utils.number.NumberParser;
import com.library.baseui.util.text.SpanHelper;
import com.list.library.adapter.AbstractBaseAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mhos.R;
import mhos.net.res.paydata.ProjectPayInfoRes;
import mhos.ui.activity.examine.ExamineProjectDetailsActivity;
import mhos.ui.pay.project.PayExaminePage;

import modulebase.nav.ActivityNavigator;
import modulebase.net.res.pat.IllPatRes;

/**
 * 待支付的检查检验费用: 勾选要支付的（总价交给页面）, 点名称看其详情
 */
public class PayExamineAdapter extends AbstractBaseAdapter<ProjectPayInfoRes> {

    private final PayExaminePage page;
    private final String hosId;
    /**
     * Holds positions, not items, so it is only valid for the current list; that is why setData
     * clears it.
     */
    private final Set<Integer> selected = new HashSet<>();

    public PayExamineAdapter(PayExaminePage page, IllPatRes pat, String hosId) {
        this.page = page;
        this.hosId = hosId;
    }

    @Override
    public void setData(List<ProjectPayInfoRes> data) {
        // Cleared before the new data arrives, so updatePrice never reads a position past the end
        // of the new list.
        selected.clear();
        super.setData(data);
        updatePrice();
    }

    /**
     * Selects every item, or none when all are selected.
     */
    public void selectAll() {
        // With 3 rows all selected, all is true and the set stays empty, so nothing is selected.
        // With 1 or 2 selected, all 3 become selected. An empty list counts as all selected and
        // stays empty.
        boolean all = selected.size() == getCount();
        selected.clear();
        for (int i = 0; !all && i < getCount(); i++) {
            selected.add(i);
        }
        notifyDataSetChanged();
        updatePrice();
    }

    public String getSelectedIds() {
        List<String> ids = new ArrayList<>();
        // Walking positions in order keeps the ids in list order. For example, rows 2 and 0
        // selected give "id0,id2" whatever order the HashSet holds them in.
        for (int i = 0; i < getCount(); i++) {
            if (selected.contains(i)) {
                ids.add(list.get(i).identificationnumber);
            }
        }
        return TextUtils.join(",", ids);
    }

    private void updatePrice() {
        double price = 0;
        for (int i : selected) {
            // Selected costs "12.5" and "30" add up to 42.5.
            price += NumberParser.parseDouble(list.get(i).payInfo.totalcost, 0);
        }
        // The all-selected flag needs a non-empty list. An empty list therefore reports false for
        // all-selected and true for empty.
        page.updatePrice(price, getCount() > 0 && selected.size() == getCount(), getCount() == 0);
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hos_item_pay_examine, parent, false);
        }
        final ProjectPayInfoRes project = list.get(position);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.select_cb);
        // The change listener is removed before setChecked, so restoring a recycled row's state
        // fires no old handler. Selection changes arrive only through the click listener.
        check.setOnCheckedChangeListener(null);
        check.setChecked(selected.contains(position));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the position was not selected, so this one step
                // toggles it either way.
                if (!selected.remove(position)) {
                    selected.add(position);
                }
                updatePrice();
            }
        });
        TextView item = (TextView) convertView.findViewById(R.id.item_tv);
        item.setText(project.projecttype + "  " + SpanHelper.formatPrice(project.payInfo.totalcost)
                + "\n" + project.payInfo.deptname + "  " + project.payInfo.docname);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openWithData(ExamineProjectDetailsActivity.class, project, hosId);
            }
        });
        return convertView;
    }
}
