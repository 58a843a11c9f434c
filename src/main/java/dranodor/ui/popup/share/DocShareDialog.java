/*
 * Dialog that shows a doctor's name, title and QR code, with two buttons that share a web link to
 * the doctor's card to WeChat friends or to the WeChat timeline. setData must run before any
 * click, because onClick reads the doctor's fields to build the title, the link and the fallback
 * icon.
 */
package dranodor.ui.popup.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import modulebase.nav.GenderUtil;
import modulebase.nav.WxShareManager;
import modulebase.net.config.NetConfig;
import modulebase.net.res.doc.DocRes;
import modulebase.util.image.ImageLoader;

import dranodor.R;

/**
 * 医生名片: 二维码, 分享到微信好友或朋友圈
 */
public class DocShareDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private DocRes doc;

    public DocShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.mdoc_dialog_share);
        findViewById(R.id.share_session_tv).setOnClickListener(this);
        findViewById(R.id.share_timeline_tv).setOnClickListener(this);
    }

    public void setData(DocRes doc) {
        this.doc = doc;
        ((TextView) findViewById(R.id.share_name_tv)).setText(doc.docName + "  " + doc.docTitle);
        ImageLoader.loadImage(activity, doc.docQrcode, R.mipmap.default_image, (ImageView) findViewById(R.id.share_code_iv));
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The title joins the doctor's name and hospital with a space, and docSkill is passed as
        // the share description.
        String title = doc.docName + " " + doc.hosName;
        String url = NetConfig.getWebUrl(doc.id, "医生名片");
        // A gender-based default avatar, passed together with docAvatar to WxShareManager.
        int icon = GenderUtil.getDefaultAvatar(doc.docGender);
        if (v.getId() == R.id.share_session_tv) {
            WxShareManager.getInstance().shareToSession(activity, title, doc.docSkill, url, doc.docAvatar, icon);
        } else {
            WxShareManager.getInstance().shareToTimeline(activity, title, doc.docSkill, url, doc.docAvatar, icon);
        }
    }
}
