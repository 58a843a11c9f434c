/*
 * Lists invoices for a patient visit. initRequest creates a fresh PrescriptionsReq, and
 * setInvoiceListQuery sets the invoice list service and the hospital, patient and visit ids.
 * doRequest posts the request through PrescriptionApi.invoiceList. The callback returns the body's
 * list of InvoiceInfo entries and leaves success and failure codes to the ApiCallback defaults.
 */
package mroom.net.prescription;

import com.net.request.listener.RequestListener;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;

import lorrizo.net.req.express.InvoiceInfo;

import mroom.net.req.prescription.PrescriptionsReq;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InvoiceListTask extends BaseApiRequest {

    private PrescriptionsReq req;

    public InvoiceListTask(RequestListener httpConfig) {
        super(httpConfig);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String filePath) {
        Call<MBaseResultObject<InvoiceInfo>> call = retrofit.create(PrescriptionApi.class).invoiceList(getHeaders(),req);
        // Built without filePath, so that argument of doRequest goes unused here.
        call.enqueue(new ApiCallback<MBaseResultObject<InvoiceInfo>>(this,req) {


            @Override
            public Object getData(Response<MBaseResultObject<InvoiceInfo>> response) {
                MBaseResultObject mBaseResultObject = response.body();
                return mBaseResultObject.list;
            }

        });
    }

    /**
     * Needs the req from initRequest, because calling this first throws a NullPointerException.
     */
    public void setInvoiceListQuery(String patid, String patvisitid, String hosPatid, String hosid) {
        req.service="smarthos.online.invoice.list";
        req.hosid=hosid;
        req.patid=patid;
        req.patvisitid=patvisitid;
        req.hosPatid=hosPatid;
    }

    @Override
    protected void initRequest() {
        req = new PrescriptionsReq();
        setRequest(req);
    }
}
