package mroom.net.prescription;

import com.network.http.common.HttpConfig;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.task.BaseTask;
import modulebase.net.task.TaskCallback;

import lorrizo.net.req.express.InvoiceInfo;

import mroom.net.req.prescription.PrescriptionsReq;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InvoiceListTask extends BaseTask {

    private PrescriptionsReq req;

    public InvoiceListTask(HttpConfig httpConfig) {
        super(httpConfig);
    }

    @Override
    protected void request(Retrofit retrofit, String filePath) {
        // The result is the body's list. Default success and failure types are used.
        Call<MBaseResultObject<InvoiceInfo>> call = retrofit.create(PrescriptionApi.class).invoiceList(getHeaders(),req);
        call.enqueue(new TaskCallback<MBaseResultObject<InvoiceInfo>>(this,req) {


            @Override
            public Object parseResponse(Response<MBaseResultObject<InvoiceInfo>> response) {
                MBaseResultObject mBaseResultObject = response.body();
                return mBaseResultObject.list;
            }

        });
    }

    /**
     * Writes hosid in lower case, unlike hosId in UnpaidInvoiceTask. The argument order differs
     * from the assignment order, with hosid passed last.
     */
    public void setInvoiceListQuery(String patid, String patvisitid, String hosPatid, String hosid) {
        req.service="smarthos.online.invoice.list";
        req.hosid=hosid;
        req.patid=patid;
        req.patvisitid=patvisitid;
        req.hosPatid=hosPatid;
    }

    @Override
    protected void initReq() {
        // A fresh request on each initReq; set the query afterwards.
        req = new PrescriptionsReq();
        setReq(req);
    }
}
