/*
 * Requests pre-payment data. initRequest creates a fresh PrePayReq, and one of two setters fills
 * the patient, organisation and visit fields and chooses the service. doRequest then posts the
 * request through PayApi.prePay. The callback returns the body's single obj as MRoomPayData rather
 * than a list.
 */
package mroom.net.pay;

import com.net.request.listener.RequestListener;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;

import mroom.net.req.pay.PrePayReq;
import mroom.ui.bean.MRoomPayData;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PrePayTask extends BaseApiRequest {

    private PrePayReq req;

    public PrePayTask(RequestListener httpConfig) {
        super(httpConfig);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String filePath) {
        retrofit.create(PayApi.class).prePay(getHeaders(),req).enqueue(new ApiCallback<MBaseResultObject<MRoomPayData>>(this,req,filePath) {

            @Override
            public int getSuccessCode(int type) {
                return super.getSuccessCode(2367);
            }

            @Override
            public int getFailureCode(int type, String msg) {
                return super.getFailureCode(2368, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<MRoomPayData>> response) {
                MBaseResultObject mBaseResultObject = response.body();
                // Takes obj and not list, so the listener receives one object.
                return mBaseResultObject.obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        req = new PrePayReq();
        setRequest(req);
    }

    /**
     * Selects the wlmzPayRegister service and sends the number id as patnumid; isWlmz and orderid
     * are left as they were on this request.
     */
    public void setPreRegisterParams(String patid, String orgid, String patnumid, String patvisitid, String jzkh) {
        req.patid=patid;
        req.orgid=orgid;
        req.patnumid=patnumid;
        req.patvisitid=patvisitid;
        req.jzkh=jzkh;
        req.service="smarthos.yygh.apiOrderService.wlmzPayRegister";
    }

    /**
     * Selects the prePayment service, sends the number id as numid rather than patnumid, and sets
     * isWlmz to "0". If initRequest runs between the two setters, it replaces req, so their values
     * do not mix.
     */
    public void setPrePaymentParams(String patid, String orgid, String numid, String patvisitid, String orderid, String jzkh) {
        req.patid=patid;
        req.orgid=orgid;
        req.numid=numid;
        req.patid=patid;
        req.patvisitid=patvisitid;
        req.orderid=orderid;
        req.jzkh=jzkh;
        req.isWlmz="0";
        req.service="smarthos.yygh.apiOrderService.prePayment";

    }
}
