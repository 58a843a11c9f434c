/*
 * Shows the name and ID number passed in and lets the user take or choose an ID card photo.
 * Nothing is uploaded here. The first picked image's path is posted as an UploadFileEvent, and the
 * screen closes. The event is addressed by class name to MAccountUserDataActivity when arg3 is "0"
 * and to CardDetailsActivity otherwise.
 */
package mmine.ui.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import com.app.picker.bean.ImageItem;
import com.mocr.ui.event.UploadFileEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import lorrizo.ui.activity.cards.CardDetailsActivity;
import mmine.R;
import modulebase.ui.activity.MBaserPhotoOptionActivity;

/**
 * 实名认证：拍摄身份证，照片交给发起的界面上传认证。arg0 姓名，arg1 身份证号，arg2 就诊人id，
 * arg3 "0" 我的资料，"1" 就诊人详情
 */
public class IdCardActivity extends MBaserPhotoOptionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mmine_activity_id_card);
        setBarColor();
        setBarBack();
        setBarTvText(1, "实名认证");
        ((TextView) findViewById(R.id.id_card_name_tv)).setText("姓名：" + getStringExtra("arg0"));
        ((TextView) findViewById(R.id.id_card_number_tv)).setText("身份证号：" + getStringExtra("arg1"));
        findViewById(R.id.id_card_photo_tv).setOnClickListener(this);
        initPhotoOption();
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.id_card_photo_tv) {
            onPhotoOption();
        }
    }

    @Override
    public void onPhotoTake() {
        // Taking a photo starts the image manager's single-select mode; choosing one starts its
        // plain-select mode.
        getImageManager().startSingleSelect();
    }

    @Override
    public void onPhotoChoose() {
        getImageManager().startPlainSelect();
    }

    @Override
    protected void onImages(List<ImageItem> images) {
        // With no image nothing is posted and the screen stays open; with several images only the
        // first is used.
        if (images.isEmpty()) {
            return;
        }
        UploadFileEvent event = new UploadFileEvent();
        event.filePath = images.get(0).path;
        // Any arg3 other than "0", including a missing one, picks CardDetailsActivity.
        event.target = ("0".equals(getStringExtra("arg3")) ? MAccountUserDataActivity.class : CardDetailsActivity.class).getName();
        EventBus.getDefault().post(event);
        finish();
    }
}
