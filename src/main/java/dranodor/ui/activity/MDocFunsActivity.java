/*
 * Lists the app's functions as tappable entries and opens the screen behind each one. onClick maps
 * a view id to a target activity class and a string parameter array, then hands both to
 * ActivityNavigator. Some ids do nothing or only show a not-opened notice, and the ids checked
 * after the login test are sent to the login screen while isLogin is false. onHos starts a
 * hospital-list request under a loading dialog. OnBack handles the reply with code 2223, opening a
 * chooser, a single hospital's screen, or reporting that none came back.
 */
package dranodor.ui.activity;

import android.os.Bundle;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;

import dranodor.R;
import dranodor.net.hospital.HospitalBookListTask;
import dranodor.net.res.hos.YyghYyxx;
import dranodor.ui.activity.doc.MDocQueryActivity;
import dranodor.ui.activity.hos.HospitaBlocksActivity;
import dranodor.ui.activity.hos.HospitaBlocksWebActivity;
import dranodor.ui.activity.hos.HospitaDetailsActivity;
import dranodor.ui.activity.hos.HospitaOptionlActivity;

public class MDocFunsActivity extends MBaseNormalBar {
    private HospitalBookListTask hospitalsManager;

    @Override
    public void OnBack(int what, Object objectResult, String msg, String bzMsg) {
        switch (what) {
            //获取医院列表
            case 2223:
                // Cleared so that a successful navigation passes no message to the base handler;
                // only the empty-list branch sets text.
                msg = "";
                List<YyghYyxx> hospitals = (List) objectResult;
                // With more than one hospital, bzMsg is forwarded as the chooser's only parameter.
                if (hospitals.size() > 1)
                    ActivityNavigator.startActivity(HospitaOptionlActivity.class, new String[]{bzMsg});
                else if (hospitals.size() == 0)
                    msg = "没有获取到医院信息";
                else {
                    YyghYyxx res = hospitals.get(0);
                    // For exactly one hospital, a bzMsg of "2" opens its blocks screen by yyid;
                    // any other value, null included, opens its details screen.
                    if ("2".equals(bzMsg))
                        ActivityNavigator.startActivity(HospitaBlocksActivity.class, new String[]{res.yyid});
                    else
                        ActivityNavigator.startActivity(HospitaDetailsActivity.class, new String[]{res.yyid});
                }
                break;
        }
        // Runs for every callback code, closing the dialog that onHos shows.
        dialogDismiss();
        // bzMsg is replaced with an empty string before reaching the base class.
        super.OnBack(what, objectResult, msg, "");
    }

    private void onHos(int come) {
        // The task is created once and reused; initBookList is called before every request.
        if (hospitalsManager == null)
            hospitalsManager = new HospitalBookListTask(this);
        dialogShow();
        hospitalsManager.initBookList();
        hospitalsManager.request(String.valueOf(come));
    }

