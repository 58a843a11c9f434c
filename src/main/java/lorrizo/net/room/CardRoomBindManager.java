/*
 * Sends a card-binding request through the BaseApiRequest lifecycle. initRequest creates the
 * CardRoomBindReq and registers it, and bind writes patient and card values into that same object.
 * doRequest posts it through Retrofit and reports the outcome as code 9225 or 9226, with the
 * body's UserCommonPatRecord as the data.
 */
package lorrizo.net.room;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.pat.IllPatRes;
import brirolin.net.res.cons.UserCommonPatRecord;

import lorrizo.net.req.room.CardRoomBindReq;

import retrofit2.Response;
import retrofit2.Retrofit;

import com.net.request.listener.RequestListener;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;

public class CardRoomBindManager extends BaseApiRequest {
    private CardRoomBindReq req;

    public CardRoomBindManager(RequestListener host) {
        super(host);
    }

    /**
     * Writes into the field created by initRequest; if bind runs before initRequest, the field is
     * null and a NullPointerException follows. The parameter named req shadows the field, and only
     * its id is used as commpatId; the hospital is fixed to 051802.
     */
    public void bind(IllPatRes req, String medType, String cardId) {
        CardRoomBindReq q = this.req;
        q.bookHosId = "051802";
        q.commpatId = req.id;
        q.cardType = medType;
        q.cardNo = cardId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiService.class).bindRoomCard(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<UserCommonPatRecord>>(this, req) {
            @Override
            public int getSuccessCode(int apiCode) {
                // Ignores the server's apiCode and always reports 9225 to the base class as the
                // success action.
                return super.getSuccessCode(9225);
            }

            @Override
            public int getFailureCode(int apiCode, String apiMessage) {
                return super.getFailureCode(9226, apiMessage);
            }

            @Override
            public Object getData(Response<MBaseResultObject<UserCommonPatRecord>> response) {
                // Returns the obj of the response body, the bound patient record, as the callback
                // data.
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        req = new CardRoomBindReq();
        setRequest(req);
    }

}
