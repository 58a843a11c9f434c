/*
 * Shows a doctor's or nurse's profile card and loads it in two requests. The first, from
 * DocCardManager, carries the doctor, notices and service flags; it chains a second, from
 * DocChoiceManager, that fills the consult-case, knowledge and article lists into the same
 * DocCardRes. The reqType field decides which manager doRequest calls, and the docCardRes field is
 * read by almost every later handler. Section views found while binding become scroll targets for
 * the tab bar, and scroll, touch and tab listeners share the isScrollTab flag so a tab-driven jump
 * is not overridden by scroll-based tab selection. EventBus messages keep follow state and the
 * like and read counts in sync with other screens.
 */
package dranodor.ui.activity.card;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewDrawableUtil;

import java.util.ArrayList;
import java.util.List;

import modulebase.data.consult.ConsultsRes;
import modulebase.net.code.CommentRequest;
import modulebase.net.res.doc.DocRes;
import modulebase.ui.action.MBaseNotBar;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.event.BackEvent;
import modulebase.ui.event.ConsultEvent;
import modulebase.ui.view.bar.AppBarLayoutCustom;
import modulebase.ui.view.txt.EepansionTextView;
import modulebase.util.image.ImageLoader;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.GenderUtil;
import modulebase.nav.ToastUtil;

import dranodor.R;
import dranodor.net.manager.card.DocCardManager;
import dranodor.net.manager.card.DocChoiceManager;
import dranodor.net.follow.FollowDocTask;
import dranodor.net.res.article.DocArticleRes;
import dranodor.net.res.card.DocCardRes;
import dranodor.net.res.docs.DocNoticeDetails;
import dranodor.net.res.know.DocKnowRes;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.activity.DocEvaluatesActivity;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.activity.know.MDocKnowsActivity;
import dranodor.ui.activity.nurse.NurseServiceActivity;
import dranodor.ui.activity.photos.MDocPhotoUpdateActivity;
import dranodor.ui.activity.photos.MDocPhotosActivity;
import dranodor.ui.adapter.article.ArtPlateAdapter1;
import dranodor.ui.adapter.card.MDocCardConsultAdpter;
import dranodor.ui.adapter.know.MDocKnowAdapter;
import dranodor.ui.event.DocFollowEvent;
import dranodor.ui.event.KnowEventMessage;
import dranodor.ui.model.DocPhotoGroup;
import dranodor.ui.pages.mine.FollowDoctorPage;
import dranodor.ui.pages.mine.RecentMessagePage;
import dranodor.ui.popup.consult.ConsultPopup;
import dranodor.ui.popup.share.DocShareDialog;
import dranodor.ui.view.tab.TabLayoutView;
import dranodor.utils.DocFollowUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 介绍:医生卡片
 */
public class MDocCardActivity extends MBaseNotBar {
    /**
     * Scroll targets for tabs 2 and 1. The notice target is rebuilt on each notice bind and is
     * left null when there is no notice. The choice target is the first non-empty section among
     * consult cases, knowledge and articles.
     */
    private View locationNoticeView, locationChoiView;
    /**
     * True while a scroll started by tapping a tab is in progress, so ScrollChangeListener does
     * not reselect a tab. A touch on the scroll view clears it.
     */
    private boolean isScrollTab;
    /**
     * Doctor object taken from docCardRes in setDocData. setData, setDocTypeData and the consult
     * click read it, so it must be set before the second response is bound.
     */
    private DocRes doc;
    private DocCardRes docCardRes;
    /**
     * Fetches the agreement name when the user asks to consult. Its response arrives in OnBack as
     * case 6200.
     */
    private CommentRequest sysManager;
    private FollowDocTask docAttentionManager;
    /**
     * hosAgreementName stays empty until the agreement response arrives; onClick uses that
     * emptiness to decide whether to fetch it first.
     */
    private String docId, hosAgreementName;
    private DocCardManager manager;
    private DocChoiceManager docChoiceManager;
    private HintDialog dialogHint;
    private TextView docCardFocusTv;
    private ConsultPopup popupConsult;
    /**
     * docType is 1 for a nurse and 0 otherwise, set in setDocTypeData. reqType makes doRequest
     * call docChoiceManager when it is 1, and the card manager in every other case (0 at start, 2
     * after a full load).
     */
    private int docType,reqType;

