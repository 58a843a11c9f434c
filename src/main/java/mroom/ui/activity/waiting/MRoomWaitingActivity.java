/*
 * Shows the waiting list for one registration and lets the user enter the video room. onCreate
 * builds the adapter from arg4 and the parsed arg3. It then creates a WaitingsTask with this
 * activity as listener, sets arg2 as the order id and calls doRequest. The reply comes back in
 * OnBack, where code 300 fills the adapter and 301 marks loading as failed.
 */
package mroom.ui.activity.waiting;

import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

import com.library.baseui.utils.number.NumberParser;

import modulebase.ui.action.MBaseNormalBar;
import mroom.R;
import mroom.net.order.WaitingsTask;
import mroom.net.res.waiting.WaitingsRes;
import mroom.ui.adapter.waiting.WaitingAdapter;
import mvideo.ui.t3video.manager.VideoLauncher;

/**
 * 候诊室：arg0 科室id，arg1 医生id，arg2 挂号id，arg3 为"1"时不显示候诊状态，arg4 就诊人id（高亮）。
 * 列出同一诊间的候诊患者，“进入诊室”进入视频诊间
 */
public class MRoomWaitingActivity extends MBaseNormalBar {

    private WaitingAdapter adapter;
    private WaitingsTask waitingsTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mroom_activity_waiting, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "候诊室");
        adapter = new WaitingAdapter(this, getStringExtra("arg4"), NumberParser.parseInt(getStringExtra("arg3")));
        ((ListView) findViewById(R.id.lv)).setAdapter(adapter);
        findViewById(R.id.waiting_enter_tv).setOnClickListener(this);
        waitingsTask = new WaitingsTask(this);
        waitingsTask.setOrderId(getStringExtra("arg2"));
        doRequest();
    }

    @Override
    protected void doRequest() {
        waitingsTask.request();
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.waiting_enter_tv) {
            // arg2 and arg4 are passed to VideoLauncher unchanged.
            VideoLauncher.getInstance(this).launch(this, getStringExtra("arg2"), getStringExtra("arg4"));
        }
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        switch (what) {
            case 300:
                // The cast matches WaitingsTask.getData, which returns the body's list; an empty
                // list shows the no-patients message.
                adapter.setItems((List<WaitingsRes>) obj);
                loadingSucceed(adapter.getCount() == 0, "暂无候诊患者", true);
                break;
            case 301:
                loadingFailed();
                break;
        }
        // super.OnBack runs for every code, including 300 and 301.
        super.OnBack(what, obj, msg, other);
    }
}
