/*
 * Coordinates patient-card requests. Each public action stores its patient in currentPat, has a
 * card task prepare a request, and sends it tagged "1" to "6". Every task reports back to OnBack,
 * because this object is their listener. OnBack picks a branch by reply code and tag, updates
 * currentPat or the patient list where needed, and forwards a new numeric code to the caller's
 * callback. currentPat and hosId are shared by all requests, so each reply acts on whatever
 * patient and hospital were set last.
 */
package lorrizo.net.patcard;

import android.app.Activity;
import android.text.TextUtils;

import com.net.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.pat.IllPatRes;
import brirolin.net.res.cons.UserCommonPatRecord;
import modulebase.nav.ActivityNavigator;
import modulebase.ui.activity.MBaseActivity;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.view.dialog.DialogCallbacks;

import lorrizo.net.card.CardBound;
import lorrizo.net.card.CardFind;
import lorrizo.net.patcard.task.IllPatQueryTask;
import lorrizo.net.res.hos.Hzxx;
import lorrizo.net.res.hos.YyghHzxx;
import lorrizo.ui.activity.cards.CardBoundRestActivity;

public class PatCardManager implements RequestListener {

    /**
     * Patient set by the latest action; tags 2, 3, 4 and 6 of reply 706, and reply 709, read or
     * change it.
     */
    private IllPatRes currentPat;
    private String hosId;
    /**
     * Kept from reply 702 so the later tag "1" card reply can patch counts into it and pass it on;
     * updateHospitalCount needs it non-null.
     */
    private List<IllPatRes> illPatList;
    private IllPatQueryTask queryTask;
    private CardFind cardOpTask;
    private CardBound bindTask;
    private RequestListener callback;
    private Activity activity;

    /**
     * All three tasks report to this manager, not to cb; cb only receives the codes OnBack
     * translates into.
     */
    public PatCardManager(Activity act, RequestListener cb) {
        callback = cb;
        queryTask = new IllPatQueryTask(this);
        cardOpTask = new CardFind(this);
        bindTask = new CardBound(this);
        activity = act;
    }

