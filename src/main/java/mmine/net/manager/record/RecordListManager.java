/*
 * Pages through a user's records. A RecordReq naming the list service and filtered by setUserId is
 * posted through MineService.records, and the body's list is passed on.
 */
package mmine.net.manager.record;

import com.net.request.listener.RequestListener;

import mmine.net.manager.MineService;
import mmine.net.req.record.RecordReq;
import mmine.net.res.record.RecordVoRes;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BasePageApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 病历列表，分页 300 (List&lt;RecordVoRes&gt;) / 301
 */
public class RecordListManager extends BasePageApiRequest {

    /**
     * The same object is posted and given to setRequest; being an MBasePageReq, it also carries
     * the page fields.
     */
    private RecordReq req;

    public RecordListManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new RecordReq();
        req.service = "smarthos.user.pat.record.list";
        setRequest(req);
    }

    public void setUserId(String userId) {
        // Set before requesting; the value stays on the request for later pages.
        req.userId = userId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(MineService.class).records(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<RecordVoRes>>(this, req, tag) {
            @Override
            public Object getData(Response<MBaseResultObject<RecordVoRes>> response) {
                return response.body().list;
            }
        });
    }
}
