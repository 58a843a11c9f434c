/*
 * Requests a reverse geocode for one latitude/longitude pair. The constructor builds sign from the
 * app's SHA-1 signature, with a colon after every second character, then ";" and the configured
 * key; initRequest stores the configured base URL. doRequest appends JSON output, the wgs84ll
 * coordinate type, the location and sign as mcode, then fetches that URL; a response status of "0"
 * is reported as success 779, any other status or an empty body as failure 780.
 */
package map.track.request;

import android.content.Context;

import com.library.baseui.utils.app.AppSignature;
import com.net.request.listener.RequestListener;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.app.AppService;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.area.CodeResult;
import modulebase.nav.AppConfig;
import modulebase.nav.LogUtil;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 反地理编码
 */
public class ReverseGeocodeRequest extends BaseApiRequest {

    public ReverseGeocodeRequest(Context context, RequestListener onBack) {
        super(onBack);

        String key = AppConfig.getInstance().getKey();
        String sha1 = new AppSignature(context, key).getSha1();
        // A null signature is treated as empty, so the loop appends nothing.
        if (sha1 == null) sha1 = "";

        //每两个字符之间用冒号分隔
        StringBuilder buffer = new StringBuilder();
        final int LENGTH = sha1.length();
        // Example: "AB12CD" becomes "AB:12:CD"; the last-index check prevents a trailing colon,
        // and an odd length leaves the final character single, as "ABC" gives "AB:C".
        for (int i = 0; i < LENGTH; i++) {
            buffer.append(String.valueOf(sha1.charAt(i)));
            if ((i + 1) == LENGTH) {
                continue;
            }
            if ((i + 1) % 2 == 0) {
                buffer.append(":");
            }
        }
        //配置签名
        sign = buffer.toString() + ";";
        sign = sign + key;
    }

    /**
     * Query URL prefix set in initRequest; doRequest uses this field, not its own baseUrl
     * parameter.
     */
    public String baseUrl;
    public String sign;

    /**
     * Set through setLocation before the request runs; unset values appear as "null" in the URL.
     */
    public String latitude, longitude;

    public void setLocation(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String baseUrl) {
        String url = "" + this.baseUrl + "&output=json&coordtype=wgs84ll" + "&location=" + latitude + "," + longitude + "&mcode=" + sign;
        LogUtil.log(url);
        final AppService service = retrofit.create(AppService.class);
        Call<CodeResult> call = service.fetchByUrl(url);
        track(call);
        call.enqueue(new ApiCallback<CodeResult>(this, getRequest()) {

            // Whatever code is passed in, success reports 779 and failure 780.
            @Override
            public int getSuccessCode(int status) {
                return super.getSuccessCode(779);
            }

            @Override
            public int getFailureCode(int status, String errorMsg) {
                return super.getFailureCode(780, errorMsg);
            }

            @Override
            public Object getData(Response<CodeResult> response) {
                return response.body();
            }

            @Override
            public void onResponse(Call<CodeResult> call, Response<CodeResult> response) {
                CodeResult result = response.body();
                String response_status = "";
                String msg = "";
                Object bean = null;
                // An empty body leaves the status empty, so it falls to the failure branch with a
                // no-data message.
                if (result == null) {
                    msg = "没有返回数据";
                } else {
                    bean = getData(response);
                    response_status = result.status;
                }
                if (!"0".equals(response_status)) {
                    // The status string is passed on as the failure's error message.
                    listener.OnBack(getFailureCode(301, response_status), bean, msg, null);
                } else {
                    listener.OnBack(getSuccessCode(300), bean, msg, null);
                }
            }
        });
    }

    @Override
    protected void initRequest() {
        baseUrl = AppConfig.getInstance().getUrl("");
        setRequest(new MBaseReq());
    }
}
