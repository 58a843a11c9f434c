/*
 * Doctor query page: a collapsing header with a search entry, a quick-consult entry and hot
 * departments sits above three filter tabs and a paged doctor list. Requests are chained. Creating
 * the view requests hot departments, their response sends the first doctor-list request, and each
 * doctor-list response asks for consult prices until prices have arrived once. The tab popups from
 * the base class change the filters held in DocSearchTask and reload the list. The price response
 * builds consultPrice, which the quick-consult entry passes on to the next screen.
 */
package dranodor.ui.pages.query;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.utils.number.NumberParser;
import com.library.baseui.util.text.SpanHelper;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import java.util.List;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ArrayUtil;
import modulebase.nav.LogUtil;
import modulebase.nav.ToastUtil;
import modulebase.net.res.doc.DocRes;
import modulebase.net.res.doc.UserDocServe;
import modulebase.ui.view.bar.AppBarLayoutCustom;

import dranodor.R;
import dranodor.net.manager.dept.HotDeptManager;
import dranodor.net.manager.hospital.HospitalDeptPriceManager;
import dranodor.net.home.DocSearchTask;
import mhos.net.res.registered.DeptsMinorRes;
import dranodor.net.res.department.HotStdDept;
import dranodor.ui.activity.doc.MDocSearchActivity;
import dranodor.ui.adapter.query.MDocHotDeptAdapter;
import dranodor.ui.adapter.query.MDocQueryDocAdapter;

public class MDocQueryDocPager extends BaseQueryPager implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, MDocHotDeptAdapter.HotDeptClickListener {
    RecyclerView docListRv;
    TextView searchTv;
    RelativeLayout consultRl;
    RecyclerView hotDepartmentRv;

    private TextView emptyNoDocTv;
    RelativeLayout querySearchRl;

    AppBarLayoutCustom barLayout;
    CollapsingToolbarLayout collapsingTool;
    private TextView consulDeptPriceTv;
    LinearLayout tabConditionLl;
    /**
     * Tab 0 is department, tab 1 is consult type and tab 2 is sort order.
     */
    TextView[] tabConditionsTv = new TextView[3];

    private MDocQueryDocAdapter docAdapter;
    private MDocHotDeptAdapter hotDeptAdapter;
    private DocSearchTask searchDocListManager;
    private HotDeptManager hotDeptManager;
    /**
     * Uses the format "kind&value", built from the price response: "1&0" for free, "2&<price>" for
     * one price, "3&-1" for several prices.
     */
    private String consultPrice;
    /**
     * Becomes true on the first price response; until then, doctor-list responses and the consult
     * entry keep requesting prices.
     */
    private boolean isPricr;
    /**
     * Kept up to date by onOffsetChanged; the tab clicks read it to collapse the header only when
     * it is open.
     */
    boolean isExpand = true;
    private HospitalDeptPriceManager hospitalDeptPriceManager;

    public MDocQueryDocPager(Context context, int docType) {
        super(context, true);
        this.docType = docType;
    }

    public MDocQueryDocPager(Context context, int docType, DeptsMinorRes deptsMinorRes) {
        super(context, true);
        this.docType = docType;
        // This department is applied once, after the first doctor-list response, and then cleared.
        this.deptsMinorRes = deptsMinorRes;
    }

    /**
     * Removes CONSULT_PHONE services from each doctor in place. Every userDocServes must be
     * non-null.
     */
    private List<DocRes> filterData(List<DocRes> data) {
        if (data == null) return null;
        for (DocRes doc : data) {
            // The list is walked backwards so that removing an item does not skip the next one;
            // for example, [A, PHONE, B] checks B, removes PHONE, then keeps A.
            for (int i = doc.userDocServes.size() - 1; i >= 0; i--) {
                UserDocServe serve = doc.userDocServes.get(i);
                if ("CONSULT_PHONE".equals(serve.moduleId)) {
                    doc.userDocServes.remove(serve);
                }
            }
        }

        return data;
    }

