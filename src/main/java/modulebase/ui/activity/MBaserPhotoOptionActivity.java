/*
 * Adds photo picking and uploading to a MBaseNormalBar screen. onPhotoOption builds a
 * PhotoOptionPopup on first use, and the choice returns in onPopupBack, which records resType
 * before starting the choose or take step. Picker results arrive in onActivityResult. After
 * setImags they go to ImagesLayout and setImagesShow, which compares the old and new image maps,
 * cancels uploads for removed entries and starts a FileUploader request for each local file that
 * has neither a url nor an upload in progress. Otherwise ImagePicker results go to onImages. One
 * lazily created FileUploader is shared by setImagesShow and onImageUploding, and OnBack passes
 * actions 800 and 801 on to onImageUpComplete.
 */
package modulebase.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.app.picker.bean.ImageItem;
import modulebase.R;
import modulebase.net.upload.FileUploader;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.popup.photo.PhotoOptionPopup;
import modulebase.ui.view.images.ImageInfo;
import modulebase.ui.view.images.ImageLoadingView;
import modulebase.ui.view.images.ImagesLayout;
import modulebase.imagepicker.ImagePicker;
import modulebase.nav.LogUtil;

public class MBaserPhotoOptionActivity extends MBaseNormalBar {
    /**
     * Anchor for the popup, set only by initPhotoOption.
     */
    private View view;
    private PhotoOptionPopup popupPhotoOption;
    private ImagePicker imageManager;
    private ImagesLayout imagesView;
    /**
     * Once set by setImags it is never cleared here, so from then on onActivityResult sends every
     * result to imagesView.
     */
    private boolean isImageViewType;
    private FileUploader uploadingManager;
    /**
     * Set by onPopupBack to 2 for choose or 1 for take; it stays 0 if the popup is never used, and
     * it is the type passed to onImages unless the result code is 0x00CC.
     */
    private int resType;

    @Override
    public void OnBack(int action, Object object, String uri, String msg) {
        switch (action) {
            case 800:
                // The object is cast to AttaRes, so action 800 must carry that type.
                onImageUpComplete((AttaRes) object, msg);
                LogUtil.log("上传图片成功", "" + object);
                break;
            case 801:
                LogUtil.log("上传图片失败", "");
                // On 801 the subclass hook receives a null result with the message.
                onImageUpComplete(null, msg);
                break;

        }
        // The parent always gets an empty message, whatever msg held.
        super.OnBack(action, object, uri, "");
    }

    class PhotoTypeListener implements ImagesLayout.ImageTypeListener {
        @Override
        public void onTypeChanged(int type) {
            // Only type 2 reaches onInputHide; other types are ignored.
            if (type == 2) {
                onInputHide();
            }

        }
    }

    protected void onInputHide() {

    }

    protected void setImags(boolean isEdit) {
        // The flag is set before the null check, so repeated calls keep view mode on but set up
        // imagesView only once, using isEdit from the first call.
        isImageViewType = true;
        if (imagesView != null) {
            return;
        }
        imagesView = (ImagesLayout) findViewById(R.id.images_view);
        imagesView.setup(this, isEdit);
        imagesView.setOnImageTypeListener(new PhotoTypeListener());
    }

    /**
     * Requires setImags to have run; imagesView is not created anywhere else.
     */
    protected List<ImageInfo> getImageList() {
        return imagesView.getImagePaths();
    }

