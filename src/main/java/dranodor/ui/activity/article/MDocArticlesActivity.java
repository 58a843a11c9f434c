/*
 * Lists articles in an ArticleListPage keyed by arg0, with the bar titled by arg1 followed by
 * "的文章".
 */
package dranodor.ui.activity.article;

import android.os.Bundle;

import modulebase.ui.pages.MBaseViewPage;

import dranodor.ui.action.MDocPageBar;
import dranodor.ui.pages.article.ArticleListPage;

/**
 * 医生的文章(arg0 医生 id, arg1 医生姓名); 有 arg2(文章类型)时为某科室的文章(arg0 科室 id, arg1 科室名)
 */
public class MDocArticlesActivity extends MDocPageBar {

    @Override
    protected MBaseViewPage createPage() {
        // Without arg2 the list type is "DOC"; with it, arg2 is passed as the type.
        return new ArticleListPage(this, getStringExtra("arg0"), getIntent().hasExtra("arg2") ? getStringExtra("arg2") : "DOC");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, getStringExtra("arg1") + "的文章");
    }
}
