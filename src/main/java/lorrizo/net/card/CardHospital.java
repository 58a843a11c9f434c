package lorrizo.net.card;

import com.library.net.manager.RequestBack;

import modulebase.net.manager.BaseApiRequest;
import modulebase.net.manager.BaseRequestCallback;
import modulebase.net.res.MBaseResultObject;

import lorrizo.net.req.hos.CardHospitalReq;
import lorrizo.net.res.hos.HospitalRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Queries hospitals through CardApi.findHospital and returns the list.
 */
public class CardHospital extends BaseApiRequest {

    private CardHospitalReq request;

    public CardHospital(RequestBack work) {
        super(work);
    }

    /**
     * Valid only after createRequest has assigned the request.
     */
    public void setHosId(String hosId) {
        request.hosId = hosId;
    }

    @Override
    protected void execute(Retrofit retrofit, String path) {
        // No path is given to the callback here, unlike the card requests.
        retrofit.create(CardApi.class).findHospital(getHeaders(), request).enqueue(new BaseRequestCallback<MBaseResultObject<HospitalRes>>(this, request) {
            @Override
            public int onSuccessCode(int connectCode) {
                // Codes 2223 and 2224 are reported for success and failure, regardless of
                // connectCode.
                return super.onSuccessCode(2223);
            }

            @Override
            public int onFailureCode(int connectCode, String errMsg) {
                return super.onFailureCode(2224, errMsg);
            }

            @Override
            public Object getResult(Response<MBaseResultObject<HospitalRes>> response) {
                // Returns only the list; obj is ignored.
                return response.body().list;
            }
        });
    }

    @Override
    protected void createRequest() {
        request = new CardHospitalReq();
        setReq(this.request);
    }


}
