/*
 * Loads one medical examination report and shows it in three tabs. onCreate reads the MedicalRes
 * list entry passed as "bean" and the "arg0" string, hands them to MedicalDetailsManager with the
 * entry's checkcode, and requests. OnBack code 300 builds the pager from the response. The
 * checkresults text is kept so the interpret button can pass it on to MedicalDocsActivity.
 */
package mhos.ui.activity.medical;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import mhos.R;
import mhos.net.manager.medical.MedicalDetailsManager;
import mhos.net.res.medical.MedicalDetailsRes;
import mhos.net.res.medical.MedicalRes;
import mhos.ui.medical.MedicalDetailsAllPage;
import mhos.ui.medical.MedicalDetailsAbnormalPage;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.pages.MBaseViewPage;

public class MedicalDetailsActivity extends MBaseNormalBar{

    private MedicalRes medicalRes;
    private MedicalDetailsManager manager;
    private String medicalExamineRes;

    /**
     * The auditor and checker names and dates are copied from the list entry into the response so
     * the pages can read everything from one object. The first two pages are the same class with
     * index 0 and 1, and tabs must keep the same order as viewPages.
     */
    private MBasePageStringAdapter getAdapter(MedicalDetailsRes data){
        data.auditdocname=medicalRes.auditdocname;
        data.checkdocname=medicalRes.checkdocname;
        data.checkdate=medicalRes.checkdate;
        data.auditdate=medicalRes.auditdate;

        // It stays null until a response has arrived, and onClick forwards it as it is.
        medicalExamineRes=data.checkresults;

        ArrayList<MBaseViewPage> viewPages=new ArrayList<>();
        viewPages.add(new MedicalDetailsAbnormalPage(this,0,data));
        viewPages.add(new MedicalDetailsAbnormalPage(this,1,data));
        viewPages.add(new MedicalDetailsAllPage(this,data));
        ArrayList<String> tabs=new ArrayList<>();
        tabs.add("体检结果");
        tabs.add("总检建议");
        tabs.add("检查项目");
        MBasePageStringAdapter adapter =new MBasePageStringAdapter();
        adapter.setPages(viewPages,tabs);
        return adapter;
    }

    private void init(MedicalDetailsRes data){
        findViewById(R.id.medical_unscramble_tv).setOnClickListener(this);

        TabLayout indicator=(TabLayout)findViewById(R.id.view_pager_indicator);
        ViewPager pager=(ViewPager)findViewById(R.id.view_pager);
        pager.setAdapter(getAdapter(data));
        indicator.setupWithViewPager(pager);
    }

    @Override
    public void OnBack(int what, Object data, String error, String error_code) {
        switch (what){
            case 300:
                MedicalDetailsRes res=(MedicalDetailsRes)data;
                // A null body still ends loading, but through loadingSucceed(true,true) and
                // without a pager, so no tabs are built.
                if(res==null){
                    loadingSucceed(true,true);
                }else{
                    init((MedicalDetailsRes)data);
                    loadingSucceed();
                }
                break;
            // Any code other than 300 is treated as a failed load.
            default:
                loadingFailed();
                break;
        }
        super.OnBack(what, data, error, error_code);
    }

    @Override
    public void doRequest(){
        manager.request();
    }

    @Override
    protected void onClick(int viewId) {
        if(viewId==R.id.medical_unscramble_tv){//解读报告
            // The array becomes arg0, arg1, arg2 in MedicalDocsActivity: report date, exam
            // results, then "0", which selects PHYSICAL_EXAMINATION mode there.
            ActivityNavigator.startActivity(MedicalDocsActivity.class,new String[]{medicalRes.reportdate,medicalExamineRes,"0"});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_medical_details,true);
        setBarColor();
        setBarBack();
        setBarTvText(1,"体检报告详情");
        // medicalRes must be present, because its checkcode is read on the next lines and
        // getAdapter and onClick read its fields later.
        medicalRes =(MedicalRes)getObjectExtra("bean");
        manager=new MedicalDetailsManager(this);
        manager.setData(getStringExtra("arg0"),medicalRes.checkcode);
        doRequest();
    }
}