    //ui
    private View cardConsultDocLl,cardNoticeLl, cardNoticeStopLl, cardAticleLl, cardKnowLl, cardConsultLl, cardPhotoLl;//卡片隐藏与显示
    private ImageView dcoDocIv, docCodeIv;//头像，二维码
    private TextView docTitleTv, mdcoTagTv, docNameTv, docDeptTv, docHosTv, docTimeTv, mdocCardNameTv;//医生职称,大V标签,名字，科名，医院，响应时间
    private TextView docGoodTyepTv,docIntroductionTextTv,consultTextTv,docNoticeTextTv,docConStateTv;
    private TextView docGradeTv, docGradeMoreTv, docServiceTv, docAttentionTv, docIllTimeTv;//分数，评价,接单数，关注量,出诊时间
    private EepansionTextView docGoodView, docDetailsView, docNoticeTv;//擅长，简介，公告
    private TextView docNoticeTitleTv, docNoticeStopTimeTv, docNoticeStopTv;//医生公告
    private RecyclerView consultRv, knowRv, articleRv;
    private TextView articleTitleTv,knowTitleTv,consultTitleTv;//资讯文章,精选知识,服务案例
    private TextView mdocPhotoTv,cardOrderTv,cardPlusTv,cardReportTv;
    /**
     * Fixed three preview slots, filled in order from the album list by setData. Each slot's click
     * opens the photo viewer at its own index.
     */
    private ImageView[] photoIv = new ImageView[3];//相册图片
    private View photosLl;//照片布局
    private TextView mdocArticleAllTv, mdocKnowAllTv, mdocPhotoAllTv,mdocConsultAllTv;//所有文章，精选知识，所有相册
    private TabLayoutView tabLayoutView;
    private NestedScrollView scrollView;

    private MDocCardConsultAdpter consultAdpter;
    private MDocKnowAdapter knowAdapter;
    private ArtPlateAdapter1 articleAdapter;
    private DocShareDialog dialogDocShare;//医生分享

