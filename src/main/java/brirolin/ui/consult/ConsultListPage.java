/*
 * Shows one kind of the user's own consultations, chosen by the type given to the constructor, as
 * a paged list with pull-to-refresh. ConsultListRequest holds the type and page; the loading
 * listener moves the page and calls doRequest, and OnBack fills the adapter from answer 4536.
 * onData receives change events as string arrays and either edits the adapter in place or reloads
 * the list from the first page, depending on both the event code and the list type. Tapping a row
 * opens the video or the text details screen.
 */
package brirolin.ui.consult;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.library.baseui.utils.number.NumberParser;
import com.library.baseui.view.page.ViewPagerSwipeRefreshLayout;
import com.list.library.adapter.BaseRecyclerViewAdapter;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import brirolin.R;
import brirolin.net.manager.consult.ConsultListRequest;
import brirolin.net.res.details.ConsultInfoDTO;
import brirolin.ui.adapter.consult.ConsultListAdapter;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.LogUtil;
import modulebase.data.consult.ConsultInfo;
import modulebase.ui.pages.MBaseViewPage;

public class ConsultListPage extends modulebase.ui.pages.MBaseViewPage implements AdapterView.OnItemClickListener {

    class ConsultListLoadingListener implements BaseRecyclerViewAdapter.OnLoadingListener {

        /**
         * Load-more advances the page; a refresh starts again from the first page.
         */
        @Override
        public void onLoading(boolean isRefresh) {
            if(isRefresh)
            request.resetPage();
            else
            request.nextPage();
            doRequest();
        }
    }

    private ViewPagerSwipeRefreshLayout swipeRefresh;
    private RefreshList list;
    private ConsultListAdapter adapter;
    private TextView emptyText;

    private ConsultListRequest request;
    private int type;

    public ConsultListPage(Context context, int type) {
        super(context, true);
        this.type = type;
    }

    @Override
    public void OnBack(int updateId, Object object, String errorNo, String message) {
        switch (updateId) {
            case 4536:

                List<ConsultInfoDTO> data = (List<ConsultInfoDTO>) object;

                if(request.isFirstPage()){
                    adapter.setData(data);
                }else{
                    adapter.addData(data);
                }
                list.setLoadMore(request.hasNextPage());
                boolean empty = request.isFirstPage() && data.size() == 0;
                loadingSucceed(empty,"暂无咨询",true);
                break;
            default:
                loadingFailed();
                break;
        }
        list.onRenovationComplete();
        super.OnBack(updateId, object, errorNo, message);
    }

    @Override
    public void doRequest() {
        request.request();
    }

    @Override
    public void onData(String... data) {
        // Events can arrive before onViewCreated has built the adapter; these are dropped.
        if (adapter == null)
            return;
        // data[0] is the event code and data[1] usually an item id; event 1 also uses data[2] as
        // the new value, and event 8 uses it as the status.
        int event = NumberParser.parseInt(data[0]);
        LogUtil.log("我的咨询", "" + event);
        // cases that break reload the list
        switch (event) {
            case 1:
                adapter.updateItem(data[1], data[2]);
                return;
            case 2:
                // For example, event 2 with type 0 reloads only when the id is not listed yet,
                // with type 2 it removes the row, with type 3 it reloads, and with type 1 it does
                // nothing.
                if (type == 0 && !adapter.containsId(data[1]))
                    break;
                if (type == 2) {
                    adapter.removeItem(data[1]);
                    return;
                }
                if (type == 3)
                    break;
                return;
            case 3:
                if (type == 1) {
                    adapter.removeItem(data[1]);
                    return;
                }
                break;
            case 4:
                if (type == 0 && !adapter.containsId(data[1]))
                    break;
                if (type == 3) {
                    adapter.removeItem(data[1]);
                    return;
                }
                return;
            case 5:
                if (type == 0 && !adapter.hasAnswer(data[1]))
                    break;
                if (type == 1) {
                    adapter.removeItem(data[1]);
                    return;
                }
                return;
            case 8:
                // For type 0 the status is applied and the list never reloads. For type 2 a false
                // result from applyStatus breaks, and the list reloads.
                if (type == 0)
                    adapter.applyStatus(data[1], data[2]);
                if (type == 2 && !adapter.applyStatus(data[1], data[2]))
                    break;
                return;
            case 10:
                if (type == 0 && !adapter.hasDoctor(data[1]))
                    break;
                if (type == 1) {
                    adapter.removeItem(data[1]);
                    return;
                }
                return;
            case 11:
                // Event 11 always reloads, whatever the type.
                break;
            case 12:
                if (type == 0 && !adapter.hasAnswer(data[1]))
                    break;
                if (type == 2) {
                    adapter.removeItem(data[1]);
                    return;
                }
                return;
            case 13:
                if (type == 0 && !adapter.hasAnswer(data[1]))
                    break;
                if (type == 1) {
                    adapter.removeItem(data[1]);
                    return;
                }
                return;
            default:
                return;
        }
        // A reload starts again from the first page.
        request.resetPage();
        doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ConsultInfo order = ((ConsultInfoDTO) adapter.getItem(position)).consultInfo;
        String orderId = order.id;
        Class clz;
        // Written as "VIDEO".equals so that a null consultType falls through to the text details
        // screen.
        if("VIDEO".equals(order.consultType)) {
            clz = application.findClass("BriroLinDetailsVideoActivity");
        }else {
            clz = application.findClass("BriroLinDetailsActivity");
        }
        ActivityNavigator.startActivity(clz,orderId);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.view_list);
        swipeRefresh = (ViewPagerSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        list = (RefreshList) findViewById(R.id.lv);
        emptyText = (TextView) findViewById(R.id.empty_tv);
        // Enables pull-to-refresh; its refresh then arrives through the loading listener as
        // isRefresh true.
        list.setOpenRefresh();
        adapter = new ConsultListAdapter(context, type);
        list.setAdapter(adapter);
        list.setOnLoadingListener(new ConsultListLoadingListener());
        list.setOnItemClickListener(this);

        request = new ConsultListRequest(this);
        // The type must be set before the first request, or the first page would be fetched
        // without it.
        request.setType(type);
        doRequest();
    }
}
