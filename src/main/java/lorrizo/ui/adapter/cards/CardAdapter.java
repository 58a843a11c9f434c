/*
 * List adapter that shows a hospital's records of a patient, one text row each, and reports taps
 * on a row to one optional listener. setCompatRecord names the kh value that counts as bound.
 * getItemView marks the matching row and sets the click again each time a view is reused.
 */
package lorrizo.ui.adapter.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import lorrizo.R;
import lorrizo.net.res.hos.YyghHzxx;

/**
 * A hospital's records of the patient: card number and the phone the hospital keeps; the record
 * already bound is marked.
 */
public class CardAdapter extends AbstractBaseAdapter<YyghHzxx> {

    public interface CardClickListener {
        void onCardClick(YyghHzxx card);
    }

    private CardClickListener listener;
    /**
     * The kh value of the bound record; while it is null, no row is marked.
     */
    private String compatRecord;

    public void setOnCardClickListener(CardClickListener listener) {
        this.listener = listener;
    }

    public void setCompatRecord(String compatRecord) {
        this.compatRecord = compatRecord;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, so every text and listener below is set again on each call.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.lorrizo_item_text, null);
        }
        final YyghHzxx card = getItem(position);
        // A null kh never matches. With compatRecord "A12", only a card whose kh is "A12" gets the
        // 已绑定 mark.
        boolean bound = card.kh != null && card.kh.equals(compatRecord);
        ((TextView) convertView.findViewById(R.id.item_title_tv)).setText("就诊卡号：" + card.medcardno + (bound ? "（已绑定）" : ""));
        ((TextView) convertView.findViewById(R.id.item_info_tv)).setText("预留手机号：" + card.mobileno);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set. The field is read at tap time, so a
                // listener set later still receives taps on rows already built.
                if (listener != null) {
                    listener.onCardClick(card);
                }
            }
        });
        return convertView;
    }
}
