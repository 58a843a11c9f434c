package com.app.picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.app.picker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for the maker's image picker screen (not served): opens the system's image pick
 * (ACTION_GET_CONTENT image/*) and answers with the picked images as files: "result" holds an
 * ArrayList of ImageItem. Nothing picked answers RESULT_CANCELED.
 */
public class ImageSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
            startActivityForResult(pick, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<ImageItem> items = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                add(items, clip.getItemAt(i).getUri());
            }
            if (clip == null && data.getData() != null) {
                add(items, data.getData());
            }
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("result", items));
        }
        finish();
    }

    /** A content uri is copied to a file of the cache, since the app reads images by path. */
    private void add(ArrayList<ImageItem> items, Uri uri) {
        ImageItem item = new ImageItem();
        if ("file".equals(uri.getScheme())) {
            item.path = uri.getPath();
        } else {
            File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + items.size() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                in.transferTo(out);
            } catch (IOException e) {
                return;
            }
            item.path = file.getAbsolutePath();
        }
        items.add(item);
    }
}
