/*
 * Extends the consult list rows with a praise button for the featured list. getItemView shows the
 * praise state and count and routes clicks to onChildClick. onChildClick sends a
 * ConsultPraiseRequest tagged "4" to the listener given through setListener, which receives the
 * 600 or 601 result. updateItem patches rows after a status change.
 */
package brirolin.ui.adapter.consult;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.net.request.listener.RequestListener;

import brirolin.R;
import brirolin.net.manager.consult.ConsultPraiseRequest;
import brirolin.net.res.details.ConsultInfoDTO;

/**
 * 精选咨询：每行可点赞，点赞结果（600/601，标记 "4"）交给 listener
 */
public class ChoicenessAdapter extends ConsultListAdapter {

    public interface ChoicenessListener extends RequestListener {
    }

    private ChoicenessListener listener;

    public ChoicenessAdapter(Context context) {
        // Type 0 is passed on, but ConsultListAdapter does not keep it.
        super(context, 0);
    }

    public void setListener(ChoicenessListener listener) {
        this.listener = listener;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // The parent inflates or reuses the row and binds the shared fields; only the praise label
        // is added here.
        convertView = super.getItemView(position, convertView, parent);
        ConsultInfoDTO item = list.get(position);
        TextView praise = (TextView) convertView.findViewById(R.id.consult_praise_tv);
        // Example: a praised item with praiseNum 12 shows "已赞 12", an unpraised one shows "点赞 12".
        praise.setText((item.isPraise() ? "已赞 " : "点赞 ") + item.consultInfo.praiseNum);
        praise.setOnClickListener(new ChildClickListener(position));
        return convertView;
    }

    @Override
    protected void onChildClick(int position, int id) {
        ConsultInfoDTO item = list.get(position);
        // Items already praised send nothing, so one user cannot praise the same consult twice
        // from this list.
        if (item.isPraise()) {
            return;
        }
        // A new request per click; its result goes to the listener set through setListener, not to
        // this adapter.
        ConsultPraiseRequest request = new ConsultPraiseRequest(listener);
        request.setConsultId(item.getConsultId());
        // Tag "4" lets the listener tell the praise result apart from its other requests.
        request.request("4");
    }

    /**
     * Every row with a matching id is updated, since the loop has no break, and the list is
     * redrawn once at the end.
     */
    public void updateItem(String id, String status, String reply, String note) {
        for (ConsultInfoDTO item : list) {
            if (item.consultInfo.id.equals(id)) {
                item.consultInfo.consultStatus = status;
                item.consultInfo.replyContent = reply;
                item.consultStatusDescription = note;
            }
        }
        notifyDataSetChanged();
    }
}
