/*
 * Shows the current patient's name, ID number, phone and record number, and lets the user switch
 * patient or go on to apply for a continued prescription. setPat keeps the pat field, the
 * compatRecord field and the four text views in step; it runs first with the current user's
 * patient record and again whenever a card is chosen or a CardEvent or ActionEvent arrives through
 * EventBus. Tapping next opens OuterCourtActivity with the patient, or, when the patient has no
 * record number under "051802", shows a dialog whose confirm button asks which cards can be bound;
 * base-class card queries report back through onCards.
 */
package evnelia.ui.activity.apply;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.List;

import evnelia.R;
import evnelia.ui.popup.PrescriptionChoicePopup;

import modulebase.nav.ActivityNavigator;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.event.ActionEvent;

import lorrizo.net.res.hos.YyghHzxx;
import lorrizo.ui.activity.cards.CardBaseDataActivity;
import lorrizo.ui.activity.cards.CardBoundRestActivity;
import lorrizo.ui.event.CardEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请续方
 */
public class ApplyContinuationActivity extends CardBaseDataActivity {

    private TextView tvUserName;
    private TextView tvUserIdNumber;
    private TextView tvPhoneNumber;
    private TextView tvllnessNumber;

    /**
     * Raw record number for "051802" from the last setPat call; when it is empty, initViews may
     * start a card query instead of marking the page loaded.
     */
    private String compatRecord;

    private IllPatRes pat;

    private PrescriptionChoicePopup continuationPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evnelia_activity_apply_continuation);
        setBarBack();
        setBarTvText(1, "申请续方");
        initViews();
    }

    private void initViews() {
        findViewById(R.id.tvNext).setOnClickListener(this);
        findViewById(R.id.tvSwitch).setOnClickListener(this);

        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvUserIdNumber = (TextView) findViewById(R.id.tvUserIdNumber);
        tvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);
        tvllnessNumber = (TextView) findViewById(R.id.tvllnessNumber);

        // The views must be found before this call, because setPat writes into all four of them.
        setPat(application.getCurrentUser().patRecord);

        // Cards are queried only when the patient has no record number yet and the base class
        // holds a non-empty identityCard; otherwise the page counts as loaded at once.
        if (TextUtils.isEmpty(compatRecord) && !TextUtils.isEmpty(identityCard)) doRequest();
        else
            loadingSucceed();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.tvNext) {
            // The record number is read from the current pat here rather than from compatRecord,
            // so an empty value always leads to the bind prompt.
            if (TextUtils.isEmpty(pat.getCompatRecordNumber("051802"))) {
                onBindCard();
            } else {
                ActivityNavigator.openWithData(OuterCourtActivity.class, pat);
            }
        }
        if (id == R.id.tvSwitch) {
            optionPatCards("051802");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onCheckIdentityCard();
    }

    @Override
    protected void onCards(List<YyghHzxx> res) {
        // A non-empty card list opens the bound-card page with fixed arguments; a null or empty
        // list starts a binding request with an empty second argument.
        if (res != null && res.size() != 0)
            ActivityNavigator.openWithData(CardBoundRestActivity.class, pat, "051802", "示例诊所", "1");
        else
            onCardBoundReq(pat, "");
    }

    @Override
    protected void optionCard(IllPatRes res) {
        setPat(res);
    }


    @Override
    protected void doRequest() {
        onCardFindReq("051802", pat);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ActionEvent event) {
        // Only events addressed to this class are handled; after the type-specific step, every
        // such event of any type also goes through optionCard, which runs setPat with event.data.
        if (event.isTarget(getClass().getName())) {
            switch (event.type) {
                case 9://患者返回
                    setUserInfo(event.data);
                    break;
                case 1://添加身份证
                    addCard(event.data);
                    break;
            }
            optionCard(event.data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CardEvent event) {
        if (event.isTarget(getClass().getName())) {
            switch (event.type) {
                // Type 1 replaces the shown patient; other types are ignored.
                case 1:
                    pat = event.pat;
                    setPat(pat);
                    break;
            }
        }
    }

    @Override
    public void onDialogBack(int actionType, int dialogAction, String... msg) {
        super.onDialogBack(actionType, dialogAction, msg);
        dialogHint.dismiss();
        // Action 1 is the cancel button; any other action shows the progress dialog and asks which
        // cards can be bound for the current pat.
        if (dialogAction == 1) return;//取消绑定
        dialogShow();
        onCanBoundCards("051802", pat);
    }

    private HintDialog dialogHint;

    private void onBindCard() {
        // The dialog is built once and reused, with this activity as its callback, so its button
        // presses come back through onDialogBack.
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
            dialogHint.setCallback(this);
            dialogHint.setContent("提示", "该就诊人没有绑定医院帐号，无法使用该功能，请先绑定医院帐号", "取消", "绑定");
            dialogHint.setGravity(Gravity.CENTER);
            dialogHint.setMessageColor(0xff666666);
            dialogHint.setButtonColors(0xff999999, 0xffff4859);
        }
        dialogHint.show();
    }

    private void setPat(IllPatRes pat) {
        this.pat = pat;
        tvUserName.setText(this.pat.commpatName);
        tvPhoneNumber.setText(this.pat.commpatMobile);
        tvUserIdNumber.setText(this.pat.commpatIdcard);

        compatRecord = this.pat.getCompatRecordNumber("051802");
        // This local shadows the field: the field keeps the raw number, while the text view gets
        // the display form from getCompatRecordShow.
        String compatRecord = this.pat.getCompatRecordShow("051802");
        tvllnessNumber.setText(compatRecord);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 显示选择处方
     */
    private void showContinuationPop() {
        if (continuationPopup == null) {
            continuationPopup = new PrescriptionChoicePopup(this);
        }
        continuationPopup.setPatRes(pat);
        continuationPopup.showLocation(Gravity.BOTTOM);
    }


}
