package modulebase.ui.activity;

import java.util.ArrayList;
import java.util.List;

import modulebase.R;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.view.images.ImageInfo;
import modulebase.ui.view.images.ImagesLayout;

/**
 * A screen with an image grid (images_view in its layout): images added are uploaded one by one
 * (onImageUpRest sets each upload's type), and the grid learns each upload's id and url.
 */
public class MBasePhotoMoreActivity extends MBaserPhotoOptionActivity {

    protected ImagesLayout imagesView;

    protected void initPhotoView() {
        initPhotoView(false);
    }

    /**
     * @param showOnly the images are only shown; none can be added
     */
    protected void initPhotoView(boolean showOnly) {
        setImags(!showOnly);
        imagesView = (ImagesLayout) findViewById(R.id.images_view);
    }

    protected void setImageShow(List<AttaRes> attas) {
        ArrayList<ImageInfo> images = new ArrayList<>();
        if (attas != null) {
            for (AttaRes atta : attas) {
                ImageInfo image = new ImageInfo();
                image.id = atta.id;
                image.url = atta.getUrl();
                images.add(image);
            }
        }
        imagesView.setImages(images);
    }

    /**
     * How many images are still uploading.
     */
    protected int getLoadingCount() {
        int count = 0;
        for (int i = 0; i < imagesView.getImagePaths().size(); i++) {
            if (imagesView.getImageView(i).isLoading()) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void onImageUpComplete(AttaRes res, String path) {
        onComplete(path, res == null ? null : res.id, res == null ? null : res.getUrl());
    }
}