    /**
     * The dialog is built once and reused. Its callback is this activity, so confirming it arrives
     * in onDialogBack, which performs the unfollow.
     */
    private void onDialog() {
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
            dialogHint.setCallback(this);
        }
        dialogHint.setContent("", "取消关注后你无法再收到医生的停诊通知 、精选文章...");
        dialogHint.setMsgTextSize(16);
        dialogHint.setButtons("", "");
        dialogHint.show();
    }

    /**
     * Following takes effect at once with a progress dialog. Unfollowing first asks for
     * confirmation. The task is created here on first use, and onDialogBack relies on this: the
     * confirmation dialog can only be opened from this method, so the task already exists when the
     * dialog is confirmed.
     */
    private void onDocAttention() {
        if (docAttentionManager == null) {
            docAttentionManager = new FollowDocTask((this));
        }
        // Requires docCardRes to be loaded. The follow button's listener is set in onCreate, so a
        // tap before the first response would find docCardRes null.
        boolean isFollow = docCardRes.isfollow;
        DocRes docRes = docCardRes.doc;
        if (isFollow) {
            onDialog();
        } else {
            docAttentionManager.addFollow(docRes.id);
            dialogShow();
            docAttentionManager.request();
        }
    }

    /**
     * Opens the full-screen album at the tapped slot. The whole album list goes along, so the
     * viewer can page from that index. Example: tapping the second preview passes selectedIndex 1.
     */
    private void onPhotoUpdate(int position) {
        DocPhotoGroup group = new DocPhotoGroup();
        group.photos = docCardRes.userDocAlbums;
        group.selectedIndex = position;
        ActivityNavigator.openWithData(MDocPhotoUpdateActivity.class, group);
    }

    private void setAttention() {
        // The label depends only on the isfollow flag. Every change to that flag in this class is
        // followed by a call here.
        String text = docCardRes.isfollow ? "" : "";
        docCardFocusTv.setText(text);
    }

    /**
     * Binds the three list sections and the album from the merged second response, and chooses the
     * tab-1 scroll target. Each section shows its header and card only when its count is above
     * zero, and shows its see-all link only when the count is 4 or more.
     */
    private void setData() {
        //医生相册
        List<MDocPhotosRes> photos = docCardRes.userDocAlbums;
        // A null album list counts as empty, so the loop below hides all three slots instead of
        // failing.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        int size = photos.size();
        photosLl.setVisibility(size==0?View.GONE:View.VISIBLE);
        // Slots past the list size become INVISIBLE rather than GONE, so they keep their space in
        // the row. Example: with 2 photos, slots 0 and 1 load images and slot 2 is blanked.
        for (int i = 0; i < 3; i++) {
            if (i >= size) {
                photoIv[i].setVisibility(View.INVISIBLE);
            } else {
                photoIv[i].setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this, photos.get(i).url, R.mipmap.default_image, photoIv[i]);
            }
        }
        // The header, card and see-all link use the server's total album count rather than the
        // size of the preview list. Example: a count of 5 shows the see-all link, while a count of
        // 3 hides it.
        int photoSize = docCardRes.docAlbumsCount;
        mdocPhotoTv.setText(doc.getIsDocNusText() + "" + photoSize + ")");
        mdocPhotoTv.setVisibility(photoSize == 0 ? View.GONE : View.VISIBLE);
        mdocPhotoAllTv.setVisibility(photoSize < 4 ? View.INVISIBLE : View.VISIBLE);
        cardPhotoLl.setVisibility(photoSize==0?View.GONE:View.VISIBLE);

        //服务案例
        List<ConsultsRes> consultList = docCardRes.consultInfoList;
        consultAdpter.setData(consultList);
        int consultSize = docCardRes.consultInfoCount;
        consultTitleTv.setText("" + consultSize + ")");
        consultTitleTv.setVisibility(consultSize == 0 ? View.GONE : View.VISIBLE);
        mdocConsultAllTv.setVisibility(consultSize < 4 ? View.GONE : View.VISIBLE);
        cardConsultLl.setVisibility(consultSize==0?View.GONE:View.VISIBLE);
        // Consult cases come first, so they take the tab-1 target whenever there are any. The
        // knowledge and article sections below claim it only when it is still null.
        if(consultSize>0){
            locationChoiView=cardConsultLl;
        }
        //精选知识
        List<DocKnowRes> knowRes = docCardRes.snsKnowledgeList;
        knowAdapter.setData(knowRes);
        int knowSize = docCardRes.snsKnowledgeCount;
        knowTitleTv.setText(doc.getIsDocNusText() + "" + knowSize + ")");
        knowTitleTv.setVisibility(knowSize == 0 ? View.GONE : View.VISIBLE);
        mdocKnowAllTv.setVisibility(knowSize < 4 ? View.GONE : View.VISIBLE);
        cardKnowLl.setVisibility(knowSize==0?View.GONE:View.VISIBLE);
        if(knowSize>0&&locationChoiView==null){
            locationChoiView=cardKnowLl;
        }
        //文章
        List<DocArticleRes> docArticleList = docCardRes.userDocArticleList;
        articleAdapter.setData(docArticleList);
        int articleSize = docCardRes.docArticleCount;
        articleTitleTv.setText(doc.getIsDocNusText() + "" + articleSize + ")");
        articleTitleTv.setVisibility(articleSize == 0 ? View.GONE : View.VISIBLE);
        mdocArticleAllTv.setVisibility(articleSize < 4 ? View.GONE : View.VISIBLE);
        cardAticleLl.setVisibility(articleSize==0?View.GONE:View.VISIBLE);
        if(articleSize>0&&locationChoiView==null){
            locationChoiView=cardAticleLl;
        }
        // Tab 1 is shown only when at least one of the three sections has content to scroll to.
        tabLayoutView.setTabVisibility(1,locationChoiView!=null);
        // Runs after every list bind, so docType is not set until the second response has been
        // handled.
        setDocTypeData();
    }

    //公告
    private void setDataNotices(DocNoticeDetails docNoticeDetails, DocNoticeDetails docNoticeDetails1) {
        // Reset on every call, so a notice that is gone after a reload no longer serves as a
        // scroll target.
        locationNoticeView = null;
        boolean isNotice = false, isStopNotice = false;
        if (docNoticeDetails1 != null) {
            tabLayoutView.setTabPrompt(2,true);
            isStopNotice = true;
            String timeValid = docNoticeDetails1.getTimeValid();
            String content=docNoticeDetails1.content;
            docNoticeStopTimeTv.setText(timeValid + "");
            docNoticeStopTv.setText(content);
            docNoticeStopTimeTv.setVisibility(View.VISIBLE);
            docNoticeStopTv.setVisibility(View.VISIBLE);
        } else {
            tabLayoutView.setTabPrompt(2,false);
            docNoticeStopTimeTv.setVisibility(View.GONE);
            docNoticeStopTv.setVisibility(View.GONE);
        }
        if (isStopNotice) {
            locationNoticeView = cardNoticeStopLl;
        }
        cardNoticeStopLl.setVisibility(isStopNotice ? View.VISIBLE : View.GONE);
        if (docNoticeDetails != null) {
            isNotice = true;
            String content=docNoticeDetails.content;
            docNoticeTv.setText(content);
            docNoticeTv.setVisibility(View.VISIBLE);
        } else {
            docNoticeTv.setVisibility(View.GONE);
        }
        // The ordinary notice card becomes the target only when there is no stop notice. Example:
        // if both notices exist, tab 2 scrolls to the stop notice.
        if (isNotice&&locationNoticeView == null) {
            locationNoticeView = cardNoticeLl;
        }
        cardNoticeLl.setVisibility(isNotice ? View.VISIBLE : View.GONE);
        // Tab 2 is hidden when neither notice is present.
        tabLayoutView.setTabVisibility(2,locationNoticeView!=null);

    }

    /**
     * Binds the doctor header from the first response. It also sets the doc field, which later
     * binding and click handlers read.
     */
    private void setDocData() {
        doc = docCardRes.doc;
        mdocCardNameTv.setText(doc.docName);
        docGoodTyepTv.setText(doc.getIsDocNusText()+"");
        docIntroductionTextTv.setText(doc.getIsDocNusText()+"");
        knowTitleTv.setText(doc.getIsDocNusText()+"");
        docNoticeTextTv.setText(doc.getIsDocNusText()+"");
        ImageLoader.loadImage(this, doc.docAvatar, GenderUtil.getDefaultAvatar(doc.docGender), dcoDocIv);
        mdcoTagTv.setVisibility(doc.famous? View.VISIBLE : View.GONE);
        docTitleTv.setText(doc.docTitle);
        docNameTv.setText(doc.docName);
        docDeptTv.setText(doc.deptName);
        docHosTv.setText(doc.hosName);
        docAttentionTv.setText(doc.getFansNum());
        docServiceTv.setText(doc.getServeNum());
        docGradeTv.setText(doc.getDocScoureHint());
        docGradeMoreTv.setText(doc.getEvaluateHint());
        docGoodView.setText(doc.docSkill);
        docDetailsView.setText(doc.docResume);
        String averageReplyTime=docCardRes.averageReplyTime;
        docTimeTv.setText("平均响应时间"+averageReplyTime);
        docIllTimeTv.setText(doc.outpatientTime);
        // The response-time row is hidden when the server sends no value, so the fixed prefix
        // never shows without a value after it.
        docTimeTv.setVisibility(!TextUtils.isEmpty(averageReplyTime)?View.VISIBLE:View.GONE);
        ImageLoader.loadImage(this, doc.docQrcode, R.mipmap.default_image, docCodeIv);
        // The follow state comes from whether a follow record is present, not from any flag sent
        // with the response. setAttention then refreshes the button.
        docCardRes.isfollow = (docCardRes.followDocpat!=null);
        setAttention();
        setServeOpen();
    }

    @SuppressLint("")
    private void setServeOpen() {
        // Runs before the isOpen checks below, which read the card's open-service state.
        docCardRes.initOpenBusiness();
        //挂号
        int orderRes =docCardRes.isOpenRegistration()?R.mipmap.doc_card_registration_true:R.mipmap.doc_card_registration_false;
        // Registration and plus-appointment each pick an enabled or disabled icon. The click
        // handler checks the same flags again and shows a toast instead of navigating when a
        // service is closed.
        TextViewDrawableUtil.setTextDrawable(this, cardOrderTv, orderRes, "", 1);
        //加号
        int plusRes = docCardRes.isOpenPlusn()?R.mipmap.doc_card_plus_true:R.mipmap.doc_card_plus_false;
        TextViewDrawableUtil.setTextDrawable(this, cardPlusTv, plusRes, "", 1);

        boolean isInquiry=docCardRes.isOpenInquiry();
        // The selected state of the consult entry reflects whether online inquiry is open.
        cardConsultDocLl.setSelected(isInquiry);
        boolean isOpenPhoto=docCardRes.isOpenConImage();
        boolean isOpenVideo=docCardRes.isOpenConVideo();
        String text="";
        // The four combinations of photo and video consultation collapse into three cases: both or
        // neither, photo only, and video only. The same text goes to both consult labels.
        if(isOpenPhoto&&isOpenVideo||!isOpenPhoto&&!isOpenVideo){
            text="";
        }
        if(isOpenPhoto&&!isOpenVideo){
            text="";
        }
        if(!isOpenPhoto&&isOpenVideo){
            text="";
        }
        consultTextTv.setText(text);
        docConStateTv.setText(text);
    }

    @Override
    public void OnBack(int what, Object object, final String code, final String msg) {
        dialogDismiss();
        switch (what) {
            case 1:
                // First response: the card data. Its doctor id is passed to the choice manager,
                // and reqType is set to 1 so that doRequest sends the second request instead of
                // reloading the card.
                docCardRes = (DocCardRes) object;
                docChoiceManager.setDocId(docCardRes.doc.id);
                setDocData();
                setDataNotices(docCardRes.userDocNotice,docCardRes.userDocRestNotice);
                reqType=1;
                doRequest();
                break;
            case 6200:
                // The agreement name has arrived for the consult flow, so the popup opens now that
                // it can show the name.
                hosAgreementName = (String) object;
                onPopupConsult();
                break;
            case 10:
                // Second response: the section lists. A null result becomes empty lists with zero
                // counts, so setData hides those sections instead of failing. Only the lists and
                // counts are copied into the card from the first response.
                DocCardRes currentCardRes = (DocCardRes) object;
                if (currentCardRes == null) {
                    currentCardRes = new DocCardRes();
                    currentCardRes.userDocArticleList = new ArrayList<>();
                    currentCardRes.consultInfoList= new ArrayList<>();
                    currentCardRes.snsKnowledgeList= new ArrayList<>();
                }
                docCardRes.userDocArticleList = currentCardRes.userDocArticleList;
                docCardRes.consultInfoList = currentCardRes.consultInfoList;
                docCardRes.snsKnowledgeList = currentCardRes.snsKnowledgeList;
                docCardRes.consultInfoCount = currentCardRes.consultInfoCount;
                docCardRes.docArticleCount = currentCardRes.docArticleCount;
                docCardRes.snsKnowledgeCount = currentCardRes.snsKnowledgeCount;
                setData();
                // From now on doRequest reloads the card from the start, through the first
                // request.
                reqType=2;
                loadingSucceed();
                break;
            case 800:
                // Follow result: the message string "true" means followed, and anything else is
                // treated as unfollowed.
                boolean isfollow = "true".equals(msg);
                docCardRes.isfollow = isfollow;
                setAttention();
                DocRes docRes = docCardRes.doc;

                //我的关注
                DocFollowEvent myFocusEvent = new DocFollowEvent();
                myFocusEvent.cls = FollowDoctorPage.class;
                myFocusEvent.docId = docRes.id;
                myFocusEvent.type = isfollow ? 1 : 2;
                EventBus.getDefault().post(myFocusEvent);
                if (!isfollow) {
                    // Unfollowing also drops the doctor from DocFollowUtil. Following instead
                    // posts a BackEvent of type -1 aimed at RecentMessagePage.
                    DocFollowUtil.removeFollowDoc(docRes.id);
                } else {
                    BackEvent backEvent = new BackEvent();
                    backEvent.type = -1;
                    backEvent.setTargets(RecentMessagePage.class);
                    EventBus.getDefault().post(backEvent);
                }
                break;
            case 801:
            // These codes are answered without any change to the screen.
            case 6301:
                break;
            default:
                // Any other code, including a failed request, puts the screen into its
                // failed-loading state.
                loadingFailed();
                break;
        }
        super.OnBack(what, object, code, "");
    }

    @Override
    protected void doRequest() {
        // reqType is 1 only right after the first response. In that case it resets to 0 and sends
        // the second request; in every other case the card request is sent with the id from the
        // intent.
        if(reqType!=1) {
            manager.setDocId(docId);
            manager.request();
        }else {
            reqType=0;
            docChoiceManager.request();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsultEvent consultEvent) {
        // Ignores consult events aimed at other classes. Type 8 updates the like state and counts
        // of one case in the list.
        if (!consultEvent.isTarget(getClass())) {
            return;
        }
        switch (consultEvent.type) {
            case 8:
                consultAdpter.setitemLikes(consultEvent.itemId, consultEvent.likeState, consultEvent.likeCount, consultEvent.likeTotal);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(DocFollowEvent event) {
        // Updates the follow button when another screen changes the follow state of this same
        // doctor. The checks on page, card, doctor and id drop the event when the card is not
        // loaded yet or concerns a different doctor.
        if (!event.isComparePage(this)) {
            return;
        }
        if (docCardRes == null) {
            return;
        }
        DocRes docRes = docCardRes.doc;
        if (docRes == null) {
            return;
        }
        if (!event.docId.equals(docRes.id)) {
            return;
        }
        switch (event.type) {
            case 1:
                docCardRes.isfollow = true;
                break;
            case 2:
                docCardRes.isfollow = false;
                break;
        }
        setAttention();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(KnowEventMessage knowEventMessage){
        // Keeps the knowledge list in sync after its detail screen changes. Type -1 updates likes
        // and reads together, type 0 updates only likes, and type 1 updates only reads.
        if(!knowEventMessage.isClass(this)){
            return;
        }
        switch (knowEventMessage.type){
            case -1:
                knowAdapter.setLikesOrReads(knowEventMessage.knowId,knowEventMessage.likes,knowEventMessage.readNum);
                break;
            case 0:
                knowAdapter.setitemLikes(knowEventMessage.knowId,knowEventMessage.likes);
                break;
            case 1:
                knowAdapter.setitemReads(knowEventMessage.knowId,knowEventMessage.readNum);
                break;
        }
    }

    @Override
    protected void onClick(int resId) {
        if (resId == R.id.mdoc_card_back_iv) {
            finish();
        } else if (resId == R.id.mdoc_photo_all_tv) {
            ActivityNavigator.startActivity(MDocPhotosActivity.class, docId);
        } else if (resId == R.id.mdoc_photo_1_iv) {
            onPhotoUpdate(0);
        } else if (resId == R.id.mdoc_photo_2_iv) {
            onPhotoUpdate(1);
        } else if (resId == R.id.mdoc_photo_3_iv) {
            onPhotoUpdate(2);
        } else if (resId == R.id.mdoc_article_all_tv) {
            ActivityNavigator.startActivity(MDocArticlesActivity.class,docId,docCardRes.doc.docName);
        } else if (resId == R.id.mdoc_know_all_tv) {
            ActivityNavigator.startActivity(MDocKnowsActivity.class, docId);
        } else if(resId == R.id.doc_consult_all_tv){
            // The consult list screen and several screens below are looked up by class name
            // through the application instead of being referenced directly.
            ActivityNavigator.startActivity(application.findClass("MDocConsultListActivity"), docCardRes.doc.docName, docCardRes.doc.id);
        } else if (resId == R.id.mdoc_doc_grade_more_ll) {
            ActivityNavigator.startActivity(DocEvaluatesActivity.class, docId,String.valueOf(docType));
        } else if(resId == R.id.card_order_tv) {
            if(!docCardRes.isOpenRegistration()){
                ToastUtil.showToast("该医生暂不提供该服务");
                return;
            }
            DocRes docRes = docCardRes.doc;
            ActivityNavigator.startActivity(application.findClass("HosRegisterDocActivity"), docRes.bookHosId, docRes.bookDocId, docRes.bookDeptId, "1");
        } else if(resId == R.id.card_plus_tv) {
            if(!docCardRes.isOpenPlusn()){
                ToastUtil.showToast("该医生暂不提供该服务");
                return;
            }
            // Plus-appointment checks the current user on the application, while the consult and
            // follow branches check the isLogin flag.
            if(application.getCurrentUser()==null){
                ActivityNavigator.startActivity(application.findClass("MAccountLoginActivity"));
                ToastUtil.showToast("");
                return;
            }
            ActivityNavigator.openWithData(application.findClass("MMinePlusApplyActivity"), docCardRes.doc, "1");
        } else if(resId == R.id.card_report_tv){
            ToastUtil.showToast("该功能暂未开放");
        } else if (resId == R.id.card_consult_doc_ll||resId == R.id.online_consultation_rl){//预约咨询
            if(!docCardRes.isOpenInquiry()){
                ToastUtil.showToast(doc.getIsDocNusText()+"未开通在线咨询");
                return;
            }
            if(!isLogin){
                ToastUtil.showToast("");
                ActivityNavigator.startActivity(application.findClass("MAccountLoginActivity"));
                return;
            }
            // The agreement name is fetched once. The popup opens after its response in OnBack
            // case 6200, and if sysManager were null the popup would open without it.
            if(TextUtils.isEmpty(hosAgreementName)){
                if(sysManager!=null){
                    dialogShow();
                    sysManager.setAgreementKey();
                    sysManager.request();
                    return;
                }
            }
            onPopupConsult();
        } else if (resId == R.id.doc_card_focus_tv) {
            if (!isLogin) {
                ToastUtil.showToast("");
                ActivityNavigator.startActivity(application.findClass("MAccountLoginActivity"));
                return;
            }
            onDocAttention();
        } else if (resId == R.id.doc_card_share_tv || resId == R.id.mdoc_code_iv) {
            DocRes doc = docCardRes.doc;
            if (dialogDocShare == null) {
                dialogDocShare = new DocShareDialog(this);
            }
            dialogDocShare.setData(doc);
            dialogDocShare.show();
        }
        // Sits outside the else-if chain. Its listener is attached only for nurses, in
        // setDocTypeData.
        if(resId==R.id.home_care_cb){//上门服务
            ActivityNavigator.openWithData(NurseServiceActivity.class, docCardRes.doc);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view below must exist in this layout. The nurse and doctor blocks used by
        // setDocTypeData are looked up later, when the data arrives.
        setContentView(R.layout.mdoc_activity_card, true);
        cardConsultDocLl=findViewById(R.id.card_consult_doc_ll);
        cardConsultDocLl.setOnClickListener(this);
        docGoodTyepTv=(TextView)findViewById(R.id.doc_good_text_tv);
        docIntroductionTextTv=(TextView)findViewById(R.id.doc_introduction_text_tv);
        docNoticeTextTv=(TextView)findViewById(R.id.doc_notice_text_tv);
        consultTextTv=(TextView)findViewById(R.id.consult_text_tv);
        cardOrderTv=(TextView)findViewById(R.id.card_order_tv);
        cardPlusTv=(TextView)findViewById(R.id.card_plus_tv);
        cardReportTv=(TextView)findViewById(R.id.card_report_tv);
        cardOrderTv.setOnClickListener(this);
        cardPlusTv.setOnClickListener(this);
        cardReportTv.setOnClickListener(this);
        mdocCardNameTv = (TextView) findViewById(R.id.mdoc_card_name_tv);
        docCardFocusTv = (TextView) findViewById(R.id.doc_card_focus_tv);
        docCardFocusTv.setOnClickListener(this);
        findViewById(R.id.doc_card_share_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_card_back_iv).setOnClickListener(this);
        scrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        scrollView.setOnScrollChangeListener(new ScrollChangeListener());
        scrollView.setOnTouchListener(new ScrollTouchListener());
        tabLayoutView=(TabLayoutView)findViewById(R.id.tab_layout_view);
        tabLayoutView.setOnTabOptionListener(new TabOptionListener());
        AppBarLayoutCustom barLayoutCustom = (AppBarLayoutCustom) findViewById(R.id.bar_layout);
        barLayoutCustom.setAppBarChangeListener(new CardNameAlphaListener());
        //卡片
        cardNoticeLl = findViewById(R.id.mdoc_notice_card_ll);
        cardNoticeStopLl = findViewById(R.id.mdoc_notice_stop_card_ll);
        cardAticleLl = findViewById(R.id.mdco_article_card_ll);
        cardKnowLl = findViewById(R.id.mdco_know_card_ll);
        cardConsultLl = findViewById(R.id.mdco_consult_card_ll);
        cardPhotoLl = findViewById(R.id.mdoc_photo_card_ll);
        //个人信息
        dcoDocIv = (ImageView) findViewById(R.id.mdco_doc_iv);
        mdcoTagTv = (TextView) findViewById(R.id.mdoc_doc_tag_tv);
        docNameTv = (TextView) findViewById(R.id.mdoc_doc_name_tv);
        docDeptTv = (TextView) findViewById(R.id.mdoc_doc_dept_tv);
        docTitleTv = (TextView) findViewById(R.id.mdoc_doc_title_tv);
        docHosTv = (TextView) findViewById(R.id.mdoc_doc_hos_tv);
        docTimeTv = (TextView) findViewById(R.id.mdoc_doc_time_tv);
        docGradeTv = (TextView) findViewById(R.id.mdoc_doc_grade_tv);
        docGradeMoreTv = (TextView) findViewById(R.id.mdoc_doc_grade_more_tv);
        findViewById(R.id.mdoc_doc_grade_more_ll).setOnClickListener(this);
        docServiceTv = (TextView) findViewById(R.id.mdoc_doc_service_tv);
        docAttentionTv = (TextView) findViewById(R.id.mdoc_doc_attention_tv);
        docGoodView = (EepansionTextView) findViewById(R.id.mdoc_good_view);
        docDetailsView = (EepansionTextView) findViewById(R.id.mdoc_details_view);
        docCodeIv = (ImageView) findViewById(R.id.mdoc_code_iv);
        docCodeIv.setOnClickListener(this);
        consultRv = (RecyclerView) findViewById(R.id.mdco_card_consult_rv);
        knowRv = (RecyclerView) findViewById(R.id.mdco_card_know_rv);
        articleRv = (RecyclerView) findViewById(R.id.mdco_card_article_rv);
        articleTitleTv = (TextView) findViewById(R.id.mdoc_article_title_tv);
        knowTitleTv = (TextView) findViewById(R.id.mdoc_know_title_tv);
        consultTitleTv = (TextView) findViewById(R.id.doc_consult_title_tv);
        docNoticeTitleTv = (TextView) findViewById(R.id.mdoc_notice_title_tv);
        docIllTimeTv=(TextView)findViewById(R.id.mdoc_ill_time_tv);
        photosLl=findViewById(R.id.mdoc_photos_ll);
        mdocPhotoTv = (TextView) findViewById(R.id.mdoc_photo_tv);
        docConStateTv=(TextView)findViewById(R.id.doc_con_state_tv);
        photoIv[0] = (ImageView) findViewById(R.id.mdoc_photo_1_iv);
        photoIv[1] = (ImageView) findViewById(R.id.mdoc_photo_2_iv);
        photoIv[2] = (ImageView) findViewById(R.id.mdoc_photo_3_iv);
        docNoticeStopTimeTv = (TextView) findViewById(R.id.mdoc_notice_stop_time_tv);
        docNoticeStopTv = (TextView) findViewById(R.id.mdoc_notice_stop_tv);
        docNoticeTv = (EepansionTextView) findViewById(R.id.mdoc_notice_tv);
        photoIv[0].setOnClickListener(this);
        photoIv[1].setOnClickListener(this);
        photoIv[2].setOnClickListener(this);
        mdocArticleAllTv = (TextView) findViewById(R.id.mdoc_article_all_tv);
        mdocArticleAllTv.setOnClickListener(this);
        mdocKnowAllTv = (TextView) findViewById(R.id.mdoc_know_all_tv);
        mdocKnowAllTv.setOnClickListener(this);
        mdocPhotoAllTv = (TextView) findViewById(R.id.mdoc_photo_all_tv);
        mdocPhotoAllTv.setOnClickListener(this);
        mdocConsultAllTv=(TextView)findViewById(R.id.doc_consult_all_tv);
        mdocConsultAllTv.setOnClickListener(this);

        // Each list view gets its adapter here. setData later only replaces the adapters' data.
        consultAdpter = new MDocCardConsultAdpter(application);
        consultAdpter.setRecyclerViewType(this, consultRv, 1);
        consultAdpter.setOnItemClickListener(true);
        consultRv.setAdapter(consultAdpter);
        knowAdapter = new MDocKnowAdapter(6,application);
        knowAdapter.setRecyclerViewType(this, knowRv, 1);
        knowRv.setAdapter(knowAdapter);
        articleAdapter = new ArtPlateAdapter1(this);
        articleAdapter.setIsDocCard(true);
        articleAdapter.setOnItemClickListener(true);
        articleAdapter.setRecyclerViewType(this, articleRv, 1);
        articleRv.setAdapter(articleAdapter);
        // Three tabs: index 0 for the top of the page, 1 for the list sections and 2 for notices,
        // matching TabOptionListener and ScrollChangeListener.
        String[] titles={"","",""};
        tabLayoutView.setTabTitle(titles);
        manager = new DocCardManager(this);
        docChoiceManager = new DocChoiceManager(this);
        sysManager =new CommentRequest(this);
        // The doctor id comes from the "arg0" intent extra, and the first card request goes out at
        // once with reqType still 0.
        docId = getStringExtra("arg0");
        doRequest();
        // Registration happens after the first request is sent. It is undone in onDestroy so the
        // bus no longer holds this activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDialogBack(int reqCode, int resCode, String... values) {
        if (resCode == 1) {
            dialogShow();
            DocRes docRes = docCardRes.doc;
            docAttentionManager.removeFollow(docRes.id);
            docAttentionManager.request();
        }
    }

    //在线咨询
    public void onPopupConsult(){
        if(popupConsult==null){
            popupConsult = new ConsultPopup(this,docType);
        }
        popupConsult.setData(application, docCardRes, hosAgreementName);
        popupConsult.showLocation(Gravity.BOTTOM, true);
    }

    //按医生类型(护士/医生)切换布局
    public void setDocTypeData(){
        if("NURSE".equals(doc.subDocType)){
            docType=1;
            findViewById(R.id.nurse_rl).setVisibility(View.VISIBLE);
            findViewById(R.id.mdoc_rl).setVisibility(View.GONE);
            findViewById(R.id.home_care_cb).setOnClickListener(this);
            findViewById(R.id.online_consultation_rl).setOnClickListener(this);
        }else{
            docType=0;
            findViewById(R.id.nurse_rl).setVisibility(View.GONE);
            findViewById(R.id.mdoc_rl).setVisibility(View.VISIBLE);
        }
    }

    class CardNameAlphaListener implements AppBarLayoutCustom.AppBarChangeListener {

        @Override
        public void onAppBarChange(AppBarLayout appBarLayout, int state, int verticalOffset, int totalScrollRange) {
            float alpha = ((float) Math.abs(verticalOffset) / (float) totalScrollRange);
            mdocCardNameTv.setAlpha(alpha);
        }
    }

    class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
        @Override
        public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            if(isScrollTab){
                return;
            }
            // The notice check comes first. Example: with the choice target at top 800 and the
            // notice at 1500, a scroll of 1000 selects tab 1 and a scroll of 1600 selects tab 2.
            if(locationNoticeView!=null&&scrollY>=locationNoticeView.getTop()){
                tabLayoutView.setTabSelected(2,false);
            }else if(locationChoiView!=null){
                int top=locationChoiView.getTop();
                if(scrollY<top){
                    tabLayoutView.setTabSelected(0,false);
                }else if(scrollY>=top){
                    tabLayoutView.setTabSelected(1,false);
                }

            }

        }
    }


    class TabOptionListener implements TabLayoutView.OnTabOptionListener {

        @Override
        public void onTabOption(int index) {
            isScrollTab=true;
            View view;
            switch (index){
                case 0:
                    scrollView.scrollTo(0,0);
                    return;
                case 1:
                    if(locationChoiView==null){
                        return;
                    }
                    view=locationChoiView;
                    break;
                case 2:
                    if(locationNoticeView==null){
                        return;
                    }
                    view=locationNoticeView;
                    break;
                default:
                    return;
            }
            // The target's top position is used directly as the scroll offset for the scroll view.
            int top=view.getTop();
            scrollView.scrollTo(0,top);
        }
    }

     class ScrollTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 手指按下设置为false,松开设置为false
            isScrollTab = false;
            return false;
        }
    }



}
