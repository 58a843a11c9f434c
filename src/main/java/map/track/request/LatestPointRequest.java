/*
 * Asks the track service for a named track's points over a span from the start of the current day
 * to now. initRequest creates the TrackRequest, and requestLatestPoint fills it, so it needs
 * initRequest to have run first. doRequest sends it through TrackService with the base request's
 * headers, reporting success as 100 and failure as 101 with the response's obj string as data.
 */
package map.track.request;

import com.net.request.listener.RequestListener;

import java.util.TimeZone;

import map.track.TrackService;
import map.track.request2.TimeSpan;
import map.track.request2.TrackRequest;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LatestPointRequest extends BaseApiRequest {

    private TrackRequest params;

    public LatestPointRequest(RequestListener onBack) {
        super(onBack);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        TrackService service = retrofit.create(TrackService.class);
        Call<MBaseResultObject<String>> call= service.query(getHeaders(),params);
        call.enqueue(new ApiCallback<MBaseResultObject<String>>(this, params) {

            @Override
            public int getSuccessCode(int status) {
                return super.getSuccessCode(100);
            }

            @Override
            public int getFailureCode(int status, String errorMsg) {
                return super.getFailureCode(101, errorMsg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<String>> response) {
                return response.body().obj;
            }

        });
    }

    @Override
    protected void initRequest() {
        params = new TrackRequest();
        params.service = params.action;
        setRequest(params);
    }

    public void requestLatestPoint(String trackName){
        TimeSpan span = new TimeSpan();
        span.label=trackName;
        //获取今天零时间的时间戳
        long currentTime = System.currentTimeMillis();
        // Integer division by 86,400,000 ms floors to a UTC day boundary, and the raw offset is
        // subtracted before converting to seconds. For example with offset +8 h at 02:00 UTC, the
        // floor is 00:00 UTC, and minus 8 h gives 16:00 UTC of the previous day, which is 00:00
        // local.
        long zeroTime = (currentTime / (1000 * 60 * 60 * 24) * (1000 * 60 * 60 * 24) - TimeZone.getDefault().getRawOffset())/1000;
        span.startTime = zeroTime;
        span.endTime = currentTime / 1000;
        params.span = span;
        params.deviceId="http://yingyan.baidu.com/api/v3/track/getlatestpoint";
    }
}
