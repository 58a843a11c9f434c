package modulebase.net.api;

import com.net.request.listener.RequestListener;

import java.util.List;

import modulebase.net.req.MBasePageReq;
import com.library.baseui.utils.number.NumberParser;

/**
 * A task that loads a list page by page. request() asks for the current page; after each
 * success the page moves on, so that the next request() loads the following page; resetPage()
 * starts again from the first.
 */
public abstract class BasePageApiRequest extends BaseApiRequest {

    private int page = 1;
    private int requestedPage = 1;
    private int loadedPage;
    private boolean hasNext;

    public BasePageApiRequest(RequestListener listener) {
        super(listener);
    }

    public void resetPage() {
        page = 1;
    }

    /**
     * The page that the next request asks for.
     */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Moves to the page after the last one loaded.
     */
    public void nextPage() {
        page = loadedPage + 1;
    }

    /**
     * Whether the last list that arrived is the first page.
     */
    public boolean isFirstPage() {
        return loadedPage <= 1;
    }

    public boolean hasNextPage() {
        return hasNext;
    }

    @Override
    public void request(String tag) {
        requestedPage = page;
        if (getRequest() instanceof MBasePageReq) {
            ((MBasePageReq) getRequest()).setPage(page);
        }
        super.request(tag);
    }

    @Override
    protected void onSucceed(Object data) {
        loadedPage = requestedPage;
        int size = data instanceof List ? ((List<?>) data).size() : 0;
        int limit = 20;
        if (getRequest() instanceof MBasePageReq) {
            limit = NumberParser.parseInt(((MBasePageReq) getRequest()).getLimit());
        }
        hasNext = size > 0 && size >= limit;
        page = loadedPage + 1;
    }
}
