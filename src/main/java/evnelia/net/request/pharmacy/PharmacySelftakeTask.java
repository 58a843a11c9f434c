/*
 * Sends the confirmSelftake call for an order. setOrderInfo writes orderId and takeHosId into the
 * request made by initRequest, and doRequest posts it via PharmacyApi.confirmSelftake, returning
 * the body's RecipeOrderRes obj with codes 106 and 107.
 */
package evnelia.net.request.pharmacy;

import com.net.request.listener.RequestListener;

import evnelia.net.req.pharmacy.PharmacySelftakeReq;
import evnelia.net.res.prescriptions.RecipeOrderRes;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PharmacySelftakeTask extends BaseApiRequest {
    private PharmacySelftakeReq request;

    public PharmacySelftakeTask(RequestListener mHttpConfig) {
        super(mHttpConfig);
    }

    /**
     * Throws NullPointerException if called before initRequest has created the request; a second
     * call replaces both ids.
     */
    public void setOrderInfo(String orderId, String takeHosId) {
        request.orderId = orderId;
        request.takeHosId = takeHosId;
    }


    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        retrofit.create(PharmacyApi.class).confirmSelftake(getHeaders(), request).enqueue(new ApiCallback<MBaseResultObject<RecipeOrderRes>>(this, request, url) {
            @Override
            public Object getData(Response<MBaseResultObject<RecipeOrderRes>> response) {
                return response.body().obj;
            }

            //重写编码
            @Override
            public int getSuccessCode(int errorCode) {
                return super.getSuccessCode(106);
            }

            @Override
            public int getFailureCode(int withcode, String msg) {
                return super.getFailureCode(107, msg);
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new PharmacySelftakeReq();
        setRequest(request);
    }
}
