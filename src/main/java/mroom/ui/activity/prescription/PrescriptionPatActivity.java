/*
 * Shows a patient's name, gender, age, ID number, phone and record for the fixed code "051802",
 * and lets the user switch patient or open that patient's prescriptions. onCreate starts from the
 * application's current user record, fills the views through setCard and starts a card lookup only
 * when there is no record number but identityCard is set. Lookup results come to onCards, which
 * either asks to bind or opens CardBoundRestActivity. If the user asks for prescriptions with no
 * record number, a hint dialog offers to bind, and its confirm starts onCanBoundCards. ActionEvent
 * and CardEvent messages replace the shown patient, each followed by setCard.
 */
package mroom.ui.activity.prescription;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.List;

import modulebase.net.res.pat.IllPatRes;
import modulebase.nav.ActivityNavigator;
import modulebase.ui.event.ActionEvent;
import modulebase.ui.view.dialog.HintDialog;

import lorrizo.net.res.hos.YyghHzxx;
import lorrizo.ui.event.CardEvent;
import lorrizo.ui.activity.cards.CardBaseDataActivity;
import lorrizo.ui.activity.cards.CardBoundRestActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mroom.R;

public class PrescriptionPatActivity extends CardBaseDataActivity {

    TextView patHosTv;
    TextView patNameTv;
    TextView patNumberTv;
    TextView patPhoneTv;
    TextView patCardTv;
    /**
     * Record number set by setCard; onCreate checks it for emptiness to decide whether to look up
     * cards.
     */
    private String compatRecord;
    /**
     * Patient now shown; every path that replaces it calls setCard right after.
     */
    private IllPatRes pat;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ActionEvent event) {
        // Only events aimed at this class are handled; type 9 goes to setUserInfo and type 1 to
        // addCard, and for every such event optionCard then makes event.data the shown patient.
        if (!event.isTarget(getClass().getName())) return;

        switch (event.type) {
            case 9:
                setUserInfo(event.data);
                break;
            case 1:
                addCard(event.data);
                break;
        }

        optionCard(event.data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CardEvent event) {
        // Type 1 replaces the patient with event.pat and refreshes the views; other types are
        // ignored.
        if (!event.isTarget(getClass().getName())) return;

        switch (event.type) {
            case 1:
                pat = event.pat;
                setCard();
                break;
        }
    }

    private void onBindCard() {
        // The dialog is built once and reused; with this activity as its callback, button presses
        // come back through onDialogBack.
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
            dialogHint.setCallback(this);
            // The message says the patient has no bound hospital account and must bind one first.
            dialogHint.setContent("提示", "该就诊人没有绑定医院帐号，无法使用该功能，请先绑定医院帐号", "取消", "绑定");
            dialogHint.setGravity(Gravity.CENTER);
            dialogHint.setMessageColor(0xff666666);
            dialogHint.setButtonColors(0xff999999, 0xffff4859);
        }
        dialogHint.show();
    }

    private HintDialog dialogHint;

    @Override
    public void onDialogBack(int id, int position, String... strings) {
        super.onDialogBack(id, position, strings);
        // The dialog is dismissed for every press; position 1 stops there, any other shows loading
        // and asks whether pat can bind cards for code "051802".
        dialogHint.dismiss();
        if (position == 1) return;
        dialogShow();
        onCanBoundCards("051802",pat);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_pat, true);

        setBarTvText(1, "处方检查");
        setBarBack();
        setBarColor();

        // Views must be found before setCard runs below, as it writes into them.
        patHosTv = (TextView) findViewById(R.id.pat_hos_tv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        patNumberTv = (TextView) findViewById(R.id.pat_number_tv);
        patPhoneTv = (TextView) findViewById(R.id.pat_phone_tv);
        patCardTv = (TextView) findViewById(R.id.pat_card_tv);
        findViewById(R.id.pat_change_tv).setOnClickListener(this);
        findViewById(R.id.pat_prescription_tv).setOnClickListener(this);

        patHosTv.setText("示例诊所");

        // The first patient shown is the application's current user record.
        pat = this.application.getCurrentUser().patRecord;
        setCard();

        // compatRecord was just set by setCard, so the lookup only runs for a patient with no
        // record number but a known identity card.
        if (TextUtils.isEmpty(compatRecord) && !TextUtils.isEmpty(identityCard)) {
            doRequest();
        } else {
            loadingSucceed();
        }

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.pat_change_tv) {
            optionPatCards("051802");
        } else if (id == R.id.pat_prescription_tv) {
            // An empty record number for the code means no bound account, so the bind hint shows
            // instead of the list.
            if(TextUtils.isEmpty(pat.getCompatRecordNumber("051802"))) {
                onBindCard();
                return;
            }
            // PrescriptionsActivity reads the patient as its "bean" extra and the code as "arg0".
            ActivityNavigator.openWithData(PrescriptionsActivity.class,pat,"051802" );
        }
    }

    @Override
    protected void doRequest() {
        onCardFindReq("051802", pat);
    }

    @Override
    protected void optionCard(IllPatRes res) {
        pat = res;
        setCard();
    }

    private void setCard() {
        // Name, gender and age are joined with four spaces.
        patNameTv.setText(pat.commpatName + "    " + pat.getPatGender() + "    " + pat.getPatAge());
        patNumberTv.setText(pat.commpatIdcard);
        patPhoneTv.setText(pat.commpatMobile);

        compatRecord = pat.getCompatRecordNumber("051802");
        String show = pat.getCompatRecordShow("051802");
        patCardTv.setText(show);
    }

    @Override
    protected void onCards(List<YyghHzxx> beens) {
        // A null or empty lookup sends a bind request with an empty string; any found card opens
        // CardBoundRestActivity with the patient, the code, the clinic name and "1".
        if (beens == null || beens.size() == 0) {
            onCardBoundReq(pat, "");
        } else {
            ActivityNavigator.openWithData(CardBoundRestActivity.class, pat, "051802", "示例诊所","1");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The identity card check runs on every resume, not only on first start.
        onCheckIdentityCard();
    }
}
