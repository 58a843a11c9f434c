/*
 * Loads the details of one bookable hospital. setBookHosId fills the HospitalDetailsReq created by
 * initRequest, and doRequest posts it through HospitalApi and returns the single HosDetailsRes in
 * the response's obj field.
 */
package dranodor.net.hospital;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.hos.HospitalDetailsReq;
import dranodor.net.res.hos.HosDetailsRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HospitalDetailsTask extends BaseApiRequest {
    private HospitalDetailsReq detailsReq;

    public HospitalDetailsTask(RequestListener context) {
        super(context);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        // Passes the url to the callback as a third argument, as the book list task does.
        retrofit.create(HospitalApi.class).loadDetails(getHeaders(), detailsReq).enqueue(new ApiCallback<MBaseResultObject<HosDetailsRes>>(this, detailsReq, url) {
            // Uses the same replacement codes as the book list task, 2223 and 2224, and ignores
            // the incoming values.
            @Override
            public int getSuccessCode(int cedes) {
                return super.getSuccessCode(2223);
            }

            @Override
            public int getFailureCode(int cedes, String msg) {
                return super.getFailureCode(2224, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<HosDetailsRes>> response) {
                MBaseResultObject<HosDetailsRes> resultObject = response.body();
                return resultObject.obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        detailsReq = new HospitalDetailsReq();
        setRequest(detailsReq);
    }

    /*设置合作的编号*/
    public void setBookHosId(String bookHosId) {
        // Must be called after initRequest, which replaces detailsReq with a new empty request
        // each time.
        detailsReq.bookHosId = bookHosId;
    }
}
