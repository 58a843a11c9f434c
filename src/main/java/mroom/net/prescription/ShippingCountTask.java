/*
 * Fetches a shipping count. initRequest builds a plain MBaseReq with its service name already set,
 * so no setter is needed before doRequest posts it through PrescriptionApi.shippingCount. The
 * callback returns the body's obj as an Integer.
 */
package mroom.net.prescription;

import com.net.request.listener.RequestListener;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ShippingCountTask extends BaseApiRequest {

    /**
     * Package-private and assigned only by initRequest.
     */
    MBaseReq req;

    public ShippingCountTask(RequestListener httpConfig) {
        super(httpConfig);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String filePath) {
        Call<MBaseResultObject<Integer>> call = retrofit.create(PrescriptionApi.class).shippingCount(getHeaders(),req);
        call.enqueue(new ApiCallback<MBaseResultObject<Integer>>(this,req) {


            @Override
            public Object getData(Response<MBaseResultObject<Integer>> response) {
                // Passes the boxed Integer on without unboxing it.
                return response.body().obj;
            }

        });
    }

    @Override
    protected void initRequest() {
        req = new MBaseReq();
        req.service="smarthos.online.shipping.shipping.count";
        setRequest(req);
    }
}
