/*
 * Lists hospitals for one patient and lets the user create, bind or unbind that patient's hospital
 * account at each. The patient comes from the "bean" extra. Its records become a map from hospital
 * id to record number in hosIds, and every hospital list that reaches the adapter is marked from
 * that map. A click starts an add request in the base class, shows a hint, or opens the unbind
 * popup. Results return through OnBack and the override hooks, which update the adapter and post a
 * CardEvent so the card list and card details screens refresh as well.
 */
package lorrizo.ui.activity.cards;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lorrizo.R;

import com.data.json.util.JsonUtil;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.LogUtil;
import modulebase.net.res.pat.IllPatRes;
import brirolin.net.res.cons.UserCommonPatRecord;
import modulebase.ui.view.dialog.HintDialog;

import lorrizo.net.patcard.PatCardManager;
import lorrizo.net.card.CardHospital;
import lorrizo.net.res.hos.HospitalRes;
import lorrizo.net.res.hos.YyghHzxx;
import lorrizo.ui.adapter.cards.HospitalAdapter;
import lorrizo.ui.event.CardEvent;
import lorrizo.ui.popup.CardUnbindPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardBoundActivity extends CardBaseDataActivity implements AdapterView.OnItemClickListener {

    private ListView lv;
    /**
     * Hides the base class's public field of the same name; it is built only in onPopupBack and is
     * separate from the manager used by the base request methods.
     */
    private PatCardManager cardObtainManger;
    private CardHospital hospitalsManager;
    private HospitalAdapter adapter;
    private IllPatRes patRes;
    private HospitalRes hospital;
    private HintDialog dialogHint;
    private CardUnbindPopup popupCardUnbunnd;
    /**
     * Maps bookHosId to record number, only for records with a non-empty number; setHosIds
     * rebuilds it from scratch.
     */
    private HashMap<String, String> hosIds = new HashMap<>();


    /**
     * Rebuilds hosIds from the current patient and re-marks the hospitals already in the adapter.
     * A hospital with no entry gets null, so one that is no longer bound loses its old mark.
     */
    private void onRestCard() {
        setHosIds(patRes.userCommonPatRecords);
        List<HospitalRes> maps = adapter.getList();
        if(maps == null){
            maps=new ArrayList<>();
        }
        for (int i = 0; i < maps.size(); i++) {
            HospitalRes map = maps.get(i);
            map.compatRecord=hosIds.get(map.yyid);
        }
        adapter.setData(maps);
    }

    private void onUnbunnd(){
        if(popupCardUnbunnd==null){
            popupCardUnbunnd = new CardUnbindPopup(this);
            popupCardUnbunnd.setCallback(this);
        }
        popupCardUnbunnd.showAt(lv, Gravity.BOTTOM);
    }

    private void setHosIds(List<UserCommonPatRecord> patRecords) {
        // Cleared first, so a null or empty list leaves no hospital marked.
        hosIds.clear();
        if (patRecords == null) {
            return;
        }
        if (patRecords.size() == 0) {
            return;
        }
        for (int i = 0; i < patRecords.size(); i++) {
            UserCommonPatRecord patRecord = patRecords.get(i);
            String hosId = patRecord.compatRecord;
            if (!TextUtils.isEmpty(hosId)) {
                LogUtil.log("医院id" + patRecord.bookHosId);
                LogUtil.log("病案号id" + patRecord.compatRecord);
                hosIds.put(patRecord.bookHosId, hosId);
            }
        }
    }

    // ----------- REQUEST -----------

    @Override
    protected void doRequest() {
        hospitalsManager.request();
    }

    // ---------- BACK ----------

    @Override
    public void OnBack(int what, Object data, String msg, String error) {
        switch (what){
            case 2223:
                // Code 2223 is the hospital list; each hospital is marked with the patient's
                // record number for its yyid, or null when there is none.
                List<HospitalRes> datas=(List<HospitalRes>) data;
                if(datas==null){
                    datas = new ArrayList<>();
                }
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).compatRecord = hosIds.get(datas.get(i).yyid);
                }
                adapter.setData(datas);
                loadingSucceed();
                // msg is emptied so super.OnBack gets no message for a successful list.
                msg="";
                break;
            case 7:
                // Code 7 carries a patient record; the list is re-marked and the same patient goes
                // to the card list and card details screens in a type 1 CardEvent.
                patRes=(IllPatRes)data;
                onRestCard();
                CardEvent event=new CardEvent();
                event.setTargets(new Class<?>[]{CardsActivity.class,
                        CardDetailsBaseActivity.class
                });
                event.type=1;
                event.pat=patRes;
                EventBus.getDefault().post(event);
                break;
            case 8:
                break;
            // A failed hospital query calls loadingFailed here before super.OnBack handles it.
            case 2224:
                loadingFailed();
                break;
        }
        super.OnBack(what, data, msg, error);
    }

    // ----------- EVENT ------------

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onBack(CardEvent event){
        // Handles only events aimed at this class; type 1 replaces the patient and re-marks the
        // list.
        if(!event.isTarget(this.getClass().getName()))return;
        switch (event.type){
           case 1:
               patRes = event.pat;
               onRestCard();
               break;
        }
    }

    // ----------- OVERRIDER ------------

    @Override
    protected void optionCard(IllPatRes patRes) {
        // Relies on hospital being set by the last onItemClick. The card's number for that
        // hospital marks the row, the hospital name is stored on the card, and the card becomes
        // this screen's patient before it is broadcast.
        String id = patRes.getCompatRecordNumber(hospital.yyid);
        adapter.setCompatRecord(id, hospital.yyid);
        patRes.setHosName(hospital.yyid, hospital.yymc);
        this.patRes = patRes;
        LogUtil.log("------", JsonUtil.toJson(patRes));
        CardEvent event=new CardEvent();
        event.setTargets(new Class<?>[]{
                CardDetailsBaseActivity.class,
                CardsActivity.class
        });
        event.type=1;
        event.pat=patRes;
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onCards(List<YyghHzxx> cards) {
        // With no cards at the hospital, the patient is bound with an empty patient id, so the
        // base result dialog uses its 'created' wording. Otherwise the cards are listed in
        // CardBoundRestActivity in mode "1".
        if ((cards == null || cards.size() == 0)) {
            onCardBoundReq(patRes, "");
        }else {
            ActivityNavigator.openWithData(CardBoundRestActivity.class, patRes, hospital.yyid,hospital.yymc,"1");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.macrd_activity_card_buond, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "添加医院账号");
        lv = findViewById(R.id.lv);
        patRes=(IllPatRes)getObjectExtra("bean");
        // Runs before the hospital request, so the 2223 reply can be marked at once.
        setHosIds(patRes.userCommonPatRecords);
        adapter = new HospitalAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        hospitalsManager = new CardHospital(this);
        doRequest();
        // Registered after the first request and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // ----------- ITEM LS ----------

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hospital = adapter.getItem(position);
        // A hospital where the patient already has a record number opens the unbind popup.
        // Otherwise an isAddUser of "1" starts a visible add request (isDefault false). Any other
        // value shows a hint whose second button leads to CardBoundRoomActivity.
        if (!TextUtils.isEmpty(patRes.getCompatRecordNumber(hospital.yyid))) {
            onUnbunnd();
        } else {
            if ("1".equals(hospital.isAddUser)) {
                onCardBound(hospital.yyid, patRes, false);
            } else {
                if (dialogHint == null) {
                    dialogHint = new HintDialog(this);
                    dialogHint.setContent("提示", "抱歉，目前不支持在线建档，请携身份证等有效证件到医院窗口或自助机建档");
                    dialogHint.setButtons("确定", "绑定院内卡");
                    dialogHint.setCallback(this);
                }
                dialogHint.show();
            }
        }

    }

    @Override
    public void onDialogBack(int code, int type, String... data) {
        // A card made at the hospital window is bound by its type and number.
        if (type == 2) {
            ActivityNavigator.openWithData(CardBoundRoomActivity.class, patRes);
        }
    }

    @Override
    public void onPopupBack(int code, int type, Object data) {
        switch (code){
            // Code 101 uses the local manager with the selected hospital's id. Type 1 opens
            // CardBoundRestActivity in mode "2", which makes it call onCardBoundRestReq. Type 2
            // binds the patient directly behind a progress dialog.
            case 101:
                if(cardObtainManger==null){
                    cardObtainManger=new PatCardManager(this, this);
                }
                cardObtainManger.setHosId(hospital.yyid);
                if (type == 1) {
                    ActivityNavigator.openWithData(CardBoundRestActivity.class, patRes, hospital.yyid, hospital.yymc,"2");
                }
                if(type == 2){
                    dialogShow();
                    cardObtainManger.bindPatCardDirect(patRes);
                }
                break;
            default:
               super.onPopupBack(code, type, data);
                break;
        }
    }
}
