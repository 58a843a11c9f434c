/*
 * Renders check-detail lines in a RecyclerView using hos_item_check_verify_detail rows.
 * onCreateHolder inflates a row and DetailHolder caches its text views. onCreateData hands each
 * bound position to setViewData, which fills the row from the CheckDetailResult at that index.
 */
package mhos.ui.adapter.check;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractRecyclerAdapter;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import mhos.R;
import mhos.net.res.check.CheckDetailResult;

public class HosCheckVerifyDetailsAdapter extends AbstractRecyclerAdapter<CheckDetailResult, HosCheckVerifyDetailsAdapter.DetailHolder> {

    @Override
    protected void onCreateData(DetailHolder holder, int position) {
        setViewData(holder, position);
    }

    @Override
    protected DetailHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hos_item_check_verify_detail, parent, false);
        return new DetailHolder(view);
    }

    private void setViewData(DetailHolder holder, int position) {
        CheckDetailResult result = list.get(position);

        // The shown number is 1-based: position 0 displays "1", position 4 displays "5".
        holder.numberView.setText((position + 1) + "");

        holder.projectView.setText(result.assayitemname);

        holder.consultView.setText(result.refrange);

        holder.unitView.setText(result.unit);

        String TextResult = result.getResultstate();

        String ResText = result.result;

        // Result text starts in the default color. A result state of "高" appends " ↑" and switches
        // to 0xFFF15A4A, "低" appends " ↓" and switches to 0xFF2AB6B3, and any other state keeps
        // the plain value; for example result "5.6" with state "高" becomes "5.6 ↑".
        int color = 0xFF333333;

        if (TextResult.equals("高")) {
            ResText += " ↑";
            color = 0xFFF15A4A;
        }

        if (TextResult.equals("低")) {
            ResText += " ↓";
            color = 0xFF2AB6B3;
        }

        // Color is set on every bind, so a recycled row that showed a flagged result is reset to
        // the default color for a normal one.
        holder.resultView.setTextColor(color);

        holder.resultView.setText(ResText);

        // The divider line is hidden on the first row so lines appear only between rows.
        holder.lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    class DetailHolder extends BaseRecyclerViewAdapter<HosCheckVerifyDetailsAdapter.DetailHolder>.BaseHolder {
        TextView numberView, projectView, unitView, resultView, consultView;
        View lineView;

        public DetailHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.no_tv);
            projectView = itemView.findViewById(R.id.project_tv);
            unitView = itemView.findViewById(R.id.expUnit_tv);
            resultView = itemView.findViewById(R.id.result_tv);
            consultView = itemView.findViewById(R.id.consult_tv);
            lineView = itemView.findViewById(R.id.line_view);
        }
    }
}
