/*
 * Unpaged request for the list of information plates. initRequest sets a bare MBaseReq to the
 * module-list service, and doRequest posts it through InfoApi.plates.
 */
package information.net.manager;

import com.net.request.listener.RequestListener;

import information.net.res.InformationPlateRes;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 资讯板块列表(1 成功, 2 失败)
 */
public class InfoPlateRequest extends BaseApiRequest {

    public InfoPlateRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        request = new MBaseReq();
        request.service = "smarthos.information.module.list";
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(InfoApi.class).plates(getHeaders(), request).enqueue(new ApiCallback<MBaseResultObject<InformationPlateRes>>(this, request, tag) {
            @Override
            public int getSuccessCode(int code) {
                // Any success reports 1 whatever the server code was, so listeners only need to
                // test for 1.
                return 1;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                // Any failure becomes 2, whatever its code or message, so the message is the only
                // detail left for listeners.
                return 2;
            }

            @Override
            public Object getData(Response<MBaseResultObject<InformationPlateRes>> response) {
                // The data handed on is the body's list of plates.
                return response.body().list;
            }
        });
    }
}