    private void initsView() {
        querySearchRl = (RelativeLayout) findViewById(R.id.query_search_rl);
        emptyNoDocTv = (TextView) findViewById(R.id.empty_no_doc_tv);
        searchTv = (TextView) findViewById(R.id.search_tv);
        consultRl = (RelativeLayout) findViewById(R.id.consult_rl);
        consulDeptPriceTv = (TextView) findViewById(R.id.consul_dept_price_tv);
        hotDepartmentRv = (RecyclerView) findViewById(R.id.hot_department_rv);
        docListRv = (RecyclerView) findViewById(R.id.doc_list_rv);
        tabConditionLl = (LinearLayout) findViewById(R.id.tab_condition_ll);
        tabConditionsTv[0] = (TextView) findViewById(R.id.tab_condition_1_tv);
        tabConditionsTv[1] = (TextView) findViewById(R.id.tab_condition_2_tv);
        tabConditionsTv[2] = (TextView) findViewById(R.id.tab_condition_3_tv);

        // docType 1 hides the quick-consult entry and changes the search hint; docType 2 only
        // renames the consult-type tab.
        if (docType == 1) {
            consultRl.setVisibility(View.GONE);
            searchTv.setText("搜索科室、护士、疾病");
        } else if (docType == 2) {
            tabConditionsTv[1].setText("复诊续方");
        }

        barLayout = (AppBarLayoutCustom) findViewById(R.id.bar_layout);
        collapsingTool = (CollapsingToolbarLayout) findViewById(R.id.collapsing_tool);
        barLayout.addOnOffsetChangedListener(this);
        collapsingTool.setScrimAnimationDuration(200);

        searchTv.setOnClickListener(this);
        consultRl.setOnClickListener(this);
        tabConditionsTv[0].setOnClickListener(this);
        tabConditionsTv[1].setOnClickListener(this);
        tabConditionsTv[2].setOnClickListener(this);

        // The managers and adapters are built here, so onViewCreated must call this method before
        // it uses hotDeptManager.
        hotDeptManager = new HotDeptManager(this);
        searchDocListManager = new DocSearchTask(this);
        searchDocListManager.filterSubDocType(docType);
        // For docType 2 the consult type is always continuation, whatever the tab sets.
        if (docType == 2) {
            searchDocListManager.filterConsultType(0, docType);
        }
        hospitalDeptPriceManager = new HospitalDeptPriceManager(this);

        hotDeptAdapter = new MDocHotDeptAdapter(context, this);
        hotDeptAdapter.setOnItemClickListener(true);
        hotDeptAdapter.setOnHotDeptListener(this);
        hotDepartmentRv.setAdapter(hotDeptAdapter);

        docAdapter = new MDocQueryDocAdapter(context, docType);
        docListRv.setLayoutManager(new LinearLayoutManager(context));
        docAdapter.setOnLoadingListener(new LoadingListener());
        docAdapter.setOpenRefresh(docListRv);
        docListRv.setAdapter(docAdapter);
        docAdapter.setOnItemClickListener(true);
    }

    private void setIndex(int index) {
        // Exactly one tab ends up selected; an index outside 0–2 clears all three.
        for (int i = 0; i < tabConditionsTv.length; i++) {
            tabConditionsTv[i].setSelected(i == index);
        }
    }

    @Override
    public void OnBack(int what, Object object, String statusCode, String message) {
        switch (what) {
            case 57844: //热门科室
                List<HotStdDept> hotStdDepts = (List<HotStdDept>) object;
                // The layout manager is taken from the adapter after the data is set, so it
                // reflects the new items; with no hot departments, the view with id tv is hidden.
                hotDeptAdapter.setData(hotStdDepts);
                hotDepartmentRv.setLayoutManager(hotDeptAdapter.getLayoutManager());
                if (hotDeptAdapter.getItemCount() == 0)
                    findViewById(R.id.tv).setVisibility(View.GONE);
                // The first doctor-list request is sent only after hot departments return.
                doRequest();
                break;
            case 54647: //医生列表
                List<DocRes> docListRes = (List<DocRes>) object;
                // The first page replaces the adapter data and later pages are appended;
                // filterData is applied in both cases.
                if (searchDocListManager.isFirstPage()) docAdapter.setData(filterData(docListRes));
                else docAdapter.addData(filterData(docListRes));
                if (!isPricr)
                    hospitalDeptPriceManager.request();
                docAdapter.setLoadMore(searchDocListManager.hasNextPage());
                LogUtil.log("hasNext", searchDocListManager.hasNextPage());
                // The empty hint is shown only when the first page comes back with no doctors, not
                // when a later page is empty.
                emptyNoDocTv.setVisibility(searchDocListManager.isFirstPage() && (docListRes == null || docListRes.size() == 0) ? View.VISIBLE : View.GONE);
                // OnOptionDept sets the tab text and sends one more list request; clearing the
                // field afterwards stops the next response from applying it again.
                if (deptsMinorRes != null) {
                    OnOptionDept(deptsMinorRes, true);
                    deptId = deptsMinorRes.deptCode;
                    deptsMinorRes = null;
                }
                loadingSucceed();
                break;
            case 600: //价格列表
                // A null or empty price array is treated as ["0"]. ["0"] gives free, "1&0".
                // ["1500"] gives "2&1500" and a label of 1500 / 100 = 15. More than one entry
                // gives "3&-1" and saves the whole array under KEY_DEPT_PRICES. A price that fails
                // to parse is shown as 0.
                isPricr = true;
                String[] content = (String[]) object;
                if (content == null || content.length == 0) {
                    content = new String[]{"0"};
                }

                String consultPri = content[0];
                if (content.length == 1 && "0".equals(consultPri)) {
                    consultPrice = "1&0";
                    consulDeptPriceTv.setText("快速咨询 (免费)");
                }
                if (content.length == 1 && !"0".equals(consultPri)) {
                    consultPrice = "2&" + consultPri;
                    consulDeptPriceTv.setText("快速咨询  (" + SpanHelper.formatPrice(NumberParser.parseDouble(consultPri, 0d) / 100) + ")");
                }
                if (content.length > 1) {
                    if (docType == 2)
                        consulDeptPriceTv.setText("拍照续方（不改方）");
                    else
                        consulDeptPriceTv.setText("快速咨询 (自愿付费)");
                    consultPrice = "3&-1";
                    ArrayUtil.save(content, ArrayUtil.KEY_DEPT_PRICES);
                }
                break;
        }
        // The refresh state ends after every response code, including hot departments and prices.
        docAdapter.onRenovationComplete();
        super.OnBack(what, object, statusCode, message);
    }

