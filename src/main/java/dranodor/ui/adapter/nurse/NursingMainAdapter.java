/*
 * Shows nursing departments as icon and name in a four-column grid. A tap opens the doctor search
 * for that department, with "0" and "1" as the extra arguments.
 */
package dranodor.ui.adapter.nurse;

import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.AbstractRecyclerAdapter;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import modulebase.data.doc.DeptsMinorBean;
import modulebase.nav.ActivityNavigator;
import modulebase.ui.activity.BaseApplication;
import modulebase.util.image.ImageLoader;

import dranodor.R;
import dranodor.net.res.department.HotStdDept;
import dranodor.ui.activity.doc.MDocQueryActivity;

/**
 * 护理科室(4 列); 点击找这个科室的护士
 */
public class NursingMainAdapter extends AbstractRecyclerAdapter<HotStdDept, NursingMainAdapter.Holder> {
    public class Holder extends BaseRecyclerViewAdapter.BaseHolder {
        ImageView iconIv;
        TextView nameTv;

        public Holder(View view) {
            super(view);
            iconIv = view.findViewById(R.id.dept_icon_iv);
            nameTv = view.findViewById(R.id.dept_name_tv);
        }
    }

    public GridLayoutManager getLayoutManager() {
        // Uses the application context, so the manager holds no activity. Each call builds a new
        // manager.
        return new GridLayoutManager(BaseApplication.appContext, 4);
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_dept_item, parent, false));
    }

    @Override
    protected void onCreateData(Holder holder, int position) {
        HotStdDept dept = list.get(position);
        ImageLoader.loadImage(holder.itemView.getContext(), dept.deptIcon, R.drawable.default_circle_dept_image, holder.iconIv);
        holder.nameTv.setText(dept.deptName);
    }

    @Override
    protected void onItemViewClick(View v, int position) {
        // Only the code and name are copied into the DeptsMinorBean handed to the search page.
        DeptsMinorBean dept = new DeptsMinorBean();
        dept.deptCode = list.get(position).deptCode;
        dept.deptName = list.get(position).deptName;
        ActivityNavigator.openWithData(MDocQueryActivity.class, dept, "0", "1");
    }
}
