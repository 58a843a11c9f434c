/*
 * Builds and sends the card-binding calls. register and removeHosPatid fill one shared
 * CardBoundReq, set its service name and start the request with a tag. doRequest posts it through
 * CardApi.bindCard whichever operation it is, and returns the Hzxx object from the response.
 */
package lorrizo.net.card;

import com.net.request.listener.RequestListener;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.pat.IllPatRes;

import lorrizo.net.req.hos.CardBoundReq;
import lorrizo.net.res.hos.Hzxx;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 绑定卡
 */

public class CardBound extends BaseApiRequest {
    public CardBound(RequestListener work) {
        super(work);
    }

    /**
     * Created in initRequest and handed to setRequest. register and removeHosPatid write straight
     * into it, so it must exist before either is called.
     */
    public CardBoundReq request;

    public void register(String hosid, IllPatRes patVisit, String fcId, String zzCard) {
        request.hosId = hosid;
        request.hzid = patVisit.patId;//患者ID --就诊平台的患者ID 非身份证
        request.patvisitId = patVisit.id;//就诊记录ID--就诊平台的就诊ID
        request.idcard = patVisit.commpatIdcard;//身份证
        request.HosPatid = fcId;//绑定第三方的ID.
        request.medcardno = zzCard;//卡号或则诊疗卡
        request.service = "smarthos.yygh.ApiPatientService.register";
        request(mRegister);

    }

    /**
     * 刪除
     */
    public void removeHosPatid(String hosId, IllPatRes patRes) {
        request.hosId = hosId;
        request.hzid = patRes.patId;//患者ID --就诊平台的患者ID 非身份证
        request.patvisitId = patRes.id;//就诊记录ID--就诊平台的就诊ID
        // idcard, HosPatid and medcardno are not reset here. Values set by an earlier register on
        // this instance are still in the object when it is sent.
        request.service = "smarthos.yygh.ApiPatientService.removeHosPatid";
        request(mRemoveHosPatid);
    }

    /**
     * Tags passed to request(...) that tell the register and remove calls apart. Both calls still
     * go through bindCard.
     */
    private static final String mRegister = "1";
    private static final String mRemoveHosPatid = "3";

    @Override
    protected void doRequest(Retrofit retrofit, String path) {
        retrofit.create(CardApi.class).bindCard(getHeaders(), request).enqueue(new ApiCallback<MBaseResultObject<Hzxx>>(this, request, path) {
            @Override
            public int getSuccessCode(int connectCode) {
                // The connect code is ignored: 709 is reported on success and 800 on failure.
                return super.getSuccessCode(709);
            }

            @Override
            public int getFailureCode(int connectCode, String errMsg) {
                return super.getFailureCode(800, errMsg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<Hzxx>> response) {
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new CardBoundReq();
        setRequest(this.request);
    }
}
