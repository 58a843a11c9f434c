/*
 * Lists doctors for a consultation page by page and lets the user open a doctor card to see
 * reviews or start a consult. The "arg2" extra picks the mode: "0" sets PHYSICAL_EXAMINATION and
 * the report-interpretation title, and any other value, including none, sets MEDICATION_CONSULT.
 * Pages come back through OnBack code 300. One DocCardDialog is reused for every tap and reports
 * its button through onDialogBack, which reads back the doctor it was last given.
 */
package mhos.ui.activity.medical;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.library.baseui.utils.number.NumberParser;
import com.list.library.adapter.BaseRecyclerViewAdapter;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import mhos.R;
import mhos.net.manager.medical.MedicalDocsManager;
import mhos.net.res.medical.MedicalDoc;
import mhos.ui.adapter.medical.MedicalDocsAdapter;
import mhos.ui.dialog.popup.DocCardDialog;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.bean.DocConsultParams;

public class MedicalDocsActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener{

    private RefreshList lv;

    private MedicalDocsManager manager;
    private MedicalDocsAdapter adapter;

    private DocCardDialog dialogDocCard;

    @Override
    public void OnBack(int what, Object data, String error, String error_code) {
        switch (what){
            case 300:
                List<MedicalDoc> list=(List)data;
                // Whether to replace or append depends on the manager's page state.
                // RefreshListener ignores isHeader, so pull-down and load-more both just call
                // doRequest.
                if(manager.isFirstPage()){
                    adapter.setData(list);
                }else{
                    adapter.addData(list);
                }
                // Load-more stays on only while the manager reports another page.
                lv.setLoadMore(manager.hasNextPage());
                loadingSucceed();
                break;
            default:
                loadingFailed();
                break;
        }
        // This runs after both success and failure, so the refresh indicator always stops.
        lv.onRenovationComplete();
        super.OnBack(what, data, error, error_code);
    }

    @Override
    protected void doRequest() {
        manager.request();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_medical_doc,true);
        setBarColor();
        setBarBack();
        lv=(RefreshList)findViewById(R.id.lv);

        adapter=new MedicalDocsAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        lv.setOnLoadingListener(new RefreshListener());

        manager=new MedicalDocsManager(this);
        String title;
        if("0".equals(getStringExtra("arg2"))){
            manager.setConsultType("PHYSICAL_EXAMINATION");
            title="报告解读";
        }else{
            manager.setConsultType("MEDICATION_CONSULT");
            title="用药咨询";
        }
        setBarTvText(1,title);
        doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MedicalDoc doc=(MedicalDoc)adapter.getItem(position);
        // The dialog is built once; setDoc swaps in the tapped doctor before each show.
        if(dialogDocCard==null){
            dialogDocCard=new DocCardDialog(this);
            dialogDocCard.setCallback(this);
        }
        dialogDocCard.setDoc(doc);
        dialogDocCard.show();
    }

    @Override
    public void onDialogBack(int requestCode, int which, String... result) {
        // which 1 opens the doctor's evaluations by id, and 2 starts a consult whose kind follows
        // arg2 just as the title does; other values do nothing.
        switch (which){
            case 1:
                MedicalDoc doc=dialogDocCard.getDoc();
                // Target activities are looked up by name through application.findClass, so these
                // strings must match the names it knows.
                ActivityNavigator.startActivity(application.findClass("DocEvaluatesActivity"),new String[]{doc.id});
                break;
            case 2:
                doc=dialogDocCard.getDoc();
                if("0".equals(getStringExtra("arg2"))){
                    DocConsultParams params=new DocConsultParams();
                    params.docId=doc.id;
                    params.docName=doc.docName;
                    params.docAvatar=doc.docAvatar;
                    params.docGender=doc.docGender;
                    params.deptName=doc.deptName;
                    params.hosName=doc.hosName;
                    params.docTitle=doc.docTitle;
                    params.docSkill=doc.docSkill;
                    params.consultPrice=doc.getPicConsultPrice();
                    // A missing or non-numeric consultCanReplyNumber gives 0 through the default
                    // argument.
                    params.consultCount = NumberParser.parseInt(doc.consultCanReplyNumber,0);
                    // arg0 and arg1 are the report date and exam results that
                    // MedicalDetailsActivity passes in its array.
                    params.reportDate=getStringExtra("arg0");
                    params.medicalContent=getStringExtra("arg1");
                    ActivityNavigator.openWithData(application.findClass("MDocConsultMedicalActivity"),params);
                }else{
                    // The target reads this array by position: "1", then doctor id, then doctor
                    // name.
                    ActivityNavigator.startActivity(application.findClass("MDocConsultQuickActivity"),new String[]{"1",doc.id,doc.docName});
                }
                break;
        }
    }

    class RefreshListener implements BaseRecyclerViewAdapter.OnLoadingListener{

        @Override
        public void onLoading(boolean isHeader) {
            doRequest();
        }
    }
}
