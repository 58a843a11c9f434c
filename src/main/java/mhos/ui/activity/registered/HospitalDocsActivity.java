/*
 * Shows a department's doctors in two pages, an info page and a list page, held in a pager that
 * does not slide. Two text buttons switch between the pages. onOption keeps the button highlight,
 * the page's own onOption call and the pager position in step.
 */
package mhos.ui.activity.registered;

import android.os.Bundle;
import android.widget.TextView;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import mhos.R;
import mhos.ui.pages.registered.DocInfoPage;
import mhos.ui.pages.registered.DocListPage;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

public class HospitalDocsActivity extends MBaseNormalBar {

    private TextView hosDocsLeftTv, hosDocsRihghtTv;
    private MBasePageAdapter adapter;

    ViewPagerNotSlide viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_docs);
        setBarColor();
        setBarBack();
        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_pager);
        hosDocsLeftTv = (TextView) findViewById(R.id.hos_docs_left_tv);
        hosDocsRihghtTv = (TextView) findViewById(R.id.hos_docs_rihght_tv);
        hosDocsLeftTv.setOnClickListener(this);
        hosDocsRihghtTv.setOnClickListener(this);
        // arg0 is the department id, arg1 its name and arg2 the hospital code, matching what the
        // department screens send.
        String id = getStringExtra("arg0");
        String name = getStringExtra("arg1");
        String bookCode = getStringExtra("arg2");
        setBarTvText(1, name);

        // The list order fixes the mapping: index 0 is DocInfoPage and index 1 is DocListPage.
        ArrayList<MBaseViewPage> pages = getViews(bookCode, id, name);
        adapter = new MBasePageAdapter(pages);
        viewPager.setAdapter(adapter);

        // Starts on the first page so its onOption runs once at launch.
        onOption(1);
    }
    private ArrayList<MBaseViewPage> getViews(String bookCode, String deptCode, String deptName) {
        ArrayList<MBaseViewPage> pagers = new ArrayList<MBaseViewPage>();
        pagers.add(new DocInfoPage(this, bookCode, deptCode, deptName));
        pagers.add(new DocListPage(this, bookCode, deptCode, deptName));
        return pagers;
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.hos_docs_left_tv) {
            onOption(1);
        }
        if (id == R.id.hos_docs_rihght_tv) {
            onOption(2);
        }
    }
    private void onOption(int index) {
        switch (index) {
            case 1:
                hosDocsLeftTv.setSelected(true);
                hosDocsRihghtTv.setSelected(false);
                break;
            case 2:
                hosDocsLeftTv.setSelected(false);
                hosDocsRihghtTv.setSelected(true);
                break;
        }
        // Button numbers start at 1 and page indexes at 0: option 2 highlights the right button
        // and shows DocListPage at index 1.
        int indexAdapter = index - 1;
        adapter.pagers.get(indexAdapter).onOption(indexAdapter);
        viewPager.setCurrentItem(indexAdapter, true);
    }

}
