/*
 * Recycler adapter for the online clinic list, where each entry is either a doctor or a department
 * that offers a general ticket. Rows are bound through a Holder that caches the two text views. A
 * tap on a row hands that entry to RegisterDeptPage.openDetail, which chooses what to open.
 */
package mroom.ui.adapter.registered;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractRecyclerAdapter;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import mhos.net.res.registered.YyghYyysVo;
import mroom.R;
import mroom.ui.registered.dept.RegisterDeptPage;

/**
 * 网络门诊的科室行（普通号）和医生行；点一行由页面打开科室或医生
 */
public class DeptDocsTimeItemAdapter1 extends AbstractRecyclerAdapter<YyghYyysVo, DeptDocsTimeItemAdapter1.Holder> {

    /**
     * The context given at construction is used to inflate rows, not the parent's context.
     */
    private final Context context;
    private final RegisterDeptPage page;

    public DeptDocsTimeItemAdapter1(Context context, RegisterDeptPage page) {
        this.context = context;
        this.page = page;
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.lorrizo_item_text, parent, false));
    }

    @Override
    protected void onCreateData(Holder holder, int position) {
        YyghYyysVo vo = list.get(position);
        // Doctor rows show the name and title over the department; department rows show the
        // department over the general-ticket label. A null title shows as empty text.
        if (vo.isDoc()) {
            holder.titleTv.setText(vo.ysxm + "  " + (vo.yszc == null ? "" : vo.yszc));
            holder.infoTv.setText(vo.ksmc);
        } else {
            holder.titleTv.setText(vo.ksmc);
            holder.infoTv.setText("普通号");
        }
    }

    @Override
    protected void onItemViewClick(View v, int position) {
        page.openDetail(list.get(position));
    }

    /**
     * Looks up the two text views once for each created row, so each bind only sets text.
     */
    class Holder extends BaseRecyclerViewAdapter<Holder>.BaseHolder {
        TextView titleTv;
        TextView infoTv;

        Holder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.item_title_tv);
            infoTv = (TextView) view.findViewById(R.id.item_info_tv);
        }
    }
}
