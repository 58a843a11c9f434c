/*
 * Loads the details of one prescription order. initRequest creates the PreDetailsReq and registers
 * it, and setOrderId fills in its orderId. doRequest posts it via PrescriptionApi.fetchPreDetails
 * and returns the body's RecipeOrderRes through an ApiCallback bound to this task.
 */
package evnelia.net.prescription.order;

import com.net.request.listener.RequestListener;

import evnelia.net.req.prescriptions.my.PreDetailsReq;
import evnelia.net.res.prescriptions.RecipeOrderRes;

import evnelia.net.request.prescriptions.PrescriptionApi;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BasePageApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 处方详情
 */
public class PreDetailsTask extends BasePageApiRequest {

    PreDetailsReq preDetailsReq;

    public PreDetailsTask(RequestListener net) {
        super(net);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        PrescriptionApi api = retrofit.create(PrescriptionApi.class);
        Call<MBaseResultObject<RecipeOrderRes>> call = api.fetchPreDetails(getHeaders(), preDetailsReq);
        call.enqueue(new ApiCallback<MBaseResultObject<RecipeOrderRes>>(this, preDetailsReq) {
            @Override
            public int getSuccessCode(int code) {
                // This task uses its own fixed pair, 202 on success and 203 on failure, so its
                // result arrives under a different code from the 127/128 order tasks.
                return super.getSuccessCode(202);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(203, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<RecipeOrderRes>> response) {
                // Only the obj payload goes back, so a response without a body cannot be read
                // here.
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        preDetailsReq = new PreDetailsReq();
        setRequest(preDetailsReq);
    }

    public void setOrderId(String orderId) {
        // Must follow initRequest; before it, preDetailsReq is null and this call throws.
        preDetailsReq.orderId = orderId;
    }
}
