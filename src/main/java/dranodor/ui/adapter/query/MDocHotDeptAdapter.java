/*
 * Shows hot departments in a grid, with each department's icon (using a default circle image) and
 * its name, and forwards item clicks to an optional HotDeptClickListener. getLayoutManager picks
 * the column count from the current list size, so call it after the data is set. The pager passed
 * in is only stored.
 */
package dranodor.ui.adapter.query;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.AbstractRecyclerAdapter;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import modulebase.util.image.ImageLoader;
import dranodor.R;
import dranodor.net.res.department.HotStdDept;
import dranodor.ui.pages.query.MDocQueryDocPager;

public class MDocHotDeptAdapter extends AbstractRecyclerAdapter<HotStdDept, MDocHotDeptAdapter.ViewHodler> {

    private Context context;
    private MDocQueryDocPager pager;
    /**
     * This field is public, so it can be assigned directly as well as through
     * setOnHotDeptListener.
     */
    public HotDeptClickListener listener;

    public MDocHotDeptAdapter(Context context, MDocQueryDocPager pager) {
        this.context = context;
        this.pager = pager;
    }

    /**
     * The column count follows the list size: 4 or 8 items give 4 columns, 5 or 10 give 5, and any
     * other size, including 0, keeps 3. For example, 8 departments lay out as two full rows of
     * four.
     */
    public GridLayoutManager getLayoutManager() {
        int size = list.size();
        int count = 3;
        switch (size) {
            case 4:
            case 8:
                count = 4;
                break;
            case 5:
            case 10:
                count = 5;
                break;
        }
        return new GridLayoutManager(context, count);
    }

    /**
     * Looks up the icon and name views once per holder, so binding only sets their content.
     */
    public class ViewHodler extends BaseRecyclerViewAdapter.BaseHolder {
        ImageView deptIconIv;
        TextView deptNameTv;

        public ViewHodler(View view) {
            super(view);

            deptIconIv = view.findViewById(R.id.dept_icon_iv);

            deptNameTv = view.findViewById(R.id.dept_name_tv);

        }
    }

    @Override
    protected void onCreateData(ViewHodler hodler, int position) {
        HotStdDept hotStdDept = list.get(position);
        // The default circle image is passed as the fallback drawable for deptIcon.
        ImageLoader.loadImage(context, hotStdDept.deptIcon, R.drawable.default_circle_dept_image, hodler.deptIconIv);
        hodler.deptNameTv.setText(hotStdDept.deptName);
    }

    @Override
    protected MDocHotDeptAdapter.ViewHodler onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View view = from.inflate(R.layout.hot_dept_item, parent, false);
        return new MDocHotDeptAdapter.ViewHodler(view);
    }

    /**
     * If no listener is set, the click is ignored.
     */
    @Override
    public void onItemViewClick(View v, int position) {
        HotStdDept hotStdDept = list.get(position);
        if (listener != null) {
            listener.onClickHotDept(hotStdDept, position);
        }
    }

    public interface HotDeptClickListener {
        void onClickHotDept(HotStdDept hotStdDept, int position);
    }

    public void setOnHotDeptListener(MDocHotDeptAdapter.HotDeptClickListener listener) {
        this.listener = listener;
    }
}
