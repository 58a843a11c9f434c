/*
 * Lists paid check items with type, cost, department, doctor and a paid mark. A click opens
 * ExaminePayDetailsActivity with the patient, hospital id and name given at construction, plus the
 * item's identificationnumber.
 */
package mhos.ui.adapter.pay;

import android.view.View;
import android.view.ViewGroup;

import com.library.baseui.util.text.SpanHelper;

import mhos.net.res.paydata.ProjectPayInfoRes;
import mhos.ui.activity.examine.ExaminePayDetailsActivity;
import mhos.ui.adapter.TwoLineAdapter;

import modulebase.nav.ActivityNavigator;
import modulebase.net.res.pat.IllPatRes;

/**
 * 已支付的检查检验费用: 点一项看其支付详情
 */
public class PayProjectAdapter extends TwoLineAdapter<ProjectPayInfoRes> {

    private IllPatRes pat;
    private String hosId, hosName;

    /**
     * pat, hosId and hosName are the same for every row and are only passed on to the details
     * screen.
     */
    public PayProjectAdapter(IllPatRes pat, String hosId, String hosName) {
        this.pat = pat;
        this.hosId = hosId;
        this.hosName = hosName;
    }

    @Override
    protected CharSequence getTitle(ProjectPayInfoRes project) {
        return project.projecttype + "  " + SpanHelper.formatPrice(project.payInfo.totalcost);
    }

    @Override
    protected CharSequence getDetail(ProjectPayInfoRes project) {
        return project.payInfo.deptname + "  " + project.payInfo.docname + "  已支付";
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // The listener is set on every bind, so a reused row opens the item it now shows.
        View view = super.getItemView(position, convertView, parent);
        final ProjectPayInfoRes project = list.get(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openWithData(ExaminePayDetailsActivity.class, pat, hosId, hosName, project.identificationnumber);
            }
        });
        return view;
    }
}
