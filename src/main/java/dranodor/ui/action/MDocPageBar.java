/*
 * Base screen that shows a single page under the title bar; subclasses only supply createPage.
 */
package dranodor.ui.action;

import android.os.Bundle;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.pages.MBaseViewPage;

/**
 * 一个页面的界面: 标题栏下显示 createPage() 的页面
 */
public abstract class MDocPageBar extends MBaseNormalBar {
    protected MBaseViewPage page;

    protected abstract MBaseViewPage createPage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPage runs inside this onCreate, before the subclass's own code after
        // super.onCreate, so it cannot rely on fields that code sets.
        page = createPage();
        setContentView(page.getView());
        setBarColor();
        setBarBack();
    }

    @Override
    protected void onDestroy() {
        page.onDestory();
        super.onDestroy();
    }
}
