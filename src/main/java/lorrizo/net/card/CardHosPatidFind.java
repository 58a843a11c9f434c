/*
 * Looks up a patient's ID at one hospital. selectHosAndHosPatid fills the shared CardFindReq and
 * sends it at once, and doRequest posts it through CardApi.findHosPatid. getData reduces the
 * returned list to one hosPatid by matching entries against the hospital id kept in the request.
 * Success is reported as 90041 and failure as 90042.
 */
package lorrizo.net.card;

import com.net.request.listener.RequestListener;

import java.util.List;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.res.pat.IllPatRes;

import lorrizo.net.req.hos.CardFindReq;
import lorrizo.net.res.hos.CardFindRes;
import lorrizo.net.res.hos.YyghHzxx;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 根据医院id,查询原始挂号id
 **/

public class CardHosPatidFind extends BaseApiRequest {
    public CardHosPatidFind(RequestListener work) {
        super(work);
    }

    public CardFindReq request;

    public void selectHosAndHosPatid(IllPatRes patVisit, String fcId) {
        // Kept in request.hosId because findHosPatid later matches the response entries against
        // it.
        request.hosId = fcId;//医院ID
        request.hzid = patVisit.patId;//_patid_就诊平台的患者ID 非身份证
        request.patvisitId = patVisit.id;//病床_就诊平台的就诊ID
        request.service = "smarthos.yygh.ApiPatientService.selectHosAndHosPatid";
        request();
    }

    @Override
    protected void doRequest(Retrofit retrofit, String path) {
        retrofit.create(CardApi.class).findHosPatid(getHeaders(), request)
                .enqueue(new ApiCallback<CardFindRes>(this, request, path) {

                    @Override
                    public int getSuccessCode(int connectCode) {
                        return super.getSuccessCode(90041);
                    }

                    @Override
                    public int getFailureCode(int connectCode, String errMsg) {
                        return super.getFailureCode(90042, errMsg);
                    }

                    @Override
                    public Object getData(Response<CardFindRes> response) {
                        CardFindRes res = response.body();
                        return CardHosPatidFind.this.findHosPatid(res.list);
                    }
                });
    }

    /**
     * 根据医院id 拿到 hosPatid
     */
    public String findHosPatid(List<YyghHzxx> yyghHzxx) {
        // Returns the hosPatid of the last entry whose yyid or spHosId equals request.hosId. A
        // null list, an empty list or no match gives "". For example, hosId "H1" with entries
        // (yyid H1, P1) and (spHosId H1, P2) gives "P2". request.hosId must be non-null when the
        // list has entries.
        if (yyghHzxx != null) {
            if (yyghHzxx.size() == 0) return "";
            String threeHosid = "";
            for (YyghHzxx obj : yyghHzxx) {
                if (request.hosId.equals(obj.yyid) || request.hosId.equals(obj.spHosId)) {
                    threeHosid = obj.hosPatid;
                }
            }
            return threeHosid;
        }
        return "";
    }

    @Override
    protected void initRequest() {
        request = new CardFindReq();
        setRequest(request);
    }
}
