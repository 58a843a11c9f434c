/*
 * Wraps a third-party image selector to start multi-select, single-select, crop and non-crop
 * picking, and to preview images with or without delete. The public start methods store a mode,
 * and for multi-select also a limit and preselected paths, then request camera and storage
 * permissions. When the permission callback reports code 0, dispatchMode opens the picker that
 * matches the stored mode. The caller forwards its activity result to handlePickerResult, which
 * compresses and saves each picked local image into its savedPath. Preview methods open the
 * selector directly without asking for permissions, and Glide draws thumbnails through the inner
 * loader.
 */
package modulebase.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;

import com.app.picker.ImageLoader;
import com.app.picker.ImageSelector;
import com.app.picker.bean.ImageItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import modulebase.utils.image.BitmapUtil;
import modulebase.utils.tool.ImageSaver;
import modulebase.nav.LogUtil;
import modulebase.util.other.PermissionHelper;
import modulebase.R;

///
/// 文件用途：使用第三方图片选择器，添加其他扩展功能（预览、裁剪、选择等不同模式）
///
public class ImagePicker {
    private Activity activity;
    private ArrayList<String> selectedPaths;
    /**
     * Each start method sets this before asking for permissions. dispatchMode reads it only when
     * the permission callback fires, so the value at that moment decides the picker.
     */
    private int mode;  // 1: 选择多个；  2: 单张选择； 3: 裁剪选择；4： 不裁剪选择
    /**
     * This is used only by the multi-select picker and stays 0 until startPickerWithSelection sets
     * it.
     */
    private int maxCount;
    private int thumbSize;

