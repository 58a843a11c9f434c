/*
 * Fetches the continuation-prescription count. It follows the same flow as the pending-count task.
 * initRequest builds a bare MBaseReq with the service name and registers it, doRequest posts it
 * through PrescriptionApi.fetchPhotoPresCount, and the callback returns the PhotoPresCountRes
 * payload.
 */
package evnelia.net.prescription.photo;

import com.net.request.listener.RequestListener;

import evnelia.net.res.prescriptions.photo.PhotoPresCountRes;

import evnelia.net.request.prescriptions.PrescriptionApi;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 获取续方数量
 */
public class PhotoPresCountTask extends BaseApiRequest {

    private MBaseReq request;

    public PhotoPresCountTask(RequestListener net) {
        super(net);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        PrescriptionApi api = retrofit.create(PrescriptionApi.class);
        Call<MBaseResultObject<PhotoPresCountRes>> call = api.fetchPhotoPresCount(getHeaders(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<PhotoPresCountRes>>(this, request) {
            @Override
            public int getSuccessCode(int code) {
                // Success and failure come as the same fixed 127 and 128 used by the pending-count
                // task, so the two results share codes.
                return super.getSuccessCode(127);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(128, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<PhotoPresCountRes>> response) {
                // Only the body's obj is returned, so the body must be present.
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new MBaseReq();
        // Only the service name is set, so the request carries nothing beyond the base fields.
        request.service = "smarthos.continuation.prescription.count";
        setRequest(request);
    }
}
