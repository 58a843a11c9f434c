package mroom.net.prescription;

import com.network.http.common.HttpConfig;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.task.BaseTask;
import modulebase.net.task.TaskCallback;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ShippingCountTask extends BaseTask {

    /**
     * A plain MBaseReq that carries only the service name, with no caller input.
     */
    MBaseReq req;

    public ShippingCountTask(HttpConfig httpConfig) {
        super(httpConfig);
    }

    @Override
    protected void request(Retrofit retrofit, String filePath) {
        Call<MBaseResultObject<Integer>> call = retrofit.create(PrescriptionApi.class).shippingCount(getHeaders(),req);
        call.enqueue(new TaskCallback<MBaseResultObject<Integer>>(this,req) {


            @Override
            public Object parseResponse(Response<MBaseResultObject<Integer>> response) {
                // The result is the Integer held in obj, not a list.
                return response.body().obj;
            }

        });
    }

    @Override
    protected void initReq() {
        req = new MBaseReq();
        // Set here, so every new request created by initReq carries the same service.
        req.service="smarthos.online.shipping.shipping.count";
        setReq(req);
    }
}
