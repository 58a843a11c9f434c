/*
 * An activity base that lets the user pick a patient from a bottom popup. A subclass calls
 * onPatReq, which starts IllPatQueryTask; its result comes back through OnBack with code 702, is
 * stored in pats, gets a synthetic "添加新的就诊人" entry appended, and is shown in CardOptionPopup. A
 * pick in the popup reaches optionCard, an empty hook for subclasses, and so does the current
 * user's record after identity-card success.
 */
package dranodor.ui.action;

import android.view.Gravity;

import java.util.List;

import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.activity.MBasePhotoMoreActivity;
import modulebase.nav.ActivityNavigator;

import lorrizo.net.patcard.task.IllPatQueryTask;
import lorrizo.ui.activity.cards.CardAddActivity;
import lorrizo.ui.popup.CardOptionPopup;

/**
 * 描述:兼容咨询组件
 */
public class MDocConsultQuickBar extends MBasePhotoMoreActivity {

    /**
     * Created on the first request and reused after that.
     */
    private IllPatQueryTask cardsManager;//证件查询管理器

    protected List<IllPatRes> pats;//就诊人
    private CardOptionPopup popupOptionIllPat;//就诊选择

    @Override
    protected void onIdentityCardSucceed() {
        optionCard(application.getCurrentUser().patRecord);
    }

    @Override
    public void OnBack(int what, Object data, String error, String stata) {
        // Any loading dialog is closed for every callback code, before dispatch.
        dialogDismiss();
        switch (what) {
            case 702://查询就诊人
                // Each query result replaces pats, so any earlier additions are dropped.
                pats = (List<IllPatRes>) data;
                cardsShow();
                break;
        }
        super.OnBack(what, data, error, stata);
    }

    // 展开就诊人
    protected void onPatReq() {
        if (cardsManager == null)
            cardsManager = new IllPatQueryTask(this);
        cardsManager.request();
    }

    // 添加就诊人
    protected void addCard(IllPatRes pat) {
        // Inserting at index 0 keeps the appended "add" entry last. This needs a completed query,
        // since pats and the popup are both null before it.
        pats.add(0, pat);
        popupOptionIllPat.getAdapter().setData(pats);
    }

    // 就诊人列表显示,末尾追加“添加新的就诊人”选项
    protected void cardsShow() {
        IllPatRes add = new IllPatRes();
        add.commpatName = "添加新的就诊人";
        // The synthetic entry is appended to the list itself, so each call adds one more.
        pats.add(add);
        cardsPopupShow();
    }

    // 就诊人列表显示数据
    private void cardsPopupShow() {
        // The popup and its listener are built once and then only refilled.
        if (popupOptionIllPat == null) {
            popupOptionIllPat = new CardOptionPopup(this);
            popupOptionIllPat.setOnCardOptionListener(new CardSelectListener());
        }
        popupOptionIllPat.getAdapter().setData(pats);
        popupOptionIllPat.showLocation(Gravity.BOTTOM);
    }


    // 选择就诊人后点选选项
    protected void optionCard(IllPatRes pat) {

    }

    // 右边选择就诊人回调接口
    class CardSelectListener implements CardOptionPopup.OnCardOptionListener {

        @Override
        public void onCardOption(boolean isCancel, IllPatRes bean, int position) {
            // When the popup reports isCancel, the add-patient screen opens and no patient is
            // passed on.
            if (isCancel) {
                ActivityNavigator.startActivity(CardAddActivity.class);
                return;
            }
            optionCard(bean);
        }
    }
}
