package dranodor.ui.popup.plate;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import modulebase.ui.view.popup.BasePopup;

/**
 * 板块菜单: 选中第 i 项时回调 onPopupBack(requestCode, i, 名称)
 */
public class PlatePopupMenu extends BasePopup implements AdapterView.OnItemClickListener {
    private ListView lv;
    private ArrayList<String> items;

    public PlatePopupMenu(Activity activity) {
        super(activity);
        lv = new ListView(activity);
        lv.setBackgroundColor(0xFFFFFFFF);
        lv.setOnItemClickListener(this);
        setContentView(lv);
    }

    public void setListener(Callback callback) {
        setCallback(callback);
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
        lv.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
    }

    public void showAt(int gravity) {
        showLocation(gravity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        onBack(position, items.get(position));
    }
}