    // method 为发起请求时传入的类型标识（"1" ~ "6"）
    @Override
    public void OnBack(int code, Object obj, String backCode, String method) {
        // Outgoing codes: 702 starts a tag "1" card query; 706 gives 1, 5, 9, 11 or 14, or a
        // screen or dialog for tag "2"; 708 gives 2, 4, 6, 10, 12 or 15; 709 gives 3 or 7; 800
        // gives 8 or 4.
        switch (code) {
            case 702: // 就诊人列表
                illPatList = (List<IllPatRes>) obj;
                // The 706 reply to this tag "1" request fills counts into the same illPatList and
                // then sends the list on as code 1.
                cardOpTask.findPatIds(hosId, illPatList);
                cardOpTask.request("1");
                break;
            case 703:
                // Unlike the other branches, this one forwards the incoming method instead of an
                // empty string.
                callback.OnBack(2, obj, backCode, method);
                break;
            case 706:
                // A null reply is read as an empty list.
                List<YyghHzxx> hzxx = obj == null ? new ArrayList<YyghHzxx>() : (List<YyghHzxx>) obj;

                // Records with an empty kh are skipped. For example, with two records where only
                // the second has kh and a patvisitId equal to patient P's id, only P's count can
                // change.
                if ("1".equals(method)) {
                    for (int i = 0; i < hzxx.size(); i++) {
                        YyghHzxx res = hzxx.get(i);
                        String kh = res.kh;
                        if (TextUtils.isEmpty(kh)) {
                            continue;
                        }
                        updateHospitalCount(res);
                    }
                    callback.OnBack(1, illPatList, backCode, "");
                } else if ("2".equals(method)) {
                    YyghHzxx yyghHzxx = null;

                    if (hzxx.size() > 0)
                        yyghHzxx = hzxx.get(0);

                    handleUnbound(yyghHzxx);
                }

                // Tags "3" to "6" use separate ifs, but a tag equals at most one value, so at most
                // one of them runs.
                if ("3".equals(method)) {
                    currentPat.onPatRecordUnbound(hosId);
                    callback.OnBack(5, obj, backCode, "");
                }

                if ("4".equals(method)) {
                    // 取第一条有卡号的记录更新就诊人
                    for (int i = 0; i < hzxx.size(); i++) {
                        YyghHzxx res = hzxx.get(i);
                        String kh = res.kh;
                        if (TextUtils.isEmpty(kh)) {
                            continue;
                        }
                        UserCommonPatRecord record = new UserCommonPatRecord();
                        record.compatRecord = res.kh;
                        record.bookHosId = hosId;
                        record.bookHosName = res.yymc;
                        currentPat.updatePatRecord(record);
                        break;
                    }
                    callback.OnBack(9, currentPat, backCode, "");
                }

                if ("5".equals(method)) {
                    callback.OnBack(11, obj, backCode, "");
                }

                if ("6".equals(method)) {
                    // Replaces currentPat's whole common-record list with the records from this
                    // reply.
                    saveCommonRecords(hzxx);
                    callback.OnBack(14, currentPat, backCode, "");
                }
                break;
            // Each tag maps to its own outgoing code with the raw reply object; a tag outside "1"
            // to "6" sends nothing.
            case 708:
                if ("1".equals(method)) {
                    callback.OnBack(2, obj, backCode, "");
                }


                if ("2".equals(method)) {
                    callback.OnBack(4, obj, backCode, "");
                }

                if ("3".equals(method)) {
                    callback.OnBack(6, obj, backCode, "");
                }

                if ("4".equals(method)) {
                    callback.OnBack(10, obj, backCode, "");
                }

                if ("5".equals(method)) {
                    callback.OnBack(12, obj, backCode, "");
                }

                if ("6".equals(method)) {
                    callback.OnBack(15, obj, backCode, "");
                }
                break;
            case 709:
                // Tag "3" marks the hospital's record unbound and reports 7. Other tags copy kh
                // from the Hzxx reply onto currentPat, but only tag "1" tells the callback.
                if ("3".equals(method)) {
                    currentPat.onPatRecordUnbound(hosId);
                    callback.OnBack(7, currentPat, backCode, "");
                } else {
                    Hzxx userRecord = (Hzxx) obj;
                    UserCommonPatRecord record = new UserCommonPatRecord();
                    record.compatRecord = userRecord.kh;
                    record.bookHosId = hosId;
                    currentPat.updatePatRecord(record);
                    if ("1".equals(method)) {
                        callback.OnBack(3, currentPat, backCode, "");
                    }
                }
                break;
            case 800:
                // Only tags "3" and "1" are forwarded; any other tag is dropped.
                if ("3".equals(method)) {
                    callback.OnBack(8, obj, backCode, "");
                } else if ("1".equals(method)) {
                    callback.OnBack(4, obj, backCode, "");
                }
                break;
            default:
                break;
        }
    }

    public String getHosId() {
        return hosId;
    }

    public void setHosId(String hosId) {
        this.hosId = hosId;
    }

    /**
     * The tag "2" reply ends in handleUnbound, which either opens the rebind screen or shows the
     * hint dialog.
     */
    public void addPatCard(IllPatRes op) {
        currentPat = op;
        cardOpTask.findPatIdsForRecord(hosId, op);
        cardOpTask.request("2");
    }

    /**
     * The bind task reports to this manager, so its result arrives through OnBack.
     */
    public void bindPatCard(IllPatRes op, String clinicType, String medcardNo) {
        currentPat = op;
        doBindPatCard(op, clinicType, medcardNo);
    }

    /*查询就诊人列表*/
    public void queryPatCards() {
        // Starts the chain: 702 triggers the tag "1" card query, and 703 is passed on as code 2.
        queryTask.request();
    }

    /**
     * The tag "4" reply stores the first carded record on currentPat and reports code 9.
     */
    public void deletePatCard(IllPatRes op) {
        currentPat = op;
        cardOpTask.findHzxxList(hosId, op);
        cardOpTask.request("4");
    }

    /**
     * The tag "6" reply rebuilds currentPat's common records and reports code 14.
     */
    public void syncPatCard(IllPatRes op) {
        currentPat = op;
        cardOpTask.selectHosAndHosPatid(op);
        cardOpTask.request("6");
    }
    /**
     * The tag "5" reply is passed on unchanged as code 11.
     */
    public void modifyPatCardInfo(IllPatRes op) {
        currentPat = op;
        cardOpTask.findPatIdsForRecord(hosId, op);
        cardOpTask.request("5");
    }
    /**
     * The tag "3" reply marks currentPat's record for hosId unbound and reports code 5.
     */
    public void modifyPatCardId(IllPatRes op) {
        currentPat = op;
        cardOpTask.removeAndSelectHosPatid(hosId, op);
        cardOpTask.request("3");
    }