    public ImagePicker(Activity activity) {
        this.activity = activity;
        // Converts 42 dp to whole pixels for this screen and uses it as the title bar height. For
        // example, at density 3.0 this gives 126 px.
        thumbSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, activity.getResources().getDisplayMetrics());
    }


    /**
     * Used by crop mode (crop true) and plain mode (crop false). Both share the styled bars, a
     * fixed square ratio and a 600 by 600 output and compress size, so only the crop step differs.
     */
    private void openCropPicker(boolean crop) {
        ImageSelector.getInstance().titleBarConfig()
                .setTitleColor(Color.WHITE)
                .setBackgroundColor(Color.rgb(0x7D, 0xB2, 0xFD))
                .setHeight(thumbSize)
                .end()
                .selectBarConfig()
                .setBackText("返回")
                .setTitle("选择图片")
                .setConfirmText("完成")
                .setConfirmBackground(R.drawable.green_4_bg)
                .end()
                .cropBarConfig()
                .setTitle("裁剪")
                .setConfirmText("发送")
                .end()
                .cropConfig()
                .setOutputSize(600, 600)
                .setCompressSize(600, 600)
                .setFixedRatio(true)
                .end()
                .setImageLoader(new GlideImageLoader())
                .setShowCamera(true)
                .setPreviewEnabled(true)
                .setCrop(crop)
                .start(activity);
    }

    /**
     * Asks for the camera and the first two storage permissions under request code 903. Result 0
     * opens the picker, and result 3 tells the user to grant the permission by hand. Any other
     * result code does nothing, so no picker opens.
     */
    private void requestPermissions() {
        PermissionHelper.getInstance().requestPermissions(activity,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onFloatPermission(boolean floatPermission) {

                    }

                    @Override
                    public void onRequestResult(int dangrousRequestCode, int errorCode) {
                        switch (dangrousRequestCode) {
                            case 0:
                                dispatchMode();
                                break;
                            case 3:
                                PermissionHelper.getInstance().showPermissionTip(1, activity, "您需要手动去授权，无此权限，无法进行下一步操作");
                                break;
                        }
                    }
                }, 903, new String[]{Manifest.permission.CAMERA, PermissionHelper.storagePermissions[0], PermissionHelper.storagePermissions[1]});
    }

    /**
     * A mode outside 1 to 4, such as the default 0 before any start call, opens nothing.
     */
    private void dispatchMode() {
        switch (mode) {
            case 1:
                openMultiPicker();
                break;
            case 2:
                openSingleSelect();
                break;
            case 3:
                startCropMode();
                break;
            case 4:
                startPlainMode();
                break;
        }
    }

    /**
     * Mode 2 sets no bar styling, so the selector keeps its own defaults. It still turns on the
     * camera entry and crop.
     */
    private void openSingleSelect() {
        ImageSelector.getInstance().setImageLoader(new GlideImageLoader())
                .setShowCamera(true)
                .setCrop(true)
                .start(activity);
    }

    private void startCropMode() {
        openCropPicker(true);
    }

    private void startPlainMode() {
        openCropPicker(false);
    }

    /**
     * Returns null when the request code is not 200, the result code is 203, or data is null.
     * Otherwise it returns the selector's list, which may be null or empty. For result code 202
     * the items come back untouched. For any other code, each local image is compressed and saved,
     * and savedPath is filled in.
     */
    public List<ImageItem> handlePickerResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 200) {
            return null;
        }

        if (resultCode == 203) {
            return null;
        }
        if (data != null) {
            // The selector hands back the chosen items as a list of ImageItem under the "result"
            // extra.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getExtras().get("result");
            if (null != images && images.size() != 0) {

                if (resultCode != 202) {
                    for (ImageItem item : images) {
                        String imagePath = item.path;
                        if (imagePath.startsWith("http://")) {
                            item.savedPath = imagePath;
                            continue;
                        }
                        Bitmap bitmap = BitmapUtil.getCompressedBitmap(item.path);
                        // If the image cannot be decoded, savedPath stays unset for that item and
                        // the loop moves on.
                        if (bitmap == null) continue;
                        // The saved file is named after the current time in milliseconds.
                        item.savedPath = ImageSaver.saveBitmap(
                                bitmap, String.valueOf(System.currentTimeMillis()),
                                false);
                        LogUtil.log("ImagePathList", item.savedPath);
                    }

                }

                return images;

            } else {
                return images;
            }

        }

        return null;
    }

    /**
     * Does not request permissions itself; startPickerWithSelection reaches it through the
     * permission callback. A null preselection becomes an empty list, so the selector starts with
     * nothing checked.
     */
    public void openMultiPicker() {

        if (selectedPaths == null) {
            selectedPaths = new ArrayList<>();
        }
        ImageSelector.getInstance().titleBarConfig()
                .setTitleColor(Color.WHITE)
                .setBackgroundColor(Color.rgb(0x7D, 0xB2, 0xFD))
                .setHeight(thumbSize)
                .end()
                .selectBarConfig()
                .setBackText("返回")
                .setTitle("选择图片")
                .setConfirmText("完成")
                .setConfirmBackground(R.drawable.green_4_bg)
                .end()
                .previewBarConfig()
                .setConfirmText("发送")
                .end()
                .setImageLoader(new GlideImageLoader())
                .setShowCamera(true)
                .selectConfig()
                .setMaxCount(maxCount) // 最多可选多少个
                .end()
                .setImagePaths(selectedPaths) // 已经选择了的图片集合
                .setPreviewEnabled(true)
                .start(activity);

    }

    /**
     * The field keeps the caller's list reference, and multi-select mode opens once permissions
     * are granted.
     */
    public void startPickerWithSelection(int maxCount, ArrayList<String> selectedPaths) {
        this.maxCount = maxCount;
        this.selectedPaths = selectedPaths;
        mode = 1;
        requestPermissions();
    }

    /**
     * Wraps one path in a one-element list, so position 0 is the only index that points at an
     * image.
     */
    public void previewImage(String path, int position) {
        ArrayList<String> data = new ArrayList<>();
        data.add(path);
        previewImages(data, position);
    }

    /**
     * 预览一组图片，从特定的位置开始预览
     *
     * @param data     图片路径数组
     * @param position 要从那个位置开始预览
     */
    public void previewImages(ArrayList<String> data, int position) {
        ImageSelector.getInstance().titleBarConfig()
                .setTitleColor(Color.WHITE)
                .setBackgroundColor(Color.rgb(0x7D, 0xB2, 0xFD))
                .setHeight(thumbSize)
                .end()
                .previewBarConfig()
                .setBackText("返回")
                .setTitle("预览")
                .end()
                .setImagePaths(data)
                .setImageLoader(new GlideImageLoader())
                .setShowCamera(true)
                .startPreview(activity, position);
    }


    public void startSingleSelect() {
        mode = 2;
        requestPermissions();
    }

    /**
     * Same as previewImages, but the confirm button is labelled for delete and the screen opens
     * through startPreviewDelete.
     */
    public void previewAndDelete(ArrayList<String> data, int position) {
        ImageSelector.getInstance().titleBarConfig()
                .setTitleColor(Color.WHITE)
                .setBackgroundColor(Color.rgb(0x7D, 0xB2, 0xFD))
                .setHeight(thumbSize)
                .end()
                .previewBarConfig()
                .setBackText("返回")
                .setTitle("预览")
                .setConfirmText("删除")
                .end()
                .setImagePaths(data)
                .setImageLoader(new GlideImageLoader())
                .setShowCamera(true)
                .startPreviewDelete(activity, position);
    }

    public void startCropSelect() {
        mode = 3;
        requestPermissions();
    }

    public void startPlainSelect() {
        mode = 4;
        requestPermissions();
    }

    class GlideImageLoader implements ImageLoader {
        @Override
        public void loadItem(Context context, ImageItem path) {

        }

        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            // Shows the default select image until Glide has loaded the path into the view.
            Glide.with(context)
                    .load(path)
                    .placeholder(R.mipmap.image_select_default)
                    .into(imageView);
        }
    }


}
