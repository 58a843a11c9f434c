/*
 * Feeds the doctor-search history rows of DoctorHistoryAdapter from a plain list of strings, and
 * redraws the list each time a new set arrives.
 */
package mroom.ui.adapter.doc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import dranodor.ui.adapter.query.DoctorHistoryAdapter;

/**
 * 搜索历史：医生搜索的历史行，即 DoctorHistoryAdapter（点一行搜索它，点“删除”删掉它）
 */
public class DocHistoryAdapter extends DoctorHistoryAdapter {

    public DocHistoryAdapter(Context context) {
        super(context);
    }

    /**
     * Gives the base adapter a new ArrayList copied from the argument, then asks the list to
     * redraw. The argument must not be null, because the ArrayList constructor throws on null.
     */
    public void setData(List<String> data) {
        setItems(new ArrayList<>(data));
        notifyDataSetChanged();
    }
}
