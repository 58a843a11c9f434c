package mroom.net.home;

import com.network.http.common.HttpConfig;

import java.util.List;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.task.BaseTask;
import modulebase.net.task.TaskCallback;

import mroom.net.req.home.HomeAdReq;
import mroom.net.res.bananer.SysAdSetting;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HomeAdTask extends BaseTask {
    /**
     * Created once in initReq and reused on later calls; no caller-set fields are written here.
     */
    private HomeAdReq req;

    public HomeAdTask(HttpConfig httpConfig) {
        super(httpConfig);
    }

    @Override
    protected void request(Retrofit retrofit, String filePath) {
        retrofit.create(HomeApi.class)
                .adList(getHeaders(), req)
                .enqueue(new TaskCallback<MBaseResultObject<SysAdSetting>>(this, req) {
                    @Override
                    public int getSucceedType(int type) {
                        // The incoming type is ignored; 3 and 4 are always passed to the base
                        // class instead.
                        return super.getSucceedType (3);
                    }

                    @Override
                    public int getFailedType(int type, String msg) {
                        return super.getFailedType( 4, msg);
                    }

                    @Override
                    public Object parseResponse(Response<MBaseResultObject<SysAdSetting>> response) {
                        // Only the list part of the body is returned; no page info is recorded,
                        // since this task is not paged.
                        MBaseResultObject ojb=response.body();
                        List<SysAdSetting> list=ojb.list;
                        return list;
                    }
                });
    }

    @Override
    protected void initReq() {
        if (req == null) {
            req = new HomeAdReq();
        }
        setReq(req);
    }
}
