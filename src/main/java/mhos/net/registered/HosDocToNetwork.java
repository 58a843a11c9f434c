/*
 * Looks up DocRes records for a given booking hospital id and booking doctor id through
 * RegisteredApi.hosDocToNetwork. setBookIds fills the shared request before sending, and the
 * reply's list is passed on with fixed success and failure codes.
 */
package mhos.net.registered;

import com.net.request.listener.RequestListener;

import mhos.net.req.registered.HosDocToNetworkReq;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.doc.DocRes;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HosDocToNetwork extends BaseApiRequest {

    private HosDocToNetworkReq request;

    public HosDocToNetwork(RequestListener iBaseView) {
        super(iBaseView);
    }

    @Override
    protected void initRequest() {
        request = new HosDocToNetworkReq();
        setRequest(request);
    }

    public void setBookIds(String bookHosId, String bookDocId) {
        // Both ids are overwritten on each call, so reusing the object for another doctor needs
        // only this one call.
        request.bookHosId = bookHosId;
        request.bookDocId = bookDocId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String apiUrl) {
        Call<MBaseResultObject<DocRes>> call = retrofit.create(RegisteredApi.class).hosDocToNetwork(getHeaders(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<DocRes>>(this, request) {
            @Override
            public int getSuccessCode(int code) {
                // Success always reports 1 and failure 2, whatever code was received.
                return super.getSuccessCode(1);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(2, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<DocRes>> response) {
                MBaseResultObject<DocRes> object = response.body();
                // The list part of the body is returned, so the caller gets a list of DocRes
                // rather than a single record.
                return object.list;
            }
        });
    }
}
