/*
 * Binds test-report results into the same hos_item_checks row layout used for check reports. Each
 * row takes its name from inspectitemname and its date from inspectdate, next to one shared
 * hospital name. setData records the list and hosName, and getItemView reuses rows through a
 * TestReportHolder stored in each view's tag.
 */
package mhos.ui.adapter.check;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import java.util.List;

import mhos.R;
import mhos.net.res.check.TestReportResult;

public class TestReportAdapter extends AbstractBaseAdapter<TestReportResult> {

    /**
     * Public and shared by every row; because getItemView reads it at bind time, a new value shows
     * only on rows bound afterwards.
     */
    public String hosName;

    public void setData(List<TestReportResult> list, String hosName) {
        super.setData(list);
        this.hosName = hosName;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        TestReportHolder holder = null;
        // Inflation and holder creation happen only for fresh rows; recycled rows get their holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hos_item_checks, null);
            holder = new TestReportHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TestReportHolder) convertView.getTag();
        }
        TestReportResult result = list.get(position);
        holder.reportNameView.setText(result.inspectitemname);
        holder.hosView.setText(hosName);
        holder.patNameView.setText(result.name);
        holder.dataView.setText(result.inspectdate);
        return convertView;
    }


    class TestReportHolder {
        TextView reportNameView, hosView, patNameView, dataView;
        View spaceView;

        TestReportHolder(View view) {
            reportNameView = view.findViewById(R.id.report_namen_tv);
            hosView = view.findViewById(R.id.report_hos_tv);
            patNameView = view.findViewById(R.id.pat_name_tv);
            dataView = view.findViewById(R.id.report_data_tv);
            spaceView = view.findViewById(R.id.space_view);
        }
    }
}
