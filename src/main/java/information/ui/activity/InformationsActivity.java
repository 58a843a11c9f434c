/*
 * Screen hosting InfoListPage. createPage supplies the page, built with extra arg0 as the plate
 * id, and onCreate sets the bar title after the base setup.
 */
package information.ui.activity;

import android.os.Bundle;

import information.ui.pages.InfoListPage;
import modulebase.ui.pages.MBaseViewPage;

import dranodor.ui.action.MDocPageBar;

/**
 * 一个板块的资讯(arg0 板块 id)
 */
public class InformationsActivity extends MDocPageBar {

    @Override
    protected MBaseViewPage createPage() {
        return new InfoListPage(this, getStringExtra("arg0"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "资讯");
    }
}
