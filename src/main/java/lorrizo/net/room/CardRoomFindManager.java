/*
 * Looks up a room card by patient and card number. initRequest creates and registers the
 * CardRoomFindReq, and find fills it with fixed hospital 051802. doRequest sends it through
 * Retrofit, and the outcome is reported as action 9223 or 9224, with the body's String obj as the
 * data.
 */
package lorrizo.net.room;

import modulebase.net.res.MBaseResultObject;

import lorrizo.net.req.room.CardRoomFindReq;

import retrofit2.Response;
import retrofit2.Retrofit;

import com.net.request.listener.RequestListener;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;

public class CardRoomFindManager extends BaseApiRequest {
    private CardRoomFindReq req;

    public CardRoomFindManager(RequestListener host) {
        super(host);
    }

    /**
     * Parameter order is card type, card number, then patient id; the values are stored in the
     * registered request, so initRequest must have run first.
     */
    public void find(String medType, String cardId, String patId) {
        CardRoomFindReq q = req;
        q.bookHosId = "051802";
        q.commpatId = patId;
        q.cardType = medType;
        q.cardNo = cardId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiService.class).findRoomCard(getHeaders(), req).enqueue
                (new ApiCallback<MBaseResultObject<String>>(this, req) {
                    @Override
                    public int getSuccessCode(int apiCode) {
                        // Success is always reported as 9223, whatever apiCode the server
                        // returned.
                        return super.getSuccessCode(9223);
                    }

                    @Override
                    public int getFailureCode(int apiCode, String apiMessage) {
                        return super.getFailureCode(9224, apiMessage);
                    }

                    @Override
                    public Object getData(Response<MBaseResultObject<String>> response) {
                        // Data handed on is the String obj of the body.
                        return response.body().obj;
                    }
                });
    }

    @Override
    protected void initRequest() {
        req = new CardRoomFindReq();
        setRequest(req);
    }
}
