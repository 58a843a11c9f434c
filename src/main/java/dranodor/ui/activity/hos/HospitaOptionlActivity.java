/*
 * Shows a list of hospitals to pick from and opens a follow-up screen for the one picked. A mode
 * string arrives as extra "arg0" and drives both the adapter and the routing of taps. onCreate
 * builds the list, creates the HospitalBookListTask, configures it for modes "1" and "3", then
 * calls setLoction to fire the first request. Results return through OnBack as code 2223 with the
 * hospital list or 2224 on failure. The task must exist before setLoction runs, because doRequest
 * calls it directly.
 */
package dranodor.ui.activity.hos;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.nav.ActivityNavigator;

import dranodor.R;
import dranodor.net.hospital.HospitalBookListTask;
import dranodor.net.res.hos.YyghYyxx;
import dranodor.ui.adapter.hos.HosItemAdapter;

public class HospitaOptionlActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {
    ListView lv;
        private String type;
    private HosItemAdapter adapter;
    private HospitalBookListTask hospitalsManager;

    @SuppressWarnings("unchecked")
    @Override
    public void OnBack(final int requestCode, Object data, String error, String msg) {
        switch (requestCode) {
            // On success the list replaces the adapter's data and the loading view is marked done.
            // The error string is emptied before it is handed to the base class.
            case 2223:
                error = "";
                List<YyghYyxx> list = (List) data;
                adapter.setData(list);
                adapter.notifyDataSetChanged();
                loadingSucceed();
                break;
            case 2224:
                loadingFailed();
                break;
        }

        super.OnBack(requestCode, data, error, msg);
    }

    @Override
    protected void doRequest() {
        hospitalsManager.request();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_list, true);
        setBarColor();
        setBarBack();

        lv = (ListView) findViewById(R.id.lv);
        lv.setBackgroundColor(0xfff5f5f5);

        type = getStringExtra("arg0");

        setBarTvText(1, "选择医院");

        adapter = new HosItemAdapter(this);
        adapter.setType(type);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        hospitalsManager = new HospitalBookListTask(this);

        // Only modes "3" and "1" turn the filter flag off and init the book list. Mode "2" keeps
        // the task's defaults.
        if ("3".equals(type) || "1".equals(type)) {
            hospitalsManager.setFilterSpHos(false);
            hospitalsManager.initBookList();
        }

        setLoction("330000");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Class<?> cls;
        String[] args;
        final YyghYyxx yxx = (YyghYyxx) parent.getItemAtPosition(position);
        // Each mode opens a different screen with its own arguments. "1" passes the record id and
        // "2" passes yyid. "3" looks the class up by name and passes "3", the id and the hospital
        // name. Any other mode ignores the tap.
        switch (type) {
            case "1":
                cls = HospitaDetailsActivity.class;
                args = new String[]{yxx.id};
                break;
            case "2":
                cls = HospitaBlocksActivity.class;
                args = new String[]{yxx.yyid};
                break;
            case "3":
                cls = application.findClass("HospitalDeptsActivity");
                args = new String[]{"3", yxx.id, yxx.hosName};
                break;
            default:
                return;
        }
        ActivityNavigator.startActivity(cls, args);
    }

    /**
     * Sets the task's city id to null and starts the request. onCreate calls this once, after the
     * task is built, as the first load.
     */
    public void setLoction(final String city) {
        hospitalsManager.setCityId(null);
        doRequest();
    }

}
