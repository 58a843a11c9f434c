/*
 * Loads the blocks of a bookable hospital. setBookHosId fills the HospitalBlockReq built by
 * initRequest, and doRequest posts it through HospitalApi and returns the response's list of
 * HospitalBlockRes.
 */
package dranodor.net.hospital;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.hos.HospitalBlockReq;
import dranodor.net.res.hos.HospitalBlockRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HospitalBlockTask extends BaseApiRequest {
    private HospitalBlockReq blockReq;

    public HospitalBlockTask(RequestListener context) {
        super(context);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        retrofit.create(HospitalApi.class).loadBlocks(getHeaders(), blockReq).enqueue(new ApiCallback<MBaseResultObject<HospitalBlockRes>>(this, blockReq) {
            // Passes 1 and 2 to the inherited code methods in place of the incoming values, so the
            // outcome codes come from the base class's handling of those numbers.
            @Override
            public int getSuccessCode(int cedes) {
                return super.getSuccessCode(1);
            }

            @Override
            public int getFailureCode(int cedes, String msg) {
                return super.getFailureCode(2, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<HospitalBlockRes>> response) {
                MBaseResultObject<HospitalBlockRes> resultObject = response.body();
                // Returns only the list field; the obj field is not read.
                return resultObject.list;
            }
        });
    }


    @Override
    protected void initRequest() {
        blockReq = new HospitalBlockReq();
        setRequest(blockReq);
    }

    /*设置医院编号*/
    public void setBookHosId(String bookHosId) {
        // Must be called after initRequest; blockReq is null before that, and each initRequest
        // call replaces it.
        blockReq.bookHosId = bookHosId;
    }
}
