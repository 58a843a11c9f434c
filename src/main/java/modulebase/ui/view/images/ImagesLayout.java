/*
 * Builds a vertical list of rows of square cells and rebuilds all of them on every change through
 * show(). images holds what each cell shows. views holds the matching cells without the add cell,
 * so an index in views is an index in images. items holds the picker's selection, paired with
 * images by index. setup must run before any tap because it creates the picker. handleResult
 * merges a picker answer into one list for setImagesPath, and onUploadComplete fills in id and url
 * and hides the cell's spinner.
 */
package modulebase.ui.view.images;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.app.picker.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import modulebase.R;
import modulebase.imagepicker.ImagePicker;
import modulebase.util.image.ImageLoader;

/**
 * A grid of images in rows (columns per row). Shown only, a tap previews an image; in edit mode a
 * last cell adds images through the picker (type 2 to the listener) up to MAX_COUNT.
 */
public class ImagesLayout extends LinearLayout implements View.OnClickListener {

    public interface ImageTypeListener {
        /**
         * 1: an image is previewed, 2: images are being added.
         */
        void onTypeChanged(int type);
    }

    /**
     * The grid's cap: at 9 images the add cell disappears, and handleResult and the picker's
     * remaining count both use it.
     */
    private static final int MAX_COUNT = 9;

    private Activity activity;
    private ImagePicker picker;
    private boolean isEdit;
    private int columns = 4;
    private ImageTypeListener listener;
    private final List<ImageInfo> images = new ArrayList<>();
    private final List<ImageLoadingView> views = new ArrayList<>();
    private final List<ImageItem> items = new ArrayList<>();

    public ImagesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setup(Activity activity, boolean isEdit) {
        this.activity = activity;
        this.isEdit = isEdit;
        picker = new ImagePicker(activity);
        show();
    }

    public void setOnImageTypeListener(ImageTypeListener listener) {
        this.listener = listener;
    }

    /**
     * Images to show from their urls; a tap previews (when preview).
     */
    public void setImages(Activity activity, List<String> urls, int columns, boolean preview) {
        // setup with isEdit false renders once with the old columns; the show below renders again
        // once the columns and urls are set.
        setup(activity, false);
        this.columns = columns;
        images.clear();
        for (String url : urls) {
            ImageInfo info = new ImageInfo();
            info.url = url;
            images.add(info);
        }
        show();
        // The enabled state controls previews: onClick ignores image taps while the view is
        // disabled and not editing.
        setEnabled(preview);
    }

    /**
     * Images already uploaded (id and url).
     */
    public void setImages(List<ImageInfo> list) {
        images.clear();
        images.addAll(list);
        show();
    }

    /**
     * The grid becomes these picked images; images already there keep their upload.
     */
    public void setImagesPath(List<ImageItem> photos) {
        // Maps each previously picked path to its ImageInfo through the index pairing of items and
        // images, so a file picked again keeps its id and url.
        HashMap<String, ImageInfo> old = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            old.put(items.get(i).path, images.get(i));
        }
        // Copied before items is cleared, so a photos list that shares storage with items is not
        // emptied under the loop.
        List<ImageItem> keep = new ArrayList<>(photos);
        items.clear();
        images.clear();
        for (ImageItem item : keep) {
            ImageInfo info = old.get(item.path);
            if (info == null) {
                info = new ImageInfo();
                // A new image points at the picker's saved copy when there is one, else at the
                // original file. For example, picking an already uploaded a.jpg plus b.jpg keeps
                // a's id and url and adds b with a path only.
                info.path = TextUtils.isEmpty(item.savedPath) ? item.path : item.savedPath;
            }
            items.add(item);
            images.add(info);
        }
        show();
    }

    public List<ImageInfo> getImagePaths() {
        return images;
    }

    /**
     * The images by their local file.
     */
    public HashMap<String, ImageInfo> getImages() {
        HashMap<String, ImageInfo> map = new LinkedHashMap<>();
        for (ImageInfo info : images) {
            map.put(info.path, info);
        }
        return map;
    }

    public ImageLoadingView getImageView(int index) {
        return views.get(index);
    }

    /**
     * The picker's answer: the grid's images and the newly picked ones (null for other answers).
     */
    public List<ImageItem> handleResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        List<ImageItem> picked = picker.handlePickerResult(requestCode, resultCode, data);
        if (picked == null) {
            return null;
        }
        // The existing selection comes first, then the new picks, cut to the cap: 7 in the grid
        // plus 4 picked gives 11, and the first 9 are returned.
        List<ImageItem> all = new ArrayList<>(items);
        all.addAll(picked);
        return all.size() > MAX_COUNT ? all.subList(0, MAX_COUNT) : all;
    }

    public void onUploadComplete(String path, String id, String url) {
        for (int i = 0; i < images.size(); i++) {
            ImageInfo info = images.get(i);
            // Every image with this path is updated, not only the first, and its cell's spinner is
            // hidden.
            if (path != null && path.equals(info.path)) {
                info.id = id;
                info.url = url;
                views.get(i).hideLoading();
            }
        }
    }

    private void show() {
        removeAllViews();
        views.clear();
        // Adds one extra cell for adding while editing and under the cap. For example, 5 images in
        // 4 columns give 6 cells, in rows of 4 and 2, with the add cell last.
        int count = images.size() + (isEdit && images.size() < MAX_COUNT ? 1 : 0);
        int size = getResources().getDimensionPixelSize(R.dimen.mbase_image_size);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            ImageLoadingView view = new ImageLoadingView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(0, 0, size / 8, size / 8);
            row.addView(view, params);
            view.setOnClickListener(this);
            // Only the add cell reaches this index. It is kept out of views, so a tap on it is
            // found by indexOf returning -1.
            if (i == images.size()) {
                view.getImageView().setImageResource(R.drawable.mbase_image_add);
                continue;
            }
            ImageInfo info = images.get(i);
            view.setImage(info);
            views.add(view);
            // The remote url is used once the image is uploaded; before that the local path is
            // loaded.
            ImageLoader.loadImage(getContext(), TextUtils.isEmpty(info.url) ? info.path : info.url, R.drawable.mbase_image_default, view.getImageView());
        }
    }

    @Override
    public void onClick(View v) {
        int index = views.indexOf(v);
        if (index < 0) {
            if (listener != null) {
                listener.onTypeChanged(2);
            }
            ArrayList<String> paths = new ArrayList<>();
            for (ImageItem item : items) {
                paths.add(item.path);
            }
            // Asks only for the slots left (3 picked gives 6) and passes the current paths so they
            // show as selected.
            picker.startPickerWithSelection(MAX_COUNT - items.size(), paths);
            return;
        }
        if (!isEnabled() && !isEdit) {
            return;
        }
        if (listener != null) {
            listener.onTypeChanged(1);
        }
        ArrayList<String> paths = new ArrayList<>();
        for (ImageInfo info : images) {
            paths.add(TextUtils.isEmpty(info.url) ? info.path : info.url);
        }
        picker.previewImages(paths, index);
    }
}
