/*
 * Builds and sends the zero-amount payment request. initRequest creates the ZeroPayReq, and
 * buildPayId puts a prefixed order key into one of its two id fields. doRequest posts it through
 * Retrofit, tagging the callback, and reports 1328 on success or 1327 on failure.
 */
package lorrizo.net.room;

import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import lorrizo.net.req.room.ZeroPayReq;

import retrofit2.Response;
import retrofit2.Retrofit;

import com.net.request.listener.RequestListener;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;

// 0元支付
public class ZeroPayManager extends BaseApiRequest {
    private ZeroPayReq req;

    public ZeroPayManager(RequestListener host) {
        super(host);
    }

    /**
     * Type "2" sets ddid, for example id "88" gives ddid "ZSYY_WLMZGHJS_88". Type "1", any other
     * value and null set id to "ZSYY_GHJS_88". Only one field is written per call, so the other
     * keeps any earlier value.
     */
    public void buildPayId(String type, String id) {
        if ("1".equals(type)) {
            req.id = "ZSYY_GHJS_" + id;
        } else if ("2".equals(type)) {
            req.ddid = "ZSYY_WLMZGHJS_" + id;
        } else {
            req.id = "ZSYY_GHJS_" + id;
        }
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiService.class).zeroPay(getHeaders(), req).enqueue(new
                ApiCallback<MBaseResultObject<MBaseResult>>(this, req, tag) {
                    @Override
                    public int getSuccessCode(int httpCode) {
                        // The httpCode argument is ignored; 1328 is always passed as the success
                        // action.
                        return super.getSuccessCode(1328);
                    }

                    @Override
                    public int getFailureCode(int apiCode, String apiMessage) {
                        return super.getFailureCode(1327, apiMessage);
                    }

                    @Override
                    public Object getData(Response<MBaseResultObject<MBaseResult>> response) {
                        return response.body().obj;
                    }
                });
    }

    @Override
    protected void initRequest() {
        req = new ZeroPayReq();
        setRequest(req);
    }

}
