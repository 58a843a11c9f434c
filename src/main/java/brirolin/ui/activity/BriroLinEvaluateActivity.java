/*
 * Lets the user rate a finished consultation with stars, optional tags and a comment of up to 200
 * characters, then publishes the rating. onCreate reads the order type, order id and hospital id
 * from the intent and requests the tag dictionary; the tags come back through OnBack and fill the
 * tag layout. Changing the rating switches between the tag list (above two stars) and a
 * contact-support link (two stars or fewer). option() builds the score and the text, and picks one
 * of three requests by type. OnBack posts an EventBus event and closes the page when a success
 * code arrives. The support phone number is fetched once, kept, and reused for later dialogs.
 */
package brirolin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brirolin.R;
import brirolin.net.manager.evaluate.DictionaryListManager;
import brirolin.net.manager.evaluate.EvaluateManager;
import brirolin.net.evaluate.EvaluateTask;
import brirolin.net.res.details.SysDictionary;
import brirolin.ui.adapter.SysDictionaryTagAdapter;
import brirolin.ui.dialog.CallPhoneDialog;
import brirolin.ui.view.CountNumImportView;

import modulebase.nav.ToastUtil;
import modulebase.net.code.CommentRequest;
import com.library.baseui.util.text.SpanHelper;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.EvaluateEvent;
import modulebase.ui.event.EventMessage2;
import modulebase.ui.view.tagflowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 问诊评价
 */
public class BriroLinEvaluateActivity extends MBaseNormalBar implements RatingBar.OnRatingBarChangeListener {

    private RatingBar accessRb;
    private TextView accessTv, unfairTv;
    private TagFlowLayout tglAccessItem;//标签
    private CountNumImportView accessContentEd;

    private EvaluateManager manager;
    private CommentRequest systemCommentManager;

    private DictionaryListManager dictionaryListManager;
    private SysDictionaryTagAdapter accessTabAdapter;

    //从上个页面带过来的值
    private String type;
    private String orderId;
    /**
     * Holds the selected tag values joined by commas, followed by the comment. It is only assigned
     * in option(), so the success branch of OnBack reads whatever the most recent publish built.
     */
    private StringBuilder tagContent;

