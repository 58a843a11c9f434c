/*
 * Shows one photo record as a page: the layout's text view gets the record's description, and the
 * image view gets the photo loaded from the record's URL.
 */
package dranodor.ui.pages.photo;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import modulebase.util.image.ImageLoader;
import modulebase.ui.pages.MBaseViewPage;

import dranodor.R;
import dranodor.net.res.photos.MDocPhotosRes;

/**
 * Describe:图片查看
 */
public class PhotoPage extends MBaseViewPage {
    private MDocPhotosRes photoRes;
    private ImageView photoView;

    public PhotoPage(Context context, MDocPhotosRes photoRes) {
        super(context);
        this.photoRes = photoRes;
    }

    @Override
    public void onInitData() {
        // photoView is assigned in onViewCreated, so that method must have run before this load,
        // or the loader gets a null target view.
        ImageLoader.loadImage(context, photoRes.url, R.mipmap.default_image, photoView);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mdoc_page_photo);
        TextView photo_descri_tv = (TextView) findViewById(R.id.max_editext);
        String descri = photoRes.description;
        // A null or empty description is replaced with a fixed placeholder text, so the text view
        // is never left blank.
        if (TextUtils.isEmpty(descri))
            descri = "暂无图片描述";
        photo_descri_tv.setText(descri);
        photoView = (ImageView) findViewById(R.id.photo_iv);
    }
}