    @Override
    public void OnOptionConsult(int key, String name, int value) {
        // Key 1 sets the consult-type filter and key 2 the sort order; any other key changes
        // nothing but still reloads the list.
        switch (key) {
            case 1:
                tabConditionsTv[1].setText(name);
                searchDocListManager.filterConsultType(value, docType);
                break;
            case 2:
                tabConditionsTv[2].setText(name);
                searchDocListManager.sortBy(value);
                break;
        }
        doRequest();
    }

    @Override
    protected void OnOptionDept(DeptsMinorRes departs, boolean mIsExpend) {
        tabConditionsTv[0].setText(departs.deptName);
        // The department filter uses deptCode, with getBzksid() used when the code is empty.
        if (TextUtils.isEmpty(departs.deptCode))
            searchDocListManager.setDeptId(departs.getBzksid());
        else searchDocListManager.setDeptId(departs.deptCode);
        doRequest();
    }

    @Override
    public void doRequest() {
        // Sends the filters and page state currently held in the search manager; the filters stay
        // set between calls.
        searchDocListManager.request();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_tv) {
            // The search screen receives docType as a string argument.
            ActivityNavigator.startActivity(MDocSearchActivity.class, new String[]{docType + ""});
        }


        if (id == R.id.tab_condition_1_tv) {
            // Each tab collapses the header first when it is open, marks itself selected and opens
            // its popup under the search bar, passing the tab row as the drop-down view.
            if (isExpand)
                barLayout.setExpanded(false);
            setIndex(0);
            optionDept(querySearchRl, tabConditionLl);
        }


        if (id == R.id.tab_condition_2_tv) {
            if (isExpand)
                barLayout.setExpanded(false);
            setIndex(1);
            optionType(1, querySearchRl, tabConditionLl);
        }

        if (id == R.id.tab_condition_3_tv) {
            if (isExpand)
                barLayout.setExpanded(false);
            setIndex(2);
            optionType(2, querySearchRl, tabConditionLl);
        }

        if (id == R.id.consult_rl) {
            // Before prices have loaded, a tap only requests them and returns, so the user has to
            // tap again after the response to move on.
            if (!isPricr) {
                dialogShow();
                hospitalDeptPriceManager.request();
                return;
            }

            // For docType 2, the user must be logged in before reaching the continuation screen;
            // other types open the consult screen with consultPrice.
            if (docType == 2) {
                if (!isLogin()) {
                    ToastUtil.showToast("请先登录");
                    ActivityNavigator.startActivity(application.findClass("MAccountLoginActivity"));
                    return;
                }
                ActivityNavigator.startActivity(application.findClass("ApplyContinuationActivity"));
                return;
            }
            ActivityNavigator.startActivity(application.findClass("HospitalDeptsConsultActivity"), new String[]{consultPrice});
        }
    }

    class LoadingListener implements BaseRecyclerViewAdapter.OnLoadingListener {
        @Override
        public void onLoading(boolean isMore) {
            // A pull (true) starts again from the first page; load-more asks for the next one.
            if (isMore) {
                searchDocListManager.resetPage();
            }
            doRequest();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The header counts as collapsed when the offset is within 2 px of the full scroll range;
        // with a range of 300, -299 is collapsed and -298 is not.
        if (verticalOffset < (-appBarLayout.getTotalScrollRange() + 2)) {
            isExpand = false;
        } else {
            isExpand = true;
        }
    }

    @Override
    public void onClickHotDept(HotStdDept data, int index) {
        DeptsMinorRes deptRe = new DeptsMinorRes();
        deptRe.deptName = data.deptName;
        deptRe.deptCode = data.deptCode;
        // Only tab 0 is marked selected here; setIndex is not used, so the other tabs keep their
        // current selection.
        barLayout.setExpanded(false);
        tabConditionsTv[0].setSelected(true);
        tabConditionsTv[0].setText(data.deptName);
        // The hot department's deptCode is used as-is, with no fallback to another id.
        searchDocListManager.setDeptId(data.deptCode);
        doRequest();
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mdoc_doc_query);
        initsView();
        // For docType 1, setNurse is called on the hot-department manager before it sends its
        // request.
        if (docType == 1)
            hotDeptManager.setNurse();
        hotDeptManager.request();
    }
}
