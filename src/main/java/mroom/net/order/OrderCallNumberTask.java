package mroom.net.order;

import com.network.http.common.HttpConfig;

import java.util.ArrayList;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.task.BaseTask;
import modulebase.net.task.TaskCallback;

import mroom.net.req.order.OrderCallNumberReq;
import mroom.net.res.order.OrderCallNumber;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * des:叫号
 */

public class OrderCallNumberTask extends BaseTask {
    private OrderCallNumberReq req;

    public OrderCallNumberTask(HttpConfig httpConfig) {
        super(httpConfig);
    }

    public void setOnlineOutpatientIds(ArrayList<String> ids) {
        // Copies the list into a new array, so later changes to ids do not reach the request. An
        // empty list gives an empty array. Call this after initReq.
        req.onlineOutpatientIds = ids.toArray(new String[0]);
    }

    @Override
    protected void request(Retrofit retrofit, String filePath) {
        retrofit.create(OrderApi.class).callNumber(getHeaders(),req).enqueue(new TaskCallback<MBaseResultObject<OrderCallNumber>>(this,req,filePath) {
            @Override
            public Object parseResponse(Response<MBaseResultObject<OrderCallNumber>> response) {
                // The result is the list part of the body.
                return response.body().list;
            }

            @Override
            public int getSucceedType(int type) {
                return super.getSucceedType(900);
            }

            @Override
            public int getFailedType(int type, String msg) {
                return super.getFailedType(901, msg);
            }
        });

    }

    @Override
    protected void initReq() {
        // Replaced on every initReq, so ids set before it are lost.
        req = new OrderCallNumberReq();
        setReq(req);
    }
}
