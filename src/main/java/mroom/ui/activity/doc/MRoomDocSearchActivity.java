/*
 * Runs a doctor search screen that switches between a stored history list and a paged result list.
 * A keyboard search or a tap on a history row sends the trimmed term to DocSearchTask and moves
 * the term to the front of the saved history. Results arrive in OnBack, where the first page
 * replaces the rows and later pages append to them. Clearing the field hides the results and
 * reloads history from ArrayUtil storage. The list footer is present only while history has
 * entries.
 */
package mroom.ui.activity.doc;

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

import com.library.baseui.activity.BaseCompatActivity;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.List;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ArrayUtil;
import modulebase.nav.ToastUtil;

import mroom.R;
import mroom.net.doc.DocSearchTask;
import mhos.net.res.registered.YyghYyysVo;
import mroom.ui.activity.action.SearchActionBar;
import mroom.ui.activity.registered.MRoomRegisterDocActivity;
import mroom.ui.adapter.doc.DocHistoryAdapter;
import mroom.ui.adapter.doc.DocSearchResultAdapter;

public class MRoomDocSearchActivity extends SearchActionBar implements
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener, DocHistoryAdapter.HistoryItemListener {
    RefreshList lv;
    private ListView docListHistoryLv;
    TextView docSearchEmptyTv;
    private DocSearchResultAdapter adapter2;
    private List<String> mSearchHistory;
    private View foot;
    private DocHistoryAdapter docHistoryAdapter;
    private DocSearchTask docSearchManager;

    @SuppressLint("WrongConstant")
    private void initHistoryData() {
        // The stored list may be absent, so null falls back to an empty list. The footer is added
        // and the results are hidden only when at least one term exists.
        mSearchHistory = (List<String>) ArrayUtil.load(ArrayUtil.HISTORY_KEY);
        if (mSearchHistory == null) mSearchHistory = new ArrayList<>();

        docHistoryAdapter.setData(mSearchHistory);

        if (null != mSearchHistory && mSearchHistory.size() != 0) {
            docListHistoryLv.setVisibility(View.VISIBLE);
            docListHistoryLv.addFooterView(foot);

            lv.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the field, not the term being searched, so callers must put the term in the field
     * first. Example: history [a, b, c] with a search for b removes b and inserts it at index 0,
     * giving [b, a, c]; a new term d gives [d, a, b, c].
     */
    private void saveHistoryData() {
        String data = getCompileText();
        if (null == mSearchHistory)
            mSearchHistory = new ArrayList();
        for (String string : mSearchHistory) {
            if (data.equals(string)) {
                // The break right after remove ends the loop before the iterator moves on over the
                // changed list.
                mSearchHistory.remove(string);
                break;
            }
        }

        mSearchHistory.add(0, data);

        docHistoryAdapter.setData(mSearchHistory);
        ArrayUtil.save(mSearchHistory, ArrayUtil.HISTORY_KEY);
    }

    /**
     * The request goes out before history is saved, and both use the same term.
     */
    private void searchData(String data) {
        searchRequestData(data);
        saveHistoryData();
        setInputMethod(false, getEditText());
    }

    private void searchRequestData(String data) {
        docSearchManager.searchByName(data);
        docSearchManager.request(data);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void OnBack(int id, Object data, String message, String type) {
        // Other ids skip straight to ending the refresh and calling the parent callback.
        if (id == 54647) {
            List<YyghYyysVo> vos = (List) data;
            if (null != vos && vos.size() != 0) {
                // The task's page state decides between replacing and appending the rows. For
                // example, a second page of 10 rows after a first page of 10 leaves 20 rows.
                if (docSearchManager.isFirstPage())
                    adapter2.setData(vos);
                else
                    adapter2.addData(vos);

                lv.setVisibility(View.VISIBLE);
                docListHistoryLv.setVisibility(View.GONE);
                docSearchEmptyTv.setVisibility(View.GONE);

                // Load-more stays enabled only while the task reports another page.
                lv.setLoadMore(docSearchManager.hasNextPage());
            } else {
                // A null or empty first page clears the rows and shows the empty message.
                if (docSearchManager.isFirstPage()) {
                    adapter2.setData(new ArrayList<>());
                    docSearchEmptyTv.setText("暂未搜索到相关结果");
                    docSearchEmptyTv.setVisibility(View.VISIBLE);
                }
            }
        }
        // An empty later page changes nothing in the list. The refresh indicator is still ended,
        // and the parent callback runs for every id, with the type replaced by an empty string.
        lv.onRenovationComplete();
        super.OnBack(id, data, message, "");
    }

    @Override
    protected void doRequest() {
        // LoadingListener calls this for further pages. Unlike the first request(data), it passes
        // no term.
        docSearchManager.request();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        // This override replaces the bar's onClick, so the right text finishes the screen directly
        // and skips onBarClick's setInputMethod call.
        if (v.getId() == R.id.bar_right_tv) {
            finish();
        } else if (v.getId() == R.id.del_history_iv) {
            //清除搜索框文字
            clearText();
        } else if (v.getId() == R.id.doc_history_empty) {
            //清除所有历史记录
            mSearchHistory.clear();
            docHistoryAdapter.setData(mSearchHistory);
            // The footer is removed along with the last entry, and the emptied list is saved so it
            // stays empty on the next load.
            docListHistoryLv.removeFooterView(foot);
            docListHistoryLv.setVisibility(View.GONE);
            ArrayUtil.save(mSearchHistory, ArrayUtil.HISTORY_KEY);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle p1) {
        // The order of setup matters, because initHistoryData at the end needs the history
        // adapter, the footer and the result list created here.
        super.onCreate(p1);
        setContentView(R.layout.mroom_activity_doc_search);
        lv = findViewById(R.id.lv);
        docListHistoryLv = findViewById(R.id.doc_list_history_lv);
        docSearchEmptyTv = findViewById(R.id.doc_search_empty_tv);
        // This del_history_iv clears the field through onClick. History rows report the same id to
        // setonItemHistory instead.
        findViewById(R.id.del_history_iv).setOnClickListener(this);
        //搜索历史
        docHistoryAdapter = new DocHistoryAdapter(this);
        docHistoryAdapter.setListener(this);
        docListHistoryLv.setAdapter(docHistoryAdapter);
        //界面底部“清除所有消息”
        foot = LayoutInflater.from(this).inflate(R.layout.mdoc_foot_doc_history, null);
        foot.findViewById(R.id.doc_history_empty).setOnClickListener(this);

        //搜索结果adapter
        adapter2 = new DocSearchResultAdapter();
        lv.setAdapter(adapter2);
        lv.setOnLoadingListener(new LoadingListener());
        lv.setOnItemClickListener(this);

        docSearchManager = new DocSearchTask(this);

        setCompileListener(new BaseCompatActivity.TextChangedListener());
        getEditText().setOnEditorActionListener(this);
        docSearchEmptyTv.setVisibility(View.GONE);
        //延迟弹出输入法
        new InputMethodHandler().sendEmptyMessageDelayed(1, 300);

        //获取历史记录
        initHistoryData();
    }

    @Override
    public boolean onEditorAction(TextView p1, int p2, KeyEvent p3) {
        // Only the search action is consumed. An empty trimmed term shows a prompt instead of
        // searching, and other actions return false so default handling runs.
        if (p2 == EditorInfo.IME_ACTION_SEARCH) {
            String string = getCompileText();
            if (TextUtils.isEmpty(string) || string.length() == 0) {
                ToastUtil.showToast("请输入您想要搜索的内容");
                return true;
            } else {
                searchData(string);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> p1, View p2, int p3, long p4) {
        // Positions at or past the result count are ignored, for example position 3 when 3 doctors
        // are listed, so getItem is never called out of range.
        if (p3 >= adapter2.getCount()) {
            return;
        }
        YyghYyysVo doctor = adapter2.getItem(p3);
        ActivityNavigator.openWithData(MRoomRegisterDocActivity.class, doctor, "051802", doctor.ysid);
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only an empty trimmed field triggers anything here: the results and the empty message
        // are hidden, and history is reloaded from storage rather than taken from mSearchHistory.
        // Non-empty text changes nothing, because searching waits for the search key.
        String data = s.toString().trim();
        if (TextUtils.isEmpty(data) || data.length() == 0) {
            docSearchEmptyTv.setVisibility(View.GONE);
            docHistoryAdapter.setData(new ArrayList<>());
            lv.setVisibility(View.GONE);
            mSearchHistory = (List<String>) ArrayUtil.load(ArrayUtil.HISTORY_KEY);
            if (null != mSearchHistory && mSearchHistory.size() != 0) {
                docHistoryAdapter.setData(mSearchHistory);
                docListHistoryLv.setVisibility(View.VISIBLE);
                // The count check stops a second footer from being added when the field is cleared
                // again.
                if (docListHistoryLv.getFooterViewsCount() == 0)
                    docListHistoryLv.addFooterView(foot);
            }
        }
    }

    /**
     * Created without a Looper argument, the handler posts to the thread that ran onCreate. Any
     * message it receives, such as the delayed one sent there, passes true to setInputMethod for
     * the field.
     */
    class InputMethodHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setInputMethod(true, getEditText());
        }
    }

    /**
     * Every loading call runs doRequest, and the boolean flag is ignored.
     */
    class LoadingListener implements com.list.library.adapter.BaseRecyclerViewAdapter.OnLoadingListener {
        @Override
        public void onLoading(boolean type) {
            doRequest();
        }
    }

    @Override
    public void setonItemHistory(View v, int position) {
        // A deletion takes the adapter's items as the new history and saves them. The footer is
        // removed once the adapter reports zero rows.
        if (v.getId() == R.id.del_history_iv) {
            //删除历史记录
            mSearchHistory = docHistoryAdapter.getItems();
            ArrayUtil.save(mSearchHistory, ArrayUtil.HISTORY_KEY);
            if (0 == docHistoryAdapter.getCount()) {
                docListHistoryLv.removeFooterView(foot);
            }
        } else if (v.getId() == R.id.item_ll) {
            //运行搜索
            String text = mSearchHistory.get(position);
            // The text goes into the field before searchData because saveHistoryData reads the
            // field. The cursor is then moved to the end of the text.
            setCompileText(text);
            getEditText().setSelection(text.length());
            searchData(text);
        }
    }
}