    @Override
    protected void onClick(int viewId) {
        // Left unassigned here: every branch below either returns or assigns both, which is what
        // lets the final navigation compile.
        Class cls;
        String[] parameters;
        if (viewId == R.id.mdoc_home_fun1_tv) {//就诊指南
            // Some targets are looked up by name through the application, others by class literal.
            // A name the application does not map gives whatever findClass returns.
            cls = application.findClass("HosGuideActivity");
            parameters = new String[]{};
        } else if (viewId == R.id.mdoc_home_fun2_tv) {
            parameters = new String[]{"3"};
            cls = application.findClass("HospitaOptionlActivity");
        } else if (viewId == R.id.mdoc_home_fun3_tv) {
            parameters = new String[]{"4"};
            cls = application.findClass("HospitaOptionlActivity");
        } else if (viewId == R.id.mdoc_home_fun6_tv) {
            parameters = new String[]{"1"};
            cls = HospitaOptionlActivity.class;
        } else if (viewId == R.id.mdoc_home_fun7_tv) {
            parameters = new String[]{};
            cls = HospitaBlocksWebActivity.class;
        } else if (viewId == R.id.mdoc_home_fun8_tv) {
            parameters = new String[]{"2"};
            cls = application.findClass("HelpActivity");
        } else if (viewId == R.id.mdoc_home_fun12_tv) {
            // Registered as a listener in onCreate but deliberately does nothing on click.
            return;
        } else if (viewId == R.id.mdoc_home_fun13_tv) {
            parameters = new String[]{};
            cls = application.findClass("HosOrganizationListActivity");
        } else if (viewId == R.id.mdoc_home_fun14_tv) {
            // These three entries only show the not-opened notice instead of navigating.
            functionNotOpened();
            return;
        } else if (viewId == R.id.mdoc_home_fun15_tv) {
            functionNotOpened();
            return;
        } else if (viewId == R.id.mdoc_home_fun16_tv) {
            functionNotOpened();
            return;
        } else if (viewId == R.id.mdoc_home_fun17_tv) {
            cls = application.findClass("CaseApplyActivity");
            parameters = new String[]{};
        } else if (viewId == R.id.mdoc_home_fun18_tv) {
            return;
        } else if (viewId == R.id.mdoc_home_fun19_tv) {
            return;
        } else if (viewId == R.id.mdoc_home_fun20_tv) {
            return;
        } else if (viewId == R.id.mdoc_home_fun21_tv) {
            return;
        } else if (viewId == R.id.mdoc_home_fun22_tv) {
            // MDocQueryActivity receives an empty first parameter followed by "2".
            parameters = new String[]{"", "2"};
            cls = MDocQueryActivity.class;
        } else if (!isLogin) {
            // the remaining functions require a logged-in user
            ToastUtil.showToast("请登录");
            // When not logged in, every id not matched above lands here, including ids with no
            // branch, so an unknown id opens login instead of returning silently.
            cls = application.findClass("MAccountLoginActivity");
            parameters = new String[]{};
        } else if (viewId == R.id.mdoc_home_fun4_tv) {
            parameters = new String[]{};
            // Reached only with isLogin true; the same holds for every branch after this one.
            cls = application.findClass("RegisteredOrderTakeActivity");
        } else if (viewId == R.id.mdoc_home_fun5_tv) {
            parameters = new String[]{"4"};
            // Four entries share HospitaliPatQueryActivity and differ only in their single
            // parameter: "4", "1", "3" or "2".
            cls = application.findClass("HospitaliPatQueryActivity");
        } else if (viewId == R.id.mdoc_home_fun9_tv) {
            parameters = new String[]{"1"};
            cls = application.findClass("HospitaliPatQueryActivity");
        } else if (viewId == R.id.mdoc_home_fun10_tv) {
            parameters = new String[]{"3"};
            cls = application.findClass("HospitaliPatQueryActivity");
        } else if (viewId == R.id.mdoc_home_fun11_tv) {
            parameters = new String[]{"2"};
            cls = application.findClass("HospitaliPatQueryActivity");
        } else if (viewId == R.id.mdoc_home_image_tv) {//云胶片
            // The cloud film entry is resolved by name like most targets, with no parameters.
            cls = application.findClass("MHosCloudImageActivity");
            parameters = new String[]{};
        } else if (viewId == R.id.mdoc_home_fun23_tv) {
            parameters = new String[]{"3"};
            // Passes the same parameter as the second entry but names the chooser by class literal
            // instead of looking it up through the application.
            cls = HospitaOptionlActivity.class;
        } else
            return;
        // Every path that reaches this point has set both cls and parameters.
        ActivityNavigator.startActivity(cls, parameters);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every view id registered below, or findViewById returns null for
        // it.
        setContentView(R.layout.mdoc_activity_funs);
        setBarColor();
        setBarTvText(1, "全部应用");
        setBarBack();
        // Each entry gets this activity as its click listener, and an entry not registered here
        // never reaches onClick; registering it twice simply replaces the listener.
        findViewById(R.id.mdoc_home_fun1_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun2_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun3_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun4_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun5_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun6_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun7_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun8_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun9_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun10_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun11_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun12_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun13_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun14_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun15_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun16_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun17_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun18_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun19_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun20_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun21_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun22_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_image_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_image_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_home_fun23_tv).setOnClickListener(this);
    }
}
