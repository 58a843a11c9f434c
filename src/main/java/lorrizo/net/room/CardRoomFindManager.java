package lorrizo.net.room;

import modulebase.net.res.MBaseResultObject;

import lorrizo.net.req.room.CardRoomFindReq;

import retrofit2.Response;
import retrofit2.Retrofit;

import com.request.net.listener.RequestHost;
import modulebase.net.manager.ApiCallback;
import modulebase.net.manager.BaseApiRequest;

/**
 * Posts the find request. find() fills the object made in prepare(), so prepare() has to run
 * first.
 */
public class CardRoomFindManager extends BaseApiRequest {
    private CardRoomFindReq req;

    public CardRoomFindManager(RequestHost host) {
        super(host);
    }

    public void find(String medType, String cardId, String patId) {
        CardRoomFindReq q = req;
        // This is the same fixed hospital id the bind request uses.
        q.bookHosId = "051802";
        q.commpatId = patId;
        q.cardType = medType;
        q.cardNo = cardId;
    }

    @Override
    protected void sendRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiService.class).findRoomCard(headers(), req).enqueue
                (new ApiCallback<MBaseResultObject<String>>(this, req) {
                    @Override
                    public int errorCode(int apiCode) {
                        return super.errorCode(9223);
                    }

                    @Override
                    public int errorMessage(int apiCode, String apiMessage) {
                        return super.errorMessage(9224, apiMessage);
                    }

                    @Override
                    public Object parseBody(Response<MBaseResultObject<String>> response) {
                        return response.body().obj;
                    }
                });
    }

    @Override
    protected void prepare() {
        req = new CardRoomFindReq();
        attachRequest(req);
    }
}
