/*
 * Shows a doctor's selected knowledge: a KnowListPage in mode 1 for the doctor id in arg0, under a
 * fixed title.
 */
package dranodor.ui.activity.know;

import android.os.Bundle;

import modulebase.ui.pages.MBaseViewPage;

import dranodor.ui.action.MDocPageBar;
import dranodor.ui.pages.KnowListPage;

/**
 * 医生的精选知识(arg0 医生 id)
 */
public class MDocKnowsActivity extends MDocPageBar {

    @Override
    protected MBaseViewPage createPage() {
        return new KnowListPage(this, 1, getStringExtra("arg0"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "精选知识");
    }
}
