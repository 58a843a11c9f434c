/*
 * Replaces the base popup's string list with an adapter of patients and, on a tap, hands the
 * patient to a listener instead of reporting a value under a request code. The constructor passes
 * request code 0 and no options, then swaps in PatAdapter, which callers fill through getAdapter.
 */
package lorrizo.ui.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import modulebase.net.res.pat.IllPatRes;

/**
 * The user's patients to pick from; the last row (a patient without id) adds a new one.
 */
public class CardOptionPopup extends OptionPopup {

    public interface OnCardOptionListener {
        void onCardOption(boolean isAdd, IllPatRes pat, int position);
    }

    private final PatAdapter adapter = new PatAdapter();
    private OnCardOptionListener listener;

    public CardOptionPopup(Activity activity) {
        super(activity, 0);
        lv.setAdapter(adapter);
    }

    public PatAdapter getAdapter() {
        return adapter;
    }

    public void setOnCardOptionListener(OnCardOptionListener listener) {
        this.listener = listener;
    }

    /**
     * Dismisses first, then reports isAdd as true when the tapped patient's id is null or empty;
     * without a listener the tap only closes the popup.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        IllPatRes pat = adapter.getItem(position);
        if (listener != null) {
            listener.onCardOption(TextUtils.isEmpty(pat.id), pat, position);
        }
    }

    /**
     * Rows show commpatName in a plain one-line layout, reusing convertView.
     */
    public static class PatAdapter extends AbstractBaseAdapter<IllPatRes> {

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), android.R.layout.simple_list_item_1, null);
            }
            ((TextView) convertView).setText(getItem(position).commpatName);
            return convertView;
        }
    }
}
