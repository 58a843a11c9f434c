/*
 * Holds the shared patient-card flow for the card screens. Each request method builds the
 * PatCardManager and completion dialog through init(), sets the hospital id where needed and fires
 * one manager call. The answer comes back through OnBack as a numeric code. OnBack dismisses the
 * progress dialog, sends success codes to the hooks optionCard, onCards and onCardDefaultUpdate
 * that subclasses override, and turns failure codes into loadingFailed or a failure dialog before
 * passing the call to the superclass. The loaded list pats feeds a bottom popup. isDefault and
 * cardNumber, set by the bind requests, decide whether the result dialog appears and how it is
 * worded.
 */
package lorrizo.ui.activity.cards;

import android.text.TextUtils;
import android.view.Gravity;

import java.util.List;

import modulebase.nav.ActivityNavigator;
import modulebase.net.res.pat.IllPatRes;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.MBaserPhotoOptionActivity;
import modulebase.ui.dialog.common.CompleteDialog;

import lorrizo.net.patcard.PatCardManager;
import lorrizo.net.res.hos.YyghHzxx;
import lorrizo.ui.popup.CardOptionPopup;

public class CardBaseDataActivity extends MBaserPhotoOptionActivity {

    private CompleteDialog dialogComplete;
    /**
     * Created lazily by init(); every request method calls init() first, so it is never null when
     * a request uses it.
     */
    public PatCardManager cardObtainManger;
    /**
     * Patient cards from the last code 1 reply, with the add-entry row appended at the end by
     * cardsShow; null until that reply arrives.
     */
    protected List<IllPatRes> pats;
    private UserPat user;
    private CardOptionPopup popupOptionIllPat;
    public IllPatRes patCard;
    /**
     * True when the current add request runs silently: no progress dialog and no result dialog,
     * only loadingSucceed or loadingFailed.
     */
    private boolean isDefault;
    /**
     * Patient id given to the last bind request; onBoundState picks the 'bound' wording when it is
     * non-empty and the 'created' wording when it is empty.
     */
    private String cardNumber;

    /**
     * The popup and its adapter data are set only on the first call; later list changes must go
     * through getAdapter().setData, as addCard and setUserInfo do.
     */
    private void cardsPopupShow(){
        if(popupOptionIllPat ==null){
            popupOptionIllPat = new CardOptionPopup(this);
            popupOptionIllPat.setOnCardOptionListener(new CardOptionListener());
            popupOptionIllPat.getAdapter().setData(pats);
        }
        popupOptionIllPat.showAt(getWindow().getDecorView(), Gravity.BOTTOM);
    }

    private void init(){
        if(cardObtainManger==null){
            cardObtainManger=new PatCardManager(this, this);
        }
        if(dialogComplete==null){
            dialogComplete=new CompleteDialog(this);
        }
    }

    private void onCardDefault(){
        for (int i = 0; i < pats.size(); i++) {
           onCardDefault(pats.get(i));
        }
    }

    /**
     * Acts only on the card whose id equals the current user's default record id. That card
     * replaces the stored record, the user is saved back to the application and subclasses are
     * told through onCardDefaultUpdate. The user is read from the application once and then
     * cached.
     */
    private void onCardDefault(IllPatRes patRecord){
        if(user==null){
            user = application.getCurrentUser();
        }
        if(!user.patRecord.id.equals(patRecord.id)){
            return;
        }
        user.patRecord=patRecord;
        application.setUser(user);
        onCardDefaultUpdate(patRecord);
    }

    @Override
    public void OnBack(int what, Object data, String msg, String error) {
        // The progress dialog is dismissed first for every code, success or failure.
        dialogDismiss();
        switch (what){
            case 1:
                pats=(List<IllPatRes>)data;
                // cardsShow appends the add-entry row and opens the popup; onCardDefault then
                // refreshes the saved default record from the fresh list.
                cardsShow();
                onCardDefault();
                break;
            case 3: {
                IllPatRes card = (IllPatRes) data;
                optionCard(card);
                onCardDefault(card);
                if(!isDefault) {
                    // Code 3 answers an add request; unless it was silent, the result dialog shows
                    // the record number the card now has for the manager's current hospital.
                    onBoundState(1, card.getCompatRecordNumber(cardObtainManger.getHosId()), "");
                }else {
                    loadingSucceed();
                }
                break;
            }
            case 11:
                onCards((List<YyghHzxx>) data);
                loadingSucceed();
                break;
            case 9: {
                IllPatRes card = (IllPatRes) data;
                optionCard(card);
                onCardDefault(card);
                loadingSucceed();
                break;
            }
            case 14:
                patCard=(IllPatRes)data;
                optionCard(patCard);
                loadingSucceed();
                break;
            case 4:
                if(!isDefault){
                    onBoundState(2,"",msg);
                    // The message already appears in the failure dialog, so super.OnBack receives
                    // an empty one for this code.
                    msg = "";
                }else {
                    loadingFailed();
                }
                break;
            case 2:
            case 15:
            case 10:
            case 12:
                loadingFailed();
                break;
        }
        super.OnBack(what, data, msg, error);

    }

    // -----------OVERRIDE DATA-----------

    protected void onCardDefaultUpdate(IllPatRes patRecord){

    }

    protected void optionCard(IllPatRes patRes){

    }

    protected void onCards(List<YyghHzxx> cards){

    }

    // ----------- OVERRIDE -----------

    @Override
    protected void onIdentityCardSucceed() {
        optionCard(application.getCurrentUser().patRecord);
    }

