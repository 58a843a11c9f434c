/*
 * Binds check-report results into list rows of hos_item_checks, showing each result's
 * assayitemname, name and checkdate beside one hospital name shared by every row. setData stores
 * the list through the base adapter and keeps hosName for getItemView. getItemView reuses row
 * views through a CheckReportHolder kept in each view's tag.
 */
package mhos.ui.adapter.check;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import java.util.List;

import mhos.R;
import mhos.net.res.check.CheckReportResult;

public class CheckReportAdapter extends AbstractBaseAdapter<CheckReportResult> {
    private String hosName;

    /**
     * hosName applies to all rows, so every row shows this single name whatever the results
     * contain.
     */
    public void setData(List<CheckReportResult> list, String hosName) {
        super.setData(list);
        this.hosName = hosName;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        CheckReportHolder holder;
        // A row is inflated and its holder stored as the tag only when no recycled view is
        // offered; otherwise the cached holder spares repeated findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hos_item_checks, null);
            holder = new CheckReportHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CheckReportHolder) convertView.getTag();
        }
        CheckReportResult result = list.get(position);
        holder.reportNameView.setText(result.assayitemname);
        holder.hosView.setText(hosName);
        holder.patNameView.setText(result.name);
        holder.dateView.setText(result.checkdate);
        return convertView;
    }

    class CheckReportHolder {
        TextView reportNameView, hosView, patNameView, dateView;
        View spaceView;

        CheckReportHolder(View view) {
            reportNameView = view.findViewById(R.id.report_namen_tv);
            hosView = view.findViewById(R.id.report_hos_tv);
            patNameView = view.findViewById(R.id.pat_name_tv);
            dateView = view.findViewById(R.id.report_data_tv);
            spaceView = view.findViewById(R.id.space_view);
        }
    }
}
