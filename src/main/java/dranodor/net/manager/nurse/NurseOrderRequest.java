/*
 * Pages through the user's nurse orders via the appointment list service, optionally filtered by
 * pageType, and passes each page's list of NetOrdersDetailsRes on under codes 1035 and 1036.
 */
package dranodor.net.manager.nurse;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BasePageApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.manager.DocReq;
import dranodor.net.res.nurse.NetOrdersDetailsRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 我的护理订单, 分页
 */
public class NurseOrderRequest extends BasePageApiRequest {
    private DocReq req;

    public NurseOrderRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new DocReq();
        req.service = "smarthos.nurse.appointment.list";
        setRequest(req);
    }

    /**
     * @param pageType 0 全部, 1 进行中, 2 已结束
     */
    public void setPageType(int pageType) {
        // Autoboxes into the Integer field. If this is never called, pageType stays null and is
        // not set in the body.
        req.pageType = pageType;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class).nurseOrders(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<NetOrdersDetailsRes>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                // Success is reported as 1035 and failure as 1036, whatever code arrives.
                return 1035;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 1036;
            }

            @Override
            public Object getData(Response<MBaseResultObject<NetOrdersDetailsRes>> response) {
                // Returns list, one page of orders.
                return response.body().list;
            }
        });
    }
}
