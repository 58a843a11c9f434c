/*
 * Runs a paged doctor search. initRequest builds or reuses one DocSearchReq, searchByName fills in
 * the name and resets paging, and doRequest posts the request through DocApi.docSearch with the
 * shared headers. On a reply, the callback stores the page data on the base class with setPage and
 * hands the list on.
 */
package mroom.net.doc;

import com.net.request.listener.RequestListener;

import java.util.List;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.api.BasePageApiRequest;
import modulebase.net.api.ApiCallback;

import mroom.net.req.doc.DocSearchReq;
import mhos.net.res.registered.YyghYyysVo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * des:医生搜索
 */

public class DocSearchTask extends BasePageApiRequest {
    /**
     * Created lazily by initRequest and kept across later calls, so a name set by searchByName
     * survives a re-initialisation.
     */
    private DocSearchReq req;

    public DocSearchTask(RequestListener httpConfig) {
        super(httpConfig);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String filePath) {
        retrofit.create(DocApi.class)
                .docSearch(getHeaders(), req)
                .enqueue(new ApiCallback<MBaseResultObject<YyghYyysVo>>(this, req, filePath) {
                    // The success code is returned directly, while the failure path passes its
                    // fixed value through the base handler.
                    @Override
                    public int getSuccessCode(int type) {
                        return 54647;
                    }

                    @Override
                    public int getFailureCode(int type, String msg) {
                        return super.getFailureCode(54648, msg);
                    }

                    @Override
                    public Object getData(Response<MBaseResultObject<YyghYyysVo>> response) {
                        MBaseResultObject ojb=response.body();
                        List<YyghYyysVo> list=ojb.list;
                        setPage(ojb.page);
                        return list;
                    }
                });
    }

    @Override
    protected void initRequest() {
        if (req == null) {
            req = new DocSearchReq();
        }
        setRequest(req);
    }

    /**
     * Requires initRequest to have run first; otherwise req is null and this throws.
     */
    public void searchByName(String name){
        req.name=name;
        resetPage();
    }
}
