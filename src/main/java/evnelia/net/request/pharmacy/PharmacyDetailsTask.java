package evnelia.net.request.pharmacy;

import com.net.http.config.HttpConfig;

import evnelia.net.req.pharmacy.PharmacyDetailsReq;
import evnelia.net.res.pharmacy.PharmacyDetailsVo;

import modulebase.net.request.BaseApiRequest;
import modulebase.net.request.RequestCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PharmacyDetailsTask extends BaseApiRequest {

    private PharmacyDetailsReq request;

  public PharmacyDetailsTask(HttpConfig mHttpConfig) {
        super(mHttpConfig);
    }

    /**
     * request exists only after init(). Neither id is checked, so null or empty values go into the
     * body as given.
     */
    public void setOrderInfo(String orderId, String takeHosId){
        request.orderId = orderId;
        request.takeHosId = takeHosId;
    }

    @Override
    protected void request(Retrofit retrofit, String url) {
        retrofit.create(PharmacyApi.class).fetchPharmacyDetails(getHeaders(), request).enqueue(new RequestCallback<MBaseResultObject<PharmacyDetailsVo>>(this, request,url) {
            @Override
            public Object parse(Response<MBaseResultObject<PharmacyDetailsVo>> response) {
                // Returns obj, a single PharmacyDetailsVo.
                return response.body().obj;
            }
            //重写编码
            @Override
            public int errorCode(int errorCode) {
                // All failures map to 103 and messages to 104. PharmacySelftakeTask sends the same
                // two ids but reports 106 and 107.
                return super.errorCode(103);
            }

            @Override
            public int errorMessage(int withcode, String msg) {
                return super.errorMessage(104, msg);
            }
        });
    }

    @Override
    protected void init() {
        request = new PharmacyDetailsReq();
        setRequest(request);
    }
}
