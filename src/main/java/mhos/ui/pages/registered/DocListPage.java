/*
 * Lists a department's doctors from a DeptDoc request and opens the matching register screen on a
 * tap. The constructor sets the department query, and subclasses may swap it after super returns.
 * The first request only goes out when onViewCreated builds the view. OnBack fills the adapter on
 * code 300 and marks the load failed otherwise. A row with no doctor id stands for the department
 * itself.
 */
package mhos.ui.pages.registered;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import java.util.List;

import mhos.R;
import mhos.net.registered.DeptDoc;
import mhos.net.res.registered.YyghYyysVo;
import mhos.ui.activity.registered.HosRegisterDeptActivity;
import mhos.ui.activity.registered.HosRegisterDocActivity;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.pages.MBaseViewPage;

/**
 * 科室的医生（按医生预约）；没有医生 id 的一行是科室普通号
 */
public class DocListPage extends MBaseViewPage implements AdapterView.OnItemClickListener {

    /**
     * Given this page as its listener, so its results arrive in OnBack; subclasses change its
     * query before any request is sent.
     */
    protected DeptDoc manager;
    protected String bookCode, deptCode, deptName;
    protected LinearLayout layout;
    private DocsAdapter adapter = new DocsAdapter();

    public DocListPage(Activity activity, String bookCode, String deptCode, String deptName) {
        super(activity, true);
        this.bookCode = bookCode;
        this.deptCode = deptCode;
        this.deptName = deptName;
        manager = new DeptDoc(this);
        manager.setDeptDocs(bookCode, deptCode);
    }

    @Override
    protected void onViewCreated() {
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView lv = new ListView(context);
        lv.setId(R.id.lv);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        layout.addView(lv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        // The first load happens here, after the list exists, so the constructor's query, or a
        // subclass's replacement, is what gets sent.
        doRequest();
    }

    @Override
    protected void doRequest() {
        manager.request();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        // 300 carries the doctor list; an empty list still counts as success and shows the
        // no-schedule message.
        if (what == 300) {
            adapter.setData((List<YyghYyysVo>) obj);
            loadingSucceed(adapter.getCount() == 0, "暂无医生排班", true);
        } else {
            loadingFailed();
        }
        super.OnBack(what, obj, msg, other);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        YyghYyysVo doc = adapter.getItem(position);
        // An empty or null ysid opens the department screen with bookCode and deptCode. Otherwise
        // the doctor screen gets the doctor's ysid placed between those two.
        if (TextUtils.isEmpty(doc.ysid)) {
            ActivityNavigator.startActivity(HosRegisterDeptActivity.class, bookCode, deptCode);
        } else {
            ActivityNavigator.startActivity(HosRegisterDocActivity.class, bookCode, doc.ysid, deptCode);
        }
    }

    static class DocsAdapter extends AbstractBaseAdapter<YyghYyysVo> {
        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            YyghYyysVo doc = list.get(position);
            // A row without ysid shows the fixed label, and a null title is dropped rather than
            // printed. The second line falls back to ksmc when ysjs is null.
            String name = TextUtils.isEmpty(doc.ysid) ? "普通号" : doc.ysxm + "  " + (doc.yszc == null ? "" : doc.yszc);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(name);
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(doc.ysjs == null ? doc.ksmc : doc.ysjs);
            return convertView;
        }
    }
}
