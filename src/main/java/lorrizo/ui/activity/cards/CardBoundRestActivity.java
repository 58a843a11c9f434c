/*
 * Shows the cards a hospital holds for one patient and binds the one the user picks. The hospital
 * id, title and mode arrive as extras arg0, arg1 and arg2, with the patient in "bean". Mode "1"
 * requests cards through onCanBoundCards and mode "2" through onCardBoundRestReq; the list returns
 * as code 5 or through onCards. A picked card is bound only when its hospital phone equals the
 * patient's mobile; otherwise a hint explains why, and the mismatch hint can lead to a phone or
 * patient update screen. Loaded lists and bound cards are broadcast as type 1 CardEvents, while
 * ActionEvent and PatRecordEvent keep the header current.
 */
package lorrizo.ui.activity.cards;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import lorrizo.R;

import com.data.json.util.JsonUtil;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.LogUtil;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.event.ActionEvent;
import modulebase.ui.event.PatRecordEvent;

import lorrizo.net.res.hos.YyghHzxx;
import lorrizo.ui.adapter.cards.CardAdapter;
import lorrizo.ui.event.CardEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardBoundRestActivity extends CardBaseDataActivity {


    private ListView lv;
    private CardAdapter adapter;
    private TextView patNameTv, patCardNumberTv, patPhoneTv;
    private String hosId, type,hosPatPhont;
    private HintDialog dialogHint;
    /**
     * Records which hint is showing (1 or 2), so onDialogBack reacts only to the mismatch hint.
     */
    private int typeDialog;
    private IllPatRes patRes;

    private void onCardBound(YyghHzxx card) {
        String phone = card.mobileno;
        // A card with no phone shows hint 1. A phone equal to the patient's mobile binds with the
        // card's patid and medcardno. Because patid is stored as cardNumber, a non-empty one gives
        // the 'bound' wording in the base result dialog. Any other phone is kept and shows hint 2.
        if (TextUtils.isEmpty(phone)) {
            onDialogHint(1);
        } else {
            if (phone.equals(patRes.commpatMobile)) {
                String patId = card.patid;
                String cardId = card.medcardno;
                onCardBoundReq(patRes, patId, cardId);
            } else {
                hosPatPhont=phone;
                onDialogHint(2);
            }
        }
    }

    private void onDialogHint(int type) {
        typeDialog = type;
        // One dialog is reused and reconfigured for each hint type.
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
            dialogHint.setCallback(this);
        }
        switch (type) {
            case 1:
                dialogHint.setGravity(Gravity.CENTER);
                dialogHint.setSingleButton(true);
                dialogHint.setMessage("很抱歉，暂不支持该就诊卡绑定\n（原因:预留号码非手机号）");
                dialogHint.setButtons(null, "我知道了");
                break;
            case 2:
                dialogHint.setGravity(Gravity.CENTER);
                dialogHint.setSingleButton(false);
                dialogHint.setMessage("患者手机号与医院预留号码不匹配，请前往医院窗口修改预留号码！");
                dialogHint.setButtons("取消", "修改手机");
                break;
        }
        dialogHint.show();
    }

    private void onEven(){
        CardEvent event=new CardEvent();
        // Posts the current patient as a type 1 CardEvent, passing the class list and then each
        // activity name to setTargets.
        event.setTargets(new Class<?>[]{
                CardDetailsBaseActivity.class,
                CardsActivity.class,
                CardBoundActivity.class
        });
        event.setTargets(new String[]{"HospitaliPatQueryActivity"});
        event.setTargets(new String[]{"HosRegisterConfirmActivity"});
        event.setTargets(new String[]{"MRoomRegisterConfirmActivity"});
        event.setTargets(new String[]{"PrescriptionPatActivity"});
        event.setTargets(new String[]{"ApplyContinuationActivity"});

        event.type=1;
        event.pat=patRes;
        EventBus.getDefault().post(event);
    }

    private void setPat() {
        patNameTv.setText(patRes.commpatName);
        patCardNumberTv.setText(patRes.commpatIdcard);
        patPhoneTv.setText("手机号：" + patRes.commpatMobile);
    }

    @Override
    public void OnBack(int what, Object data, String msg, String error) {
        switch (what){
            // Code 5 is the hospital's card list, and code 6 is its failure.
            case 5:
                List<YyghHzxx>cards=(List<YyghHzxx>)data;
                adapter.setData(cards);
                onEven();
                loadingSucceed();
                break;
            case 6:
                loadingFailed();
                break;
        }
        super.OnBack(what, data, msg, error);
    }

    // ----------- EVENT ------------

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onBack(ActionEvent actionEvent){
        if(!actionEvent.isTarget(this.getClass().getName()))return;
        switch (actionEvent.type){
            case 6:
                // Type 6 copies only the new mobile number into the patient, so the phone
                // comparison in onCardBound sees it.
                patRes.commpatMobile=actionEvent.data.commpatMobile;
                setPat();
                break;
        }
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onBack(PatRecordEvent patRecordEvent){
        if(!patRecordEvent.isTarget(this.getClass().getName()))return;
        // Reloads the whole patient from the current user.
        patRes=application.getCurrentUser().patRecord;
        setPat();
    }

    // ----------- REQUEST -----------

    @Override
    protected void doRequest() {
        // A mode other than "1" or "2" sends no request.
        if("1".equals(type)){
            onCanBoundCards(hosId,patRes);
        }
        if("2".equals(type)){
            onCardBoundRestReq(hosId,patRes);
        }
    }

    @Override
    protected void onCards(List<YyghHzxx> cards) {
        adapter.setData(cards);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcard_activity_card_bound_rest,true);
        setBarColor();
        setBarBack();
        setBarTvText(1,getStringExtra("arg1"));
        hosId=getStringExtra("arg0");
        type=getStringExtra("arg2");
        patNameTv=findViewById(R.id.pat_name_tv);
        patCardNumberTv=findViewById(R.id.pat_card_number_tv);
        patPhoneTv=findViewById(R.id.pat_phone_tv);
        lv=findViewById(R.id.lv);
        patRes=(IllPatRes)getObjectExtra("bean");
        setPat();
        adapter = new CardAdapter();
        lv.setAdapter(adapter);
        adapter.setOnCardClickListener(new CardItemListener());
        doRequest();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void optionCard(IllPatRes patRes) {
        this.patRes=patRes;
        // Marks in the list the card number the updated patient holds for this hospital, then
        // broadcasts the patient.
        adapter.setCompatRecord(this.patRes.getCompatRecordNumber(hosId));
        adapter.notifyDataSetChanged();
        LogUtil.log("------",JsonUtil.toJson(patRes));
        onEven();
    }

    @Override
    public void onDialogBack(int code, int type, String... data) {
        if (typeDialog == 2) {
            // On type 2 of the mismatch hint, a patient whose id card equals identityCard opens
            // the phone binding screen, found by class name; any other patient opens
            // CardUpdateActivity in mode "3".
            if (type == 2) {
                if (patRes.commpatIdcard.equals(identityCard)) {
                    ActivityNavigator.startActivity(application.findClass("MAccountPhoneBindingOldActivity"));
                } else {
                    ActivityNavigator.openWithData(CardUpdateActivity.class, patRes, "3");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    class CardItemListener implements CardAdapter.CardClickListener{

        @Override
        public void onCardClick(YyghHzxx card) {
            onCardBound(card);
        }
    }
}
