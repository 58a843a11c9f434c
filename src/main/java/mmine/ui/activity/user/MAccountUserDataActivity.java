/*
 * Shows and edits the signed-in user's profile: avatar, real-name authentication state, and links
 * to edit name, ID number, phone and address. On start it reads the current user and prompts for
 * an ID number if none is stored. When a record number for one hospital id is missing, it fetches
 * it through PatCardManager. The uploading flag routes file-upload responses: 0 marks an avatar,
 * whose URL is then saved through UserInfoManager, and 1 marks an image from an UploadFileEvent,
 * whose URL is then sent for authentication. Responses update patRes and the stored user through
 * application.setUser, and a PatRecordEvent from other screens reloads patRes.
 */
package mmine.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.picker.bean.ImageItem;
import com.library.baseui.util.date.DateFormatter;
import com.mocr.net.manager.auth.RealNameAuthManager;
import com.mocr.net.res.RealNameAuthRes;
import com.mocr.ui.event.UploadFileEvent;

import java.io.File;
import java.util.Date;
import java.util.List;

import mmine.R;
import mmine.net.manager.user.UserInfoManager;
import mmine.net.req.user.UserPatDTO;

import modulebase.net.upload.FileUploader;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.pat.IllPatRes;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.event.PatRecordEvent;
import modulebase.ui.view.images.ImageLoadingView;
import modulebase.util.image.ImageLoader;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.GenderUtil;
import modulebase.nav.LogUtil;
import modulebase.nav.ToastUtil;

import lorrizo.net.patcard.PatCardManager;
import lorrizo.ui.activity.cards.CardDetailsBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户
 */
public class MAccountUserDataActivity extends CardDetailsBaseActivity {
    private RelativeLayout chageHeadRl;
    private ImageLoadingView userHeadIv;
    private UserInfoManager manger;
    private PatCardManager cardObtainManger;
    private RealNameAuthManager realNameManager;
    private FileUploader uploadingManager;
    private HintDialog dialogHint;
    private boolean isHas;//已填写身份证号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "我的");

        findViewById(R.id.no_real_name_cb).setOnClickListener(this);
        findViewById(R.id.real_name_cb).setOnClickListener(this);

        chageHeadRl = (RelativeLayout) findViewById(R.id.chage_head_rl);
        userHeadIv = (ImageLoadingView) findViewById(R.id.user_head_iv);
        chageHeadRl.setOnClickListener(this);

        manger = new UserInfoManager(this);

        initPhotoOption();

