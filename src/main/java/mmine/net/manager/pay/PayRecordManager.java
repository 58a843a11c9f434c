/*
 * Requests the user's pay records. initRequest builds a bare MBaseReq naming the list service, and
 * doRequest posts it and passes the body's list to the callback.
 */
package mmine.net.manager.pay;

import com.net.request.listener.RequestListener;

import mmine.net.manager.MineService;
import mmine.net.res.pay.PayRecordRes;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 支付记录 300 (List&lt;PayRecordRes&gt;) / 301
 */
public class PayRecordManager extends BaseApiRequest {

    public PayRecordManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        request = new MBaseReq();
        // The service string is what selects this operation, since every MineService call posts to
        // the same path.
        request.service = "smarthos.user.pay.record.list";
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(MineService.class).payRecords(getHeaders(), request).enqueue(new ApiCallback<MBaseResultObject<PayRecordRes>>(this, request, tag) {
            @Override
            public Object getData(Response<MBaseResultObject<PayRecordRes>> response) {
                // Success and failure codes are not overridden here, so the callback's own codes
                // apply.
                return response.body().list;
            }
        });
    }
}
