package lorrizo.ui.popup;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import modulebase.ui.view.popup.BasePopup;

/**
 * A list of options at the bottom of the screen: a tap closes it and reports the option's place
 * (from 1) and value under the popup's request code.
 */
public class OptionPopup extends BasePopup implements AdapterView.OnItemClickListener {

    protected final ListView lv;
    private final String[] options;

    public OptionPopup(Activity activity, int requestCode, String... options) {
        super(activity);
        setRequestCode(requestCode);
        this.options = options;
        lv = new ListView(activity);
        lv.setBackgroundColor(0xFFFFFFFF);
        lv.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, options));
        lv.setOnItemClickListener(this);
        setContentView(lv);
    }

    protected Object getValue(int position) {
        return options[position];
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        onBack(position + 1, getValue(position));
    }
}
