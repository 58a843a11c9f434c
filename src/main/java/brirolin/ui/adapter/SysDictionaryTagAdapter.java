/*
 * Feeds evaluation tags to a TagFlowLayout: each SysDictionary item becomes one tag whose text is
 * its dicValue. The activity passed in supplies the layout inflater for the tag views.
 */
package brirolin.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import brirolin.R;
import brirolin.net.res.details.SysDictionary;
import modulebase.ui.view.tagflowlayout.TagAdapter;
import modulebase.ui.view.tagflowlayout.TagFlowLayout;

/**
 * 评价标签：每个字典项一个标签，显示 dicValue
 */
public class SysDictionaryTagAdapter extends TagAdapter<SysDictionary> {

    private Activity activity;

    public SysDictionaryTagAdapter(List<SysDictionary> items, Activity activity) {
        super(items);
        this.activity = activity;
    }

    @Override
    public View getView(TagFlowLayout parent, int position, SysDictionary item) {
        // Inflated against the parent so the layout params fit it, but not attached, because the
        // returned view is handed back to the flow layout.
        TextView tag = (TextView) activity.getLayoutInflater().inflate(R.layout.item_brirolin_tag, parent, false);
        tag.setText(item.dicValue);
        return tag;
    }
}
