/*
 * Shows a doctor's reviews in a pull-to-refresh list that loads more pages on demand, with the
 * doctor's name and score above it. onCreate wires the views, gives the EvaluateTask the id passed
 * in as "arg0" and fires the first request. The nested listener resets paging on pull-to-refresh,
 * then requests again. Every response returns through OnBack, which fills or extends the list,
 * refreshes the header only for the first page and sets load-more from the task's paging state.
 */
package dranodor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.library.baseui.utils.number.NumberParser;
import com.list.library.adapter.BaseRecyclerViewAdapter.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import modulebase.net.res.doc.DocRes;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.R;
import dranodor.net.evaluate.EvaluateTask;
import dranodor.net.res.evaluate.EvaluateResultObject;
import dranodor.ui.adapter.evaluate.DocEvaluateAdapter;

/** 医生评价 */
public class DocEvaluatesActivity extends MBaseNormalBar {
    private RefreshList lv;
    private DocEvaluateAdapter adapter;
    private TextView emptyTv, docNameTv;
    private RatingBar docGradeRb;

    @Override
    public void OnBack(int what, Object objectResult, String msg, String bzMsg) {
        // 300: the request succeeded
        if (what == 300) {
            EvaluateResultObject result = (EvaluateResultObject) objectResult;
            List evalueteLists = result.list;
            // The first page replaces the adapter contents so a refresh does not duplicate rows;
            // later pages are appended.
            if (manager.isFirstPage())
                adapter.setData(evalueteLists);
            else
                adapter.addData(evalueteLists);
            if (manager.isFirstPage())
                setDoc(result.userDoc);


            // Load-more stays enabled only while the task reports another page.
            lv.setLoadMore(manager.hasNextPage());
            // Depends only on the batch just received, with a null list counted as empty.
            emptyTv.setVisibility(evalueteLists == null || evalueteLists.size() == 0 ? View.VISIBLE : View.GONE);
            loadingSucceed();
        } else
            loadingFailed();
        // Ends the refresh indicator on both the success and failure paths.
        lv.onRenovationComplete();
        super.OnBack(what, objectResult, msg, "");
    }

    private EvaluateTask manager;

    private void setDoc(DocRes res) {
        docNameTv.setText(res.docName + "的评价");
        // The score is parsed with 0f as the fallback and halved for the rating bar, so a score of
        // "9" shows as 4.5.
        docGradeRb.setRating(NumberParser.parseFloat(res.docScoure, 0f) / 2);
    }

    protected void doRequest() {
        manager.request();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_evaluates, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "医生评价");
        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        docGradeRb = (RatingBar) findViewById(R.id.doc_grade_rb);
        lv = (RefreshList) findViewById(R.id.lv);
        lv.setOnLoadingListener(new LoadListener());
        lv.setOpenRefresh();
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        adapter = new DocEvaluateAdapter();
        lv.setAdapter(adapter);
        manager = new EvaluateTask(this);
        // The task must know whose reviews to fetch before the first request.
        manager.setCommenteeId(getStringExtra("arg0"));
        doRequest();
    }

    class LoadListener implements OnLoadingListener {
        @Override
        public void onLoading(boolean reload) {
            if (reload)
                manager.resetPage();
            doRequest();
        }
    }
}
