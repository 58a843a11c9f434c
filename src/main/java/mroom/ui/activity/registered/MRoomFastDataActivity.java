/*
 * Collects supplementary case details before a quick consultation: a description of up to 200
 * characters, four history fields and photos from the base photo activity. On create it reads the
 * fee (arg0), visit card (arg1) and patient (bean) extras, labels the submit button with the price
 * or as free, and asks DatumHistoryManager for earlier data, whose RegistrationDataRes reply
 * prefills the form. Each history row opens MRoomHistoryActivity, and the edited text comes back
 * as an EventBus ItemText whose type 0–3 picks the field. Submit needs at least one non-empty
 * field or image and sends everything through FastRegistrationManager. A FastRegisteredRes reply
 * with pay false opens the payment screen with the fee; otherwise it opens the waiting screen.
 */
package mroom.ui.activity.registered;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.net.res.pat.IllPatRes;
import modulebase.net.upload.FileUploader;
import modulebase.ui.activity.MBasePhotoMoreActivity;
import brirolin.ui.view.MaxEditextLayout;

import mroom.R;
import mroom.net.manager.datum.DatumHistoryManager;
import mroom.net.manager.registered.FastRegistrationManager;
import mroom.net.res.registered.FastRegisteredRes;
import mroom.net.res.registered.RegistrationDataRes;
import mroom.ui.activity.pay.MRoomFastPayRegistrationActivity;
import mroom.ui.activity.waiting.MRoomWaitingActivity;
import mroom.ui.items.ItemText;

