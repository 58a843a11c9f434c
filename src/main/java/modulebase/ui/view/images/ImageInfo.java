package modulebase.ui.view.images;

/**
 * One image of a grid: the local file (path) until it is uploaded, then its id and url.
 */
public class ImageInfo {
    public String id;
    public String url;
    public String path;

    public String getUrl() {
        return url;
    }
}
