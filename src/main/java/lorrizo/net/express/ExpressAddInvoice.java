package lorrizo.net.express;

import com.library.net.manager.RequestBack;

import modulebase.net.manager.BaseApiRequest;
import modulebase.net.manager.BaseRequestCallback;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.pat.IllPatRes;

import lorrizo.net.req.express.ExpressAddReq;
import lorrizo.net.req.express.InvoiceInfo;
import lorrizo.net.res.express.ExpressAddrRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Sends an ExpressAddReq through ExpressApi.addExpress. The request object exists only after
 * createRequest has run, so setShipping must come after that.
 */
public class ExpressAddInvoice extends BaseApiRequest {

    private ExpressAddReq request;

    public ExpressAddInvoice(RequestBack work) {
        super(work);
    }

    /**
     * Copies patient, invoice and address fields into the request. The record number is looked up
     * by the invoice's hosId, and the status is always "SHIPPING".
     */
    public void setShipping(IllPatRes illPatRes, InvoiceInfo invoiceInfo, ExpressAddrRes shipping) {
        request.compatName = illPatRes.commpatName;
        request.patId = illPatRes.patId;
        request.medicalRecordNo = illPatRes.getCompatRecordNumber(invoiceInfo.hosId);
        request.invoiceNo = invoiceInfo.invNo;
        request.invoiceType = invoiceInfo.invoiceTypeI;
        request.shippingStatus = "SHIPPING";
        request.shippingName = shipping.name;
        request.shippingMobile = shipping.mobile;
        request.addressId = shipping.id;

    }

    @Override
    protected void execute(Retrofit retrofit, String path) {
        retrofit.create(ExpressApi.class).addExpress(getHeaders(), request).enqueue(new BaseRequestCallback<MBaseResult>(this, request) {
            @Override
            public int onSuccessCode(int connectCode) {
                // The incoming connectCode is ignored, and 900 is always passed to super.
                return super.onSuccessCode(900);
            }

            @Override
            public Object getResult(Response<MBaseResult> response) {
                // Returns the whole response body, not a nested field.
                return response.body();
            }
        });
    }

    @Override
    protected void createRequest() {
        request = new ExpressAddReq();
        setReq(this.request);
    }
}
