package modulebase.net.api;

import modulebase.net.res.MBaseResult;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns the server's answer into one OnBack call: success reports getSuccessCode(300) with
 * getData(response); a failure (a non-zero code, a broken answer or no connection) reports
 * getFailureCode(301, msg) with the message. Tasks override the hooks to report their own codes.
 */
public class ApiCallback<T> implements Callback<T> {

    private final BaseApiRequest task;
    private final String other;

    public ApiCallback(BaseApiRequest task, Object req) {
        this(task, req, null);
    }

    public ApiCallback(BaseApiRequest task, Object req, String other) {
        this.task = task;
        this.other = other;
    }

    public int getSuccessCode(int code) {
        return code;
    }

    public int getFailureCode(int code, String msg) {
        return code;
    }

    public Object getData(Response<T> response) {
        return response.body();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            onFailed("服务器异常(" + response.code() + ")");
            return;
        }
        if (body instanceof MBaseResult && !((MBaseResult) body).isSucceed()) {
            onFailed(((MBaseResult) body).msg);
            return;
        }
        Object data;
        try {
            data = getData(response);
        } catch (RuntimeException e) {
            onFailed("数据解析失败");
            return;
        }
        task.onSucceed(data);
        task.onBack(getSuccessCode(300), data, null, other);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailed("网络连接失败，请稍后重试");
    }

    private void onFailed(String msg) {
        task.onBack(getFailureCode(301, msg), null, msg, other);
    }
}
