/*
 * Address picker: it lists the user's express addresses, lets one be selected, and hands it to
 * other screens as an ExpressAddEvent with type 3. List data arrives through the base class's hook
 * as code 0, and any create, modify or delete event sent from the form screen makes it query the
 * list again. An address with no coordinates cannot be used; a dialog instead offers to reopen it
 * in the form with its address text cleared.
 */
package lorrizo.ui.activity.express;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import modulebase.nav.ToastUtil;
import modulebase.nav.ActivityNavigator;
import modulebase.ui.view.dialog.HintDialog;

import lorrizo.net.res.express.ExpressAddrRes;
import lorrizo.ui.event.ExpressAddEvent;
import lorrizo.ui.adapter.express.ExpressAddrAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lorrizo.R;

public class ExpressAddrOptionActivity extends BaseExpressAddrActivity implements AdapterView.OnItemClickListener {

    private TextView addrOptionTv;
    private LinearLayout addrAddLl;
    private ListView lv;

    private ExpressAddrAdapter adapter;
    private ExpressAddrRes addr;

    @SuppressLint("WrongConstant")
    @Override
    protected void onBack(int code, String msg, Object object) {
        switch (code){
            case 0:
            {
                List<ExpressAddrRes>ress=( List<ExpressAddrRes>) object;
                adapter.setItems(ress);
                adapter.notifyDataSetChanged();
                // The add-address layout shows only when the list is empty, and the select button
                // only when it is not.
                addrAddLl.setVisibility(adapter.getCount()==0?View.VISIBLE:View.GONE);
                addrOptionTv.setVisibility(adapter.getCount()>0?View.VISIBLE:View.GONE);
            }
            break;
            case 1:
            {
                ExpressAddrRes res=(ExpressAddrRes)object;
                adapter.addItem(res);

                addrAddLl.setVisibility(View.GONE);
                addrOptionTv.setVisibility(View.VISIBLE);

            }
            break;
        }
    }

    /**
     * Replaces the base mapping: event types 0, 1 and 2 each trigger a full reload, and type 3,
     * which this screen posts, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onBack(ExpressAddEvent event) {
        if (!event.isTarget(getClass().getName())) return;
        switch (event.type){
            case 0:
            case 1:
            case 2:
            {
                manager.queryList();
            }
            break;
        }

    }

    @Override
    protected void onClick(int v) {
        if(v==R.id.addr_option_tv){

            // A position below 0 means nothing is selected yet.
            int pos=adapter.getSelectedPosition();
            if(pos<0){
                ToastUtil.showToast("\u8bf7\u9009\u62e9\u5730\u5740");
                return;
            }
            addr=adapter.getItem(pos);


            // Both coordinates must be non-empty before the address is passed on.
            if(!TextUtils.isEmpty(addr.latitude)&&!TextUtils.isEmpty(addr.longitude)) {
                ExpressAddEvent event=new ExpressAddEvent();
                // Receivers are matched by class name, so only these named screens handle the
                // type-3 event.
                event.setTargets("PrescriptionDetailsActivity", "PrescriptionDistributionPage", "CopyApplyActivity", "PhotoPresDetailsActivity",  "PhotoPrescriptionPager", "ContinuationMainActivity", "ConfOrdersPresActivity","ReservationServiceActivity");
                event.data = addr;
                event.type = 3;
                EventBus.getDefault().post(event);
                finish();
            }else{
                // The dialog is built on the first use and kept; onDialogBack relies on addr set
                // above.
                if(dialogHint==null){
                    dialogHint=new HintDialog(this);
                    dialogHint.setCallback(this);
                    dialogHint.setContent("\u63d0\u793a","  \u62b1\u6b49\u8be5\u5730\u5740\u65e0\u7ecf\u7eac\u5ea6\u4fe1\u606f\uff0c\u65e0\u6cd5\u4f7f\u7528, \u8bf7\u4fee\u6539\u5730\u5740","\u53d6\u6d88","\u53bb\u4fee\u6539");
                    dialogHint.setGravity(Gravity.CENTER);
                    dialogHint.setMessageColor(0xff666666);
                    dialogHint.setButtonColors(0xff999999,0xffff4859);
                }
                dialogHint.show();

            }



        }else if(v==R.id.addr_add_ll){
            // Uses the same path as the bar option and opens the create form.
            option();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_addr_option, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "\u6211\u7684\u5730\u5740");
        setBarTvText(2, 0xff3b9dff, "\u65b0\u5efa\u5730\u5740");
        addrOptionTv=(TextView)findViewById(R.id.addr_option_tv);
        lv=(ListView) findViewById(R.id.lv);
        addrAddLl=(LinearLayout)findViewById(R.id.addr_add_ll);
        findViewById(R.id.addr_option_tv).setOnClickListener(this);
        findViewById(R.id.addr_add_ll).setOnClickListener(this);
        adapter=new ExpressAddrAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        // manager already exists here, because super.onCreate built it.
        doRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private HintDialog dialogHint;

    @Override
    public void onDialogBack(int tag, int position, String... values) {
        super.onDialogBack(tag, position, values);
        dialogHint.dismiss();
        switch (position){
            // The area and details are cleared before the form opens in edit mode, so its commit
            // checks require a new map pick, which also supplies coordinates.
            case 2:{
                addr.address="";
                addr.areaName="";
                ActivityNavigator.openWithData(ExpressAddrCreateActivity.class,addr);
            }
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.select(position);
    }
}
