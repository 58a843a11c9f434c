/*
 * Shows a patient's examination reports in two tabs. The "bean" patient and the "arg0" and "arg1"
 * extras are read once when the pager is built and passed unchanged to two MedicalRecordListPage
 * instances, which differ only in their last argument, 0 or 1.
 */
package mhos.ui.activity.medical;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import mhos.R;
import mhos.ui.medical.MedicalRecordListPage;

import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.pages.MBaseViewPage;

public class MedicalsActivity extends MBaseNormalBar{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_medicals);
        setBarColor();
        setBarBack();
        setBarTvText(1,"体检报告");
        initPager();
    }

    private MBasePageStringAdapter getAdapter(){
        IllPatRes pat=(IllPatRes) getObjectExtra("bean");
        String arg0=getStringExtra("arg0");
        String arg1=getStringExtra("arg1");

        ArrayList<MBaseViewPage> viewPages=new ArrayList<>();
        viewPages.add(new MedicalRecordListPage(this,pat,arg0,arg1,0));
        viewPages.add(new MedicalRecordListPage(this,pat,arg0,arg1,1));
        // Titles follow page order: index 0 gets the first title (within one year) and index 1 the
        // second (within three years).
        ArrayList<String> tabs=new ArrayList<>();
        tabs.add("一年内");
        tabs.add("三年内");
        MBasePageStringAdapter adapter =new MBasePageStringAdapter();
        adapter.setPages(viewPages,tabs);
        return adapter;
    }

    private void initPager(){
        TabLayout indicator=(TabLayout)findViewById(R.id.view_pager_indicator);
        ViewPager pager=(ViewPager)findViewById(R.id.view_pager);
        pager.setAdapter(getAdapter());
        indicator.setupWithViewPager(pager);
    }
}
