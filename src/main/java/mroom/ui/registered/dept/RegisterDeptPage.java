package mroom.ui.registered.dept;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.pages.MBaseViewPage;

import mroom.R;
import mroom.net.registered.DeptDocsTask;
import mhos.net.res.registered.DeptsMinorRes;
import mhos.net.res.registered.GhHisSchemeVo;
import mhos.net.res.registered.WsScheme;
import mhos.net.res.registered.YyghYyysVo;
import mroom.ui.activity.MRoomHomeActivity;
import mroom.ui.activity.registered.MRoomRegisterDocActivity;
import mroom.ui.activity.registered.MRoomegisterDeptActivity;
import mroom.ui.adapter.registered.DeptDocsTimeItemAdapter1;

public class RegisterDeptPage extends MBaseViewPage  {
    private RecyclerView recyclerView;
    private DeptDocsTimeItemAdapter1 adapter;
    /**
     * Sends the department and doctor query built in onOption.
     */
    private DeptDocsTask presenter;
    private int source;//来源，为0时创建后立即加载
    /**
     * openDetail ignores taps unless this is 1.
     */
    private int status=1;
    private String date;
    private int scope;
    /**
     * The department the current list was loaded for; null means no department is selected.
     */
    private DeptsMinorRes dept;

    /**
     * With source 0 the first load starts in onViewCreated; otherwise it waits for an onOption
     * call.
     */
    public RegisterDeptPage(Context context, int source,String date,int scope, DeptsMinorRes dept) {
        super(context,true);
        this.source=source;
        this.date=date;
        this.scope=scope;
        this.dept=dept;
    }

    //执行URL请求
    @Override
    public void doRequest() {
        presenter.request();
    }

    @Override
    public void OnBack(int what,Object object,String msg,String detail) {
        switch (what) {
            default:
                loadingFailed();
                break;
            case 300:
                List<YyghYyysVo> lDoc=(List<YyghYyysVo>)object;
                // A null result is treated as an empty list, so the filter and the adapter always
                // get a list.
                if(lDoc==null){
                    lDoc =new ArrayList<>();
                }

                lDoc=filterDocs(lDoc);
                adapter.setData(lDoc);
                msg="";
                // Emptiness is judged by the adapter's child count after filtering, so dropped
                // department rows can leave the page empty.
                loadingSucceed(adapter.getChildCount()==0,true);
                break;
        }
        super.OnBack(what,object,msg,"");
    }

    //科室项排在医生项之前
    private List<YyghYyysVo> filterDocs( List<YyghYyysVo> lDoc){

        // Doctor rows go to rstList in order, and department rows collect in ltmp. The department
        // rows are then inserted at index 0. For example, [docA, deptB, docC, deptD] becomes
        // [deptB, deptD, docA, docC].
        List<YyghYyysVo> rstList=new ArrayList<>();
        List<YyghYyysVo> ltmp=new ArrayList<>();
        for(int i=0;i<lDoc.size();i++) {
            YyghYyysVo vo = lDoc.get(i);
            if (vo.isDoc()) {
                rstList.add(vo);
            }else{
                // With no department selected, a department row takes ksid and ksmc from the first
                // scheme of its first scheme group. Rows with no scheme group, no or an empty scheme
                // list, or a null first scheme, are dropped.
                if(dept==null){
                    if (vo.getDeptSchemeList().isEmpty()) {
                        continue;
                    }
                    GhHisSchemeVo schemeVo=vo.getDeptSchemeList().get(0);
                    if (null==schemeVo.schemeList || schemeVo.schemeList.isEmpty()) {
                        continue;
                    }else{
                        WsScheme scheme=schemeVo.schemeList.get(0);
                        if(null==scheme){
                            continue;
                        }else{
                            vo.ksid=scheme.deptid;
                            vo.ksmc=scheme.deptname;
                        }
                    }
                }

                // When a department is selected, department rows are kept as they are, with no
                // scheme checks.
                ltmp.add(vo);
            }
        }

        if(ltmp.size()>0){
            rstList.addAll(0,ltmp);
        }

        return rstList;
    }

    /**
     * Department rows open the department registration screen with ksid, and doctor rows open the
     * doctor screen with ysid. Both pass the same fixed code used in the query.
     */
    public void openDetail(YyghYyysVo vo){

        if (status!=1) {
            return;
        }

        if (!vo.isDoc()) {

            String deptName =vo.yyid;
            ActivityNavigator.startActivity(MRoomegisterDeptActivity.class,"051801",vo.ksid);
        }else{
            ActivityNavigator.startActivity(MRoomRegisterDocActivity.class,"051801",vo.ysid);
        }

    }

    @Override
    public void onInitData() {
        setLoadingViewHeight(500);
        NestedScrollView scrollView=new NestedScrollView(context);

        ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
        scrollView.addView(recyclerView);
        setContentView(scrollView);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mbase_view_rc);
        recyclerView=((RecyclerView)findViewById(R.id.rc));

        adapter=new DeptDocsTimeItemAdapter1(context,this);
        adapter.setOnItemClickListener(true);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setSmoothScrollbarEnabled(true);
        llm.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the outer NestedScrollView does the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        presenter=new DeptDocsTask(this);
        if (source==0) {
            onOption(0);
        }
    }

    @Override
    public void onOption(int post) {

        MRoomHomeActivity act=(MRoomHomeActivity)context;
        DeptsMinorRes newdept=act.getDept();
        String newKsid="";
        if(newdept!=null){
            newKsid=newdept.ksid;
        }
        String oldKsid="";
        if(this.dept!=null){
            oldKsid=this.dept.ksid;
        }

        int count=adapter.getChildCount();
        if(oldKsid.equals(newKsid)&&count>0){
            return;
        }

        loadingRest();
        //最新科室
        this.dept=newdept;

        presenter.setDocsQuery("051801",
                newKsid, date);
        doRequest();
    }
}
