package dranodor.ui.activity.article;

import android.os.Bundle;

import modulebase.ui.pages.MBaseViewPage;

import dranodor.ui.action.MDocPageBar;
import dranodor.ui.pages.article.ArticleListPage;

/**
 * 医生的文章(arg0 医生 id, arg1 医生姓名)
 */
public class MDocArticlesActivity extends MDocPageBar {

    @Override
    protected MBaseViewPage createPage() {
        return new ArticleListPage(this, getStringExtra("arg0"), "DOC");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, getStringExtra("arg1") + "的文章");
    }
}
