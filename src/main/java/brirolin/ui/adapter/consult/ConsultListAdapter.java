/*
 * Binds consult rows for the lists (doctor line, content, doctor reply and status) and offers
 * lookups and in-place updates by consult id. Every lookup goes through find, which scans the list
 * for the first item whose consultInfo.id equals the given id. Each change calls
 * notifyDataSetChanged so the list redraws.
 */
package brirolin.ui.adapter.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import brirolin.R;
import brirolin.net.res.details.ConsultInfoDTO;

/**
 * 我的咨询（type 0 全部，1 咨询中，2 待支付，3 待评价）：医生、咨询内容、回复、状态
 */
public class ConsultListAdapter extends AbstractBaseAdapter<ConsultInfoDTO> {

    protected Context context;

    public ConsultListAdapter(Context context, int type) {
        this.context = context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every field below is set again, so no value from its
        // previous item remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_brirolin_consult, parent, false);
        }
        ConsultInfoDTO item = list.get(position);
        String doc = item.userDocVo == null ? "" : item.userDocVo.docName + "  " + item.userDocVo.docTitle + "  " + item.userDocVo.deptName;
        ((TextView) convertView.findViewById(R.id.consult_doc_tv)).setText(doc);
        ((TextView) convertView.findViewById(R.id.consult_content_tv)).setText(item.consultInfo.consultContent);
        TextView reply = (TextView) convertView.findViewById(R.id.consult_reply_tv);
        // The reply line is hidden only when replyContent is null; an empty string still shows the
        // "医生回复：" label.
        reply.setText(item.consultInfo.replyContent == null ? "" : "医生回复：" + item.consultInfo.replyContent);
        reply.setVisibility(item.consultInfo.replyContent == null ? View.GONE : View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.consult_status_tv)).setText(item.consultStatusDescription);
        return convertView;
    }

    /**
     * Linear search returning the first match, or null when no item has this id.
     */
    private ConsultInfoDTO find(String id) {
        for (ConsultInfoDTO item : list) {
            if (item.consultInfo.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    public boolean containsId(String id) {
        return find(id) != null;
    }

    /**
     * True only when the consult is in the list and isReplyHistory says it has replies.
     */
    public boolean hasAnswer(String id) {
        ConsultInfoDTO item = find(id);
        return item != null && item.isReplyHistory();
    }

    public boolean hasDoctor(String id) {
        ConsultInfoDTO item = find(id);
        return item != null && item.userDocVo != null;
    }

    /**
     * 新的状态说明
     */
    public void updateItem(String id, String description) {
        // An unknown id changes nothing and does not redraw.
        ConsultInfoDTO item = find(id);
        if (item != null) {
            item.consultStatusDescription = description;
            notifyDataSetChanged();
        }
    }

    /**
     * 新的状态；没有这条咨询时为 false
     */
    public boolean applyStatus(String id, String status) {
        // Callers can use the result to decide whether to reload: false means this list does not
        // hold the consult.
        ConsultInfoDTO item = find(id);
        if (item == null) {
            return false;
        }
        item.consultInfo.consultStatus = status;
        notifyDataSetChanged();
        return true;
    }

    public void removeItem(String id) {
        // For an unknown id, find gives null and remove(null) takes nothing out unless the list
        // holds a null entry; the view is redrawn either way.
        list.remove(find(id));
        notifyDataSetChanged();
    }
}
