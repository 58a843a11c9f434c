/*
 * Shows a tabbed pager of content plates whose source depends on pageType: 1 loads knowledge
 * modules, 2 loads article departments and 3 loads information modules. onViewCreated wires the
 * adapter, tabs and pager, and onInitData creates the one request for the type. That request is
 * sent only after onOption has marked the page as shown, whichever of onOption and onInitData runs
 * last. OnBack receives the plate list, puts fixed entries in front where the type needs them, and
 * rebuilds the adapter's pages. The "more" icon opens a popup of tab titles, and the chosen entry
 * starts a full-list activity for that plate.
 */
package dranodor.ui.pages.message;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

import com.library.baseui.util.page.TabSwitchManager;

import information.net.manager.InfoPlateRequest;
import information.net.res.InformationPlateRes;
import information.ui.pages.InfoListPage;
import information.ui.activity.InformationsActivity;
import lorrizo.ui.popup.OptionPopup;

import java.util.ArrayList;
import java.util.List;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.pages.MBaseViewPage;

import dranodor.R;
import dranodor.net.manager.article.ArticlePlateRequest;
import dranodor.net.manager.know.KnowPlateRequest;
import dranodor.net.res.article.DocArticleDept;
import dranodor.net.res.article.DocArticlePlate;
import dranodor.net.res.know.DocKnowPlateRes;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.activity.know.MDocKnowPlateActivity;
import dranodor.ui.pages.KnowListPage;
import dranodor.ui.pages.article.ArticleListPage;

public class DocPlatePage extends MBaseViewPage implements View.OnClickListener {

    /**
     * Holds the module list with the 推荐 entry at index 0, so its indexes match the tab titles;
     * onPopupBack reads it by popup position.
     */
    List<DocKnowPlateRes> knowPlates;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MBasePageStringAdapter adapter;
    private KnowPlateRequest knowRequest;
    private InfoPlateRequest infoRequest;
    private ArticlePlateRequest articleRequest;
    /**
     * Set on the first onOption call. It stops the plate request from being sent twice, and it
     * lets onInitData send the request if the page was already shown.
     */
    private boolean optionLoaded;
    private OptionPopup popupMenu;
    private List<InformationPlateRes> infoPlates;
    /**
     * 1 means knowledge, 2 article and 3 information. The value selects the request in onInitData,
     * the branch in onPopupBack and how the popup treats its titles.
     */
    private int pageType;
    /**
     * Article departments, with the 最新 and 最热 entries inserted at indexes 0 and 1.
     */
    private List<DocArticleDept> depts;

    public DocPlatePage(Context context, int pageType) {
        super(context, true);
        this.pageType = pageType;
    }

    private void showPopup() {


        // The popup is built once and cached, so its titles are those the adapter held at the
        // first tap; later setPages calls do not change it.
        if (popupMenu == null) {
            ArrayList<String> titls = new ArrayList<>(adapter.titls);
            // For knowledge plates the popup leaves out the first title, the 推荐 tab.
            if (pageType == 1) {
                titls.remove(0);
            }
            popupMenu = new OptionPopup((Activity) context, 0, titls.toArray(new String[0]));
            popupMenu.setCallback(this);
        }
        popupMenu.showLocation(Gravity.BOTTOM);
    }

    /**
     * Puts a 推荐 entry in front of the received list, changing that list in place, so the list
     * always ends up with at least one entry. Every module gets a title, but only indexes 0–4 get
     * a KnowListPage; for example, 7 modules give 8 titles and 5 pages.
     */
    private void setupKnowPages(List<DocKnowPlateRes> modules) {


        DocKnowPlateRes top = new DocKnowPlateRes();
        top.moduleName = "推荐";
        modules.add(0, top);
        knowPlates = modules;

        ArrayList<MBaseViewPage> pages = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();

        for (int i = 0; i < modules.size(); i++) {
            DocKnowPlateRes res = modules.get(i);
            titles.add(res.moduleName);
            if (i <= 4) {
                pages.add(new KnowListPage(context, 2, res.id));
            }

        }

        adapter.setPages(pages, titles);
        // The pager's listener only reacts when the selected page changes, so page 0 is told here
        // that it is shown, which starts its own load.
        adapter.pagers.get(0).onOption(0);
    }

    /**
     * Dispatches on the result code: 3, 1 and 702 carry plate data for the knowledge, information
     * and article types, and 2, 4 and 703 mark the page as failed. Every code is then passed on to
     * the base class.
     */
    @Override
    public void OnBack(int what, Object object, String tag, String result) {
        switch (what) {
            case 3:
                List<DocKnowPlateRes> knowPlateRes = (List<DocKnowPlateRes>) object;
                // A null result is treated as an empty list.
                if (knowPlateRes == null) {
                    knowPlateRes = new ArrayList<>();
                }
                setupKnowPages(knowPlateRes);
                if (knowPlateRes.size() == 0) {
                    loadingSucceed(true, true);
                } else {
                    loadingSucceed(false, true);
                }
                break;
            case 1:
                List<InformationPlateRes> modules = (List<InformationPlateRes>) object;
                if (modules == null) {
                    modules = new ArrayList<>();
                }

                // setupInfoPages opens page 0, so it runs only when at least one module arrived;
                // an empty list goes straight to the empty state.
                if (modules.size() > 0) {
                    setupInfoPages(modules);
                }

                if (modules.size() == 0) {
                    loadingSucceed(true, true);
                } else {
                    loadingSucceed(false, true);
                }

                break;

            case 702:

                DocArticlePlate plate = (DocArticlePlate) object;
                setupArticlePages(plate);
                loadingSucceed();
                break;
            case 2:
            case 4:
            case 703:
                loadingFailed();
                break;
        }
        super.OnBack(what, object, tag, result);
    }

