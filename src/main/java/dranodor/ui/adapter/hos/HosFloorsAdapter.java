package dranodor.ui.adapter.hos;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractTagRecyclerAdapter;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import dranodor.R;
import dranodor.ui.model.DocListItem;

/**
 * Rows are either floor headers (isHeader) or children. getTagView and onUpdateTagData build and
 * fill a separate header view from the same row layout.
 */
public class HosFloorsAdapter extends AbstractTagRecyclerAdapter<DocListItem, HosFloorsAdapter.FloorHolder> {

    public HosFloorsAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public View getTagView(Context context) {
        // The row layout is reused with its child part hidden, so only the floor header shows.
        View groupView = LayoutInflater.from(context).inflate(R.layout.mdoc_item_hos_floor, null);
        View childView = groupView.findViewById(R.id.chiled_view);
        childView.setVisibility(View.GONE);
        return groupView;
    }

    @Override
    public int getChildCount() {
        return list.size();
    }

    @Override
    public void onUpdateTagData(int position, View view) {
        // Items are read as FloorTag here, so DocListItem must be assignable to it.
        com.list.library.bean.FloorTag tag = list.get(position);
        TextView floorView = (TextView) view.findViewById(R.id.group_msg_tv);
        // For example, floor 3 is shown as "3F".
        floorView.setText(tag.floor + "F");
    }

    public void setChiledView(FloorHolder holder, DocListItem item) {
        // The divider is hidden for a child whose position is 0. Both parts are set on every bind
        // because one holder can switch between header and child rows.
        holder.lineView.setVisibility(item.position == 0 ? View.GONE : View.VISIBLE);
        holder.childView.setVisibility(View.VISIBLE);
        holder.groupView.setVisibility(View.GONE);
        holder.childMsgView.setText(item.label);
    }

    public void setGroupView(FloorHolder holder, DocListItem item) {
        holder.childView.setVisibility(View.GONE);
        holder.groupView.setVisibility(View.VISIBLE);
        holder.groupMsgView.setText(item.floor + "F");
    }

    @Override
    public void onGroup(int position, boolean delete) {

    }

    @Override
    protected FloorHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_hos_floor,parent,false);
        return new FloorHolder(view);
    }

    @Override
    protected void onCreateData(FloorHolder holder, int position) {
        DocListItem item = list.get(position);
        if (item.isHeader) {
            setGroupView(holder, item);
        } else {
            setChiledView(holder, item);
        }
    }

    class FloorHolder extends BaseRecyclerViewAdapter<FloorHolder>.BaseHolder{
        View groupView;
        View childView;
        TextView groupMsgView;
        TextView childMsgView;
        View lineView;

        public FloorHolder(View itemView) {
            super(itemView);
            groupView = itemView.findViewById(R.id.group_view);
            childView = itemView.findViewById(R.id.chiled_view);
            groupMsgView = (TextView) itemView.findViewById(R.id.group_msg_tv);
            childMsgView = (TextView) itemView.findViewById(R.id.chiled_msg_tv);
            lineView = itemView.findViewById(R.id.line_view);
        }
    }

}
