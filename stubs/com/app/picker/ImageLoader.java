package com.app.picker;

import android.content.Context;
import android.widget.ImageView;

import com.app.picker.bean.ImageItem;

/**
 * Stand-in for the maker's image picker (not served): how the picker's screens load images.
 */
public interface ImageLoader {
    void loadItem(Context context, ImageItem item);

    void displayImage(Context context, String path, ImageView imageView);
}
