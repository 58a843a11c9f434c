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
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        T item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getTitle(item));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(getDetail(item));
        return convertView;
    }
}
