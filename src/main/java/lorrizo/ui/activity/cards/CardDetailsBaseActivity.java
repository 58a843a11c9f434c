/*
 * Base screen that shows one patient's profile and bound hospital cards, and handles the edits
 * shared by its subclasses. A subclass sets patRes and the layout, then calls init. init finds the
 * views, registers on EventBus and starts a card sync. OnBack codes 7 and 14 replace patRes with
 * server data and redraw. ActionEvent and CardEvent updates aimed at this base class patch patRes
 * in memory and redraw. Name, ID number and phone edits open other screens. Area and relationship
 * choices go to the empty hooks onUpdateAddr and onUpdateRelationship, which subclasses override
 * to save them. Tapping a card row opens a popup to rebind or refresh that card. onDestroy sends
 * the final patient state to the card list.
 */
package lorrizo.ui.activity.cards;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.util.text.SpanHelper;

import java.util.List;

import lorrizo.R;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.net.app.AreaSyncManager;
import modulebase.net.res.pat.IllPatRes;
import brirolin.net.res.cons.UserCommonPatRecord;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.MBaserPhotoOptionActivity;
import modulebase.ui.event.ActionEvent;
import modulebase.ui.view.popup.AddressPopup;
import modulebase.db.area.entity.AreaRecord;

import lorrizo.net.patcard.PatCardManager;
import lorrizo.ui.event.CardEvent;
import lorrizo.ui.popup.CardUnbindPopup;
import lorrizo.ui.popup.RelationshipPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardDetailsBaseActivity extends MBaserPhotoOptionActivity {
    TextView patNameTv;
    TextView patIdTv;
    TextView patPhoneTv;
    TextView patAgeTv;
    TextView patSexTv;
    TextView locationAreaTv;
    TextView patMeTv;
    LinearLayout cardIdLl;
    private RelationshipPopup popupRelationship;
    /**
     * Popup for a tapped card row; its result comes back in onPopupBack as code 101.
     */
    private CardUnbindPopup popupCardUnbunnd;
    private AddressPopup popupAddress;
    /**
     * Patient shown on screen; subclasses set it before init, and server answers and events
     * replace or patch it.
     */
    protected IllPatRes patRes;
    private AreaSyncManager areaDataManager;
    /**
     * When true, it blocks every tap except area and relationship; nothing shown here sets it.
     */
    private boolean isHasIlltRecords = false;
    private PatCardManager cardObtainManger;
    /**
     * Id of the last tapped card row, which equals the card's position in userCommonPatRecords
     * because setCommonRecordView gives each row its index as its id.
     */
    private int index;

    @Override
    public void OnBack(int code, Object result, String message, String json) {
        switch (code) {
            case 7:
                this.patRes = (IllPatRes) result;
                // Code 7 redraws only the card list and forwards the patient to the card list
                // screen; code 14 refills every field and ends the loading state.
                setCommonRecordView(patRes.userCommonPatRecords);
                onEven();
                dialogDismiss();
                break;

            case 14:
                this.patRes = (IllPatRes) result;
                setData();
                loadingSucceed();
                break;

            case 8:
            case 778:
                dialogDismiss();
                break;

            case 777://更新地区
                // Calls optionAddr again with init false, so the address popup is built and shown
                // now that the area check is done.
                optionAddr(false);
                dialogDismiss();
                break;
        }
        // The JSON is always passed on as an empty string, whatever came in.
        super.OnBack(code, result, message, "");
    }

    protected void init() {
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        patIdTv = (TextView) findViewById(R.id.pat_id_tv);
        patPhoneTv = (TextView) findViewById(R.id.pat_phone_tv);
        patAgeTv = (TextView) findViewById(R.id.pat_age_tv);
        patSexTv = (TextView) findViewById(R.id.pat_sex_tv);
        locationAreaTv = (TextView) findViewById(R.id.location_area_tv);
        patMeTv = (TextView) findViewById(R.id.pat_me_tv);
        cardIdLl = (LinearLayout) findViewById(R.id.card_id_ll);
        findViewById(R.id.pat_card_add_tv).setOnClickListener(this);
        findViewById(R.id.pat_name_tv).setOnClickListener(this);
        findViewById(R.id.pat_id_tv).setOnClickListener(this);
        findViewById(R.id.pat_phone_tv).setOnClickListener(this);
        findViewById(R.id.location_area_tv).setOnClickListener(this);
        findViewById(R.id.pat_me_tv).setOnClickListener(this);
        findViewById(R.id.pat_me_tv).setOnClickListener(this);
        // Guards against registering twice, which EventBus rejects; init can then be called more
        // than once without error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Needs patRes and the views to be ready, so init must follow setContentView and the
        // assignment of patRes.
        onCardFindReq(patRes);
    }

    protected void onEven() {
        CardEvent even = new CardEvent();
        even.setTargets(new Class[]{CardsActivity.class});
        even.type = 1;
        even.pat = patRes;
        EventBus.getDefault().post(even);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ActionEvent even) {
        // Matches on the superclass name, so a subclass such as the details screen receives events
        // aimed at this base class. Types 4 to 6 copy one field, and every accepted event redraws
        // the screen.
        if (!even.isTarget(getClass().getSuperclass().getName()))
            return;

        switch (even.type) {

            case 4:
                patRes.commpatName = even.data.commpatName;
                break;

            case 5:
                patRes.commpatIdcard = even.data.commpatIdcard;
                break;

            case 6:
                patRes.commpatMobile = even.data.commpatMobile;
                break;
        }
        setData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CardEvent even) {
        if (!even.isTarget(getClass().getSuperclass().getName()))
            return;

        switch (even.type) {
            case 1:
                patRes = even.pat;
                setCommonRecordView(patRes.userCommonPatRecords);
                // When the patient is the account owner, the updated record is also stored on the
                // current user.
                if (patRes.self) {
                    UserPat userPat = application.getCurrentUser();
                    userPat.patRecord = patRes;
                    application.setUser(userPat);
                }
                break;
        }
    }

    protected void setData() {
        patNameTv.setText(patRes.commpatName);
        patSexTv.setText(patRes.getPatGender());
        patAgeTv.setText(patRes.getPatAge());
        // Phone and ID number are shown through SpanHelper.mask with the values 3 and 4, not as
        // raw text.
        patPhoneTv.setText(SpanHelper.mask(patRes.commpatMobile, 3, 4));
        patIdTv.setText(SpanHelper.mask(patRes.commpatIdcard, 3, 4));
        String areaName = TextUtils.isEmpty(patRes.areaName) ? "暂无" : patRes.areaName;
        locationAreaTv.setText(areaName);
        //关系
        String meName = TextUtils.isEmpty(patRes.relationship) ? "暂无" : patRes.relationship;
        // The owner's own entry always shows "本人", whatever relationship is stored.
        meName = patRes.self ? "本人" : meName;
        patMeTv.setText(meName);

        setCommonRecordView(patRes.userCommonPatRecords);
    }


    @Override
    protected void onClick(int id) {
        // The parent handles the id first, then this chain goes on, so an id can trigger both.
        super.onClick(id);
        if (id == R.id.location_area_tv) {//地区
            optionAddr(true);

        } else if (id == R.id.pat_me_tv) {//关系
            if (popupRelationship == null) {
                popupRelationship = new RelationshipPopup(this);
                popupRelationship.setCallback(this);
            }
            popupRelationship.showAt(patMeTv, Gravity.BOTTOM);

        } else if (isHasIlltRecords) {
            ToastUtil.showToast("绑定病案号的就诊人无法修改信息");

        } else if (id == R.id.pat_card_add_tv) {//添加就诊卡
            ActivityNavigator.openWithData(CardBoundActivity.class, patRes);

        } else if (id == R.id.pat_name_tv) {//名称
            if (patRes.isBindRecord()) {
                ToastUtil.showToast("您已经绑定过就诊卡，信息不能修改");
                return;
            }
            // The extra "1", "2" or "3" tells the update screen which field to edit: name, ID
            // number or phone.
            ActivityNavigator.openWithData(CardUpdateActivity.class, patRes, "1");

        } else if (id == R.id.pat_id_tv) {
            if (patRes.isBindRecord()) {
                ToastUtil.showToast("您已经绑定过就诊卡，信息不能修改");
                return;
            }
            ActivityNavigator.openWithData(CardUpdateActivity.class, patRes, "2");

        } else if (id == R.id.pat_phone_tv) {
            if (patRes.isBindRecord()) {
                ToastUtil.showToast("您已经绑定过就诊卡，信息不能修改");
                return;
            }
            ActivityNavigator.openWithData(CardUpdateActivity.class, patRes, "3");

        } else {
            // Any id not matched above is taken to be a card row, whose id was set to its list
            // index.
            this.index = id;
            if (popupCardUnbunnd == null) {
                popupCardUnbunnd = new CardUnbindPopup(this);
                popupCardUnbunnd.setCallback(this);
            }
            popupCardUnbunnd.showAt(cardIdLl, Gravity.BOTTOM);
        }
    }

    /**
     * 显示已绑定的就诊卡
     */
    private void setCommonRecordView(List<UserCommonPatRecord> list) {
        // Clears old rows first, so a null or empty list leaves an empty container.
        this.cardIdLl.removeAllViews();
        if (list == null)
            return;
        if (list.size() == 0)
            return;
        int sum = list.size();
        for (int i = 0; i < sum; i++) {
            UserCommonPatRecord cardRecord = list.get(i);
            // With a root given, inflate adds the row to cardIdLl and returns cardIdLl itself.
            // Later lookups therefore search the whole container, which is why each row's ids are
            // renamed below.
            View view = LayoutInflater.from(CardDetailsBaseActivity.this).inflate(R.layout.item_card_bounds, this.cardIdLl);
            if (i == 0) {
                // The first row has no divider above it.
                view.findViewById(R.id.line_view).setVisibility(View.GONE);
            }
            TextView hosName = (TextView) view.findViewById(R.id.hos_name_tv);
            TextView hosCard = (TextView) view.findViewById(R.id.hos_card_id_tv);
            View main = view.findViewById(R.id.card_ll);
            hosName.setText(TextUtils.isEmpty(cardRecord.bookHosName) ? "示例诊所" : cardRecord.bookHosName);
            hosCard.setText(cardRecord.compatRecord);
            // Renaming these ids to the index means the next row's lookups only find its fresh,
            // still-unrenamed views. It also makes the row's click id equal its list position; for
            // example, the third card gets id 2.
            main.setId(i);
            hosName.setId(i);
            hosCard.setId(i);
            main.setOnClickListener(this);

            // Every row except the last loses its spacer, and the spacer's id is cleared so the
            // next lookup finds the new row's spacer.
            if (i != sum - 1) {
                View space = view.findViewById(R.id.line_space_view);
                space.setVisibility(View.GONE);
                space.setId(View.NO_ID);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Sends the final state to CardsActivity, with hosPatCount set to the number of bound
        // cards, before unregistering. A null card list counts as no bound cards.
        CardEvent even = new CardEvent();
        even.setTargets(new Class[]{CardsActivity.class});
        even.type = 1;
        even.pat = patRes;
        patRes.hosPatCount = "" + (patRes.userCommonPatRecords == null ? 0 : patRes.userCommonPatRecords.size());
        EventBus.getDefault().post(even);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onPopupBack(int requestCode, int resultCode, Object obj) {
        switch (requestCode) {
            case 100: //关系
                // Result code 0 means nothing was chosen. Otherwise the new relationship shows at
                // once, before the subclass hook saves it.
                if (resultCode == 0) return;
                String rsp = (String) obj;
                patMeTv.setText(rsp);
                onUpdateRelationship(rsp);
                break;

            case 101://就诊卡选项
                // index comes from the tapped row id, so this is the tapped card.
                UserCommonPatRecord cardRecord = patRes.userCommonPatRecords.get(index);
                if (resultCode == 1) {
                    // Result 1 opens the rebind screen with the card's hospital id and name and
                    // "2"; result 2 rebinds straight away with the manager that init created.
                    ActivityNavigator.openWithData(CardBoundRestActivity.class, patRes, cardRecord.bookHosId, cardRecord.bookHosName, "2");
                }
                if (resultCode == 2) {
                    dialogShow();
                    cardObtainManger.setHosId(cardRecord.bookHosId);
                    cardObtainManger.bindPatCardDirect(patRes);
                }
                break;

            default:
                super.onPopupBack(requestCode, resultCode, obj);
                break;
        }

    }

    //选择地区后调用
    protected void onUpdateAddr(String areaCode) {
    }

    /**
     * 选择就诊人关系
     */
    protected void onUpdateRelationship(String rsp) {
    }


    /**
     * 打开就诊人地区选择
     */
    private void optionAddr(boolean init) {
        if (areaDataManager == null) {
            areaDataManager = new AreaSyncManager(this);
        }
        // The first request for the popup starts an area data check and waits for code 777. After
        // that, or once the popup exists, the popup is shown at once.
        if (init && popupAddress == null) {
            dialogShow();
            areaDataManager.checkAreaUpdate();

        } else {
            if (popupAddress == null) {
                popupAddress = new AddressPopup(this);
                popupAddress.setListener(new AddressPopup.AddressSelectListener() {
                    @Override
                    public void onAddressSelected(AreaRecord bean) {
                        // Builds "province-city-district" and skips empty parts; for example, an
                        // empty district gives "province-city".
                        StringBuilder nameRecord = new StringBuilder(bean.province);
                        String districtStr = bean.city;
                        if (!TextUtils.isEmpty(districtStr)) {
                            nameRecord.append("-" + districtStr);
                        }
                        districtStr = bean.district;
                        if (!TextUtils.isEmpty(districtStr)) {
                            nameRecord.append("-" + districtStr);
                        }
                        locationAreaTv.setText(nameRecord);

                        String p = bean.provinceCode;
                        String c = bean.cityCode;
                        String d = bean.districtCode;
                        String code = "";
                        // Keeps the most specific non-empty code: with province p, city c and an
                        // empty district, c is sent. If all three are empty, the text still
                        // changes but no update is sent.
                        if (!TextUtils.isEmpty(p)) code = p;
                        if (!TextUtils.isEmpty(c)) code = c;
                        if (!TextUtils.isEmpty(d)) code = d;
                        if (TextUtils.isEmpty(code)) {
                            return;
                        }
                        CardDetailsBaseActivity.this.onUpdateAddr(code);
                    }
                });
            }
            popupAddress.showAt(locationAreaTv, Gravity.BOTTOM);
        }
    }

    /**
     * 查询就诊人的就诊卡
     */
    private void onCardFindReq(IllPatRes illPatRes) {

        if (cardObtainManger == null) {
            // Created on first use; the popup handler for code 101 uses it later, so it must exist
            // before a card row can be tapped.
            cardObtainManger = new PatCardManager(this, this);
        }
        cardObtainManger.syncPatCard(illPatRes);

    }
}
