/*
 * Fetches hospital information for one hospital id. setHosId stores the id in the request, and
 * doRequest posts it through CardApi.findHospital. It reports 2223 on success and 2224 on failure
 * and returns the response's list.
 */
package lorrizo.net.card;

import com.net.request.listener.RequestListener;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.res.MBaseResultObject;

import lorrizo.net.req.hos.CardHospitalReq;
import lorrizo.net.res.hos.HospitalRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CardHospital extends BaseApiRequest {

    private CardHospitalReq request;

    public CardHospital(RequestListener work) {
        super(work);
    }

    /**
     * Only stores the id; the request is sent separately.
     */
    public void setHosId(String hosId) {
        request.hosId = hosId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String path) {
        // Unlike the other card calls, no path is passed to the callback here.
        retrofit.create(CardApi.class).findHospital(getHeaders(), request).enqueue(new ApiCallback<MBaseResultObject<HospitalRes>>(this, request) {
            @Override
            public int getSuccessCode(int connectCode) {
                return super.getSuccessCode(2223);
            }

            @Override
            public int getFailureCode(int connectCode, String errMsg) {
                return super.getFailureCode(2224, errMsg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<HospitalRes>> response) {
                // The result data is the list field of the body.
                return response.body().list;
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new CardHospitalReq();
        setRequest(this.request);
    }


}
