/*
 * Books a nurse service with a ReservationServiceReq supplied by the caller and passes the created
 * order from obj to the listener under codes 1008 and 1009.
 */
package dranodor.net.manager.nurse;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.req.nurse.ReservationServiceReq;
import dranodor.net.res.nurse.NetOrdersDetailsRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 预约护理服务; 成功时 obj 为新的订单
 */
public class NurseAppointmentManager extends BaseApiRequest {
    private ReservationServiceReq req;

    public NurseAppointmentManager(RequestListener listener) {
        super(listener);
    }

    /**
     * There is no initRequest here, so this must be called before a request runs. Until then req
     * is null and nothing has been given to setRequest.
     */
    public void setParams(ReservationServiceReq req) {
        this.req = req;
        setRequest(req);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class).nurseBook(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<NetOrdersDetailsRes>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                // Fixed codes: 1008 for success and 1009 for failure.
                return 1008;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 1009;
            }

            @Override
            public Object getData(Response<MBaseResultObject<NetOrdersDetailsRes>> response) {
                // Reads obj, the single NetOrdersDetailsRes of the new order.
                return response.body().obj;
            }
        });
    }
}
