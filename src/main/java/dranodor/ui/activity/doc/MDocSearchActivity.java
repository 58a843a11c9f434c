/*
 * Lets the user search doctors by keyword and keeps a saved history of past keywords. Pressing the
 * keyboard's search key or tapping a history row calls searchData, which sends the keyword through
 * DocSearchTask and saves it to the history list stored with ArrayUtil under HISTORY_KEY. Results
 * come back in OnBack: a first page replaces the RecyclerView's data and later pages are appended.
 * Paging works by onLoading calling nextPage and then request. When the input is emptied,
 * onTextChanged reloads the stored history and shows the history ListView, with a clear-all
 * footer, in place of the results.
 */
package dranodor.ui.activity.doc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import modulebase.nav.ArrayUtil;
import modulebase.nav.ToastUtil;
import modulebase.ui.activity.MBaseActivity;

import dranodor.R;
import dranodor.net.home.DocSearchTask;
import dranodor.ui.adapter.query.DoctorHistoryAdapter;
import dranodor.ui.adapter.query.MDocQueryDocAdapter;

/**
 * 医生搜索界面
 */
public class MDocSearchActivity extends MBaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, BaseRecyclerViewAdapter.OnLoadingListener, DoctorHistoryAdapter.HistoryItemListener {
    private RecyclerView docListRv;
    private SwipeRefreshLayout refreshLayout;
    private MDocQueryDocAdapter adapter;
    private ListView docListHistoryLv;
    private View foot;
    private TextView docSearchEmptyTv;
    private DoctorHistoryAdapter docHistoryAdapter;        // 历史记录的适配器
    /**
     * Keywords in the order they were searched, newest last. This list is what is handed to
     * docHistoryAdapter.setItems and what is written back by ArrayUtil.save.
     */
    private List<String> mSearchHistory;//搜索历史记录
    private EditText compileEt;
    private DocSearchTask searchDocListManager;
    /**
     * Stays 0 unless the "arg0" extra is "1". It is passed to the results adapter and to the
     * task's sub-type filter.
     */
    private int docType;

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdoc_search);
        docListRv = (RecyclerView) findViewById(R.id.doc_list_rv);
        docListHistoryLv = (ListView) findViewById(R.id.doc_list_history_lv);
        docSearchEmptyTv = (TextView) findViewById(R.id.doc_search_empty_tv);
        findViewById(R.id.bar_right_tv).setOnClickListener(this);
        findViewById(R.id.del_history_iv).setOnClickListener(this);

        compileEt = (EditText) findViewById(R.id.compile_et);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnabled(false);
        searchDocListManager = new DocSearchTask(MDocSearchActivity.this);

        String filter = getStringExtra("arg0");
        // Only the value "1" enables the filter, so the parseInt below can only see "1" and
        // docType becomes 1. The hint then changes to departments, nurses and diseases.
        if ("1".equals(filter)) {
            docType = Integer.parseInt(getStringExtra("arg0"));
            searchDocListManager.filterSubDocType(docType);
            compileEt.setHint("搜索科室、护士、疾病");
        }
        docListRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MDocQueryDocAdapter(this, docType);
        docHistoryAdapter = new DoctorHistoryAdapter(this);
        docHistoryAdapter.setListener(this);
        docListRv.setAdapter(adapter);
        docListHistoryLv.setAdapter(docHistoryAdapter);
        // Inflated once and then added to or removed from the history ListView as needed. Its
        // doc_history_empty view wipes the whole history in onClick.
        foot = LayoutInflater.from(this).inflate(R.layout.mdoc_foot_doc_history, null);
        foot.findViewById(R.id.doc_history_empty).setOnClickListener(this);
        adapter.setOnLoadingListener(this);
        adapter.setOnItemClickListener(true);//点击事件
        compileEt.addTextChangedListener(new BaseCompatActivity.TextChangedListener());
        compileEt.setOnEditorActionListener(this);//点击键盘回调

        //延迟弹出键盘
        docSearchEmptyTv.setVisibility(View.GONE);
        // SearchHandler ignores the message code and, 300 ms later, only asks for the keyboard to
        // be shown for compileEt.
        new SearchHandler().sendEmptyMessageDelayed(1, 300l);
        initHistoryData();
    }

    @SuppressLint("HandlerLeak")
    class SearchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setInputMethod(true, compileEt);//键盘显示
        }
    }

    /**
     * 获取历史记录数据进行显示
     */

    @SuppressLint("WrongConstant")
    private void initHistoryData() {
        // A null load result, meaning nothing is stored yet, is replaced with an empty list so
        // that later add and clear calls have a list to work on.
        mSearchHistory = (List) ArrayUtil.load(ArrayUtil.HISTORY_KEY);
        if (mSearchHistory == null) {
            mSearchHistory = new ArrayList<>();
        }

        docHistoryAdapter.setItems(mSearchHistory);
        docHistoryAdapter.notifyDataSetChanged();
        // The footer is added only when history is non-empty. onTextChanged checks
        // getFooterViewsCount before adding it again, so it is never attached twice.
        if (mSearchHistory != null && mSearchHistory.size() != 0) {
            docListHistoryLv.setVisibility(View.VISIBLE);
            docListHistoryLv.addFooterView(foot);
            docListRv.setVisibility(View.GONE);
        }
    }

    /**
     * 保存历史记录
     * 操作数据保存
     */
    private void saveHistoryData() {
        String keyWorkString = compileEt.getText().toString().trim();
        if (mSearchHistory == null) {
            mSearchHistory = new ArrayList<>();
        }

        // An equal keyword already in the list is removed first, so searching "heart" twice moves
        // it to the end instead of storing it twice. The break right after remove stops the
        // for-each before it advances on the modified list, which would otherwise throw
        // ConcurrentModificationException.
        for (String entiy : mSearchHistory) {
            if (keyWorkString.equals(entiy)) {
                mSearchHistory.remove(entiy);
                break;
            }
        }

        // The text is read again from compileEt rather than taken from searchData's argument. Both
        // callers leave the same trimmed text in the field, so the two match.
        mSearchHistory.add(keyWorkString);
        docHistoryAdapter.setItems(mSearchHistory);
        docHistoryAdapter.notifyDataSetChanged();
        ArrayUtil.save(mSearchHistory, ArrayUtil.HISTORY_KEY);
    }

    /**
     * 操作数据搜索
     */
    private void searchData(String str) {
        // The request goes out first; only then is the keyword recorded and the keyboard hidden.
        searchRequestData(str);
        saveHistoryData();
        setInputMethod(false, compileEt);
    }

    /**
     * 网络请求
     */
    private void searchRequestData(String str) {
        searchDocListManager.setKeyWord(str);
        searchDocListManager.request();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void OnBack(int requsetId, Object resultObj, String resultNote, String error) {
        // Any response, for any request id, ends the pull-to-refresh spinner.
        if (null != refreshLayout && refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        switch (requsetId) {
            // Only this request id is handled here; every other id goes straight to super.OnBack.
            case 54647:
                List datas = (List) resultObj;
                // A null or empty first page removes all rows from the adapter and shows the
                // no-results hint.
                if ((datas == null || datas.size() == 0) && searchDocListManager.isFirstPage()) {
                    docSearchEmptyTv.setText("暂未搜索到相关结果");
                    docSearchEmptyTv.setVisibility(View.VISIBLE);
                    adapter.allRemove();
                } else {
                    // A first page replaces the adapter's rows; any later page, reached through
                    // onLoading, is appended.
                    if (searchDocListManager.isFirstPage()) {
                        adapter.setData(datas);//当前页是第一页
                    } else {
                        adapter.addData(datas);
                    }
                    docSearchEmptyTv.setVisibility(View.GONE);
                    docListHistoryLv.setVisibility(View.GONE);
                    docListRv.setVisibility(View.VISIBLE);
                    // hasNextPage decides whether the adapter keeps offering load-more, which is
                    // what triggers further onLoading calls.
                    adapter.setLoadMore(searchDocListManager.hasNextPage());
                    adapter.onRenovationComplete();
                }
                break;
        }
        super.OnBack(requsetId, resultObj, resultNote, error);
    }

    @Override
    protected void doRequest() {
        // Re-sends with whatever keyword and page the task already holds. onLoading advances the
        // page before calling this.
        searchDocListManager.request();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        if (v.getId() == R.id.bar_right_tv) {
            finish();
        } else if (v.getId() == R.id.del_history_iv) {
            // Clearing the text fires onTextChanged, which switches the screen back to the history
            // list.
            compileEt.setText("");
        } else if (v.getId() == R.id.doc_history_empty) {
            // Empties the shared history list, hides the history view without its footer and
            // persists the empty list.
            mSearchHistory.clear();
            docHistoryAdapter.setItems(mSearchHistory);
            docHistoryAdapter.notifyDataSetChanged();
            docListHistoryLv.removeFooterView(foot);
            docListHistoryLv.setVisibility(View.GONE);
            ArrayUtil.save(mSearchHistory, ArrayUtil.HISTORY_KEY);
        }
    }

    @Override
    public void onLoading(boolean isReload) {
        searchDocListManager.nextPage();
        doRequest();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH. Returning true consumes the key even when the input
        // is blank and only a toast is shown.
        if (actionId == 3) {
            String searchString = compileEt.getText().toString().trim();
            if (TextUtils.isEmpty(searchString) || searchString.length() == 0) {
                ToastUtil.showToast("请输入您想要搜索的内容");
                return true;
            }
            searchData(searchString);
            return true;
        } else {
            return false;
        }
    }


    /**
     * 搜索文本变化监听
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the emptied-input case is handled. Typing text does not search until the search key
        // is pressed.
        String sh = s.toString().trim();
        if (TextUtils.isEmpty(sh) || sh.length() == 0) {
            docSearchEmptyTv.setVisibility(View.GONE);
            adapter.setData(new ArrayList<>());
            docListRv.setVisibility(View.GONE);
            // Replaces the in-memory list with the stored one. If nothing is stored,
            // mSearchHistory becomes null here and the history view stays hidden.
            mSearchHistory = (List<String>) ArrayUtil.load(ArrayUtil.HISTORY_KEY);
            if (mSearchHistory != null && mSearchHistory.size() != 0) {
                docHistoryAdapter.setItems(mSearchHistory);
                docHistoryAdapter.notifyDataSetChanged();
                docListHistoryLv.setVisibility(View.VISIBLE);
                if (docListHistoryLv.getFooterViewsCount() == 0)

                    docListHistoryLv.addFooterView(foot);
            }
        }
    }


    /**
     * 历史记录监听
     */
    @Override
    public void setonItemHistory(View v, int position) {
        if (v.getId() == R.id.del_history_iv) {//删除某一条历史纪录
            // The adapter's current items are taken as the new history and persisted. When the
            // adapter reports no items, the clear-all footer is removed and nothing else happens.
            mSearchHistory = docHistoryAdapter.getItems();
            ArrayUtil.save(mSearchHistory, ArrayUtil.HISTORY_KEY);
            if (docHistoryAdapter.getCount() == 0) {
                docListHistoryLv.removeFooterView(foot);
                return;
            }
        } else if (v.getId() == R.id.item_ll) {//搜索某一条历史记录
            // position indexes mSearchHistory, the list last given to the adapter. The chosen
            // keyword fills the input, the cursor moves to its end, and it runs through
            // searchData, which moves the entry to the end of the history.
            String keyWorkString = mSearchHistory.get(position);
            compileEt.setText(keyWorkString);
            compileEt.setSelection(keyWorkString.length());
            searchData(keyWorkString);
        }
    }
}
