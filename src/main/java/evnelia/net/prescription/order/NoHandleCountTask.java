/*
 * Asks the server for the count behind the prescription-order service named in initRequest.
 * initRequest builds a bare MBaseReq that carries only that service name and registers it with
 * setRequest. doRequest then sends that same object through PrescriptionApi with the base-class
 * headers. The reply comes back asynchronously through an ApiCallback bound to this task, which
 * hands back only the MyPresCountRes payload.
 */
package evnelia.net.prescription.order;

import com.net.request.listener.RequestListener;

import evnelia.net.res.prescriptions.my.MyPresCountRes;

import evnelia.net.request.prescriptions.PrescriptionApi;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 获取待办数量
 */
public class NoHandleCountTask extends BaseApiRequest {

    private MBaseReq request;

    public NoHandleCountTask(RequestListener net) {
        super(net);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        PrescriptionApi api = retrofit.create(PrescriptionApi.class);
        Call<MBaseResultObject<MyPresCountRes>> call = api.fetchMyPresCount(getHeaders(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<MyPresCountRes>>(this, request) {
            @Override
            public int getSuccessCode(int code) {
                // The incoming code is ignored and the fixed 127 is handed to the base class. The
                // confirm, deliver and photo count tasks use the same 127/128 pair.
                return super.getSuccessCode(127);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(128, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<MyPresCountRes>> response) {
                // Only the obj payload of the parsed body is passed on, so this relies on the
                // response having a body.
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        // A plain MBaseReq is enough here because the service name is the only thing this request
        // sends.
        request = new MBaseReq();
        request.service = "smarthos.recipe.order.nohandle.count";
        setRequest(request);
    }
}
