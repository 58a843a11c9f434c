/*
 * Stacks a center-cropped image under a centered spinner in one frame. The spinner starts hidden,
 * and showLoading, hideLoading and isLoading all work on its visibility. The view also carries the
 * ImageInfo it shows, so a grid can find the image behind a tapped or uploaded cell.
 */
package modulebase.ui.view.images;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * An image with a spinner over it while it uploads.
 */
public class ImageLoadingView extends FrameLayout {

    private final ImageView imageView;
    private final ProgressBar progressBar;
    /**
     * Set by the owning grid; it stays null for a cell that shows no image, such as an add cell.
     */
    private ImageInfo image;

    public ImageLoadingView(Context context) {
        this(context, null);
    }

    public ImageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageInfo getImage() {
        return image;
    }

    public void setImage(ImageInfo image) {
        this.image = image;
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * True only while the spinner is VISIBLE; GONE and INVISIBLE both count as not loading.
     */
    public boolean isLoading() {
        return progressBar.getVisibility() == View.VISIBLE;
    }
}
