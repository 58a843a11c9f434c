/*
 * Loads the featured consult list page by page, optionally filtered by department, illness, sort
 * order and preset id. Each setter writes into the ConsultQueryReq built by initRequest. doRequest
 * posts it through ConsultApi.consults and returns the response's list field as 3450, or 3451 on
 * failure.
 */
package brirolin.net.manager.consult;

import com.net.request.listener.RequestListener;

import brirolin.net.manager.ConsultApi;
import brirolin.net.req.consult.ConsultQueryReq;
import brirolin.net.res.details.ConsultInfoDTO;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BasePageApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 精选咨询（按科室、疾病、排序筛选）：3450 成功，3451 失败
 */
public class ConsultQueryRequest extends BasePageApiRequest {

    private ConsultQueryReq req;

    public ConsultQueryRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new ConsultQueryReq();
        req.service = "smarthos.consult.choiceness.list";
        setRequest(req);
    }

    public void setDeptId(String deptId) {
        req.deptId = deptId;
    }

    /**
     * "全部疾病" 不筛选
     */
    public void setIllness(String illnessName) {
        // Example: "全部疾病" is sent as null so the server gets no illness filter; any other value,
        // including null, is passed through unchanged.
        req.illnessName = "全部疾病".equals(illnessName) ? null : illnessName;
    }

    /**
     * sort is an int that starts at 0, so an unset sort is sent as 0.
     */
    public void setSort(int sort) {
        req.sort = sort;
    }

    public void setPresetId(String presetId) {
        req.presetId = presetId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        // Shares its endpoint and result type with ConsultListRequest; only the service string and
        // the filter fields differ.
        retrofit.create(ConsultApi.class).consults(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<ConsultInfoDTO>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                return 3450;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 3451;
            }

            @Override
            public Object getData(Response<MBaseResultObject<ConsultInfoDTO>> response) {
                return response.body().list;
            }
        });
    }
}
