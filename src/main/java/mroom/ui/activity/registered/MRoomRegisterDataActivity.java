/*
 * Lets the user add supplementary data to a registration: a free-text description of up to 200
 * characters, four history fields and photos managed by the photo base class. onCreate reads an
 * order id, a type and an optional prefilled RegistrationDataRes from the extras. It then either
 * requests saved history through DatumHistoryManager or shows the prefilled data at once. Each
 * history field is edited in MRoomHistoryActivity and comes back as an ItemText event on the main
 * thread. Submit sends every field plus the uploaded image ids through RegisterDataManager, and
 * the type then decides whether leaving goes to PaySucceedActivity.
 */
package mroom.ui.activity.registered;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import modulebase.nav.ToastUtil;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.activity.MBasePhotoMoreActivity;
import brirolin.ui.view.MaxEditextLayout;
import modulebase.ui.view.images.ImageInfo;

import mroom.R;
import mroom.net.manager.datum.DatumHistoryManager;
import mroom.net.manager.registered.RegisterDataManager;
import mroom.net.res.registered.RegistrationDataRes;
import mroom.ui.items.ItemRegistration;
import mroom.ui.items.ItemText;
import mroom.ui.activity.order.MRoomOrderDetailActivity;

import modulebase.net.upload.FileUploader;
import modulebase.nav.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MRoomRegisterDataActivity extends MBasePhotoMoreActivity {

    private TextView historyIllTv;
    private TextView historyPastTv;
    private TextView historyFamilyTv;
    private TextView historyAllergicTv;
    private DatumHistoryManager datumHistoryManager;
    private MaxEditextLayout maxEt;
    private RegisterDataManager manager;
    private RegistrationDataRes dataRes;
    private String ddId;
    private String type;

    /**
     * Wires the four history rows to onClick and caches their text views; it must run before
     * setData or onBack(ItemText) touch those views.
     */
    private void onHistory(){
        findViewById(R.id.history_ill_ll).setOnClickListener(this);
        historyIllTv = findViewById(R.id.history_ill_tv);
        findViewById(R.id.history_past_ll).setOnClickListener(this);
        historyPastTv = findViewById(R.id.history_past_tv);
        findViewById(R.id.history_family_ll).setOnClickListener(this);
        historyFamilyTv = findViewById(R.id.history_family_tv);
        findViewById(R.id.history_allergic_ll).setOnClickListener(this);
        historyAllergicTv = findViewById(R.id.history_allergic_tv);
    }

    /**
     * Copies a non-null dataRes into the form and shows attachments only when the list is
     * non-empty; loading is marked succeeded even when dataRes is null, so that case shows an
     * empty form rather than an error view.
     */
    private void setData(){
        if(dataRes!=null){
            maxEt.setText(dataRes.diseaseDescription);
            historyIllTv.setText(dataRes.presentingComplaint);
            historyPastTv.setText(dataRes.pastHistory);
            historyFamilyTv.setText(dataRes.familyHistory);
            historyAllergicTv.setText(dataRes.allergyHistory);
            if(dataRes.attaList!=null&&dataRes.attaList.size()!=0){
                setImageShow(dataRes.attaList);
            }
        }
        loadingSucceed();
    }

    @Override
    public void OnBack(int action, Object object, String error,String headers) {

        // The progress dialog is dismissed for every action, including ones this switch does not
        // handle.
        dialogDismiss();
        switch (action){
            // Action 702 carries a RegistrationDataRes that replaces dataRes and fills the form;
            // action 703 only marks loading as failed.
            case 702:
                dataRes = (RegistrationDataRes) object;
                setData();
                break;

            case 703:
                loadingFailed();
                break;

            // For action 300 the returned attachment list is rebuilt from the images currently on
            // screen, with url and id for each, so the order detail screen receives exactly what
            // the user sees.
            case 300:
                RegistrationDataRes  res = (RegistrationDataRes) object;

                List<AttaRes> list = new ArrayList<>();
                AttaRes attaRes;
                for(ImageInfo info:getImageList()){
                    attaRes = new AttaRes();
                    attaRes.attaFileUrl = info.getUrl();
                    attaRes.id=info.id;
                    list.add(attaRes);
                }
                res.attaList = list;

                ItemRegistration item = new ItemRegistration();
                item.setTargets(MRoomOrderDetailActivity.class);
                item.type =1;
                item.registration = res;
                // The event is marked for MRoomOrderDetailActivity with type 1, so only
                // subscribers that check that target act on it.
                EventBus.getDefault().post(item);
                // Overwrites error so that super.OnBack receives the completion text instead of
                // whatever the request returned.
                error = "提交完成";
                // option() runs onBackPressed, so after a submit the type decides between
                // PaySucceedActivity and a normal back.
                option();
                break;

        }
        super.OnBack(action, object, error,headers);
    }

    /**
     * Ignores events aimed at other classes; types 0 to 3 map to the ill, past, family and
     * allergic fields, the same codes onClick passes to MRoomHistoryActivity, and any other type
     * is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ItemText item){
        if(!item.isTarget(getClass().getName()))return;
        TextView tv;
        switch (item.type){
            case 0:
                tv = historyIllTv;
                break;

            case 1:
                tv = historyPastTv;
                break;

            case 2:
                tv = historyFamilyTv;
                break;

            case 3:
                tv = historyAllergicTv;
                break;
            default:
                return;
        }
        tv.setText(item.text);
    }

    @Override
    public void onBackPressed() {
        // With type "1" or "2", back opens PaySucceedActivity instead of closing; this activity is
        // not finished here.
        if("1".equals(type)||"2".equals(type)){
            ActivityNavigator.startActivity(PaySucceedActivity.class);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(int id) {
        if(id == R.id.data_submit_tv){
            // Submission waits while uploads are pending, because getIds() would not yet include
            // the unfinished images.
            if(getLoadingCount()>0){
                ToastUtil.showToast("图片正在上传");
                return;
            }
            String maxEtText = maxEt.getText();
            String historyIllTvText = historyIllTv.getText().toString();
            String historyPastTvText = historyPastTv.getText().toString();
            String historyFamilyTvText = historyFamilyTv.getText().toString();
            String historyAllergicTvText = historyAllergicTv.getText().toString();

            // At least one field or image is required: for example, all five texts empty with one
            // uploaded image passes, while all empty with no images shows the prompt.
            if(TextUtils.isEmpty(maxEtText)&&TextUtils.isEmpty(historyIllTvText)&&TextUtils.isEmpty(historyPastTvText)&&
                    TextUtils.isEmpty(historyFamilyTvText)&& TextUtils.isEmpty(historyAllergicTvText)&&getIds().size()==0){
                ToastUtil.showToast("请填写资料");
                return;
            }
            dialogShow();
            // Empty strings are sent as they are for fields the user left blank.
            manager.setRegisterData(ddId,maxEtText,historyIllTvText,historyPastTvText,historyFamilyTvText,historyAllergicTvText,getIds());
            manager.request();
            return;
        }

        // Each row opens the editor with its type code and its current text, so editing starts
        // from the value already shown.
        if(id == R.id.history_ill_ll){
            ActivityNavigator.startActivity(MRoomHistoryActivity.class,new String[]{"0",historyIllTv.getText().toString()});
        }

        if(id == R.id.history_past_ll){
            ActivityNavigator.startActivity(MRoomHistoryActivity.class,new String[]{"1",historyPastTv.getText().toString()});
        }

        if(id == R.id.history_family_ll){
            ActivityNavigator.startActivity(MRoomHistoryActivity.class,new String[]{"2",historyFamilyTv.getText().toString()});
        }

        if(id == R.id.history_allergic_ll){
            ActivityNavigator.startActivity(MRoomHistoryActivity.class,new String[]{"3",historyAllergicTv.getText().toString()});
        }
    }

    @Override
    protected void onImageUpRest(FileUploader imgUpload) {
        // Uploads from this screen are tagged as medical images.
        imgUpload.setMedicalImageType();
    }

    @Override
    protected void option() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_data,true);

       setBarColor();
        setBarBack();
        setBarTvText(1,"补充资料");
        initPhotoView();

        maxEt = findViewById(R.id.max_et);
        onHistory();

        findViewById(R.id.data_submit_tv).setOnClickListener(this);



        // The description box is limited to 8 lines and 200 characters.
        maxEt.setMaxLines(8);
        maxEt.setMaxLength(200);
        maxEt.setHintText("请详细描述患者的主要症状、持续时间、已经确诊的疾病和接诊医生的意见。");

        datumHistoryManager = new DatumHistoryManager(this);
        manager = new RegisterDataManager(this);
        // arg0 is the order id used on submit, and arg1 is the type that controls the history
        // request and back navigation.
        dataRes = (RegistrationDataRes) getObjectExtra("bean");
        ddId = getStringExtra("arg0");
        type = getStringExtra("arg1");
        String patId = getStringExtra("arg2");
        String patIdcard = application.getCurrentUser().getPatIdcard();
        setBarTvText(2,0xFF3B9DFF,"暂不填写");
        // Saved history is requested only when type is not "0" and the logged-in user's id card
        // equals the arg2 patient id; for example, type "0" always shows the prefilled bean
        // instead.
        if(!"0".equals(type)&&patIdcard.equals(patId)){
            datumHistoryManager.request();
        }else {
            setData();
        }
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