import com.library.baseui.utils.number.NumberParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MRoomFastDataActivity extends MBasePhotoMoreActivity {

    private TextView dataSubmitTv;
    private MaxEditextLayout maxEt;
    private TextView historyIllTv, historyPastTv, historyFamilyTv, historyAllergicTv;

    private DatumHistoryManager datumHistoryManager;
    private FastRegistrationManager manager;
    /**
     * Raw fee string from the arg0 extra, used for the button label and passed on to the payment
     * screen.
     */
    private String fee;
    private RegistrationDataRes dataRes;
    private String visitCard;
    /**
     * Patient from the "bean" extra; submit reads patRes.id, so it must be present before the user
     * submits.
     */
    private IllPatRes patRes;

    /**
     * Each "_ll" row is the click target and its "_tv" view holds the current text; the four views
     * are read on submit and written by setData and onBack.
     */
    private void onHistory() {
        findViewById(R.id.history_ill_ll).setOnClickListener(this);
        historyIllTv = (TextView) findViewById(R.id.history_ill_tv);//现病史
        findViewById(R.id.history_past_ll).setOnClickListener(this);
        historyPastTv = (TextView) findViewById(R.id.history_past_tv);//既往史
        findViewById(R.id.history_family_ll).setOnClickListener(this);
        historyFamilyTv = (TextView) findViewById(R.id.history_family_tv);//家族史
        findViewById(R.id.history_allergic_ll).setOnClickListener(this);
        historyAllergicTv = (TextView) findViewById(R.id.history_allergic_tv);//过敏史
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_data, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "补充资料");
        maxEt = (MaxEditextLayout) findViewById(R.id.max_et);
        initPhotoView();
        onHistory();
        dataSubmitTv = (TextView) findViewById(R.id.data_submit_tv);
        dataSubmitTv.setOnClickListener(this);
        maxEt.getEditText().setPadding(8, 8, 8, 8);
        // The same 200-character cap is used in MRoomHistoryActivity, so text edited there fits
        // here too.
        maxEt.setMaxLength(200);
        maxEt.setHintText("请详细描述患者的主要症状、持续时间、已经确诊的疾病和接诊医生的意见。");

        manager = new FastRegistrationManager(this);

        fee = getStringExtra("arg0");
        // Unparsable input falls back to 0.0, so "25" gives "快速问诊（￥25）", while "0" or a bad value
        // gives the free label.
        double feeDouble = NumberParser.parseDouble(fee, 0.0);
        String txt = "快速问诊（" + (feeDouble > 0 ? "￥" + fee : "免费") + "）";
        dataSubmitTv.setText(txt);

        visitCard = getStringExtra("arg1");

        patRes = (IllPatRes) getObjectExtra("bean");
        // Loads any earlier data so the form can be prefilled; the reply arrives in OnBack.
        doRequest();
        // Registered here and unregistered in onDestroy so history edits posted by
        // MRoomHistoryActivity reach onBack.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(int v) {
        if (v == R.id.data_submit_tv) {
            String disease = maxEt.getText();
            String hisnow = historyIllTv.getText().toString();
            String hispast = historyPastTv.getText().toString();
            String hisfamily = historyFamilyTv.getText().toString();
            String hisgms = historyAllergicTv.getText().toString();
            // Submit is refused only when all five texts are empty and no image id exists; one
            // filled field or one uploaded image is enough.
            if (TextUtils.isEmpty(disease) && TextUtils.isEmpty(hisnow) &&
                    TextUtils.isEmpty(hispast) && TextUtils.isEmpty(hisfamily) && TextUtils.isEmpty(hisgms) && getIds().size() == 0) {
                ToastUtil.showToast("请填写资料");
                return;
            }
            manager.setData(patRes.id, visitCard, disease, hisnow, hispast,
                    hisfamily, hisgms, getIds());
            // The loading dialog opened here is closed at the top of OnBack, whatever reply
            // arrives.
            dialogShow();
            manager.request();
            return;
        }
        if (v == R.id.history_ill_ll) {
            // The type string "0"–"3" is parsed to an int by MRoomHistoryActivity, and the current
            // text is passed so the editor opens prefilled.
            ActivityNavigator.startActivity(MRoomHistoryActivity.class, "0", historyIllTv.getText().toString());
        }
        if (v == R.id.history_past_ll) {
            ActivityNavigator.startActivity(MRoomHistoryActivity.class, "1", historyPastTv.getText().toString());
        }
        if (v == R.id.history_family_ll) {
            ActivityNavigator.startActivity(MRoomHistoryActivity.class, "2", historyFamilyTv.getText().toString());
        }
        if (v == R.id.history_allergic_ll) {
            ActivityNavigator.startActivity(MRoomHistoryActivity.class, "3", historyAllergicTv.getText().toString());
        }
    }

    @Override
    protected void doRequest() {
        if (datumHistoryManager == null) {
            datumHistoryManager = new DatumHistoryManager(this);
        }
        datumHistoryManager.request();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ItemText itemText) {
        // MRoomHistoryActivity targets both this class and MRoomRegisterDataActivity, so events
        // meant for the other screen are dropped here.
        if (!itemText.isTarget(getClass().getName()))
            return;
        // Types outside 0–3 match no case and change nothing.
        switch (itemText.type) {
            case 0:
                historyIllTv.setText(itemText.text);
                break;
            case 1:
                historyPastTv.setText(itemText.text);
                break;
            case 2:
                historyFamilyTv.setText(itemText.text);
                break;
            case 3:
                historyAllergicTv.setText(itemText.text);
                break;
        }
    }

    @Override
    public void OnBack(int requestCode, Object response, String error, String url) {
        dialogDismiss();
        switch (requestCode) {
            case 301:
                ToastUtil.showToast(error);
                break;
            case 702:
                dataRes = (RegistrationDataRes) response;
                // A null reply is replaced by an empty object, so setData still runs and the form
                // is simply cleared.
                if (dataRes == null) {
                    dataRes = new RegistrationDataRes();
                }
                // The id is blanked on every load, whatever the server returned.
                dataRes.id = "";
                setData();
                loadingSucceed();
                break;
            case 703:
                loadingFailed();
                break;
            case 300:
                FastRegisteredRes fastRegisteredRes = (FastRegisteredRes) response;
                if (!fastRegisteredRes.pay) {
                    ActivityNavigator.startActivity(MRoomFastPayRegistrationActivity.class, fastRegisteredRes.bookDeptId, fastRegisteredRes.bookDocId, fastRegisteredRes.id, fastRegisteredRes.bookHosId, fee);
                    // Returning here skips super.OnBack, which the waiting branch still reaches
                    // through the break.
                    return;
                } else {
                    ActivityNavigator.startActivity(MRoomWaitingActivity.class, fastRegisteredRes.bookDeptId, fastRegisteredRes.bookDocId, fastRegisteredRes.id, "1");
                }
                break;
        }
        super.OnBack(requestCode, response, error, url);
    }

    /**
     * Overwrites all five fields and the image list from dataRes, so any text typed before the
     * reply arrives is replaced.
     */
    private void setData() {
        if (dataRes == null)
            return;
        maxEt.setText(dataRes.diseaseDescription);
        historyIllTv.setText(dataRes.presentingComplaint);
        historyPastTv.setText(dataRes.pastHistory);
        historyFamilyTv.setText(dataRes.familyHistory);
        historyAllergicTv.setText(dataRes.allergyHistory);
        setImageShow(dataRes.attaList);
    }

    @Override
    protected void option() {
        onBackPressed();
    }

    @Override
    protected void onImageUpRest(FileUploader uploader) {
        // Uploads made from this screen are marked as medical images before they are sent.
        uploader.setMedicalImageType();
    }
}
