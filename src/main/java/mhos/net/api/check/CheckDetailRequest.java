/*
 * Fetches one check's details through CheckApi.getCheckDetail, sending the hospital id as both
 * hosid and orgid. initRequest creates the CheckDetailReq and registers it with setRequest;
 * fillParams writes into that object, so it works only after initRequest has run. doRequest
 * enqueues the call asynchronously and the callback hands on the body's list as its data.
 */
package mhos.net.api.check;

import mhos.net.req.check.CheckDetailReq;
import mhos.net.res.check.CheckDetailResult;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * ClassName: CheckDetailRequest
 * Function:检查详情
 */

public class CheckDetailRequest extends BaseApiRequest {
    public CheckDetailReq req;

    public CheckDetailRequest(com.net.request.listener.RequestListener host) {
        super(host);
    }

    public void fillParams(String assayno, String hosId) {
        req.assayno = assayno;
        req.hosid = hosId;
        req.orgid =hosId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String classNam) {
        CheckApi api = retrofit.create(CheckApi.class);
        Call<MBaseResultObject<CheckDetailResult>> call = api.getCheckDetail(getHeaders(), req);
        call.enqueue(new ApiCallback<MBaseResultObject<CheckDetailResult>>(this, req) {
            @Override
            public Object getData(Response<MBaseResultObject<CheckDetailResult>> rs) {
                return rs.body().list;
            }
        });

    }

    @Override
    protected void initRequest() {
        req = new CheckDetailReq();
        setRequest(req);
    }
}
