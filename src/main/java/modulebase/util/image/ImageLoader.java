package modulebase.util.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Shows an image (a url or a local path) through Glide, with a placeholder (0 for none) until it
 * arrives or when there is none.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, int placeholder, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView);
    }

    public static void loadRoundImage(Context context, String url, int placeholder, int radius, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))
                .placeholder(placeholder).error(placeholder)).into(imageView);
    }
}
