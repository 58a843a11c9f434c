/*
 * Links a hospital card to the patient passed in as extra "bean". The user picks a card type from
 * a popup and types a card number. The next button checks both, then sends a find request. When
 * OnBack gets code 9223 with the text "needBind", it sends a bind request with the same type and
 * number. Code 9225 merges the returned record into the patient, posts an ActionEvent of type 9 to
 * the screens from getEventClas, and finishes. Any other answer to 9223 only closes the loading
 * dialog.
 */
package lorrizo.ui.activity.cards;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import lorrizo.R;
import modulebase.nav.ToastUtil;
import modulebase.net.res.pat.IllPatRes;
import brirolin.net.res.cons.UserCommonPatRecord;
import modulebase.ui.event.ActionEvent;

import lorrizo.net.room.CardRoomBindManager;
import lorrizo.net.room.CardRoomFindManager;
import lorrizo.ui.popup.CardTypePopup;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定院内卡
 */

public class CardBoundRoomActivity extends CardBaseDataActivity {
    EditText cardNumberEt;
    TextView cardTypeTv;
    /**
     * Created on the first tap of the type row and reused after that; its choice comes back
     * through onPopupBack.
     */
    private CardTypePopup popupCardTypeOption;
    /**
     * Card type code taken from the popup choice; it stays empty until the user picks one, and an
     * empty value blocks the next step.
     */
    private String cardType;
    /**
     * Its id goes into the find request and the whole object into the bind request, so the "bean"
     * extra must be present before next is tapped.
     */
    private IllPatRes illPatRes;
    private CardRoomFindManager manager;
    private CardRoomBindManager cardBindManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcard_activity_bound_room);
        setBarColor();
        setBarBack();
        setBarTvText(1, "绑定医院账号");
        cardTypeTv = (TextView) findViewById(R.id.card_type_tv);
        cardNumberEt = (EditText) findViewById(R.id.card_number_et);
        findViewById(R.id.card_type_ll).setOnClickListener(this);
        findViewById(R.id.card_next_tv).setOnClickListener(this);
        illPatRes = (IllPatRes) getObjectExtra("bean");
        manager = new CardRoomFindManager(this);
        cardBindManager = new CardRoomBindManager(this);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.card_type_ll) {
            // Hides the soft keyboard so it does not cover the popup that opens under the type
            // text.
            setInputMethod(false, cardNumberEt);
            if (popupCardTypeOption == null) {
                popupCardTypeOption = new CardTypePopup(this);
                popupCardTypeOption.setCallback(this);
            }
            popupCardTypeOption.showAt(cardTypeTv, Gravity.BOTTOM);

        } else if (id == R.id.card_next_tv) {
            if (TextUtils.isEmpty(cardType)) {
                ToastUtil.showToast("请选择就诊卡类型");
                return;
            }
            String number = this.cardNumberEt.getText().toString().trim();
            if (TextUtils.isEmpty(number)) {
                ToastUtil.showToast("请填写真实就诊卡号");
                return;
            }
            // The loading dialog stays up until OnBack closes it, which may only happen after the
            // second request finishes.
            dialogShow();
            manager.find(cardType, number, illPatRes.id);
            manager.request();
        }
    }

    /**
     * 获取需要推送的页面
     */
    private ArrayList<Class<?>> getEventClas() {
        // Targets of the type 9 event: two screens looked up by name, plus the card details and
        // card list screens.
        ArrayList<Class<?>> listEven = application.findClasses("MRoomRegisterConfirmActivity", "PrescriptionPatActivity");
        listEven.add(CardDetailsBaseActivity.class);
        listEven.add(CardsActivity.class);
        return listEven;
    }
    private void  test(){
        UserCommonPatRecord cardRecord = new UserCommonPatRecord();
        cardRecord.bookHosId = "051802";
        cardRecord.bookHosName = "bookHosName";
        cardRecord.compatId = "5afaaa44e4b0eb1485dd7a50";
        cardRecord.compatRecord = "0001203622";
        cardRecord.patId = "14996013056";
        cardRecord.compatRecord = "qweqwew1111111";
        illPatRes.updatePatRecord(cardRecord);
        ActionEvent even = new ActionEvent();
        even.type = 9;
        even.data = illPatRes;
        even.setTargets(getEventClas());
        EventBus.getDefault().post(even);
        ToastUtil.showToast("绑定成功");
        finish();

    }
    @Override
    public void OnBack(int requestCode, Object result, String url, String resultJson) {
        switch (requestCode) {
            case 9223://查询是否绑定
                // A result that is not a String counts as an empty answer, so only the exact text
                // "needBind" starts the bind; anything else falls through to the dismiss below.
                String s = result instanceof String ? (String) result : "";
                if ("needBind".equals(s)) {
                    // Reads the number field again instead of reusing the value sent with the
                    // find, so an edit made while waiting changes what gets bound.
                    String id = cardNumberEt.getText().toString().trim();
                    cardBindManager.bind(illPatRes, cardType, id);
                    cardBindManager.request();
                    // Returning here keeps the loading dialog open and skips super.OnBack until
                    // the bind answer arrives.
                    return;
                }
                break;

            case 9225://绑定
                UserCommonPatRecord cardRecord = (UserCommonPatRecord) result;
                // Merges the returned card record into the patient before posting it, so every
                // target receives the updated object.
                illPatRes.updatePatRecord(cardRecord);
                ActionEvent even = new ActionEvent();
                even.type = 9;
                even.data = illPatRes;
                even.setTargets(getEventClas());
                EventBus.getDefault().post(even);
                ToastUtil.showToast("绑定成功");
                finish();
                break;
        }
        dialogDismiss();
        super.OnBack(requestCode, result, url, resultJson);
    }

    @Override
    public void onPopupBack(int requestCode, int resultCode, Object obj) {
        // The popup returns "label-code": for "A-B", the text view shows A and B is stored as the
        // card type. Text without a '-' makes card[1] throw.
        String[] card = ((String) obj).split("-");
        this.cardType = card[1];
        cardTypeTv.setText(card[0]);
        // Switches from the hint color to dark gray once a type has been chosen.
        cardTypeTv.setTextColor(0xFF333333);
        popupCardTypeOption.dismiss();
    }

}
