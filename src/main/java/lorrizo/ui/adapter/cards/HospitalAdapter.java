/*
 * Lists hospitals with the patient's record for each and lets a caller attach a record later.
 * setCompatRecord writes into the shared list items and redraws, and getItemView reads that same
 * field to pick the subtitle.
 */
package lorrizo.ui.adapter.cards;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import lorrizo.R;
import lorrizo.net.res.hos.HospitalRes;

/**
 * The hospitals, each with the patient's record number there or "未绑定".
 */
public class HospitalAdapter extends AbstractBaseAdapter<HospitalRes> {

    /**
     * Sets the record on every item whose yyid equals hosId, so duplicates all change; with no
     * match nothing changes, but the list still redraws.
     */
    public void setCompatRecord(String compatRecord, String hosId) {
        for (HospitalRes hospital : list) {
            if (hospital.yyid.equals(hosId)) {
                hospital.compatRecord = compatRecord;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.lorrizo_item_text, null);
        }
        HospitalRes hospital = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_title_tv)).setText(hospital.yymc);
        ((TextView) convertView.findViewById(R.id.item_info_tv)).setText(TextUtils.isEmpty(hospital.compatRecord)
                ? "未绑定" : "医院帐号：" + hospital.compatRecord);
        return convertView;
    }
}
