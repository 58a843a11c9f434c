/*
 * Shows the current user's health record screen: a header with patient details and four editable
 * medical-history fields, above a paged list of record entries. Loading happens in two stages.
 * doRequest first fetches the history through the history manager, and the 702 response creates
 * the list manager, after which doRequest pages the record list instead. EventBus messages drive
 * refresh, row deletion, row update and history text changes. The index and updateHistoryType
 * fields remember which row or history field the user last opened, so those events know what to
 * change.
 */
package mmine.ui.activity.record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.BaseRecyclerViewAdapter;

import java.util.List;

import mmine.R;
import mmine.net.manager.record.RecordHistoryManager;
import mmine.net.manager.record.RecordListManager;
import mmine.net.res.record.RecordHistoryRes;
import mmine.net.res.record.RecordVoRes;
import mmine.ui.adapter.HealthRecordAdapter;
import mmine.ui.event.RecordChangeEvent;

import modulebase.net.res.pat.UserPat;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.util.image.ImageLoader;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.GenderUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//病历档案
public class MMineRecordsActivity extends MBaseNormalBar {
    RecyclerView recyclerView;
    TextView patNicknameTv;
    ImageView patPicIv;
    TextView patNameTv;
    TextView patSexOldAddressTv;
    TextView historyIllTv;
    TextView historyPastTv;
    TextView historyFamilyTv;
    TextView historyAllergicTv;
    View headView;
    private HealthRecordAdapter adapter;
    /**
     * Stays null until the history response arrives; doRequest uses its nullness to choose which
     * request to send.
     */
    private RecordListManager manager;
    private RecordHistoryManager recordsHistoryManager;
    private UserPat pat;
    /**
     * Which history field, 0 to 3, was last opened for editing; setRecordUptate reads it when an
     * edit result comes back.
     */
    private int updateHistoryType;
    /**
     * Cached history handed to the history editor; it is never left null, so setRecordUptate can
     * always write into it.
     */
    private RecordHistoryRes recordHistoryRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records, true);
        // Registered here and unregistered in onDestroy, so change events reach this screen for
        // its whole lifetime.
        EventBus.getDefault().register(this);
        setBarBack();
        setBarTvText(1, "健康档案");
        setBarColor();

        findView();

        pat = application.getCurrentUser();
        recordHistoryRes = new RecordHistoryRes();

        addHeandView();

        adapter = new HealthRecordAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header holds the patient details and history rows and scrolls with the list.
        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadingListener(new RecordLoadingListener());
        adapter.setOnItemClickListener(new RecordItemClickListener());

        setPatData();

        // Created before doRequest while manager is still null, so the first request goes to the
        // history manager.
        recordsHistoryManager = new RecordHistoryManager(this);

        doRequest();
    }

    private void findView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        findViewById(R.id.record_add_btn).setOnClickListener(this);
    }

    private void addHeandView() {
        headView = View.inflate(this, R.layout.item_record_head, null);
        patNicknameTv = (TextView) headView.findViewById(R.id.pat_nickname_tv);
        patPicIv = (ImageView) headView.findViewById(R.id.pat_pic_iv);
        patNameTv = (TextView) headView.findViewById(R.id.pat_name_tv);
        patSexOldAddressTv = (TextView) headView.findViewById(R.id.pat_sex_old_address_tv);

        headView.findViewById(R.id.history_ill_ll).setOnClickListener(this);
        historyIllTv = (TextView) headView.findViewById(R.id.history_ill_tv);
        headView.findViewById(R.id.history_past_ll).setOnClickListener(this);
        historyPastTv = (TextView) headView.findViewById(R.id.history_past_tv);
        headView.findViewById(R.id.history_family_ll).setOnClickListener(this);
        historyFamilyTv = (TextView) headView.findViewById(R.id.history_family_tv);
        headView.findViewById(R.id.history_allergic_ll).setOnClickListener(this);
        historyAllergicTv = (TextView) headView.findViewById(R.id.history_allergic_tv);
    }

    private void setPatData() {
        // Falls back to the gender's default avatar when the patient has none.
        ImageLoader.loadImage(this, pat.patAvatar, GenderUtil.getDefaultAvatar(pat.patGender), patPicIv);
        patNameTv.setText("姓名：" + pat.patName);
        patNicknameTv.setText(pat.patNickname);
        // The nickname line is hidden when the nickname is null or empty.
        patNicknameTv.setVisibility(TextUtils.isEmpty(pat.patNickname) ? View.GONE : View.VISIBLE);
        // Joins the patient's data strings with three spaces. While the joined text is still empty
        // a value replaces it rather than being appended, so {"男", "30岁"} gives "男   30岁" and a
        // leading empty entry adds no separator.
        String[] data = pat.getData();
        String s = "";
        for (int i = 0; i < data.length; i++) {
            if (TextUtils.isEmpty(s)) {
                s = data[i];
            } else {
                s += "   " + data[i];
            }
        }
        patSexOldAddressTv.setText(s);
    }

    @Override
    public void OnBack(int action, Object obj, String error, String url) {
        switch (action) {
            case 702:
                // A null result is replaced by an empty object, so the text fields show empty
                // strings and later edits have an object to write into.
                recordHistoryRes = (RecordHistoryRes) obj;
                if (recordHistoryRes == null) {
                    recordHistoryRes = new RecordHistoryRes();
                }
                historyIllTv.setText(recordHistoryRes.presentingComplaint == null ? "" : recordHistoryRes.presentingComplaint);
                historyPastTv.setText(recordHistoryRes.pastHistory == null ? "" : recordHistoryRes.pastHistory);
                historyFamilyTv.setText(recordHistoryRes.familyHistory == null ? "" : recordHistoryRes.familyHistory);
                historyAllergicTv.setText(recordHistoryRes.allergyHistory == null ? "" : recordHistoryRes.allergyHistory);

                String userId = application.getCurrentUser().id;
                // A new list manager is built on every history response, replacing any earlier
                // one, and the doRequest below now requests the first record page.
                manager = new RecordListManager(this);
                manager.setUserId(userId);//用户ID

                doRequest();
                break;
            case 300:
                List<RecordVoRes> list = (List<RecordVoRes>) obj;
                // The first page replaces the rows; later pages are appended.
                if (manager.isFirstPage()) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
                // Load-more stays enabled only while the manager reports another page.
                adapter.setLoadMore(manager.hasNextPage());
                adapter.onRenovationComplete();
                loadingSucceed();
                break;
            default:
                // Any other action, including failures of either request, marks the screen as
                // failed.
                loadingFailed();
                break;
        }
        // Runs for every action after the local handling.
        super.OnBack(action, obj, error, url);
    }

    @Override
    protected void doRequest() {
        // manager doubles as a stage flag: null means the history has not loaded yet.
        if (manager != null) {
            manager.request();
        } else {
            recordsHistoryManager.request();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RecordChangeEvent event) {
        // Ignores events aimed at other screens.
        if (!event.isTarget(getClass().getName())) {
            return;
        }
        switch (event.code) {
            case 1:
                // Code 1 reloads from the first page.
                manager.resetPage();
                doRequest();
                break;
            case 2://删除
                // Removes the row last opened through the item click listener; when fewer than 20
                // items remain and more pages exist, the next page is fetched to refill the list.
                adapter.delete(index);
                if (manager.hasNextPage() && adapter.getItemCount() < 20) {
                    manager.nextPage();
                    doRequest();
                }
                break;
            case 3:
                // Replaces the row last opened with the edited record carried by the event.
                adapter.update(index, event.data);
                break;
            case 4://更新病史
                // The new text goes to whichever history field updateHistoryType names.
                setRecordUptate(event.text);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.record_add_btn) {//添加
            ActivityNavigator.startActivity(MMineRecordDetailActivity.class, new String[]{"add"});
        } else if (i == R.id.history_ill_ll) {//现病史
            // The type is stored before the editor opens, so the later code-4 event updates the
            // matching field; the editor receives the whole cached history and the type as a
            // string.
            updateHistoryType = 0;
            ActivityNavigator.openWithData(MMineRecordHistoryActivity.class, recordHistoryRes, String.valueOf(updateHistoryType));
        } else if (i == R.id.history_past_ll) {//既往史
            updateHistoryType = 1;
            ActivityNavigator.openWithData(MMineRecordHistoryActivity.class, recordHistoryRes, String.valueOf(updateHistoryType));
        } else if (i == R.id.history_family_ll) {//家族史
            updateHistoryType = 2;
            ActivityNavigator.openWithData(MMineRecordHistoryActivity.class, recordHistoryRes, String.valueOf(updateHistoryType));
        } else if (i == R.id.history_allergic_ll) {//过敏史
            updateHistoryType = 3;
            ActivityNavigator.openWithData(MMineRecordHistoryActivity.class, recordHistoryRes, String.valueOf(updateHistoryType));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adapter position of the last clicked row; code 2 and 3 events act on this position.
     */
    private int index;

    class RecordItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {

        @Override
        public void onItemClickListener(View v, int position) {
            RecordVoRes record = (RecordVoRes) adapter.getItem(position);
            index = position;
            // Records the user may operate on open in modify mode, all others in read-only check
            // mode.
            ActivityNavigator.openWithData(MMineRecordDetailActivity.class, record, record.canOper ? "modify" : "check");
        }
    }

    class RecordLoadingListener implements BaseRecyclerViewAdapter.OnLoadingListener {
        @Override
        public void onLoading(boolean more) {
            // Refresh and load-more both call doRequest; which page is fetched depends on the
            // manager's paging state.
            doRequest();
        }
    }

    /**
     * Updates both the label and the cached history, so reopening the editor shows the new value;
     * types outside 0 to 3 change nothing.
     */
    public void setRecordUptate(String value) {
        switch (updateHistoryType) {
            case 0://现病史
                historyIllTv.setText(value);
                recordHistoryRes.presentingComplaint = value;
                break;
            case 1://既往史
                historyPastTv.setText(value);
                recordHistoryRes.pastHistory = value;
                break;
            case 2://家族史
                historyFamilyTv.setText(value);
                recordHistoryRes.familyHistory = value;
                break;
            case 3://过敏史
                historyAllergicTv.setText(value);
                recordHistoryRes.allergyHistory = value;
                break;
        }
    }
}
