/*
 * Requests a pre-payment order through RegisteredApi.order, returning the body's single
 * BookOrderVo with fixed codes 100 for success and 101 for failure. setPrePaymentParams fills the
 * shared request and sets the service name, so it must be called before sending.
 */
package mhos.net.registered;

import com.net.request.listener.RequestListener;

import mhos.net.req.registered.OrderReq;
import mhos.net.res.registered.BookOrderVo;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * des   订单
 */

public class Order extends BaseApiRequest {

    private OrderReq request;

    public Order(RequestListener iBaseView) {
        super(iBaseView);
    }

    @Override
    protected void initRequest() {
        request=new OrderReq();
        setRequest(request);
    }

    /**
     * Writes orgid, patid, patvisitid, jzkh and numid into the shared request along with the
     * service name.
     */
    public void setPrePaymentParams(int age,String numid, String orgid, String patid, String patvisitid, String jzkh){
        request.orgid=orgid;
        request.patid=patid;
        request.patvisitid=patvisitid;
        request.jzkh=jzkh;
        // The service name is fixed here, so calling this method is what selects the pre-payment
        // service.
        request.service="smarthos.yygh.apiOrderService.prePayment";
        request.numid=numid;
    }
    @Override
    protected void doRequest(Retrofit retrofit,String apiUrl) {
        Call<MBaseResultObject<BookOrderVo>> call=retrofit.create(RegisteredApi.class).order(getHeaders(),request);
        call.enqueue(new ApiCallback<MBaseResultObject<BookOrderVo>>(this,request) {
            @Override
            public int getSuccessCode(int code) {
                return super.getSuccessCode(100);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(101,msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<BookOrderVo>> response) {
                MBaseResultObject<BookOrderVo> mBaseResultObject=response.body();
                // obj rather than list, so the caller gets one BookOrderVo.
                return mBaseResultObject.obj;
            }
        });
    }
}
