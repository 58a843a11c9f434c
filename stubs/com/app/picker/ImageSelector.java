package com.app.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

/**
 * Stand-in for the maker's image picker (not served): it has no screens of its own. start() opens
 * the system's image pick (ImageSelectActivity), which answers request 200 with the picked
 * ImageItems in the extra "result"; a preview opens the image in the system viewer. The look
 * (bars, crop, camera, loader) is taken and not used.
 */
public class ImageSelector {
    public static final int REQUEST_CODE = 200;
    private final Config config = new Config();
    private ArrayList<String> paths = new ArrayList<>();
    private int maxCount = 1;

    public static ImageSelector getInstance() {
        return new ImageSelector();
    }

    public class Config {
        public Config setTitleColor(int color) { return this; }

        public Config setBackgroundColor(int color) { return this; }

        public Config setHeight(int height) { return this; }

        public Config setBackText(String text) { return this; }

        public Config setTitle(String text) { return this; }

        public Config setConfirmText(String text) { return this; }

        public Config setConfirmBackground(int res) { return this; }

        public Config setOutputSize(int width, int height) { return this; }

        public Config setCompressSize(int width, int height) { return this; }

        public Config setFixedRatio(boolean fixed) { return this; }

        public Config setMaxCount(int count) {
            maxCount = count;
            return this;
        }

        public ImageSelector end() {
            return ImageSelector.this;
        }
    }

    public Config titleBarConfig() { return config; }

    public Config selectBarConfig() { return config; }

    public Config cropBarConfig() { return config; }

    public Config previewBarConfig() { return config; }

    public Config cropConfig() { return config; }

    public Config selectConfig() { return config; }

    public ImageSelector setImageLoader(ImageLoader loader) { return this; }

    public ImageSelector setShowCamera(boolean show) { return this; }

    public ImageSelector setPreviewEnabled(boolean enabled) { return this; }

    public ImageSelector setCrop(boolean crop) { return this; }

    public ImageSelector setImagePaths(ArrayList<String> paths) {
        this.paths = paths;
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount != 1);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void startPreview(Activity activity, int position) {
        String path = paths.get(position);
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*"));
    }

    /** The system viewer deletes nothing: the same preview. */
    public void startPreviewDelete(Activity activity, int position) {
        startPreview(activity, position);
    }
}
