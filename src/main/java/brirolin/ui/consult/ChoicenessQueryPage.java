/*
 * Shows a filterable, paged list of featured consultations that needs the user to be logged in.
 * The three condition tabs choose a department, an illness and a sort order; each choice is
 * written into the shared ConsultQueryRequest and restarts the query at the first page. The
 * department and illness lists come from DepartmentFilterPage, whose OnBack runs after this one.
 * Results arrive in OnBack under 3450, and the first page replaces the adapter contents while
 * later pages append to them. Item changes posted on the EventBus update rows in place; the page
 * registers in onViewCreated and unregisters in onDestory.
 */
package brirolin.ui.consult;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.list.library.adapter.BaseRecyclerViewAdapter;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import brirolin.R;
import brirolin.net.manager.consult.ConsultQueryRequest;
import mhos.net.res.registered.DeptsMinorRes;
import brirolin.net.res.details.ConsultInfoDTO;
import brirolin.ui.adapter.consult.ChoicenessAdapter;
import brirolin.ui.adapter.consult.ChoicenessAdapter.ChoicenessListener;

import modulebase.ui.event.ConsultEvent;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class ChoicenessQueryPage extends DepartmentFilterPage implements View.OnClickListener, AdapterView.OnItemClickListener,
        ChoicenessListener {

    class ChoicenessLoadingListener implements BaseRecyclerViewAdapter.OnLoadingListener {

        /**
         * A refresh goes through doRequest, so it checks login and resets the page first.
         * Load-more calls request() directly, so the query carries on from its current page state
         * without a login check.
         */
        @Override
        public void onLoading(boolean isRefresh) {
            if (isRefresh)
                doRequest();
            else
                request.request();
        }
    }

    private LinearLayout conditionTabs;
    private TextView[] tabTexts = new TextView[3];

    private RefreshList list;
    private ChoicenessAdapter adapter;
    private TextView emptyText;

    private ConsultQueryRequest request;
    private String presetId;

    public ChoicenessQueryPage(Context context) {
        super(context, true);
    }

    /**
     * Selects only the tab at index and deselects the others: for index 1, tabs 0 and 2 are
     * deselected and tab 1 is selected.
     */
    private void selectTab(int index) {
        for (int tab_i = 0; tab_i < tabTexts.length; tab_i++)
            tabTexts[tab_i].setSelected(tab_i == index);
    }

    @Override
    public void OnBack(int updateId, Object data, String errorNo, final String message) {
        switch (updateId) {
            case 3450:
                List<ConsultInfoDTO> order = (List<ConsultInfoDTO>) data;
                if (request.isFirstPage()) {
                    adapter.setData(order);
                } else {
                    adapter.addData(order);
                }
                list.setLoadMore(request.hasNextPage());
                loadingSucceed();
                // Shown only when the first page is null or empty.
                emptyText.setVisibility((order != null && order.size() != 0) || !request.isFirstPage() ? View.GONE : View.VISIBLE);
                break;
            case 600:
                // Only the message "4" shows the success toast and reloads the list from the first
                // page; any other message for 600 does nothing here.
                if (message.equals("4")) {
                    ToastUtil.showToast("点赞成功");
                    doRequest();
                }
                break;
            case 601:
            case 300:
            case 1300:
                // 601 and the filters' answers (departments, illnesses) do not reach loadingFailed.
                break;
            default:
                loadingFailed();
                break;
        }
        list.onRenovationComplete();
        super.OnBack(updateId, data, errorNo, "");
    }

    @Override
    public void onPickerItem(int type, String item, int position) {
        switch (type) {
            case 3:
                tabTexts[1].setText(item);
                request.setIllness(item);
                break;
            case 4:
                tabTexts[2].setText(item);
                // The sort takes the picked position, not the label text.
                request.setSort(position);
                break;
            default:
                return;
        }
        doRequest();
    }

    @Override
    protected void onDeptSelected(DeptsMinorRes dept, boolean fromSearch) {
        tabTexts[0].setText(dept.deptName);
        request.setDeptId(dept.id);
        doRequest();
    }

    @Override
    public void doRequest() {
        if (!isLogin()) {
            loadingSucceed(true, "请登录", true);
            return;
        }
        request.resetPage();
        request.request();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsultEvent event) {
        // Only events aimed at this page class are handled; type 8 refreshes one row in place
        // without reloading the list.
        if (!event.isTarget(getClass()))
            return;
        switch (event.type) {
            case 8:
                adapter.updateItem(event.id, event.status, event.reply, event.note);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_condition_1_ll) {
            selectTab(0);
            showPopup(conditionTabs);
        } else if (id == R.id.tab_condition_2_ll) {
            selectTab(1);
            showPicker(3, conditionTabs);
        } else if (id == R.id.tab_condition_3_ll) {
            selectTab(2);
            showPicker(4, conditionTabs);
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onInitData() {
        doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ConsultInfoDTO query = adapter.getItem(position);
        ActivityNavigator.startActivity(application.findClass("BriroLinDetailsActivity"), query.consultInfo.id, "1");
    }

    /**
     * Opens the login screen whatever the loading state is.
     */
    @Override
    protected void onLoadingClick(int state) {
        ActivityNavigator.startActivity(application.findClass("MAccountLoginActivity"));
    }

    @Override
    public void onLoginNew() {
        doRequest();
    }

    @Override
    public void onOption(int id) {
        if (isLogin())
            return;
        loadingFailed();
    }

    @Override
    public void onResume() {
        if (isLogin())
            return;
        loadingFailed();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onViewCreated() {
        setContentView(R.layout.pager_query_choiceness);
        emptyText = (TextView) findViewById(R.id.empty_tv);
        conditionTabs = (LinearLayout) findViewById(R.id.tab_condition_ll);
        findViewById(R.id.tab_condition_1_ll).setOnClickListener(this);
        findViewById(R.id.tab_condition_2_ll).setOnClickListener(this);
        findViewById(R.id.tab_condition_3_ll).setOnClickListener(this);
        tabTexts[0] = (TextView) findViewById(R.id.tab_condition_1_tv);
        tabTexts[1] = (TextView) findViewById(R.id.tab_condition_2_tv);
        tabTexts[2] = (TextView) findViewById(R.id.tab_condition_3_tv);
        list = (RefreshList) findViewById(R.id.lv);
        tabTexts[0].setSelected(true);
        adapter = new ChoicenessAdapter(context);
        list.setAdapter(adapter);
        adapter.setListener(this);
        list.setOnLoadingListener(new ChoicenessLoadingListener());
        list.setOnItemClickListener(this);
        // Sets the parent's flag before any department request is built, because the parent reads
        // it when it first creates its department manager.
        needRefresh = true;
        request = new ConsultQueryRequest(this);
        // A preset id hides the filter tabs, so the query is narrowed only by that id.
        if (!TextUtils.isEmpty(presetId)) {
            conditionTabs.setVisibility(View.GONE);
            request.setPresetId(presetId);
        }
        EventBus.getDefault().register(this);
    }
}
