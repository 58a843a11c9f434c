/*
 * Requests call-number data for a set of online outpatient ids. initRequest creates a fresh
 * OrderCallNumberReq, the caller then supplies the ids, and doRequest posts the request through
 * OrderApi.callNumber. The callback returns the body's list of OrderCallNumber entries and reports
 * fixed success and failure codes through the base handlers.
 */
package mroom.net.order;

import com.net.request.listener.RequestListener;

import java.util.ArrayList;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;

import mroom.net.req.order.OrderCallNumberReq;
import mroom.net.res.order.OrderCallNumber;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * des:叫号
 */

public class OrderCallNumberTask extends BaseApiRequest {
    private OrderCallNumberReq req;

    public OrderCallNumberTask(RequestListener httpConfig) {
        super(httpConfig);
    }

    /**
     * Copies the list into a String array, so later changes to ids do not reach the request; an
     * empty list gives an empty array and a null list throws.
     */
    public void setOnlineOutpatientIds(ArrayList<String> ids) {
        req.onlineOutpatientIds = ids.toArray(new String[0]);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String filePath) {
        retrofit.create(OrderApi.class).callNumber(getHeaders(),req).enqueue(new ApiCallback<MBaseResultObject<OrderCallNumber>>(this,req,filePath) {
            @Override
            public Object getData(Response<MBaseResultObject<OrderCallNumber>> response) {
                // Expects a non-null body and returns its list as is, with no paging.
                return response.body().list;
            }

            @Override
            public int getSuccessCode(int type) {
                return super.getSuccessCode(900);
            }

            @Override
            public int getFailureCode(int type, String msg) {
                return super.getFailureCode(901, msg);
            }
        });

    }

    @Override
    protected void initRequest() {
        req = new OrderCallNumberReq();
        setRequest(req);
    }
}
