package mroom.net.prescription;

import com.network.http.common.HttpConfig;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.task.BaseTask;
import modulebase.net.task.TaskCallback;

import mroom.net.req.prescription.PrescriptionsReq;
import mroom.net.res.prescription.InvoiceUnpaidInfo;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UnpaidInvoiceTask  extends BaseTask {

    /**
     * Same request class as InvoiceListTask, but filled with hosId and idcard rather than hosid
     * and patid.
     */
    private PrescriptionsReq req;

    public UnpaidInvoiceTask(HttpConfig httpConfig) {
        super(httpConfig);
    }

    @Override
    protected void request(Retrofit retrofit, String filePath) {
        Call<MBaseResultObject<InvoiceUnpaidInfo>> call = retrofit.create(PrescriptionApi.class).unpaidInvoices(getHeaders(),req);
        // Default success and failure types, and no filePath.
        call.enqueue(new TaskCallback<MBaseResultObject<InvoiceUnpaidInfo>>(this,req) {

            @Override
            public Object parseResponse(Response<MBaseResultObject<InvoiceUnpaidInfo>> response) {
                MBaseResultObject mBaseResultObject = response.body();
                // The result is the list part of the body.
                return mBaseResultObject.list;
            }

        });
    }

    @Override
    protected void initReq() {
        req = new PrescriptionsReq();
        setReq(req);
    }

    /**
     * Sets the getUnpaid service together with the ids. It must follow initReq, because req starts
     * null.
     */
    public void setUnpaidQuery(String hosId,String idcard,String hosPatid) {
        req.service="smarthos.yygh.ApiInvoiceService.getUnpaid";
        req.hosId=hosId;
        req.idcard=idcard;
        req.hosPatid=hosPatid;

    }


}
