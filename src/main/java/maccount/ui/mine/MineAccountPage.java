/*
 * Drives the account ("mine") tab: it shows the current user's avatar, name, info and app version,
 * opens other screens from its rows, fetches and dials a helper hotline, asks before logout, and
 * shows unread consultation and plus badges. onViewCreated binds views and listeners, creates the
 * two requests and registers with EventBus; onInitData then loads the user, fills the header and
 * hands itself a type-0 BackEvent that refreshes the badges. The hotline and logout prompts share
 * one HintDialog, and dialogAction records which one is open so onDialogBack knows what a confirm
 * means. Request results return through OnBack by action code.
 */
package maccount.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import maccount.R;
import maccount.net.manager.user.UserManager;
import maccount.ui.activity.account.MAccountAccountActivity;
import maccount.ui.activity.help.HelpActivity;

import modulebase.db.chat.ChatDatabase;
import modulebase.db.chat.UnreadCounts;
import modulebase.net.app.AppUpdateRequest;
import modulebase.net.code.CommentRequest;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.event.BackEvent;
import modulebase.ui.event.PatRecordEvent;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.util.image.ImageLoader;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.AppConfig;
import modulebase.nav.GenderUtil;
import modulebase.nav.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的页面
 */
public class MineAccountPage extends MBaseViewPage implements View.OnClickListener {

    private ImageView avatarView;//头像
    private TextView nameView;//用户名
    private TextView infoView;//用户信息
    private TextView versionView;//版本号

    /**
     * Badge for the unread consultation count; hidden when the count is zero or nobody is logged
     * in.
     */
    TextView consultCountView;//咨询数量

    /**
     * Plus-record badge, shown and hidden by the same rules as consultCountView.
     */
    TextView plusCountView;//加号数量


    /**
     * Current user read from the application in onInitData; null until then, and refreshUserInfo
     * draws nothing while it is null.
     */
    private UserPat user;

    /**
     * Created lazily and shared by the hotline and logout prompts, so every show resets its
     * message, buttons, gravity and callback.
     */
    private HintDialog dialog;
    /**
     * Which prompt the shared dialog is showing: 1 for the hotline call, 2 for logout, -1 before
     * any prompt; onDialogBack branches on it.
     */
    public int dialogAction = -1;

    private UserManager userRequest;
    private CommentRequest helperRequest;
    /**
     * Hotline number: null until fetched, the number once a non-empty result arrives, or the
     * marker "nothing" after an empty result, which stops later taps from requesting again and
     * makes callHelper show the not-available toast.
     */
    private String helperPhone;

    public MineAccountPage(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.maccount_page_mine);
        avatarView = (ImageView) findViewById(R.id.user_head_iv);
        nameView = (TextView) findViewById(R.id.user_name_tv);
        infoView = (TextView) findViewById(R.id.user_info_tv);
        versionView = (TextView) findViewById(R.id.version_tv);

        plusCountView = (TextView) findViewById(R.id.plus_size_tv);
        consultCountView = (TextView) findViewById(R.id.consult_size_tv);

        findViewById(R.id.user_rl).setOnClickListener(this);
        findViewById(R.id.my_registration_tv).setOnClickListener(this);
        findViewById(R.id.my_consult_tv).setOnClickListener(this);
        findViewById(R.id.my_net_outpatient_tv).setOnClickListener(this);
        findViewById(R.id.my_recipe_tv).setOnClickListener(this);

        findViewById(R.id.pats_rl).setOnClickListener(this);//就诊人列表
        findViewById(R.id.health_address_rl).setOnClickListener(this);//快递地址管理
        findViewById(R.id.health_record_rl).setOnClickListener(this);//健康档案
        findViewById(R.id.my_plus_rl).setOnClickListener(this);//加号记录
        findViewById(R.id.pay_record_rl).setOnClickListener(this);//支付记录
        findViewById(R.id.about_account_rl).setOnClickListener(this);
        findViewById(R.id.check_version_rl).setOnClickListener(this);
        findViewById(R.id.app_about_rl).setOnClickListener(this);
        findViewById(R.id.call_helper_rl).setOnClickListener(this);
        findViewById(R.id.out_login_tv).setOnClickListener(this);
        findViewById(R.id.my_prescription_rl).setOnClickListener(this);//我的处方
        findViewById(R.id.photo_renewing_rl).setOnClickListener(this);//拍照续方


