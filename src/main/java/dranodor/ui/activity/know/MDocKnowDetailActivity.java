/*
 * Shows one doctor's spoken answer: the doctor's card, the answer text, like and listen counts,
 * and a player for the recording. onCreate reads the knowledge id from "arg0" and requests
 * details. Code 908 in OnBack fills the views and posts a KnowEventMessage with the current counts
 * to three other screens. Likes and listens are sent through KnowledgeActionManager, and their
 * results come back over EventBus into onBack, which bumps the counts and redraws. Playback is a
 * three-state toggle in isPlay driven by taps, while PlayerProgressListener gets events from the
 * shared MediaPlayerManager until onDestroy detaches it.
 */
package dranodor.ui.activity.know;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatter;
import com.library.baseui.utils.media.MediaPlayerManager;

import modulebase.net.config.NetConfig;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.popup.SharePopupWindow;
import modulebase.utils.image.BitmapUtil;
import modulebase.util.image.ImageLoader;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.GenderUtil;
import modulebase.nav.LogUtil;
import modulebase.nav.ToastUtil;
import modulebase.nav.WxShareManager;

import dranodor.R;
import dranodor.net.manager.know.KnowledgeActionManager;
import dranodor.net.manager.know.KnowledgeDetailsManager;
import dranodor.net.res.know.DocKnowDateRes;
import dranodor.net.res.know.DocKnowRes;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.event.KnowEventMessage;
import dranodor.ui.pages.KnowListPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MDocKnowDetailActivity extends MBaseNormalBar {

    RelativeLayout docRl, magVoiceIl;
    ImageView docIv, voicePlayIv;
    TextView docNameTv, docWorkTv, docHosTv, docDeptTv, docSayTitleTv, docTagTv, docSayContextTv, voicePlayMsgTv, voicePlayLengthTv, msgTimeTv, msgPraiseTv, msgSeesTv;
    View lineView;

    private String knowId, type;
    private KnowledgeDetailsManager knowledgeDetailsManager;
    private SharePopupWindow popupWindows;
    /**
     * docKnowRes holds the whole detail reply. know is its snsKnowledge record currently on
     * screen, and only setKnowledge assigns it.
     */
    private DocKnowRes docKnowRes;
    private DocKnowDateRes know;
    private int isPlay;// 0 停止 1 播放 2 暂停


    private ImageView proIv;

    @Override
    public void OnBack(int requestCode, Object data, String error, String msg) {
        switch (requestCode) {
            case 908://详情
                // initData runs before the null check and returns at once on null. A null reply
                // therefore leaves the views untouched and only marks the load as failed.
                docKnowRes = (DocKnowRes) data;
                initData(docKnowRes);
                if (docKnowRes == null) {
                    loadingFailed();
                    break;
                }
                loadingSucceed();
                setBarTvText(2, "分享");
                // Type -1 carries the fresh likes and readNum to the three listed classes. This
                // activity's own onBack returns early for that type.
                KnowEventMessage event = new KnowEventMessage();
                event.type = -1;
                event.knowId = know.id;
                event.likes = know.likes;
                event.readNum = know.readNum;
                event.setClasses(MDocCardActivity.class, KnowListPage.class, MDocKnowSearchActivity.class);
                EventBus.getDefault().post(event);
                break;
            default:
                loadingFailed();
                break;
        }

        // msg is replaced by an empty string before it reaches the base class.
        super.OnBack(requestCode, data, error, "");
    }

    @Override
    protected void doRequest() {
        knowledgeDetailsManager.setKnowId(knowId);
        knowledgeDetailsManager.request();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_know_detail, true);

        setBarColor();
        setBarBack();
        setBarTvText(1, "名医知道");
        // The share label is set here and set again once details arrive. option ignores taps until
        // then.
        setBarTvText(2, 0xff0893ff, "分享");
        docRl = (RelativeLayout) findViewById(R.id.doc_rl);
        docIv = (ImageView) findViewById(R.id.doc_iv);
        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        docWorkTv = (TextView) findViewById(R.id.doc_work_tv);
        docHosTv = (TextView) findViewById(R.id.doc_hos_tv);
        docDeptTv = (TextView) findViewById(R.id.doc_dept_tv);
        docSayTitleTv = (TextView) findViewById(R.id.doc_say_title_tv);
        docTagTv = (TextView) findViewById(R.id.doc_tag_tv);
        docSayContextTv = (TextView) findViewById(R.id.doc_say_context_tv);
        magVoiceIl = (RelativeLayout) findViewById(R.id.mag_voice_il);
        voicePlayIv = (ImageView) findViewById(R.id.voice_play_iv);
        voicePlayMsgTv = (TextView) findViewById(R.id.voice_play_msg_tv);
        voicePlayLengthTv = (TextView) findViewById(R.id.voice_play_length_tv);
        msgTimeTv = (TextView) findViewById(R.id.msg_time_tv);
        msgPraiseTv = (TextView) findViewById(R.id.msg_praise_tv);
        msgSeesTv = (TextView) findViewById(R.id.msg_sees_tv);
        lineView = findViewById(R.id.line_view);
        proIv = (ImageView) findViewById(R.id.know_voice_pro_iv);

        findViewById(R.id.doc_rl).setOnClickListener(this);
        findViewById(R.id.msg_praise_tv).setOnClickListener(this);
        findViewById(R.id.mag_voice_il).setOnClickListener(this);
        proIv.setVisibility(View.GONE);
        knowId = getStringExtra("arg0");
        type = getStringExtra("arg1");

        knowledgeDetailsManager = new KnowledgeDetailsManager(this);
        doRequest();
        // Registers for KnowEventMessage and installs the progress listener on the shared player.
        // onDestroy undoes both.
        EventBus.getDefault().register(this);
        MediaPlayerManager.getInstance().setMediaListener(new PlayerProgressListener());
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.doc_rl) {
            ActivityNavigator.startActivity(MDocCardActivity.class, new String[]{know.docId});
        } else if (id == R.id.msg_praise_tv) {
            // A repeat like is refused locally. Otherwise the dialog stays up until a type 0 event
            // arrives in onBack.
            if (docKnowRes.islikes) {
                ToastUtil.showToast("您已点赞");
                return;
            }
            dialogShow();
            KnowledgeActionManager.getInstance().requestLike(docKnowRes.snsKnowledge.id);
        } else if (id == R.id.mag_voice_il) {
            // isPlay goes 0 to 1 on the first tap (start), 1 to 2 (pause) and 2 to 1 (resume). The
            // listener sets it back to 0 when the player reports state 101, 102 or 103.
            switch (isPlay) {
                case 0:
                    // A listen is reported only when the saved progress is 0. Starting from a
                    // saved point plays the same URL without reporting, and the listener seeks
                    // forward on state 100.
                    if (docKnowRes.snsKnowledge.getProgress() == 0) {
                        MediaPlayerManager.getInstance().startPlay(know.knowUrl, "");
                        KnowledgeActionManager.getInstance().requestListen(docKnowRes.snsKnowledge.id);
                    } else {
                        MediaPlayerManager.getInstance().startPlay(know.knowUrl, "");
                    }
                    startPlay();
                    isPlay = 1;
                    break;
                case 1:
                    MediaPlayerManager.getInstance().pause();
                    stopPlay();
                    isPlay = 2;
                    break;
                case 2:
                    MediaPlayerManager.getInstance().resume();
                    startPlay();
                    isPlay = 1;
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(KnowEventMessage message) {
        // Each event names its target classes, and events not meant for this activity are dropped.
        if (!message.isClass(this)) return;
        switch (message.type) {
            // Type 0 confirms a like and type 1 a listen. Anything else returns without redrawing.
            case 0:
                dialogDismiss();
                docKnowRes.islikes = true;
                know.likes++;
                break;
            case 1:
                know.readNum++;
                break;
            default:
                return;
        }
        setKnowledge(know);
    }

    private void initData(DocKnowRes docKnowRes) {
        // The doctor card comes from the top-level reply. moduleName is copied into snsKnowledge
        // so that setKnowledge can show it as the tag.
        if (docKnowRes == null) return;
        ImageLoader.loadImage(this, docKnowRes.docAvatar, GenderUtil.getDefaultAvatar(docKnowRes.docGender), docIv);
        docNameTv.setText(docKnowRes.docName);

        docWorkTv.setText(docKnowRes.docTitle);
        docHosTv.setText(docKnowRes.docHosName);
        docDeptTv.setText(docKnowRes.docDeptName);


        DocKnowDateRes snsKnowledge = docKnowRes.snsKnowledge;
        snsKnowledge.moduleName = docKnowRes.moduleName;
        setKnowledge(snsKnowledge);
    }

    /**
     * Redraws every knowledge view from the given record and keeps that record as know. onBack
     * calls this again after changing the counts.
     */
    private void setKnowledge(DocKnowDateRes know) {
        this.know = know;

        docSayTitleTv.setText(this.know.knowTitle);

        docTagTv.setText(this.know.moduleName);

        String description = this.know.description;
        docSayContextTv.setText(description);
        docSayContextTv.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);


        msgTimeTv.setText(DateFormatter.format(this.know.createTime, DateFormatter.DATE_PATTERN));
        msgPraiseTv.setText(this.know.likes + "");
        // The selected state shows the like as already given, taken from the reply's flag.
        msgPraiseTv.setSelected(docKnowRes.islikes);

        String readText;
        // A count of 0 shows nothing. A readNum of 12 shows the number followed by the listened
        // suffix.
        if (this.know.readNum == 0) {
            readText = "";
        } else {
            readText = this.know.readNum + "人听过";
        }
        msgSeesTv.setText(readText);

        // The play label goes back to its idle text on every redraw.
        voicePlayMsgTv.setText("点击播放");
        voicePlayLengthTv.setText(this.know.getDurationString());
    }


    /**
     * The player is stopped only if it was started.
     */
    private void onStopPlay() {
        if (isPlay == 0) return;
        MediaPlayerManager.getInstance().stop();

    }

    private void onShare(int tag) {
        // The share link is the base share URL with the raw id appended.
        String shareUrl = NetConfig.getKnowShareUrl() + knowId;
        String icon = docKnowRes.docAvatar;
        String resume = know.description;
        // With no description, a sentence built from the hospital and doctor names is used
        // instead. Either way the text is cut to 30 characters.
        if (TextUtils.isEmpty(resume)) {
            resume="听听"+docKnowRes.docHosName+" "+docKnowRes.docName+" 怎么说";
            LogUtil.log("----医生名片---", resume);
        }
        if (!TextUtils.isEmpty(resume) && resume.length() > 30)
            resume = resume.substring(0, 30);

        switch (tag) {
            case 1:
                // Tag 1 shares to the timeline and tag 2 to a chat. The gender-based default
                // avatar is the fallback image.
                WxShareManager.getInstance().shareToTimeline(this, know.knowTitle, resume, shareUrl, icon, GenderUtil.getDefaultAvatar(docKnowRes.docGender));
                break;
            case 2:
                WxShareManager.getInstance().shareToSession(this, know.knowTitle, resume, shareUrl, icon, GenderUtil.getDefaultAvatar(docKnowRes.docGender));
                break;
        }
    }

    @Override
    public void onPopupBack(int firsttag, int tag, Object obj) {
        // Only popup group 101 leads to sharing; the tag then picks the target.
        switch (firsttag) {
            case 101:
                onShare(tag);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    class PlayerProgressListener implements MediaPlayerManager.OnMediaListener {
        @Override
        public void onBufferingUpdate(MediaPlayer player, int percent) {

        }

        @Override
        public void onVideoSizeChanged(MediaPlayer player, int width, int height) {

        }

        @Override
        public void onInfo(MediaPlayer player, int what, int extra) {

        }

        /**
         * State 102 hides the progress image and falls into the reset it shares with 101 and 103.
         * State 100 marks playback as running, and 104 reports progress.
         */
        @Override
        public void onPlayerState(MediaPlayer player, int type, String msg) {
            switch (type) {
                case 102:
                    proIv.setVisibility(View.GONE);
                    // 继续执行下方的播放状态重置
                case 101:
                case 103:
                    isPlay = 0;
                    voicePlayMsgTv.setText("点击播放");
                    stopPlay();
                    break;
                case 100:
                    double progress = docKnowRes.snsKnowledge.getProgress();
                    // Integer division makes this true while the position is under 1000 ms, so the
                    // saved progress is applied only at the very start. It is passed to seekTo as
                    // an int.
                    if (player.getCurrentPosition() / 1000 == 0 && progress > 0) {
                        MediaPlayerManager.getInstance().seekTo((int) progress);
                    }
                    voicePlayMsgTv.setText("正在播放");
                    break;
                case 104:
                    // Both values are whole seconds from integer division. For example, a duration
                    // of 120000 ms and a position of 30500 ms give 30 / 120.0 = 0.25; adding 0.005
                    // gives 0.255, which is 25 percent. A duration under one second makes
                    // durationSec 0.0. A position of 0 then gives NaN, which casts to 0. A larger
                    // position gives Infinity, which casts to Integer.MAX_VALUE and is clamped to
                    // 100.
                    double durationSec = player.getDuration() / 1000;
                    double progs = ((player.getCurrentPosition() / 1000) / durationSec) + 0.005;
                    int percentagePro = (int) (progs * 100);
                    if (percentagePro > 100) percentagePro = 100;
                    docKnowRes.snsKnowledge.playProgress = percentagePro;
                    Bitmap bitmap = progressBitmap(percentagePro);
                    proIv.setImageBitmap(bitmap);
                    proIv.setVisibility(View.VISIBLE);
                    break;
            }
        }

        /**
         * Draws the percentage over the voice background bitmap. The resource is decoded again on
         * every progress event.
         */
        private Bitmap progressBitmap(int progress) {
            return BitmapUtil.createProgressBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.mdoc_know_voice_pro_bg), (float) progress);
        }
    }

    /**
     * Switches the icon to the animated drawable, and the cast relies on that resource being an
     * AnimationDrawable. An animation that is already running is not restarted.
     */
    public void startPlay() {
        voicePlayIv.setImageResource(R.drawable.mdoc_play_know_left);
        final AnimationDrawable rocketAnimation = (AnimationDrawable) voicePlayIv.getDrawable();
        if (rocketAnimation.isRunning()) return;
        rocketAnimation.start();
    }

    /**
     * Works on whatever drawable is current. Stopping rewinds to frame 0 so the icon rests on its
     * first frame.
     */
    public void stopPlay() {
        final AnimationDrawable rocketAnimation = (AnimationDrawable) voicePlayIv.getDrawable();
        if (!rocketAnimation.isRunning()) return;
        rocketAnimation.stop();
        rocketAnimation.selectDrawable(0);
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped first, then the listener is detached. Because the player is a
        // singleton, clearing its listener keeps callbacks from reaching this activity's views.
        // The EventBus registration from onCreate is removed last, before the base class finishes.
        onStopPlay();
        MediaPlayerManager.getInstance().setMediaListener(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void option() {
        // Nothing is shared before the details arrive.
        if (docKnowRes == null) return;
        if (popupWindows == null) {
            popupWindows = new SharePopupWindow(this);
            popupWindows.setCallback(this);
        }
        popupWindows.showLocation(Gravity.BOTTOM);
    }
}
