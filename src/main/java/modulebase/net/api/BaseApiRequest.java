package modulebase.net.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.net.request.listener.RequestListener;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;

import modulebase.net.config.NetConfig;
import modulebase.net.req.MBaseReq;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * The base of every task: the constructor builds the request bean (initRequest), request() sends
 * it (doRequest) and the task's ApiCallback hands the result to the listener's OnBack.
 */
public abstract class BaseApiRequest {

    private static Retrofit retrofit;
    private static String retrofitUrl;

    protected RequestListener listener;
    /**
     * The request bean of tasks that build a plain MBaseReq here instead of calling setRequest.
     */
    protected MBaseReq request;
    private Object requestBean;
    private Call<?> call;

    public BaseApiRequest(RequestListener listener) {
        this.listener = listener;
        initRequest();
    }

    /**
     * Builds the request bean and hands it to setRequest.
     */
    protected void initRequest() {
    }

    /**
     * Sends the request; tag comes back to the listener as OnBack's last argument.
     */
    protected abstract void doRequest(Retrofit retrofit, String tag);

    protected void setRequest(Object request) {
        this.requestBean = request;
    }

    public Object getRequest() {
        return requestBean != null ? requestBean : request;
    }

    /**
     * Keeps the call that is under way, so that cancel() can stop it.
     */
    protected void track(Call<?> call) {
        this.call = call;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    protected String getRandom() {
        return String.valueOf(100000 + new Random().nextInt(900000));
    }

    /**
     * The login token, which signs what the logged-in user sends.
     */
    protected String getSecret() {
        String token = NetConfig.getToken();
        return token == null ? "" : token;
    }

    public void request() {
        request(null);
    }

    public void request(String tag) {
        doRequest(getRetrofit(), tag);
    }

    protected Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String token = NetConfig.getToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        return headers;
    }

    /**
     * Called by the callback on a success, before the listener hears of it.
     */
    protected void onSucceed(Object data) {
    }

    void onBack(int what, Object obj, String msg, String other) {
        if (listener != null) {
            listener.OnBack(what, obj, msg, other);
        }
    }

    public static ObjectMapper getMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        return mapper;
    }

    private static Retrofit getRetrofit() {
        String url = NetConfig.getServerUrl();
        if (retrofit == null || !url.equals(retrofitUrl)) {
            final Handler handler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(JacksonConverterFactory.create(getMapper()))
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
            retrofitUrl = url;
        }
        return retrofit;
    }
}
