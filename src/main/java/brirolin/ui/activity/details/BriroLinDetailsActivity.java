/*
 * Shows one consult. onCreate sets up the bar, builds a ConsultDetailsRequest with this activity
 * as listener, registers with EventBus and calls doRequest, which sends the consult id taken from
 * the arg0 extra. OnBack with code 300 fills in the doctor, patient, content and status and
 * rebuilds one row per reply; code 301 marks loading as failed. Any EventMessage2 aimed at this
 * activity reloads the same consult, and onDestroy unregisters from EventBus.
 */
package brirolin.ui.activity.details;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import brirolin.R;
import brirolin.net.manager.consult.ConsultDetailsRequest;
import brirolin.net.res.details.ConsultInfoDTO;
import brirolin.net.res.details.ConsultMessage;
import brirolin.net.res.details.ConsultReplyRes;
import brirolin.ui.activity.exa.ExaminationDetailsActivity;
import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.EventMessage2;

/**
 * 咨询详情（arg0 咨询 id）：医生、就诊人、咨询内容、状态和回复；检查单、检验单回复点开其详情。
 */
public class BriroLinDetailsActivity extends MBaseNormalBar {

    private ConsultDetailsRequest detailsRequest;
    private LinearLayout messagesLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirolin_activity_details, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "咨询详情");
        messagesLl = (LinearLayout) findViewById(R.id.details_messages_ll);
        detailsRequest = new ConsultDetailsRequest(this);
        // Registered here and unregistered in onDestroy, so a reload event can only arrive while
        // the screen exists.
        EventBus.getDefault().register(this);
        doRequest();
    }

    @Override
    protected void doRequest() {
        // The id is read from the intent on every call, so each reload, including one triggered by
        // an event, asks for the same consult.
        detailsRequest.setConsultId(getStringExtra("arg0"));
        detailsRequest.request();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(EventMessage2 event) {
        // EventMessage2 is posted to every subscriber, so this check keeps the reload to the
        // activity the event is aimed at.
        if (event.isTarget(this)) {
            doRequest();
        }
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        switch (what) {
            case 300:
                setData((ConsultInfoDTO) obj);
                loadingSucceed();
                break;
            case 301:
                loadingFailed();
                break;
        }
        // The base class still sees every code after the switch, including codes not handled here.
        super.OnBack(what, obj, msg, other);
    }

    private void setData(ConsultInfoDTO dto) {
        // Doctor name, title and department are joined with two spaces each; when there is no
        // doctor the line is empty rather than showing "null".
        String doc = dto.userDocVo == null ? "" : dto.userDocVo.docName + "  " + dto.userDocVo.docTitle + "  " + dto.userDocVo.deptName;
        ((TextView) findViewById(R.id.details_doc_tv)).setText(doc);
        ((TextView) findViewById(R.id.details_pat_tv)).setText(dto.userPat == null ? "" : dto.userPat.patName);
        ((TextView) findViewById(R.id.details_content_tv)).setText(dto.consultInfo.consultContent);
        ((TextView) findViewById(R.id.details_status_tv)).setText(dto.consultStatusDescription);
        // Old rows are cleared first so that a reload replaces the replies instead of adding a
        // second copy.
        messagesLl.removeAllViews();
        // With no reply list the message area is left empty after the clear above.
        if (dto.consultMessage == null) {
            return;
        }
        for (ConsultReplyRes reply : dto.consultMessage) {
            // final so the click listener below can still read this row's message after the loop
            // moves on.
            final ConsultMessage message = reply.consultMessage;
            TextView text = (TextView) getLayoutInflater().inflate(R.layout.item_brirolin_message, messagesLl, false);
            // Check and test replies show their type and details on two lines and open
            // ExaminationDetailsActivity with the examine id and the content type; every other
            // reply shows its plain text.
            if ("CHECK".equals(message.replyContentType) || "INSPECT".equals(message.replyContentType)) {
                text.setText(message.getInspectionType() + "\n" + message.getInspectionDetails());
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.startActivity(ExaminationDetailsActivity.class, message.getExamine().id, message.replyContentType);
                    }
                });
            } else {
                text.setText(message.replyContent);
            }
            CharSequence name = reply.getReplyName();
            // Prefixes the sender with a full-width colon when a name exists. Example: name "医生"
            // and text "好的" give "医生：好的"; with a null name the text is left as it is.
            text.setText(name == null ? text.getText() : name + "：" + text.getText());
            messagesLl.addView(text);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
