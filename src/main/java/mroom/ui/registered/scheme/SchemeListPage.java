/*
 * Shows the list of schemes handed in at construction, with no network request. Tapping a row
 * passes that scheme to optionBookScheme on the host activity, so the page must be hosted in
 * MRoomRegisterDocActivity.
 */
package mroom.ui.registered.scheme;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import modulebase.ui.pages.MBaseViewPage;

import mroom.R;
import mhos.net.res.registered.WsScheme;
import mroom.ui.activity.registered.MRoomRegisterDocActivity;
import mroom.ui.adapter.registered.SchemeAdapter;

public class SchemeListPage extends MBaseViewPage   implements AdapterView.OnItemClickListener {
    private List<WsScheme> schemes;

    public SchemeListPage(Context context,List<WsScheme> schemes) {
        super(context);
        this.schemes=schemes;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mbase_view_list);
        ListView listView=(ListView)findViewById(R.id.lv);
        SchemeAdapter adapter=new SchemeAdapter();
        listView.setAdapter(adapter);
        adapter.setData(schemes);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the tapped scheme through the list's adapter at that position.
        WsScheme scheme=(WsScheme)parent.getItemAtPosition(position);
        ((MRoomRegisterDocActivity)context).optionBookScheme(scheme);
    }

}