    protected ArrayList<String> getIds() {
        // Walks the views by position, so ids follow layout order; an entry with an empty id is
        // skipped, so three images where the second has no id give two ids.
        List<ImageInfo> images = imagesView.getImagePaths();
        LogUtil.log("图片", "------------------");
        ArrayList<String> datas = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            ImageLoadingView view = imagesView.getImageView(i);
            ImageInfo info = view.getImage();
            String id = info.id;
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            LogUtil.log("图片id", id);
            datas.add(id);
        }
        return datas;
    }

    protected ArrayList<String> getUrls() {
        // Same walk as getIds but collects url, skipping entries with an empty url.
        List<ImageInfo> images = imagesView.getImagePaths();
        LogUtil.log("图片", "------------------");
        ArrayList<String> datas = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            ImageLoadingView view = imagesView.getImageView(i);
            ImageInfo info = view.getImage();
            String id = info.url;
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            LogUtil.log("图片id", id);
            datas.add(id);
        }
        return datas;
    }

    public void onPhotoOption() {
        // The first call anchors the popup to the root content view, unless initPhotoOption(View)
        // set a different anchor earlier.
        if (popupPhotoOption == null)
            initPhotoOption();
        popupPhotoOption.showAt(view, Gravity.BOTTOM);
    }

    public void initPhotoOption() {
        // The first child of android.R.id.content is the root view of the activity's own layout.
        initPhotoOption(((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0));
    }

    public void initPhotoOption(View view) {
        this.view = view;
        popupPhotoOption = new PhotoOptionPopup(this);
        // Registers this activity so the popup's choices reach onPopupBack.
        popupPhotoOption.setCallback(this);
    }

    @Override
    public void onPopupBack(int action, int what, Object object) {
        // Only what selects the branch; action is ignored.
        switch (what) {
            case 0://选择
                resType = 2;
                onPhotoChoose();
                break;
            case 1://拍照
                resType = 1;
                onPhotoTake();
                break;
            case 2://取消
                onPhotoCancel();
                break;
            default:
                break;
        }
    }

    public void onPhotoCancel() {
    }

    /**
     * Uses the field directly, so getImageManager or onActivityResult must already have created
     * the picker.
     */
    public void onPhotoTake() {
        //拍照
        imageManager.startSingleSelect();
    }

    public void onPhotoChoose() {
        //选择
    }

    /**
     * Needs the popup, which exists only after onPhotoOption or initPhotoOption.
     */
    protected void setTitle(String title) {
        popupPhotoOption.setTitle(title);
    }

    public ImagePicker getImageManager() {
        if (imageManager == null) {
            imageManager = new ImagePicker(this);
        }
        return imageManager;
    }

    /**
     * 处理选择图片结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In view mode the result code checks below never run, and onImages is not called.
        if (isImageViewType) {
            List<ImageItem> imgs = imagesView.handleResult(requestCode, resultCode, data);
            setImagesShow(imgs);//上传
            return;
        }
        // Results with code 0x00CB, or 0 (Activity.RESULT_CANCELED), end here without reaching
        // onImages.
        if (resultCode == 0x00CB)
            return;

        if (resultCode == 0)
            return;

        if (imageManager == null) {
            imageManager = new ImagePicker(this);
        }
        List<ImageItem> images = imageManager.handlePickerResult(requestCode, resultCode, data);
        // Replacing null with an empty list means onImages never receives null.
        if (images == null) {
            images = new ArrayList<>();
        }
        // Result code 0x00CC reports type 3 instead of the recorded resType.
        if (resultCode == 0x00CC) {
            onImages(images, 3);
        } else {
            onImages(images, resType);
        }

    }

    protected void onComplete(String path, String id, String url) {
        imagesView.onUploadComplete(path, id, url);
    }

    /**
     * By default the type is dropped and only the list is forwarded.
     */
    protected void onImages(List<ImageItem> images, int type) {
        onImages(images);
    }

    protected void onImages(List<ImageItem> images) {

    }

    protected void onImageUpComplete(AttaRes res, String uri) {

    }

    protected void onImageUpRest(FileUploader uploader) {

    }

    /**
     * @param type 1 开始 2失败 3正在上传
     */
    protected void onImageUploading(int type, String uri) {

    }

    /**
     * Cancels the listed paths first, then handles each photo in order. An empty path reports 2, a
     * path already uploading reports 3, a missing file reports 2, and any other path reports 1 and
     * is sent. The single uploader has setFile replace its file before each request.
     */
    protected void onImageUploding(List<ImageItem> photos, List<String> copys) {
        if (uploadingManager == null) {
            uploadingManager = new FileUploader(this);
        }

        if (copys != null && copys.size() > 0) {
            uploadingManager.cancelUploads(copys);
        }

        if (photos == null)
            return;
        if (photos.size() == 0)
            return;

        for (int i = 0; i < photos.size(); i++) {
            ImageItem item = photos.get(i);
            final String uri = item.path;
            if (TextUtils.isEmpty(uri)) {
                onImageUploading(2, uri);
                continue;
            }

            if (uploadingManager.isUploading(uri)) {
                onImageUploading(3, uri);
                continue;
            }

            File file = new File(uri);
            if (file == null || !file.exists()) {
                onImageUploading(2, uri);
                continue;
            }

            onImageUploading(1, uri);
            uploadingManager.setFile(file);
            // The hook runs after setFile and before request, so a subclass can adjust the
            // uploader for each file.
            onImageUpRest(uploadingManager);
            uploadingManager.request();
        }
    }

    protected void setImagesShow(List<ImageItem> photos) {
        // A null list leaves the images and any uploads untouched.
        if (photos == null)
            return;

        // The snapshot is taken before setImagesPath so keys that disappear can be found: old keys
        // a and b with new keys b and c put only a into copys.
        HashMap<String, ImageInfo> imgs = imagesView.getImages();
        imagesView.setImagesPath(photos);
        HashMap<String, ImageInfo> nImgs = imagesView.getImages();

        List<String> copys = new ArrayList();
        for (Map.Entry<String, ImageInfo> info : imgs.entrySet()) {//找出被删除的
            String old = info.getKey();
            ImageInfo img = nImgs.get(old);
            if (img == null) {
                copys.add(old);
            }
        }

        for (int i = 0; i < nImgs.size(); i++) {
            if (imgs.size() == 0) {
                break;
            }
            imgs.remove(nImgs.get(i));
        }

        if (uploadingManager == null) {
            uploadingManager = new FileUploader(this);
        }


        // Runs even when copys is empty.
        uploadingManager.cancelUploads(copys);

        // Walks the image views by position. The loading indicator is hidden when the path is
        // empty, a url already exists, an upload is running or the file is missing, and otherwise
        // it is shown and the upload starts.
        for (int i = 0; i < nImgs.size(); i++) {
            ImageLoadingView view = imagesView.getImageView(i);
            ImageInfo info = view.getImage();
            String target = info.path;

            if (TextUtils.isEmpty(target)) {
                view.hideLoading();
                continue;
            }

            if (!TextUtils.isEmpty(info.url)) {//已经上传图片
                view.hideLoading();
                continue;
            }

            if (uploadingManager.isUploading(target)) {//正在上传
                view.hideLoading();
                continue;
            }

            File file = new File(target);//待上传
            if (file == null || !file.exists()) {
                view.hideLoading();
                continue;
            }
            view.showLoading();
            uploadingManager.setFile(file);
            // Same hook order as onImageUploding: setFile, then onImageUpRest, then request.
            onImageUpRest(uploadingManager);
            uploadingManager.request();
        }
    }
}
