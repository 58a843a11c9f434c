/*
 * Searches one hospital's departments by name and keeps a persisted search history, with the most
 * recent entry first. An empty search box shows the history list and a non-empty one shows
 * results. Submitting from the keyboard or tapping a history entry runs searchData, which sends
 * the request through HospitalOrderDepts, records the query and hides the keyboard. Replies reach
 * OnBack with what 303; each DeptRes group is flattened into one DeptsMinorRes list, which
 * replaces the data on the first page and is appended on later pages. Tapping a result opens
 * DeptIntroducedActivity with that department.
 */
package mhos.ui.activity.dept;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.library.baseui.activity.BaseCompatActivity;
import com.list.library.adapter.BaseRecyclerViewAdapter;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.List;

import mhos.R;
import mhos.net.registered.HospitalOrderDepts;
import mhos.net.res.registered.DeptRes;
import mhos.net.res.registered.DeptsMinorRes;

import mhos.ui.adapter.dept.DeptHistoryAdapter;
import mhos.ui.adapter.dept.DeptListAdapter;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ArrayUtil;
import modulebase.nav.ToastUtil;
import modulebase.ui.action.MBaseSearchActionBar;
import modulebase.ui.util.KeyboardUtil;

/**
 * 科室搜索
 */
public class DeptSearchActivity extends
        MBaseSearchActionBar implements OnEditorActionListener {

    private DeptListAdapter adapter;
    /**
     * Holds the department name, hospital id and paging state shared by every request, including
     * load-more requests.
     */
    private HospitalOrderDepts docManager;
    private InputMethodHandler inputMethod;
    private RefreshList docLv;
    private String hosId, hosName;
    private DeptHistoryAdapter docHistoryAdapter;
    private TextView emptyTv;
    // 搜索历史记录
    private List<String> mSearchHistory;
    private ListView historyLv;
    /**
     * Footer holding the clear-all control; it is attached to historyLv only while stored history
     * exists.
     */
    private View foot;

    private void initData() {
        // arg0 is the hospital id sent with each request, and arg1 is the bar title. onCreate
        // reads both before setContentViewBar.
        hosId = getStringExtra("arg0");
        hosName = getStringExtra("arg1");
    }

    @SuppressWarnings("unchecked")
    @SuppressLint("WrongConstant")
    private void initHistoryData() {
        // When nothing has been saved, load can yield null. An empty list replaces it so that the
        // later add, clear and setHistory calls have a list to work on.
        mSearchHistory = (List<String>) ArrayUtil.load(ArrayUtil.DEPT_SEARCH_HISTORY);
        if (mSearchHistory == null)
            mSearchHistory = new ArrayList<>();
        docHistoryAdapter.setHistory(mSearchHistory);
        if (mSearchHistory != null && mSearchHistory.size() != 0) {
            historyLv.setVisibility(View.VISIBLE);
            // The footer is added here only when history exists. onTextChanged adds it later,
            // checking getFooterViewsCount so that it is never added twice.
            historyLv.addFooterView(foot);
            docLv.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        setSearchHintText("搜索科室");
        docLv = (RefreshList) findViewById(R.id.lv);
        emptyTv = (TextView) findViewById(R.id.doc_search_empty_tv);
        historyLv = (ListView) findViewById(R.id.doc_list_history_lv);
        findViewById(R.id.del_history_iv).setOnClickListener(this);
        adapter = new DeptListAdapter();
        docLv.setAdapter(adapter);
        docLv.setOnLoadingListener(new LoadMoreListener());
        // This listener is attached to the result list docLv, so the position it receives indexes
        // the search results.
        docLv.setOnItemClickListener(new HistoryItemClickListener());
        docHistoryAdapter = new DeptHistoryAdapter();
        docHistoryAdapter.setListener(new HistoryAdapterListener());
        historyLv.setAdapter(docHistoryAdapter);
        foot = LayoutInflater.from(this).inflate(
                R.layout.mbas_foot_search_history, null);
        // The adapters and the footer must exist before initHistoryData runs at the end of this
        // method, because it uses all of them.
        foot.findViewById(R.id.doc_history_empty).setOnClickListener(this);
        docManager = new HospitalOrderDepts(this);
        setCompileListener(new BaseCompatActivity.TextChangedListener());
        getEditText().setOnEditorActionListener(this);
        emptyTv.setVisibility(View.GONE);
        inputMethod = new InputMethodHandler();
        // Message 1 reaches InputMethodHandler after 300 ms, which then opens the keyboard for the
        // search box.
        inputMethod.sendEmptyMessageDelayed(1, 300);
        initHistoryData();
        KeyboardUtil.bindEditText(this, getEditText());
    }

    /**
     * Moves the query to the front without duplicates. For example, history [a, b, c] with query b
     * becomes [a, c] after the removal and [b, a, c] after the insert. The loop breaks straight
     * after remove, so iteration never continues over the modified list. The result is saved at
     * once.
     */
    private void saveHistoryData() {
        String compileText = getCompileText();
        if (mSearchHistory == null)
            mSearchHistory = new ArrayList<>();
        for (String s : mSearchHistory) {
            if (compileText.equals(s)) {
                mSearchHistory.remove(s);
                break;
            }
        }
        mSearchHistory.add(0, compileText);
        docHistoryAdapter.setHistory(mSearchHistory);
        ArrayUtil.save(mSearchHistory, ArrayUtil.DEPT_SEARCH_HISTORY);
        historyLv.setVisibility(View.GONE);
    }

    /**
     * The request is sent first, then the history is updated, then the keyboard is hidden.
     */
    private void searchData(String s) {
        searchRequestData(s);
        saveHistoryData();
        setInputMethod(false, getEditText());
    }

    private void searchRequestData(String s) {
        // The name stays set on docManager, so later load-more calls through doRequest repeat the
        // same query.
        docManager.setDeptName(s);
        doRequest();
        dialogShow();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void OnBack(int what, Object result, String error, String url) {
        // Only what 303 is handled as search data; any other code goes to loadingFailed.
        // super.OnBack and onRenovationComplete run in every case.
        dialogDismiss();
        if (what == 303) {//搜索科室
            List<DeptRes> deptList = (List<DeptRes>) result;
            // A null or empty first page clears previous results and shows the no-result text.
            if (deptList == null || deptList.size() == 0) {// 列表为空
                // An empty later page leaves the rows already shown untouched.
                if (docManager.isFirstPage()) {
                    adapter.setData(new ArrayList<>());
                    emptyTv.setText("暂未搜索到相关结果");
                    emptyTv.setVisibility(View.VISIBLE);
                }
            } else {
                List<DeptsMinorRes> deptsList = new ArrayList<>();
                for (DeptRes deptRes : deptList) {
                    // For example, two DeptRes groups holding 3 and 2 sub-departments produce 5
                    // rows.
                    deptsList.addAll(deptRes.deptList);
                }
                if (docManager.isFirstPage())
                    adapter.setData(deptsList);
                else
                    adapter.addData(deptsList);
                docLv.setVisibility(View.VISIBLE);
                historyLv.setVisibility(View.GONE);
                emptyTv.setVisibility(View.GONE);
                // Load-more stays enabled only while docManager reports a further page.
                docLv.setLoadMore(docManager.hasNextPage());
            }
        } else loadingFailed();
        super.OnBack(what, result, error, url);
        docLv.onRenovationComplete();
    }

    @Override
    protected void doRequest() {
        // The service and hospital id are set again before every request, so the first search and
        // each load-more send the same parameters.
        docManager.setIntroductionService();
        docManager.setHosId(hosId);
        docManager.request();
    }

    @Override
    protected void onClick(int vId) {
        super.onClick(vId);
        if (vId == R.id.del_history_iv) {// 清除输入框数据
            clearText();
        } else if (vId == R.id.doc_history_empty) {// 清空数据
            // Empties the in-memory list, hides the history list with its footer and saves the
            // empty list, so the cleared history survives a restart.
            mSearchHistory.clear();
            docHistoryAdapter.setHistory(mSearchHistory);
            historyLv.removeFooterView(foot);
            historyLv.setVisibility(View.GONE);
            ArrayUtil.save(mSearchHistory, ArrayUtil.DEPT_SEARCH_HISTORY);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentViewBar(R.layout.hos_activity_dept_search, hosName);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputMethod = null;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 搜索
            String trim = getCompileText();
            // An empty query sends no request and shows the history list again. Returning true
            // consumes the search action either way.
            if (!TextUtils.isEmpty(trim) && trim.length() != 0) {
                searchData(trim);
            } else {
                ToastUtil.showToast("请输入您想要搜索的内容");
                historyLv.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @SuppressLint("WrongConstant")
    @Override
    protected void onTextChanged(CharSequence s, int start, int before,
                                 int count) {
        String trim = s.toString().trim();
        // Clearing the box first empties the history adapter. It then reloads the saved history
        // from storage, not from the field, and shows it only if that history is non-empty.
        if (TextUtils.isEmpty(trim) || trim.length() == 0) {// 当搜索框为空时隐藏无结果显示，并展现历史记录
            emptyTv.setVisibility(View.GONE);
            docHistoryAdapter.setHistory(new ArrayList());
            docLv.setVisibility(View.GONE);
            mSearchHistory = (List<String>) ArrayUtil
                    .load(ArrayUtil.DEPT_SEARCH_HISTORY);
            if (mSearchHistory != null && mSearchHistory.size() != 0) {
                docHistoryAdapter.setHistory(mSearchHistory);
                historyLv.setVisibility(View.VISIBLE);
                if (historyLv.getFooterViewsCount() == 0)
                    historyLv.addFooterView(foot);
            }
        }
    }

    // 延时弹出输入法
    class InputMethodHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setInputMethod(true, getEditText());
        }
    }

    // 加载更多事件
    class LoadMoreListener implements BaseRecyclerViewAdapter.OnLoadingListener {

        @Override
        public void onLoading(boolean isReload) {//加载更多科室
            doRequest();
        }
    }

    // 科室列表点击事件
    class HistoryItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The row is passed as the "bean" extra, which DeptIntroducedActivity reads as a
            // DeptsMinorRes.
            ActivityNavigator.openWithData(DeptIntroducedActivity.class, (DeptsMinorRes) adapter.getItem(position));
        }
    }

    // 历史记录子控件点击事件
    private class HistoryAdapterListener implements DeptHistoryAdapter.DeptHistoryListener {
        // 历史记录中子控件的点击事件
        @Override
        public void onChildClick(View view, int position) {
            if (view.getId() == R.id.del_history_iv) {// 删除一条记录
                // Takes the adapter's current list as the history and saves it. The footer is
                // removed once the adapter reports no entries.
                mSearchHistory = docHistoryAdapter.getHistory();
                ArrayUtil.save(mSearchHistory, ArrayUtil.DEPT_SEARCH_HISTORY);
                if (docHistoryAdapter.getCount() == 0)
                    historyLv.removeFooterView(foot);
            } else if (view.getId() == R.id.item_ll) {// 点击某一条
                // Reads from mSearchHistory by the adapter's position, so this field and the
                // adapter's list must stay in step. The cursor is placed at the end before the
                // search runs.
                String s = mSearchHistory.get(position);
                setCompileText(s);
                getEditText().setSelection(s.length());
                searchData(s);
            }
        }
    }
}
