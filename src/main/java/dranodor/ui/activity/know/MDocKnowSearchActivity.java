/*
 * Searches knowledge items. A KnowListPage in mode 3 with no id sits under a search box. Pressing
 * the keyboard's search action passes the trimmed text to page.search.
 */
package dranodor.ui.activity.know;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import modulebase.nav.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.R;
import dranodor.ui.pages.KnowListPage;

/**
 * 搜索名医知道
 */
public class MDocKnowSearchActivity extends MBaseNormalBar implements TextView.OnEditorActionListener {
    private KnowListPage page;
    private EditText searchEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_search_page);
        setBarColor();
        setBarBack();
        setBarTvText(1, "搜索名医知道");
        searchEt = (EditText) findViewById(R.id.search_et);
        searchEt.setOnEditorActionListener(this);
        page = new KnowListPage(this, 3, null);
        ((FrameLayout) findViewById(R.id.page_fl)).addView(page.getView());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions return false so the system's default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String word = searchEt.getText().toString().trim();
        // A blank query shows a prompt and still returns true, consuming the action without
        // searching.
        if (TextUtils.isEmpty(word)) {
            ToastUtil.showToast("请输入您想要搜索的内容");
            return true;
        }
        page.search(word);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases the page before the activity is torn down.
        page.onDestory();
        super.onDestroy();
    }
}
