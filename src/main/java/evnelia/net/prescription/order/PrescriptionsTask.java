/*
 * Fetches a paged list of prescription orders, optionally filtered by status. initRequest creates
 * the PrescriptionsReq with the order-list service name. selectStatus sets its status filter, and
 * doRequest posts the object through PrescriptionApi.fetchPrescriptions. The callback stores the
 * page data on the task and returns the list itself rather than a single object.
 */
package evnelia.net.prescription.order;

import com.net.request.listener.RequestListener;

import mroom.net.req.prescription.PrescriptionsReq;
import evnelia.net.res.prescriptions.RecipeOrderRes;

import evnelia.net.request.prescriptions.PrescriptionApi;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BasePageApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 电子处方订单列表
 */
public class PrescriptionsTask extends BasePageApiRequest {

    private PrescriptionsReq prescriptionsReq;

    public PrescriptionsTask(RequestListener net) {
        super(net);
    }

    /**
     * Maps 0 to an empty status, 1 to NEEDHANDLE and 2 to WAITDELIVER. It must run after
     * initRequest.
     */
    public void selectStatus(int state) { //筛选状态
        String statusStr = "";
        switch (state) {
            case 0 : //全部
                statusStr = "";
                break;
            case 1 : //待处理
                statusStr = "NEEDHANDLE";
                break;
            case 2 : //待配送
                statusStr = "WAITDELIVER";
                break;
            default:
                // Any other value returns without touching the request, so the previous filter
                // stays. For example, selectStatus(2) followed by selectStatus(7) still sends
                // WAITDELIVER.
                return;
        }
        prescriptionsReq.status = statusStr;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        PrescriptionApi api = retrofit.create(PrescriptionApi.class);
        Call<MBaseResultObject<RecipeOrderRes>> call = api.fetchPrescriptions(getHeaders(), prescriptionsReq);
        call.enqueue(new ApiCallback<MBaseResultObject<RecipeOrderRes>>(this, prescriptionsReq) {
            @Override
            public int getSuccessCode(int code) {
                // The list uses its own fixed 6300/6301 pair in place of the incoming code.
                return super.getSuccessCode(6300);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(6301, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<RecipeOrderRes>> response) {
                MBaseResultObject o = response.body();
                // The body's page info is recorded on the task through setPage before the list is
                // returned. The fields are read through the raw MBaseResultObject type.
                setPage(o.page);
                return o.list;
            }
        });
    }

    @Override
    protected void initRequest() {
        prescriptionsReq = new PrescriptionsReq();
        // The service name is fixed at creation; only the status filter changes afterwards.
        prescriptionsReq.service = "smarthos.recipe.order.list";
        setRequest(prescriptionsReq);
    }

}
