package mhos.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

/**
 * A list of two-line rows: each item's title and detail.
 */
public abstract class TwoLineAdapter<T> extends AbstractBaseAdapter<T> {

    protected abstract CharSequence getTitle(T item);

    protected abstract CharSequence getDetail(T item);

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        T item = list.get(position);
        return row(convertView, parent, getTitle(item), getDetail(item));
    }

    /**
     * The two-line row (convertView, or a new one for the parent) showing the title and detail; a
     * recycler list of such rows uses it too.
     */
    public static View row(View convertView, ViewGroup parent, CharSequence title, CharSequence detail) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(title);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(detail);
        return convertView;
    }
}