    public void bindPatCardDirect(IllPatRes op) {
        currentPat = op;
        bindTask.removeHosPatid(hosId, op);
    }

    /**
     * Sets currentPat again, so the dialog path, which passes currentPat in, leaves it in the same
     * state as bindPatCard.
     */
    private void doBindPatCard(IllPatRes op, String clinicType, String medcardNo) {
        currentPat = op;
        bindTask.register(hosId, op, clinicType, medcardNo);
    }

    private void handleUnbound(YyghHzxx hzxx) {
        // The activity's dialog is dismissed only when the activity is an MBaseActivity; any other
        // activity is left untouched.
        if (activity instanceof MBaseActivity) {
            MBaseActivity baseActivity = (MBaseActivity) activity;
            baseActivity.dialogDismiss();
        }

        // A record with a non-empty patid opens CardBoundRestActivity for currentPat and this
        // hospital. No record, or an empty patid, shows the two-button hint dialog instead.
        String medcardNo = hzxx == null ? "" : hzxx.patid;
        if (!TextUtils.isEmpty(medcardNo)) {
            ActivityNavigator.openWithData(CardBoundRestActivity.class,
                    currentPat,
                    hosId,
                    currentPat.getHosName(hosId)
                    , "1");
        } else {
            HintDialog dialog = new HintDialog(activity);
            dialog.setContent("\u63d0\u793a", "\u8be5\u5c31\u8bca\u4eba\u6ca1\u6709\u5728\u533b\u9662\u5efa\u8fc7\u6863\uff0c\u8bf7\u5148\u65b0\u5efa\u533b\u9662\u8d26\u6237\uff0c\u624d\u80fd\u4f7f\u7528\u8be5\u529f\u80fd");
            dialog.setButtons("\u53d6\u6d88", "\u5efa\u7acb");
            dialog.setGravity(17);
            dialog.setCallback(new DialogCallbacks.Callback() {
                @Override
                public void onDialogBack(int tag, int status, String... result) {
                    // Only status 2 acts: it re-shows the activity dialog and registers with no
                    // clinic type and the record's medcardno, or an empty string when there was no
                    // record.
                    if (status == 2) {
                        if (activity instanceof MBaseActivity) {
                            MBaseActivity baseActivity = (MBaseActivity) activity;
                            baseActivity.dialogShow();
                        }

                        doBindPatCard(currentPat, null, hzxx == null ? "" : hzxx.medcardno);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Linear search for the patient whose id equals patvisitId; it stops at the first match and
     * keeps the old count when hosPatCount is empty.
     */
    private void updateHospitalCount(YyghHzxx hzxx) {
        String visitId = hzxx.patvisitId;
        for (int i = 0; i < illPatList.size(); i++) {
            IllPatRes op = illPatList.get(i);
            if (visitId.equals(op.id)) {
                if (!TextUtils.isEmpty(hzxx.hosPatCount))
                    op.hosPatCount = hzxx.hosPatCount;
                break;
            }
        }
    }

    /**
     * Starts from a new empty list, so earlier records are dropped even when the reply is empty.
     * Each record keeps its own yyid, not hosId. For example, three records, one lacking hosPatid,
     * leave a list of two.
     */
    private void saveCommonRecords(List<YyghHzxx> kHzxxes) {
        currentPat.userCommonPatRecords = new ArrayList<>();
        for (int i = 0; i < kHzxxes.size(); i++) {
            YyghHzxx hzxx = kHzxxes.get(i);
            String kh = hzxx.hosPatid;
            if (TextUtils.isEmpty(kh)) {
                continue;
            }
            UserCommonPatRecord record = new UserCommonPatRecord();
            record.compatRecord = hzxx.hosPatid;
            record.bookHosId = hzxx.yyid;
            record.bookHosName = hzxx.yymc;
            currentPat.userCommonPatRecords.add(record);
        }
    }
}
