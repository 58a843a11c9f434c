/*
 * Lists body parts for the symptom guide by loading the men's and women's lists through two
 * chained calls on one PartRequest, then shows the list for the current sex. onViewCreated sets
 * the request's sex to "1" and sends it; OnBack stores each reply, switches to "2" for the second
 * call, and calls loadingSucceed only after the second reply. Taps pass the chosen part to
 * HosGuideActivity, so the page's context must be that activity.
 */
package mhos.ui.guide.parts;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.List;

import mhos.R;
import mhos.net.api.guide.PartRequest;
import mhos.net.res.guide.PartsRes;
import mhos.ui.activity.guide.HosGuideActivity;
import mhos.ui.adapter.guide.GuideSymptomAdapter;

import modulebase.ui.pages.MBaseViewPage;

public class GuideSymptomListPage extends MBaseViewPage implements AdapterView.OnItemClickListener {
    public GuideSymptomListPage(Context context) {
        super(context, true);
    }

    private RefreshList listView;
    private GuideSymptomAdapter adapter;
    private PartRequest request;
    /**
     * Both lists start empty, so calling showParts before loading finishes shows an empty list;
     * the chosen sex is reapplied once the replies arrive.
     */
    private List<PartsRes> menParts = new ArrayList<PartsRes>();
    private List<PartsRes> womenParts=  new ArrayList<PartsRes>();
    /**
     * Starts empty, which matches neither "1" nor "2"; until showParts is called with one of
     * those, a finished load leaves the adapter as it was.
     */
    private String sex="";


    @Override
    public void OnBack(int what, Object obj, String error, String page) {
        switch (what) {
            case 300://症状解读部位查询
                List<PartsRes> parts = (List<PartsRes>) obj;
                // The page value tells the replies apart: "1" stores the men's parts and sends the
                // second request for sex "2", and any other page ends the load.
                if ("1".equals(page)) {
                    menParts=parts;
                    request.setSex("2");
                    request.request();
                } else {
                    if ("2".equals(page)) {
                        womenParts=parts;
                    }
                    // Reapplies the last chosen sex now that both lists may be filled.
                    showParts(sex);

                    loadingSucceed();
                }
                break;
            default:
                loadingFailed();
                break;
        }
        super.OnBack(what, obj, error, "");
    }
    public void showParts(String sex) {
        this.sex = sex;
        if ("1".equals(sex)) {
            adapter.setData(menParts);
        } else if ("2".equals(sex)) {
            adapter.setData(womenParts);
        }
    }

    @Override
    public void doRequest() {
        request.request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PartsRes res = (PartsRes) parent.getItemAtPosition(position);
        HosGuideActivity activity = (HosGuideActivity) context;
        activity.symptomDetails(res, false);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mbase_view_list_more);
        listView = (RefreshList) findViewById(R.id.lv);
        adapter = new GuideSymptomAdapter();
        listView.setAdapter(adapter);

        request = new PartRequest(this);
        request.setSex("1");
        listView.setOnItemClickListener(this);

        doRequest();
    }
}
