package lorrizo.net.room;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.pat.IllPatRes;
import modulebase.net.res.pat.UserCommonPatRecord;

import lorrizo.net.req.room.CardRoomBindReq;

import retrofit2.Response;
import retrofit2.Retrofit;

import com.request.net.listener.RequestHost;
import modulebase.net.manager.ApiCallback;
import modulebase.net.manager.BaseApiRequest;

/**
 * Posts the bind request. req is created only in prepare(), so bind() must run after prepare() or
 * it has nothing to fill.
 */
public class CardRoomBindManager extends BaseApiRequest {
    private CardRoomBindReq req;

    public CardRoomBindManager(RequestHost host) {
        super(host);
    }

    public void bind(IllPatRes req, String medType, String cardId) {
        CardRoomBindReq q = this.req;
        // The hospital id is fixed here and is the same value CardRoomFindManager sends.
        q.bookHosId = "051802";
        q.commpatId = req.id;
        q.cardType = medType;
        q.cardNo = cardId;
    }

    @Override
    protected void sendRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiService.class).bindRoomCard(headers(), req).enqueue(new ApiCallback<MBaseResultObject<UserCommonPatRecord>>(this, req) {
            @Override
            public int errorCode(int apiCode) {
                return super.errorCode(9225);
            }

            @Override
            public int errorMessage(int apiCode, String apiMessage) {
                return super.errorMessage(9226, apiMessage);
            }

            @Override
            public Object parseBody(Response<MBaseResultObject<UserCommonPatRecord>> response) {
                return response.body().obj;
            }
        });
    }

    @Override
    protected void prepare() {
        req = new CardRoomBindReq();
        attachRequest(req);
    }

}
