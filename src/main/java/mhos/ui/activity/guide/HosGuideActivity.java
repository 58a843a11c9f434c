/*
 * Builds a two-tab pager, a body-figure page and a body-part list page, and turns a chosen part
 * into a symptom request whose reply is shown in a one-button dialog. The list page is kept in
 * listPage so sexChange can refill it. The sex field starts at "1" until sexChange sets it, and it
 * fills in parts that come without a sex. symptomDetails stores partName, sends the request and
 * shows the loading dialog. OnBack then builds the symptom text when what is 300, and it dismisses
 * the loading dialog for every reply before passing the reply on.
 */
package mhos.ui.activity.guide;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mhos.R;
import mhos.net.api.guide.SymptomRequest;
import mhos.net.res.guide.PartsRes;
import mhos.net.res.guide.SymptomRes;
import mhos.ui.guide.parts.GuideBodyPage;
import mhos.ui.guide.parts.GuideSymptomListPage;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.dialog.HintDialog;

/**
 * 就诊指南: 在人体图或部位列表上选部位, 看该部位的常见症状
 */
public class HosGuideActivity extends MBaseNormalBar {

    private GuideSymptomListPage listPage;
    private SymptomRequest symptomRequest;
    private HintDialog symptomDialog;
    private String sex = "1";
    private String partName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_medicals);
        setBarColor();
        setBarBack();
        setBarTvText(1, "就诊指南");
        listPage = new GuideSymptomListPage(this);
        listPage.getView();
        listPage.showParts(sex);
        ArrayList<MBaseViewPage> pages = new ArrayList<>();
        pages.add(new GuideBodyPage(this));
        pages.add(listPage);
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("人体图");
        tabs.add("部位列表");
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new MBasePageStringAdapter(pages, tabs));
        ((TabLayout) findViewById(R.id.view_pager_indicator)).setupWithViewPager(pager);
        // symptomRequest is only created here, so symptomDetails must not run before onCreate.
        symptomRequest = new SymptomRequest(this);
    }

    /**
     * 人体图换了性别: 部位列表随之换
     */
    public void sexChange(String sex) {
        this.sex = sex;
        listPage.showParts(sex);
    }

    /**
     * 查该部位的常见症状
     */
    public void symptomDetails(PartsRes part, boolean fromList) {
        // A part whose partSex is null or empty takes the sex now chosen on the body figure. The
        // caller's part object itself is changed.
        if (TextUtils.isEmpty(part.partSex)) {
            part.partSex = sex;
        }
        // partName is kept for the dialog title, since OnBack only gets the list of symptoms.
        partName = part.partName;
        symptomRequest.fillFromPart(part);
        symptomRequest.request();
        dialogShow();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        if (what == 300) {
            List<String> names = new ArrayList<>();
            for (SymptomRes symptom : (List<SymptomRes>) obj) {
                names.add(symptom.symName);
            }
            // The dialog is built once and then reused for each later part.
            if (symptomDialog == null) {
                symptomDialog = new HintDialog(this);
                symptomDialog.setSingleButton(true);
            }
            // Names are joined with 、, so symptoms A and B give "A、B". An empty list shows 暂无常见症状
            // instead.
            symptomDialog.setContent(partName, names.isEmpty() ? "暂无常见症状" : TextUtils.join("、", names), "", "知道了");
            symptomDialog.show();
        }
        // The loading dialog opened in symptomDetails is closed for every reply code, not only for
        // 300.
        dialogDismiss();
        super.OnBack(what, obj, msg, other);
    }
}
