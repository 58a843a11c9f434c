/*
 * Fetches pharmacy details for an order. initRequest creates the PharmacyDetailsReq, and
 * setOrderInfo fills its orderId and takeHosId. doRequest posts it with the url passed to the
 * callback and returns the body's obj with codes 103 and 104.
 */
package evnelia.net.request.pharmacy;

import com.net.request.listener.RequestListener;

import evnelia.net.req.pharmacy.PharmacyDetailsReq;
import evnelia.net.res.pharmacy.PharmacyDetailsVo;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PharmacyDetailsTask extends BaseApiRequest {

    private PharmacyDetailsReq request;

  public PharmacyDetailsTask(RequestListener mHttpConfig) {
        super(mHttpConfig);
    }

    /**
     * Must follow initRequest, since it dereferences request; both ids are stored exactly as
     * given, including null, and a later call replaces them.
     */
    public void setOrderInfo(String orderId, String takeHosId){
        request.orderId = orderId;
        request.takeHosId = takeHosId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        retrofit.create(PharmacyApi.class).fetchPharmacyDetails(getHeaders(), request).enqueue(new ApiCallback<MBaseResultObject<PharmacyDetailsVo>>(this, request,url) {
            @Override
            public Object getData(Response<MBaseResultObject<PharmacyDetailsVo>> response) {
                return response.body().obj;
            }
            //重写编码
            @Override
            public int getSuccessCode(int errorCode) {
                return super.getSuccessCode(103);
            }

            @Override
            public int getFailureCode(int withcode, String msg) {
                return super.getFailureCode(104, msg);
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new PharmacyDetailsReq();
        setRequest(request);
    }
}