    /**
     * No fixed entry is put in front here, so the tabs are the modules as received, with pages for
     * the first five only.
     */
    public void setupInfoPages(List<InformationPlateRes> modules) {
        infoPlates = modules;
        ArrayList<MBaseViewPage> pages = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < modules.size(); i++) {
            InformationPlateRes res = modules.get(i);
            titles.add(res.moduleName);
            if (i <= 4) {
                pages.add(new InfoListPage(context, res.id));
            }

        }

        adapter.setPages(pages, titles);
        adapter.pagers.get(0).onOption(0);
    }

    /**
     * Inserts 最新 (artType NEW) and 最热 (artType HOT) ahead of the departments from
     * resPlate.deptList, changing that list in place; a null list becomes just those two tabs.
     * Pages are made for indexes 0–4, so 6 departments give 8 titles and 5 pages.
     */
    public void setupArticlePages(DocArticlePlate resPlate) {
        depts = resPlate.deptList;
        if (depts == null) {
            depts = new ArrayList<>();
        }

        DocArticleDept topNew = new DocArticleDept();
        topNew.deptName = "最新";
        topNew.artType = "NEW";
        depts.add(0, topNew);

        DocArticleDept topHot = new DocArticleDept();
        topHot.deptName = "最热";
        topHot.artType = "HOT";
        depts.add(1, topHot);

        ArrayList<MBaseViewPage> pages = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();

        for (int i = 0; i < depts.size(); i++) {
            DocArticleDept res = depts.get(i);
            titles.add(res.deptName);

            if (i <= 4) {
                pages.add(new ArticleListPage(context, res.id, res.artType));
            }

        }

        adapter.setPages(pages, titles);
        adapter.pagers.get(0).onOption(0);
    }


    @Override
    public void doRequest() {
        // onInitData creates only one request, so at most one branch applies. Before onInitData
        // has run, all three are null and nothing is sent.
        if (articleRequest != null) {
            articleRequest.request();
        } else if (knowRequest != null) {
            knowRequest.request();
        } else if (infoRequest != null) {
            infoRequest.request();
        }
    }

    @Override
    public void onClick(View v) {
        showPopup();
    }

    @Override
    public void onInitData() {
        switch (pageType) {
            case 1:
                knowRequest = new KnowPlateRequest(this);
                // The knowledge request gets loadPlates here, before doRequest sends it.
                knowRequest.loadPlates();
                break;
            case 3:
                infoRequest = new InfoPlateRequest(this);
                // The information type hides the "more" icon, which is the only view that opens
                // the popup.
                findViewById(R.id.more_iv).setVisibility(View.GONE);
                break;
            case 2:
                articleRequest = new ArticlePlateRequest(this);
                break;
        }
        // If onOption ran first, the request created above is sent now; otherwise onOption sends
        // it when the page is first shown.
        if (!optionLoaded) return;
        doRequest();
    }

    @Override
    public void onOption(int visibility) {
        if (optionLoaded) return;
        optionLoaded = true;
        doRequest();
    }

    /**
     * Maps the popup position back to a plate and opens its list activity. Types 1 and 3 pass a
     * null plate id when position is -1, while type 2 always reads depts at position - 1.
     */
    @Override
    public void onPopupBack(int what, int position, Object object) {
        String plateId = null;
        Class<?> toClazz;
        switch (pageType) {
            case 1:
                if (position > -1) {
                    plateId = knowPlates.get(position).id;
                }
                toClazz = MDocKnowPlateActivity.class;
                ActivityNavigator.startActivity(toClazz, plateId);
                break;
            case 2:
                DocArticleDept dept = depts.get(position - 1);
                ActivityNavigator.startActivity(MDocArticlesActivity.class, dept.id, dept.deptName, dept.artType);
                break;
            case 3:
                if (position > -1) {
                    plateId = infoPlates.get(position - 1).id;
                }
                toClazz = InformationsActivity.class;
                ActivityNavigator.startActivity(toClazz, plateId);
                break;
        }
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mdoc_pages);
        tabLayout = (TabLayout) findViewById(R.id.view_pager_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // more_iv is the only view with this page as its click listener, so onClick always opens
        // the popup.
        findViewById(R.id.more_iv).setOnClickListener(this);
        adapter = new MBasePageStringAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PlateTabChangeListener());
        tabLayout.setupWithViewPager(viewPager);
    }

    private class PlateTabChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * Tells the newly selected page that it is shown so it can load lazily; the article type
         * also notifies TabSwitchManager on every switch.
         */
        @Override
        public void onPageSelected(int position) {
            adapter.pagers.get(position).onOption(position);
            if (pageType == 2) {
                TabSwitchManager.getInstance().onTabSwitch();
            }
        }
    }

}
