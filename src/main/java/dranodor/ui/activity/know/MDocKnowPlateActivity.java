/*
 * Shows one knowledge section: a KnowListPage in mode 2 for the section id in arg0, under a fixed
 * title.
 */
package dranodor.ui.activity.know;

import android.os.Bundle;

import modulebase.ui.pages.MBaseViewPage;

import dranodor.ui.action.MDocPageBar;
import dranodor.ui.pages.KnowListPage;

/**
 * 名医知道的一个板块(arg0 板块 id)
 */
public class MDocKnowPlateActivity extends MDocPageBar {

    @Override
    protected MBaseViewPage createPage() {
        return new KnowListPage(this, 2, getStringExtra("arg0"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "名医知道");
    }
}
