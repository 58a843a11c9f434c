/*
 * Shows the current user's patient card (name, mobile, ID number) and opens a cloud-image web page
 * for that patient. onCreate inflates the layout, binds the three labels, then copies the user's
 * patRecord into the inherited patCard field and renders it. The switch control asks the base
 * class to pick another card. That choice comes back through optionCard, which renders it again.
 * The query control builds a URL from whatever card is current and opens it in the shared web
 * activity.
 */
package mhos.ui.activity.image;

import android.os.Bundle;
import android.widget.TextView;

import mhos.R;
import modulebase.nav.ActivityNavigator;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.bean.WebBean;

import lorrizo.ui.activity.cards.CardBaseDataActivity;

public class MHosCloudImageActivity extends CardBaseDataActivity {

    TextView patNameTv,patPhoneTv,patNumberTv;

    /**
     * 初始化view
     */
    private void initCurrView(){
        // These labels must be bound before initData runs, because setCard writes into them
        // straight away.
        patNameTv=findViewById(R.id.pat_name_tv);
        patPhoneTv=findViewById(R.id.pat_phone_tv);
        patNumberTv=findViewById(R.id.pat_number_tv);

        findViewById(R.id.pat_cut_tv).setOnClickListener(this);
        findViewById(R.id.hospital_pat_query_tv).setOnClickListener(this);
    }

    private void initData(){
        patCard=application.getCurrentUser().patRecord;
        setCard();
    }

    private void jumpCloudWeb(){
        // With no card chosen the tap does nothing, so no page opens without patient data.
        if(patCard==null)return;
        // The three %s slots take, in order, the ID number, the mobile and the name of patCard.
        String url=String.format("https://service.jdimage.cn/mobile/jdpatientinfo.html?IDCode=%s&tel=%s&hospitalCode=YOUR_HOSPITAL_CODE&patientName=%s&appid=YOUR_APP_ID",patCard.commpatIdcard,patCard.commpatMobile,patCard.commpatName);
        WebBean bean= new WebBean();
        bean.type=1;
        bean.title="云影像";
        bean.url=url;
        ActivityNavigator.openWithData(MBaseWebFlyActivity.class,bean);
    }

    @Override
    protected void optionCard(IllPatRes record) {
        patCard=record;
        setCard();
    }

    private void setCard(){
        // A user without a patient record leaves the labels as the layout defines them.
        if(patCard==null)return;
        patNameTv.setText("姓名："+patCard.commpatName);
        patPhoneTv.setText("手机号："+patCard.commpatMobile);
        patNumberTv.setText("身份证："+patCard.commpatIdcard);
    }

    @Override
    protected void onClick(int viewId) {
        super.onClick(viewId);
        if(viewId==R.id.pat_cut_tv){
            setInputMethod(false,patNameTv);
            optionPatCards("4602000001");
        }else if(viewId==R.id.hospital_pat_query_tv){
            jumpCloudWeb();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_cloudimage);
        setBarBack();
        setBarColor();
        setBarTvText(1,"云影像");
        initCurrView();
        initData();
    }
}