    /**
     * The star rating doubled: 0 means nothing was rated, and 10 means five stars.
     */
    private int score;
    /**
     * Stays empty until the support number is fetched; onClick uses the empty check to decide
     * whether a request is still needed.
     */
    private String phoneNumber = "";
    private String hosId;            //视频诊室评价需要该参数
    private EvaluateTask rooEvaluateManager;//视频诊室评价接口
    private CallPhoneDialog callPhoneDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_brirolin_evaluate2);
        setBarColor();
        setBarBack();
        setBarTvText(1, "评价");

        // arg0 chooses the request in option(): "-1" for the video room, "0" for the plain
        // evaluation, any other value is passed on as a type.
        type = getStringExtra("arg0");
        orderId = getStringExtra("arg1");
        hosId = getStringExtra("arg2");
        initsView();
        manager = new EvaluateManager(this);
        systemCommentManager = new CommentRequest(this);

        // The tag list arrives later in OnBack, as either the success or the failure code.
        getAccessTag();

    }

    private void initsView() {
        accessRb = (RatingBar) findViewById(R.id.access_rb);
        accessTv = (TextView) findViewById(R.id.access_tv);

        unfairTv = (TextView) findViewById(R.id.unfair_tv);
        tglAccessItem = (TagFlowLayout) findViewById(R.id.tgl_access_item);

        accessContentEd = (CountNumImportView) findViewById(R.id.access_content_ed);

        unfairTv.setOnClickListener(this);
        unfairTv.setText(SpanHelper.getColorSpanned(new String[]{"#666666", "#2AB6B3"}, "遇到什么问题？请向我们反馈\n点击", "联系客服"));
        accessRb.setOnRatingBarChangeListener(this);

        accessContentEd.setNumLimit(200);
        accessContentEd.setHintText("您可以填写具体评价（选填）");
        accessContentEd.setEditTextStyle(16, 0xff333333);
        accessContentEd.setCountTxt(16);
    }

    //获取标签
    private void getAccessTag() {
        // Created lazily and kept, so a repeat call reuses the same manager.
        if (dictionaryListManager == null) {
            dictionaryListManager = new DictionaryListManager(this);
        }
        dictionaryListManager.setDictionaryReq();
        dictionaryListManager.request();
    }

    // 设置标签
    private void setTagFlowLayout(List<SysDictionary> dicList) {
        // The select limit equals the number of tags, so the user can pick all of them.
        tglAccessItem.setMaxSelectCount(dicList.size());
        accessTabAdapter = new SysDictionaryTagAdapter(dicList, this);
        tglAccessItem.setAdapter(accessTabAdapter);
    }

    //发布回调
    @Override
    public void OnBack(int what, final Object object, String error, String code) {
        // Runs for every callback code, so the progress dialog from option() closes on success and
        // on failure alike.
        dialogDismiss();
        switch (what) {
            case 2345://评价成功
                EvaluateEvent eventBus = new EvaluateEvent();
                eventBus.type = 1;
                eventBus.score = score;
                // tagContent is non-null here only if option() has already run.
                eventBus.content = tagContent.toString();
                eventBus.setTargets("BriroLinEvaluateActivity", "MRoomOrderActivity", "MRoomHomeActivity");
                EventBus.getDefault().post(eventBus);
                finish();
                break;
            case 89843://获取标签成功
                List<SysDictionary> dicList = (List) object;
                setTagFlowLayout(dicList);
                loadingSucceed();
                break;
            case 97247://获取标签失败
                loadingFailed();
                break;

            case 2346:
            case 8031://失败提示
                ToastUtil.showToast(error);
                break;

            case 6200://获取客服电话
                // The number is cached, so later taps on the support link open the dialog without
                // a new request.
                phoneNumber = (String) object;
                showPhoneDialog();
                break;

            case 8021:
                //刷新咨询首页
                EventMessage2 message2 = new EventMessage2();
                message2.type = 6;
                message2.data = orderId;
                message2.setTargets("MDocQueryConsultMePager", "MyServiceActivity", "NursingOrderDetailsActivity", "NetNurseMainActivity", "BriroLinDetailsActivity", "BriroLinDetailsVideoActivity");
                EventBus.getDefault().post(message2);
                finish();
                break;

        }
        super.OnBack(what, object, error, code);
    }

    //星级评分监听器
    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        // The publish action shows only once a rating above zero exists; a rating of 0 leaves it
        // blank.
        setBarTvText(2, v > 0 ? "发布" : "");
        accessContentEd.setVisibility(View.VISIBLE);
        accessTv.setVisibility(View.VISIBLE);
        accessTv.setText(getAccessString(v));
        // Tags are cleared as well as hidden, so tags picked at a higher rating are not sent after
        // the rating drops to two stars or fewer.
        if (v <= 2) {//两颗星及以下时
            unfairTv.setVisibility(View.VISIBLE);
            tglAccessItem.setVisibility(View.GONE);
            tglAccessItem.clearSelected();
        } else {
            unfairTv.setVisibility(View.GONE);
            tglAccessItem.setVisibility(View.VISIBLE);
        }
    }

    public String getAccessString(float v) {
        String string = "";
        // The cast truncates half stars: 2.5 becomes 2 ("不太满意") and 0 gives the empty string.
        switch ((int) v) {
            case 1:
                string = "不满意";
                break;
            case 2:
                string = "不太满意";
                break;
            case 3:
                string = "一般";
                break;
            case 4:
                string = "比较满意";
                break;
            case 5:
                string = "满意";
                break;
        }
        return string;
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.unfair_tv) {
            // The first tap fetches the number, and the dialog opens when code 6200 returns; later
            // taps show it directly.
            if (TextUtils.isEmpty(phoneNumber)) {
                systemCommentManager.setTelNumKey();
                systemCommentManager.request();
            } else {
                showPhoneDialog();
            }
        }
    }

    @Override
    protected void option() {//发布
        String contentStr = accessContentEd.getText().toString().trim();
        String errorStr = null;

        // This check works alongside the view's own 200-character limit, which is set in
        // initsView.
        if (!TextUtils.isEmpty(contentStr) && contentStr.length() > 200) {
            errorStr = "评论不能超过200字";
        } else {
            tagContent = new StringBuilder();
            // Half stars become whole numbers: 3.5 stars gives 7, and 4 stars gives 8.
            score = (int) (accessRb.getRating() * 2);
            if (score != 0) {
                // The selected entries are positions in the adapter, and each one is mapped back
                // to its dictionary value.
                List<Integer> dicList = new ArrayList(tglAccessItem.getSelectedList());
                if (dicList.size() > 0) {
                    for (int i = 0; i < dicList.size(); i++) {
                        SysDictionary dictionary = accessTabAdapter.getItem(dicList.get(i));
                        tagContent.append(dictionary.dicValue);
                        if (i < dicList.size() - 1) {
                            tagContent.append(",");
                        }
                    }
                    // Example: tags A and B with the comment "ok" give "A,B,ok"; with no comment
                    // the result is "A,B".
                    tagContent.append(TextUtils.isEmpty(contentStr) ? "" : "," + contentStr);
                } else {
                    tagContent.append(contentStr);
                }

                dialogShow();
                // The video room request also needs hosId and takes the score as a string; the
                // other two requests share manager.
                if ("-1".equals(type)) {//视频诊室评价
                    rooEvaluateManager = new EvaluateTask(this);
                    rooEvaluateManager.setEvaluation(hosId, orderId, "" + score, tagContent.toString());
                    rooEvaluateManager.request();
                } else if ("0".equals(type)) {
                    manager.setEvaluateReq(orderId, score, tagContent.toString());
                    manager.request();
                } else {
                    manager.setTypeEvaluateReq(type, orderId, score, tagContent.toString());
                    manager.request();
                }
                return;
            } else {
                errorStr = "请评分";
            }
        }

        ToastUtil.showToast(errorStr);
    }


    //一键呼叫客服
    public void showPhoneDialog() {
        // Created on first use and then reused; the number is set again before each show.
        if (callPhoneDialog == null) {
            callPhoneDialog = new CallPhoneDialog(this);
        }
        callPhoneDialog.setPhoneNumber(phoneNumber);
        callPhoneDialog.show();
    }
}
