/*
 * Queries available numbers for one schedule and half-day through RegisteredApi.number, returning
 * the body's list of WsResNum with fixed codes 900 and 901. setNumberParams sets hospital,
 * schedule and ampm, and setPaidFlag optionally sets sfSsPb, both before sending.
 */
package mhos.net.registered;

import com.net.request.listener.RequestListener;

import mhos.net.req.registered.NumberReq;
import mhos.net.res.registered.WsResNum;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * des   号池-当天当期可用号池数量
 *
 */

public class Number extends BaseApiRequest {
    private NumberReq request;

    public Number(RequestListener iBaseView) {
        super(iBaseView);
    }

    @Override
    protected void initRequest() {
        request=new NumberReq();
        setRequest(request);
    }

    public void setNumberParams(String hosid,String schid, String ampm){
        request.hosid=hosid;
        request.schid=schid;
        request.ampm=ampm;
    }

    public void setPaidFlag(boolean isPaid){
        // true sends null and false sends "0"; without this call the field keeps its default.
        request.sfSsPb=isPaid?null:"0";
    }

    @Override
    protected void doRequest(Retrofit retrofit,String apiUrl) {
        Call<MBaseResultObject<WsResNum>> call=retrofit.create(RegisteredApi.class).number(getHeaders(),request);
        // apiUrl is handed to the callback as a third argument, as in HospitalRegistration.
        call.enqueue(new ApiCallback<MBaseResultObject<WsResNum>>(this,request,apiUrl) {
            @Override
            public int getSuccessCode(int code) {
                return super.getSuccessCode(900);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(901,msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<WsResNum>> response) {
                MBaseResultObject<WsResNum> mBaseResultObject=response.body();
                return mBaseResultObject.list;
            }
        });
    }
}
