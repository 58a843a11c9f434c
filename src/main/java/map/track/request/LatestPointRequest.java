package map.track.request;

import com.net.request.back.RequestBack;

import java.util.TimeZone;

import map.track.TrackService;
import map.track.request2.TimeSpan;
import map.track.request2.TrackRequest;

import modulebase.net.base.ApiRequest;
import modulebase.net.base.RequestCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LatestPointRequest extends ApiRequest {

    private TrackRequest params;

    public LatestPointRequest(RequestBack onBack) {
        super(onBack);
    }

    @Override
    protected void onRequest(Retrofit retrofit, String url) {
        TrackService service = retrofit.create(TrackService.class);
        Call<MBaseResultObject<String>> call= service.query(getHeaders(),params);
        call.enqueue(new RequestCallback<MBaseResultObject<String>>(this, params) {

            @Override
            public int getAction(int status) {
                return super.getAction(100);
            }

            @Override
            public int getAction(int status, String errorMsg) {
                return super.getAction(101, errorMsg);
            }

            @Override
            public Object getObject(Response<MBaseResultObject<String>> response) {
                return response.body().obj;
            }

        });
    }

    @Override
    protected void init() {
        params = new TrackRequest();
        setReq(params);
    }

    public void requestLatestPoint(String trackName){
        TimeSpan span = new TimeSpan();
        span.label=trackName;
        //获取今天零时间的时间戳
        long currentTime = System.currentTimeMillis();
        long zeroTime = (currentTime / (1000 * 60 * 60 * 24) * (1000 * 60 * 60 * 24) - TimeZone.getDefault().getRawOffset())/1000;
        span.startTime = zeroTime;
        span.endTime = currentTime / 1000;
        params.span = span;
        params.deviceId="http://yingyan.baidu.com/api/v3/track/getlatestpoint";
    }
}
