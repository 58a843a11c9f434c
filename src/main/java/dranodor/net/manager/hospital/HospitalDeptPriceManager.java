/*
 * Fetches the quick-consultation prices through the consult price service. It turns the string
 * list into a String[] before the listener sees it, under codes 600 and 601. It has no setters, so
 * the body carries only the service name.
 */
package dranodor.net.manager.hospital;

import com.net.request.listener.RequestListener;
import java.util.List;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.manager.DocReq;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 快速咨询的价格(分), 可有多个
 */
public class HospitalDeptPriceManager extends BaseApiRequest {
    private DocReq req;

    public HospitalDeptPriceManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new DocReq();
        req.service = "smarthos.system.dept.consult.price";
        setRequest(req);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class).strings(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<String>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                // Always reports success as 600 and failure as 601.
                return 600;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 601;
            }

            @Override
            public Object getData(Response<MBaseResultObject<String>> response) {
                // Converts list to an array here, so listeners receive String[] rather than
                // List<String>.
                return toArray(response.body().list);
            }
        });
    }

    private static String[] toArray(List<String> list) {
        // A null list gives null. Otherwise the elements are copied into a new array; for example,
        // ["500", "1000"] becomes a two-element array and an empty list becomes an empty array.
        return list == null ? null : list.toArray(new String[0]);
    }
}
