/*
 * Lists a doctor's consult cases as the question text plus the patient name and like count. A
 * caller can update the likes of one case in place.
 */
package dranodor.ui.adapter.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.BaseRecyclerViewAdapter;

import modulebase.data.consult.ConsultsRes;
import modulebase.ui.activity.BaseApplication;

import dranodor.R;
import dranodor.ui.adapter.CardListAdapter;

/**
 * 医生的服务案例(咨询)
 */
public class MDocCardConsultAdpter extends CardListAdapter<ConsultsRes, MDocCardConsultAdpter.ConsultHolder> {
    private BaseApplication application;

    public MDocCardConsultAdpter(BaseApplication application) {
        this.application = application;
    }

    @Override
    protected ConsultHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ConsultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_text, parent, false));
    }

    @Override
    protected void onCreateData(ConsultHolder holder, int position) {
        ConsultsRes res = list.get(position);
        holder.titleTv.setText(res.consultContent);
        // For example, patName plus two spaces and likeCount "7" shows as "7赞".
        holder.msgTv.setText(res.patName + "  " + res.likeCount + "赞");
    }

    /**
     * 案例的点赞有变化
     */
    public void setitemLikes(String itemId, String likeState, int likeCount, int likeTotal) {
        // Every item whose id matches is updated, duplicates included. Each item's id must be
        // non-null, or equals throws.
        for (ConsultsRes res : list) {
            if (res.id.equals(itemId)) {
                res.likeState = likeState;
                // likeCount is kept as text, so the int is converted, for example 7 to "7".
                res.likeCount = String.valueOf(likeCount);
            }
        }
        // A full refresh redraws every row, not just the changed one.
        notifyDataSetChanged();
    }

    /**
     * Holds the two text views of mdoc_item_text.
     */
    class ConsultHolder extends BaseRecyclerViewAdapter<ConsultHolder>.BaseHolder {
        TextView titleTv, msgTv;

        ConsultHolder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.item_title_tv);
            msgTv = (TextView) view.findViewById(R.id.item_msg_tv);
        }
    }
}
