/*
 * Shows one patient's details and adds three server actions on top of the shared details screen:
 * deleting the patient, saving area or relationship changes, and real-name checks. A real-name
 * check runs as a chain. The unverified box opens the ID card screen. An UploadFileEvent aimed at
 * this class then carries a photo path, and the photo is uploaded. Code 800 gives the image URL,
 * which is sent in the auth request. Code 142 stores the auth status and switches which status box
 * is shown. Deletion asks for confirmation first, and code 300 tells the card list before the
 * screen closes. Every OnBack call is then passed on to the base class.
 */
package lorrizo.ui.activity.cards;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.mocr.net.res.RealNameAuthRes;

import java.io.File;

import lorrizo.R;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.LogUtil;
import modulebase.nav.ToastUtil;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.pat.IllPatRes;
import modulebase.net.upload.FileUploader;
import modulebase.ui.event.ActionEvent;
import modulebase.ui.view.dialog.HintDialog;

import lorrizo.net.patcard.task.DeletePatCardTask;
import lorrizo.net.patcard.task.ModifyPatCardTask;

import com.mocr.ui.event.UploadFileEvent;
import com.mocr.net.manager.auth.RealNameAuthManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardDetailsActivity extends CardDetailsBaseActivity {
    /**
     * Delete request; it needs the patient id set before each request.
     */
    private DeletePatCardTask delCardManager;
    private HintDialog dialogHint;
    private ModifyPatCardTask updateManager;
    private RealNameAuthManager realNameManager;
    /**
     * Created on the first upload and reused; it is set once to the patient-image type.
     */
    private FileUploader uploadingManager;
    /**
     * Local path of the photo from the latest UploadFileEvent; uploadFile reads it.
     */
    private String filePath;//用于照相
    /**
     * URL returned by a finished upload; realNameData sends it with the patient id.
     */
    private String imageUrl;// 上传时候的IMAGE地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcard_activity_card_details, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "就诊人");
        setBarTvText(2, 0xFFE94746, "删除");
        // The patient must be set before super.init(), because init starts the card sync with it.
        super.patRes = (IllPatRes) getObjectExtra("bean");
        delCardManager = new DeletePatCardTask(this);
        updateManager = new ModifyPatCardTask(this);

        findViewById(R.id.no_real_name_cb).setOnClickListener(this);
        findViewById(R.id.real_name_cb).setOnClickListener(this);
        // init runs before isRealName because it looks up the views and registers this screen on
        // EventBus.
        super.init();
        isRealName();
    }

    /**
     * 身份是否认证
     */
    private void isRealName() {
        int viewId;
        // Exactly one of the two status boxes ends up visible; the method runs again after an auth
        // result so the boxes switch.
        if (super.patRes.authStatus) {
            viewId = R.id.real_name_cb;
            this.findViewById(R.id.no_real_name_cb).setVisibility(View.GONE);

        } else {
            viewId = R.id.no_real_name_cb;
            this.findViewById(R.id.real_name_cb).setVisibility(View.GONE);
        }
        this.findViewById(viewId).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onClick(int id) {

        if (id == R.id.real_name_cb) {
            // Tapping the verified box does nothing, and the base class never sees that id.
            return;
        }
        if (id == R.id.no_real_name_cb) {
            // Passes name, ID number, patient id and "1" to the ID card screen, found by class
            // name; the photo comes back later as an UploadFileEvent.
            ActivityNavigator.startActivity(application.findClass("IdCardActivity"), new String[]{super.patRes.commpatName, super.patRes.commpatIdcard, super.patRes.id, "1"});

        } else {
            super.onClick(id);
        }
    }

    @Override
    protected void option() {
        // The account owner's own patient entry cannot be deleted, so no dialog is shown for it.
        if (super.patRes.self) {
            ToastUtil.showToast("本人无法删除");
            return;
        }
        // The dialog is built once; its buttons come back as resultId 1 (cancel) and 2 (confirm)
        // in onDialogBack.
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
            dialogHint.setCallback(this);
            dialogHint.setGravity(Gravity.CENTER);
            dialogHint.setContent("提示", "您确定删除就诊人吗？", "取消", "确定");
        }
        dialogHint.show();
    }


    @Override
    public void onDialogBack(int requestId, int resultId, String... value) {
        dialogHint.dismiss();
        switch (resultId) {
            case 1:
                break;

            case 2:
                dialogShow();
                // Only the confirm button sends the delete; the loading dialog stays up until
                // OnBack handles the result.
                delCardManager.setCommpatId(super.patRes.id);
                delCardManager.request();
                break;
        }
    }

    @Override
    public void OnBack(int requestCode, Object result, String url, String resultJson) {
        switch (requestCode) {

            case 300://删除就诊人
                // Sends type 3 with the deleted patient to the card list only. The message passed
                // on to super.OnBack is replaced with the success text.
                ActionEvent even = new ActionEvent();
                even.setTargets(new Class[]{CardsActivity.class});
                even.type = 3;
                even.data = super.patRes;
                EventBus.getDefault().post(even);
                url = "删除成功";
                finish();
                break;

            case 1013://修改关系和地区失败
                ToastUtil.showToast("修改失败");
                dialogDismiss();
                break;

            case 1012://修改关系和地区成功
                IllPatRes illPatRes = (IllPatRes) result;
                // resultJson tells which field changed: "4" copies area name and code, "5" copies
                // the relationship. Either way the updated patient is then posted as type 9 to the
                // card list.
                if (resultJson.equals("4")) {
                    ToastUtil.showToast("地区修改成功");
                    super.patRes.areaName = illPatRes.areaName;
                    super.patRes.areaCode = illPatRes.areaCode;
                }
                if (resultJson.equals("5")) {
                    super.patRes.relationship = illPatRes.relationship;
                    ToastUtil.showToast("关系修改成功");
                }
                ActionEvent even2 = new ActionEvent();
                even2.setTargets(new Class[]{CardsActivity.class});
                even2.type = 9;
                even2.data = super.patRes;
                EventBus.getDefault().post(even2);
                dialogDismiss();
                break;
            case 801://上传图片失败
                ToastUtil.showToast("上传图片失败");
                dialogDismiss();
                break;
            case 800://成功了再做其他业务
                // A finished upload does not end the flow: the loading dialog stays up while the
                // auth request is sent with the returned URL.
                AttaRes res = (AttaRes) result;
                imageUrl = res.getUrl();
                LogUtil.log("上传图片成功", "" + result);
                realNameData();
                break;
            case 143://身份认证失败
                // For a failed auth, the toast shows the message that came back in the url
                // argument.
                ToastUtil.showToast(url);
                dialogDismiss();
                break;
            case 142://身份认证成功
                RealNameAuthRes realName = (RealNameAuthRes) result;
                // Stores the returned flag, so a successful call can still report that the patient
                // is unverified.
                super.patRes.authStatus = realName.obj;
                isRealName();
                dialogDismiss();
                ToastUtil.showToast(super.patRes.authStatus ? "身份认证成功" : "身份认证失败");
                break;
        }
        super.OnBack(requestCode, result, url, resultJson);
    }

    @Override
    protected void onUpdateAddr(String areaCode) {
        // The base version does nothing; the request uses the most specific area code chosen in
        // the base popup.
        super.onUpdateAddr(areaCode);
        dialogShow();
        updateManager.modifyCommpatArea(super.patRes.id, areaCode);
        updateManager.request();
    }

    @Override
    protected void onUpdateRelationship(String rsp) {
        super.onUpdateRelationship(rsp);
        dialogShow();
        updateManager.modifyCommpatRelation(super.patRes.id, rsp);
        updateManager.request();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(UploadFileEvent even) {
        // Skips upload events meant for other screens; the target is checked against this class's
        // own name.
        if (!even.isTarget(getClass().getName()))
            return;
        filePath = even.filePath;
        uploadFile();
    }

    public void uploadFile() {
        if (uploadingManager == null) {
            uploadingManager = new FileUploader(this);
            uploadingManager.setPatImageType();
        }
        // Uses the path from the latest event; the dialog opens after the request has been queued.
        uploadingManager.setFile(new File(filePath));
        uploadingManager.request();
        dialogShow();
    }

    /**
     * 执行实名认证
     */
    private void realNameData() {
        // Created on first use; each call sets the patient id and image URL again before sending.
        if (realNameManager == null) {
            realNameManager = new RealNameAuthManager(this);
        }
        realNameManager.setAuthParams(this.patRes.id, this.imageUrl);
        realNameManager.request();
        dialogShow();
    }

}