    // ----------- REQUEST -----------

    protected void onPatReq(){
        // With no argument, the fixed hospital id below is used.
        optionPatCards("051802");
    }

    protected void onPatReq(String hosId){
        init();
        cardObtainManger.setHosId(hosId);
        cardObtainManger.queryPatCards();
    }

    // ----------- BOUND REQUEST -----------

    protected void onCardBound(String hosId , IllPatRes patCards, boolean isDefault){
        this.isDefault=isDefault;
        if(!isDefault) {
            dialogShow();
        }
        init();
        cardObtainManger.setHosId(hosId);
        cardObtainManger.addPatCard(patCards);
    }

    protected void onCardBoundReq(IllPatRes patCard, String patId) {
        cardNumber = patId;
        init();
        dialogShow();
        cardObtainManger.bindPatCard(patCard, patId, null);
    }

    protected void onCardBoundReq(IllPatRes patCard, String patId, String phone) {
        cardNumber = patId;
        init();
        dialogShow();
        cardObtainManger.bindPatCard(patCard,patId,phone);
    }

    protected void onCardFindReq(String hosId , IllPatRes patCards){
        init();
        cardObtainManger.setHosId(hosId);
        cardObtainManger.deletePatCard(patCards);
    }

    protected void onCardFindHosReq(IllPatRes patCards){
        init();
        cardObtainManger.syncPatCard(patCards);
    }

    protected void onCanBoundCards(String hosId , IllPatRes patCards){
        init();
        cardObtainManger.setHosId(hosId);
        cardObtainManger.modifyPatCardInfo(patCards);
    }

    protected void onCardBoundRestReq(String hosId , IllPatRes patCards){
        init();
        cardObtainManger.setHosId(hosId);
        cardObtainManger.modifyPatCardId(patCards);
    }

    // ----------- OPTION -----------

    protected void optionPatCards(String hosId){
        // A loaded list only reopens the popup; otherwise the list is requested and the popup
        // opens when code 1 reaches OnBack.
        if(pats!=null){
            cardsPopupShow();
        }else {
            dialogShow();
            onPatReq(hosId);
        }
    }

    protected void setUserInfo(IllPatRes patCards){
        UserPat userPat = application.getCurrentUser();
        String idcard=userPat.getPatIdcard();
        String otherIdcard=patCards.commpatIdcard;
        // The current user's record is replaced only when the id card numbers match.
        if(idcard.equals(otherIdcard)){
            userPat.setPatRes(patCards);
            application.setUser(userPat);
        }
        if(pats == null){
            return;
        }
        // Replaces only the first entry with the same id card number and refreshes the popup; with
        // no match the list is left unchanged.
        for (int i = 0; i < pats.size(); i++) {
            IllPatRes patCard = pats.get(i);
            if(otherIdcard.equals(patCard.commpatIdcard)){
                pats.set(i,patCards);
                popupOptionIllPat.getAdapter().setData(pats);
                break;
            }
        }
    }

    // ----------- CARD LIST -----------

    protected void addCard(IllPatRes patRes){
        // Inserted at index 0 so the add-entry row appended by cardsShow stays last.
        pats.add(0,patRes);
        popupOptionIllPat.getAdapter().setData(pats);
    }

    protected void cardsShow(){
        // A card with only a name set serves as the 'add new patient' row at the end of the list.
        IllPatRes other = new IllPatRes();
        other.commpatName = "添加新的就诊人";
        pats.add(other);
        cardsPopupShow();
    }

    // ----------- SHOW -----------

    protected void onBoundState(int state, String cardNumber, String msg) {
        // State 1 shows success with the given account number. State 2 shows failure with msg
        // placed before the fixed hint. Any other state shows nothing. dialogComplete must already
        // exist, which init() in the request methods ensures.
        switch (state) {
            case 1:
                dialogComplete.setSucceed(true);
                // Reads the field this.cardNumber (the patient id of the last bind request), not
                // the parameter, which is the account number to display.
                if (TextUtils.isEmpty(this.cardNumber)) {
                    dialogComplete.setTitleText("新建成功，您的医院帐号是");
                    dialogComplete.setHintText("初次前往医院就诊时请务必携带身份证和医保卡（本），缺一不可。");
                    dialogComplete.setButtonText("继续使用");
                } else {
                    dialogComplete.setTitleText("绑定成功，您的医院帐号是");
                    dialogComplete.setButtonText("");
                    dialogComplete.setHintText("");
                }
                dialogComplete.setAccountText(cardNumber);
                break;
            case 2:
                dialogComplete.setSucceed(false);
                dialogComplete.setTitleText("绑定失败");
                dialogComplete.setAccountText("");
                dialogComplete.setButtonText("我知道了");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                dialogComplete.setHintText(msg + "如真实信息发生变化请前往医院修改。");
                break;
            default:
                return;
        }
        dialogComplete.show();
    }

    // ----------- DESTROY -----------

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing when the activity is destroyed avoids leaking
        // its window.
        if(dialogComplete != null && dialogComplete.isShowing()){
            dialogComplete.dismiss();
        }
    }

    // ------inner------

    class CardOptionListener implements CardOptionPopup.OnCardOptionListener{

        @Override
        public void onCardOption(boolean isAdd, IllPatRes pat, int position) {
            // The add row opens CardAddActivity; any other card is synced with its hospital
            // through onCardFindHosReq.
            if(isAdd){
                ActivityNavigator.startActivity(CardAddActivity.class);
            }else {
                onCardFindHosReq(pat);
            }
        }
    }
}
