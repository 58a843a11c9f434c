/*
 * Loads the user's unpaid continuation prescriptions through the unpaids call. It sends a new
 * ContinuationUnPaiedsReq with no fields set here and reports 230 with the response's list, or 231
 * on failure.
 */
package evnelia.net.manager.continuation;

import com.net.request.listener.RequestListener;

import evnelia.net.req.continuation.ContinuationUnPaiedsReq;
import evnelia.net.res.prescriptions.PrescriptionsHosRes;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 已续方未取药的处方 230 (List<PrescriptionsHosRes>) / 231
 */
public class ContinuationUnpaidManager extends BaseApiRequest {
    private ContinuationUnPaiedsReq req;

    public ContinuationUnpaidManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new ContinuationUnPaiedsReq();
        setRequest(req);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(ContinuationApi.class).unpaids(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<PrescriptionsHosRes>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                // Fixed codes replace whatever code the server returned.
                return 230;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 231;
            }

            @Override
            public Object getData(Response<MBaseResultObject<PrescriptionsHosRes>> response) {
                // Takes the list field, so the listener receives a list of PrescriptionsHosRes
                // even though the response is typed by a single element.
                return response.body().list;
            }
        });
    }
}