        // Both requests are given this page, so their results come back to OnBack.
        userRequest = new UserManager(this);
        helperRequest = new CommentRequest(this);

        // Registration lets the @Subscribe methods receive PatRecordEvent and BackEvent; onDestory
        // undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the header every time the page returns; until onInitData has set user this does
        // nothing.
        refreshUserInfo();
    }

    @Override
    public void OnBack(int action, Object result, String method, String hint) {
        switch (action) {
            // Hotline lookup result. An empty number is replaced by the "nothing" marker, so the
            // next tap goes straight to callHelper and its toast instead of fetching again.
            case 6200:
                dialogDismiss();
                helperPhone = (String) result;
                if (!TextUtils.isEmpty(helperPhone)) {
                    callHelper();
                } else {
                    helperPhone = "nothing";
                    ToastUtil.showToast("抱歉，暂未开通");
                }
                break;
            // 6301 and 30013 only close the progress dialog.
            case 6301:
                dialogDismiss();
                break;

            // 30012 closes the progress dialog and opens MainActivity with the argument "1".
            case 30012:
                dialogDismiss();
                ActivityNavigator.startActivity(application.findClass("MainActivity"),"1");
                break;
            case 30013:
                dialogDismiss();
                break;
        }
        // The base class still receives every action code after this page's own handling.
        super.OnBack(action, result, method, hint);
    }


    /**
     * 有热线号码时弹出拨打提示，否则提示未开通
     */
    private void callHelper() {
        // The "nothing" branch is what runs on repeat taps after an empty lookup, since onClick
        // only calls this once helperPhone is non-empty.
        if (TextUtils.isEmpty(helperPhone) || helperPhone.equals("nothing")) {
            ToastUtil.showToast("抱歉，暂未开通");
        } else {
            if (dialog == null) {
                dialog = new HintDialog(context);
            }
            // Set before showing so a confirm in onDialogBack dials the number.
            dialogAction = 1;
            dialog.setMessage("" + helperPhone);
            dialog.setButtons("", "");
            dialog.setGravity(Gravity.CENTER);
            // With the page as callback, the button press arrives in onDialogBack.
            dialog.setCallback(this);
            dialog.show();
        }
    }


    @Override
    public void onClick(View v) {
        // Most rows open an activity looked up by class name through application.findClass; a few
        // use a direct class reference or pass an extra argument such as "1" or "2".
        int id = v.getId();
        if (id == R.id.user_rl) {
            ActivityNavigator.startActivity(application.findClass("MAccountUserDataActivity"));
        } else if (id == R.id.my_registration_tv) {
            ActivityNavigator.startActivity(application.findClass("RegisteredOrderActivity"));
        } else if (id == R.id.my_consult_tv) {
            ActivityNavigator.startActivity(application.findClass("MDocQueryActivity"),"2");
        } else if (id == R.id.my_net_outpatient_tv) {
            ActivityNavigator.startActivity(application.findClass("MRoomOrderActivity"));
        } else if (id == R.id.my_recipe_tv) {
            ActivityNavigator.startActivity(application.findClass("PrescriptionPatActivity"));
        } else if (id == R.id.pats_rl) {
            ActivityNavigator.startActivity(application.findClass("CardsActivity"));
        } else if (id == R.id.health_record_rl) {
            ActivityNavigator.startActivity(application.findClass("MMineRecordsActivity"));
        } else if (id == R.id.health_address_rl) {
            ActivityNavigator.startActivity(application.findClass("ExpressAddrOptionActivity"));
        } else if (id == R.id.my_plus_rl) {
            ActivityNavigator.startActivity(application.findClass("MMinePlusActivity"));
        } else if (id == R.id.pay_record_rl) {
            ActivityNavigator.startActivity(application.findClass("MMinePayRecordActivity"));
        } else if (id == R.id.about_account_rl) {
            ActivityNavigator.startActivity( MAccountAccountActivity.class);
        } else if (id == R.id.check_version_rl) {
            // The cast requires the page's context to be an Activity, otherwise it throws
            // ClassCastException; check mode 2 is passed to the update request as is.
            AppUpdateRequest.getInstance().setActivity((Activity) context).setCheckMode(2).request();
        } else if (id == R.id.app_about_rl) {
            ActivityNavigator.startActivity( HelpActivity.class,"1");
        } else if (id == R.id.photo_renewing_rl) {
            ActivityNavigator.startActivity(application.findClass("PhotoPrescriptionActivity"));
        } else if (id == R.id.my_prescription_rl) {
            ActivityNavigator.startActivity(application.findClass("MePreActivity"));
        } else if (id == R.id.call_helper_rl) {//拨打人工热线
            // With no number yet, a progress dialog is shown and the number is fetched; OnBack's
            // 6200 branch is the one that stores a number and calls callHelper. Later taps reuse
            // the stored value.
            if (TextUtils.isEmpty(helperPhone)) {
                dialogShow();
                helperRequest.setTelNumKey();
                helperRequest.request();
            } else {
                callHelper();
            }
        } else if (id == R.id.out_login_tv) {//退出登录
            if (dialog == null) {
                dialog = new HintDialog(context);
            }
            // Marks the prompt as logout so a confirm in onDialogBack sends userRequest.
            dialogAction = 2;
            dialog.setButtons("", "");
            dialog.setMessage("确定退出登录");
            dialog.setGravity(Gravity.CENTER);
            // ARGB colours for the two buttons.
            dialog.setButtonColors(0xFF999999, 0xFFFF4859);
            dialog.setCallback(this);
            dialog.show();
        }
    }

    /**
     * 加载用户数据
     */
    private void refreshUserInfo() {
        // Guards both a missing user and views not yet bound, since either may be absent when
        // onResume runs.
        if (user != null && nameView != null) {

            ImageLoader.loadImage(application, user.patAvatar, GenderUtil.getDefaultAvatar(user.patGender), avatarView);

            nameView.setText(user.patName);
            // getUserInfo() is called twice; its elements 0 and 1 are joined with two spaces.
            infoView.setText(user.getUserInfo()[0] + "  " + user.getUserInfo()[1]);
            versionView.setText("" + AppConfig.getInstance().getVersionName());
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Pairs with the register call in onViewCreated so EventBus stops holding this page.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatRecordEvent event) {
        // Only patient-record events aimed at the name "MAccountMinePage" reload the user; all
        // others return here.
        if (!event.isTarget("MAccountMinePage")) {
            return;
        }
        onInitData();
    }

    @Override
    public void onInitData() {
        // Reads the current user afresh each time, so a new login or a patient-record change shows
        // the new data.
        user = application.getCurrentUser();
        if (user != null && nameView != null) {
            refreshUserInfo();
            // The BackEvent is passed straight to onBack rather than posted, so the badges update
            // within this call; type 0 is the only type onBack acts on.
            BackEvent ev = new BackEvent();
            ev.type = 0;
            ev.setTargets(MineAccountPage.class);
            onBack(ev);
        }
    }

    @Override
    public void onLoginNew() {
        onInitData();
    }

    @Override
    public void onDialogBack(int requestCode, int position, String... strings) {
        if (dialogAction == 1) {
            // Position 2 is the button that carries out the action; any other position does
            // nothing here.
            if (position == 2) {
                ActivityNavigator.callPhone(helperPhone);
            }
        }
        if(dialogAction==2) {
            if (position == 2) {
                // Shows progress while userRequest runs; its result comes back through OnBack.
                dialogShow();
                userRequest.request();
            }
        }
    }

    //刷新咨询和加号数量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(BackEvent ev) {
        // Only events targeting this page are handled; onInitData sets that target.
        if (!ev.isTarget(this)) {
            return;
        }
        // With nobody logged in both badges are hidden, whatever the event type.
        if (!isLogin()) {
            consultCountView.setVisibility(View.GONE);
            plusCountView.setVisibility(View.GONE);
            return;
        }
        if (ev.type == 0) {
            // Counts come from the local chat database, not the network. For example a consult
            // count of 3 shows "3", while 0 hides the badge.
            UnreadCounts counts = ChatDatabase.getUnreadCounts();
            //咨询数量
            int size1=counts.getConsultCount();
            consultCountView.setText(String.valueOf(size1));
            consultCountView.setVisibility(size1 == 0 ? View.GONE : View.VISIBLE);
            //加号数量
            int size2=counts.getPlusCount();
            plusCountView.setText(String.valueOf(size2));
            plusCountView.setVisibility(size2 == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
