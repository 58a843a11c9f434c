/*
 * Shows a department's HTML introduction, taken from the DeptsMinorRes passed under the "bean"
 * extra, and offers two actions. One opens HospitalGuideDeptsActivity with the department's
 * stdDeptId. The other opens a doctor query screen when the department has doctors. onCreate must
 * call initData before setBarTvText and initViews, because both read the fields that initData
 * fills.
 */
package mhos.ui.activity.dept;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mhos.R;
import mhos.net.res.registered.DeptsMinorRes;
import mhos.ui.activity.registered.HospitalGuideDeptsActivity;

import modulebase.data.doc.DeptsMinorBean;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.ui.activity.MBaseWebActivity;
import modulebase.ui.view.web.WebViewFly;

public class DeptIntroducedActivity extends MBaseWebActivity {

    private String title, webContent;
    private DeptsMinorRes deptsMinorRes;
    private boolean hosDoc;
    private TextView consultingTv;
    private LinearLayout webViewLl;

    private void initData() {
        // The "bean" extra must be a DeptsMinorRes; if it yields null, the field reads on the
        // following lines throw.
        deptsMinorRes = (DeptsMinorRes) getObjectExtra("bean");
        title = deptsMinorRes.deptName;
        webContent = deptsMinorRes.deptContent;
        hosDoc = deptsMinorRes.hasDoc;
    }

    private void initViews() {
        findViewById(R.id.registered_tv).setOnClickListener(this);
        consultingTv = (TextView) findViewById(R.id.consulting_tv);
        consultingTv.setOnClickListener(this);
        // The consult label's colour only signals whether doctors exist. Clicks are handled in
        // both cases, and onClick decides the outcome.
        consultingTv.setTextColor(ContextCompat.getColor(this, hosDoc ? R.color.mbaseHomophony1 : R.color.color99));
        webViewLl = (LinearLayout) findViewById(R.id.web_view_ll);
        WebViewFly webView = (WebViewFly) findViewById(R.id.web_view);
        // The bar stays shown for departments without doctors too; there 咨询 only toasts.
        webViewLl.setVisibility(View.VISIBLE);
        setWebView(webView);
        setLoadingHtmlData(webContent);
    }

    @Override
    protected void onClick(int vId) {
        super.onClick(vId);
        if (vId == R.id.registered_tv) {//预约挂号
            ActivityNavigator.startActivity(HospitalGuideDeptsActivity.class, deptsMinorRes.stdDeptId);
        } else if (vId == R.id.consulting_tv) {//医生
            // With doctors, the department is copied into a DeptsMinorBean, with stdDeptId
            // becoming deptCode. The target activity is resolved by name through
            // application.findClass and opened with the extra arguments "" and "0".
            if (hosDoc) {
                DeptsMinorBean bean = new DeptsMinorBean();
                bean.deptCode = deptsMinorRes.stdDeptId;
                bean.deptName = deptsMinorRes.deptName;
                ActivityNavigator.openWithData(application.findClass("MDocQueryActivity"), bean, "", "0");
            } else
                ToastUtil.showToast("该科室暂无医生开通咨询");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_dept_introduced);
        // The bar is set up before initData, and the title is set only after initData has read
        // deptName.
        setBarColor();
        setBarBack();
        initData();
        setBarTvText(1, title);
        initViews();
    }

    @Override
    protected void setWebView(WebViewFly webView) {
        super.setWebView(webView);
        setBarBack();
    }
}
