/*
 * Offers picture or video consultation with one doctor. setData shows only the options the doctor
 * card has open and fills in the agreement text. Clicking an option dismisses the popup and starts
 * the consultation activity, which the application looks up by name, passing the doctor and the
 * chosen consult type.
 */
package dranodor.ui.popup.consult;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import modulebase.nav.ActivityNavigator;
import modulebase.net.res.doc.DocRes;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.view.popup.BasePopup;

import dranodor.R;
import dranodor.net.res.card.DocCardRes;

/**
 * 在线咨询: 图文或视频(医生开通的), 附咨询服务协议; 选择后进入咨询(选就诊人、填写病情)
 */
public class ConsultPopup extends BasePopup implements View.OnClickListener {
    private int docType;
    private BaseApplication application;
    private DocRes doc;
    private TextView picTv, videoTv, agreementTv;

    public ConsultPopup(Activity activity, int docType) {
        super(activity);
        this.docType = docType;
        View view = LayoutInflater.from(activity).inflate(R.layout.mdoc_popup_consult, null);
        picTv = (TextView) view.findViewById(R.id.consult_pic_tv);
        videoTv = (TextView) view.findViewById(R.id.consult_video_tv);
        agreementTv = (TextView) view.findViewById(R.id.agreement_tv);
        picTv.setOnClickListener(this);
        videoTv.setOnClickListener(this);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        setContentView(view);
    }

    /**
     * Must run before any option is clicked, because onClick reads application and doc, and both
     * stay null until this call.
     */
    public void setData(BaseApplication application, DocCardRes card, String agreement) {
        this.application = application;
        this.doc = card.doc;
        picTv.setVisibility(card.isOpenConImage() ? View.VISIBLE : View.GONE);
        videoTv.setVisibility(card.isOpenConVideo() ? View.VISIBLE : View.GONE);
        // A null or empty agreement is replaced by an empty string.
        agreementTv.setText(TextUtils.isEmpty(agreement) ? "" : agreement);
    }

    /**
     * Shows the popup over the activity's decor view at the given gravity with no offset. outside
     * sets whether touches outside the popup are accepted.
     */
    public void showLocation(int gravity, boolean outside) {
        setOutsideTouchable(outside);
        showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses first. cancel_tv matches neither option, so it only closes the
        // popup through the else branch.
        dismiss();
        String type;
        if (v.getId() == R.id.consult_pic_tv) {
            type = "CONSULT_PIC";
        } else if (v.getId() == R.id.consult_video_tv) {
            type = "CONSULT_VIDEO";
        } else {
            return;
        }
        // Passes "1", the doctor's id and name, and either CONSULT_PIC or CONSULT_VIDEO to the
        // activity registered under MDocConsultQuickActivity.
        ActivityNavigator.startActivity(application.findClass("MDocConsultQuickActivity"), "1", doc.id, doc.docName, type);
    }
}