        initsData();
    }

    /**
     * Exactly one of the two badges is visible, chosen from patRes.authStatus; both also serve as
     * click targets in onClick.
     */
    private void isRealName() {
        if (patRes.authStatus) {
            findViewById(R.id.no_real_name_cb).setVisibility(View.GONE);
            findViewById(R.id.real_name_cb).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.real_name_cb).setVisibility(View.GONE);
            findViewById(R.id.no_real_name_cb).setVisibility(View.VISIBLE);
        }
    }

    private void initsData() {
        UserPat pat = application.getCurrentUser();
        // patRes is inherited; it must be set before isRealName and the card check below read it.
        patRes = pat.patRecord;
        isHas = !TextUtils.isEmpty(pat.getPatIdcard());
        isRealName();

        // Without an ID number, a dialog that cannot be dismissed by back or an outside tap offers
        // to leave (button 1 finishes) or to open the card editor (button 2); onResume closes it
        // once a number appears.
        if (!isHas) {
            dialogHint = new HintDialog(this);
            dialogHint.setGravity(17);
            dialogHint.setMessage("请先完善您的身份证号");
            dialogHint.setButtons("取消", "前往填写");
            dialogHint.setDialogCancelable(false);
            dialogHint.setCallback(this);
            dialogHint.show();
        }

        ImageLoader.loadImage(this, pat.patAvatar, GenderUtil.getDefaultAvatar(pat.patGender), userHeadIv.getImageView());
        // The card request runs only when the record number for this hospital id is empty and an
        // ID number exists; otherwise the page counts as loaded at once.
        if (TextUtils.isEmpty(patRes.getCompatRecordNumber("051802")) && isHas) {
            cardObtainManger = new PatCardManager(this, this);
            cardObtainManger.setHosId("051802");
            doRequest();
        } else {
            loadingSucceed();
        }

        init();
    }

    private String imageUrl;
    /**
     * 0 means an avatar upload and 1 an upload started by uploadFile; each sets it just before its
     * request, and the 800 and 801 responses read it.
     */
    private int uploading = 0;

    /**
     * Null files and files missing on disk are ignored. The local file is shown at once while the
     * upload runs, and one FileUploader is created lazily and shared with uploadFile.
     */
    private void uploadingImage(File file) {
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            return;
        }
        uploading = 0;
        ImageLoader.loadImage(this, file.getAbsolutePath(), 0, userHeadIv.getImageView());
        if (uploadingManager == null) {
            uploadingManager = new FileUploader(this);
            uploadingManager.setPatImageType();
        }
        uploadingManager.setFile(file);
        userHeadIv.showLoading();
        uploadingManager.request();
    }

    private String filePath;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(UploadFileEvent event) {
        if (!event.isTarget(getClass().getName())) {
            return;
        }
        // Keeps the path, then uploads it with uploading set to 1.
        filePath = event.filePath;
        uploadFile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatRecordEvent event) {
        if (!event.isTarget(getClass().getName())) {
            return;
        }
        // Another screen changed the record, so the latest copy is taken from the current user
        // before the views are refreshed.
        patRes = application.getCurrentUser().patRecord;
        setData();
        onEven();
    }

    @Override
    public void OnBack(int action, Object obj, String error, String url) {
        // Any progress dialog is closed first, for every response.
        dialogDismiss();
        switch (action) {
            case 9:
                // Card result: the record is stored on the current user as well as in patRes.
                patRes = (IllPatRes) obj;
                UserPat userPat = application.getCurrentUser();
                userPat.patRecord = patRes;
                application.setUser(userPat);
                setData();
                loadingSucceed();
                break;
            case 10:
                loadingFailed();
                break;
            case 800:
                AttaRes mAttaRes = (AttaRes) obj;
                LogUtil.log("上传图片成功", obj + "");
                // Avatar upload: the returned URL is saved to the profile with head flag "1", and
                // url is blanked before it reaches super.OnBack. Otherwise the URL feeds the
                // authentication request.
                if (uploading == 0) {
                    manger.updateHeadUrl(mAttaRes.getUrl());
                    manger.setHeadFlag("1");
                    manger.request();
                    userHeadIv.hideLoading();
                    url = "";
                } else {
                    imageUrl = mAttaRes.getUrl();
                    realNameData();
                }
                break;
            case 801:
                // Both paths toast the failure; the avatar path also hides its spinner.
                if (uploading == 0) {
                    userHeadIv.hideLoading();
                    ToastUtil.showToast("上传图片失败");
                } else {
                    ToastUtil.showToast("上传图片失败");
                    dialogDismiss();
                }
                break;
            case 142://实名认证
                RealNameAuthRes res = (RealNameAuthRes) obj;
                // The response's obj field is the new authentication state; the badges and the
                // toast follow it.
                patRes.authStatus = res.obj;
                isRealName();
                dialogDismiss();
                ToastUtil.showToast(patRes.authStatus ? "身份认证成功" : "身份认证失败");
                break;
            case 143:
                ToastUtil.showToast(error);
                dialogDismiss();
                break;
            case 3010:
                UserPatDTO dto = (UserPatDTO) obj;
                // Profile update result: the returned user, with its record and a fresh login
                // time, replaces the stored user.
                dto.setPatIdCard();
                UserPat pat = dto.pat;
                pat.patRecord = dto.userCommonPatVo;
                pat.loginTime = DateFormatter.format(new Date(), DateFormatter.DATETIME_PATTERN);
                application.setUser(pat);
                patRes = pat.patRecord;
                // When url is "1", the avatar spinner is hidden and the mine page is told to
                // refresh with code 10.
                if ("1".equals(url)) {
                    userHeadIv.hideLoading();
                    PatRecordEvent event = new PatRecordEvent();
                    event.setTargets(new String[]{"MAccountMinePage"});
                    event.code = 10;
                    EventBus.getDefault().post(event);
                }
                // Overwritten so that super.OnBack receives the success text.
                url = "修改成功";
                break;
            case 3011:
                dialogDismiss();
                break;
            default:
                break;
        }
        super.OnBack(action, obj, error, url);
    }

    /**
     * Sends the record id with the uploaded image URL; the progress dialog stays until a 142 or
     * 143 response.
     */
    private void realNameData() {
        if (realNameManager == null) {
            realNameManager = new RealNameAuthManager(this);
        }
        realNameManager.setAuthParams(patRes.id, imageUrl);
        realNameManager.request();
        dialogShow();
    }

    /**
     * cardObtainManger exists only after initsData creates it, so this must not run before that
     * point.
     */
    @Override
    protected void doRequest() {
        cardObtainManger.deletePatCard(patRes);
    }

    @Override
    protected void onClick(int id) {
        // Name, ID number and phone are locked once a card is bound. The update screen receives
        // the record and a type as a string: 1 for name, 2 for ID number.
        if (id == R.id.pat_name_tv) {//名字
            if (patRes.isBindRecord()) {
                ToastUtil.showToast("您已经绑定过就诊卡，信息不能修改");
                return;
            }
            ActivityNavigator.openWithData(MAccountUserUpdateActivity.class, patRes, "" + 1);
        } else if (id == R.id.pat_id_tv) {//身份证
            if (patRes.isBindRecord()) {
                ToastUtil.showToast("您已经绑定过就诊卡，信息不能修改");
                return;
            }
            ActivityNavigator.openWithData(MAccountUserUpdateActivity.class, patRes, "" + 2);
        } else if (id == R.id.pat_me_tv) {//与我的关系

        } else if (id == R.id.pat_phone_tv) {//手机号
            if (patRes.isBindRecord()) {
                ToastUtil.showToast("您已经绑定过就诊卡，信息不能修改");
                return;
            }
            ActivityNavigator.startActivity(application.findClass("MAccountPhoneBindingOldActivity"));
        } else if (id == R.id.chage_head_rl) {//更换头像
            onPhotoOption();
        } else if (id == R.id.real_name_cb) {//已实名认证

        } else if (id == R.id.no_real_name_cb) {//实名认证去填写
            // Passes name, ID number, record id and "0" to the authentication screen.
            ActivityNavigator.startActivity(application.findClass("IdCardActivity"),
                    new String[]{patRes.commpatName, patRes.commpatIdcard, patRes.id, "0"});
        } else {
            super.onClick(id);
        }
    }

    @Override
    public void onDialogBack(int action, int button, String... data) {
        // The buttons come from the ID-number prompt: 1 leaves the screen, 2 opens the card
        // editor.
        if (button == 1) {
            finish();
        }
        if (button == 2) {
            ActivityNavigator.startActivity(application.findClass("MAccountCardEditActivity"));
        }
    }

    @Override
    protected void onImages(List<ImageItem> items) {
        // Only the first picked image is uploaded, as an avatar.
        uploadingImage(new File(items.get(0).path));
    }

    @Override
    protected void onUpdateAddr(String address) {
        super.onUpdateAddr(address);
        // Saves the new address and shows progress until the 3010 or 3011 response.
        manger.updateAddress(address);
        manger.request();
        dialogShow();
    }

    @Override
    protected void onUpdateRelationship(String relationCode) {
        super.onUpdateRelationship(relationCode);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // When the new intent's arg0 is "0", the record and the current user are marked
        // authenticated; the badges are refreshed either way.
        if ("0".equals(getStringExtra("arg0"))) {
            patRes.authStatus = true;
            application.getCurrentUser().setPatRes(patRes);
        }
        isRealName();
    }

    @Override
    public void onPhotoTake() {
        // Taking a photo maps to single selection, and choosing a photo maps to crop selection.
        getImageManager().startSingleSelect();
    }

    @Override
    public void onPhotoChoose() {
        getImageManager().startCropSelect();
    }

    /**
     * Uploads the file from the last UploadFileEvent; the response takes the authentication path
     * because uploading is 1.
     */
    public void uploadFile() {
        uploading = 1;
        if (uploadingManager == null) {
            uploadingManager = new FileUploader(this);
            uploadingManager.setPatImageType();
        }
        uploadingManager.setFile(new File(filePath));
        uploadingManager.request();
        dialogShow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once an ID number is known, nothing is rechecked. Otherwise the user is re-read, since
        // an ID number may have been added on another screen, and the prompt is closed if one now
        // exists.
        if (isHas) {
            return;
        }
        UserPat pat = application.getCurrentUser();
        patRes = pat.patRecord;
        isHas = !TextUtils.isEmpty(pat.getPatIdcard());
        if (isHas) {
            if (dialogHint != null) {
                dialogHint.dismiss();
            }
        }
    }
}
