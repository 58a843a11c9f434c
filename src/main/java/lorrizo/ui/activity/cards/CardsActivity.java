/*
 * Lists the user's frequent patient cards in a RecyclerView and keeps the list in step with edits
 * made on other screens. doRequest loads the cards through the base class's onPatReq, and
 * cardsShow fills the adapter from pats and shows the add action. Adding is refused when the list
 * holds five cards. Tapping the user's own card opens the account data screen; tapping any other
 * opens CardDetailsActivity with the card and its position. While alive, the activity is
 * registered on EventBus and applies ActionEvent and CardEvent messages addressed to it to the
 * adapter.
 */
package lorrizo.ui.activity.cards;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import lorrizo.R;

import com.list.library.adapter.BaseRecyclerViewAdapter;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.event.ActionEvent;

import lorrizo.ui.event.CardEvent;
import lorrizo.ui.adapter.cards.CardsAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 常用就诊人
 */

public class CardsActivity extends CardBaseDataActivity {

    private RecyclerView viewRv;
    private CardsAdapter adapter;

    @Override
    protected void doRequest() {
        onPatReq("051802");
    }

    @Override
    protected void cardsShow() {
        loadingSucceed();
        setBarTvText(2, 0xff0893ff, "添加");
        adapter.setData(pats);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_rc, true);
        setBarBack();
        setBarColor();
        setBarTvText(1,"常用就诊人");

        viewRv = (RecyclerView) findViewById(R.id.rc);
        viewRv.setBackgroundColor(0xfff5f5f5);
        viewRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CardsAdapter();
        viewRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener());
        doRequest();
        // Registration follows the first request, and onDestroy unregisters, so events are
        // received only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void option() {
        // Five cards is the limit: at exactly five the add screen is not opened.
        if (pats.size() == 5){
            ToastUtil.showToast("就诊人最多5个，无法添加更多");
            return;
        }
        ActivityNavigator.startActivity(CardAddActivity.class);
    }

    class ItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener{
        @Override
        public void onItemClickListener(View v, int position) {
            IllPatRes res = adapter.getItem(position);
            // The account holder's own card is edited on a screen looked up by name through
            // application.findClass.
            if (res.self){
                ActivityNavigator.startActivity(application.findClass("MAccountUserDataActivity"));
            }else {
                // The position travels as a string extra next to the card.
                ActivityNavigator.openWithData(CardDetailsActivity.class,res,position+"");
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ActionEvent event) {
        // Events carry explicit targets; any that do not name this class are ignored.
        if (!event.isTarget(getClass().getName())) {
            return;
        }
        IllPatRes obj = event.data;
        switch (event.type){
            // Type 1 adds a card and 3 removes one by id; every other type, including 4 to 6 from
            // CardUpdateActivity, replaces the matching card.
            case 1:
                adapter.addData(obj);
                break;

            case 3:
                adapter.onCardDelete(obj.id);
                break;

            default:
                adapter.onCardUpdate(obj);
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CardEvent event) {
        if (!event.isTarget(getClass().getName())) {
            return;
        }
        // Only CardEvent type 1 is handled, as an update; other types are dropped.
        switch (event.type){
            case 1:
                IllPatRes res = event.pat;
                adapter.onCardUpdate(res);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



}
