/*
 * Asks the server to deliver a continuation's drugs to an address. It sends the id, contact and
 * address fields with the delivery service through the shared continuation call, and reports 210
 * on success or 211 on failure.
 */
package evnelia.net.manager.continuation;

import com.net.request.listener.RequestListener;

import evnelia.net.req.continuation.ContinuationReq;
import evnelia.net.res.continuation.ContinuationsRes;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Retrofit;

/**
 * 发药到家 210 / 211
 */
public class DrugDeliveryManager extends BaseApiRequest {
    private ContinuationReq req;

    public DrugDeliveryManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new ContinuationReq();
        req.service = "smarthos.continuation.prescription.delivery";
        setRequest(req);
    }

    /**
     * Fills the req built in initRequest. Every value is sent as given, with no checks here.
     */
    public void setData(String id, String mobile, String name, String areaCode, String address) {
        req.id = id;
        req.mobile = mobile;
        req.name = name;
        req.areaCode = areaCode;
        req.address = address;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(ContinuationApi.class).continuation(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<ContinuationsRes>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                // Any server code maps to 210, and no data is extracted from the response.
                return 210;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 211;
            }
        });
    }
}
