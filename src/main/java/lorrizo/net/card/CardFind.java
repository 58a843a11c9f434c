/*
 * Prepares card-lookup queries. Each setter writes patient and visit identifiers and a service
 * name into the shared CardFindReq without sending it, so the caller must start the request
 * afterwards. doRequest posts through CardApi.findCard, reports 706 on success and 708 on failure,
 * and returns the response's list.
 */
package lorrizo.net.card;

import android.text.TextUtils;

import com.net.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.res.pat.IllPatRes;

import lorrizo.net.req.hos.CardFindReq;
import lorrizo.net.res.hos.CardFindRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 查询第三方卡
 */

public class CardFind extends BaseApiRequest {
    public CardFind(RequestListener work) {
        super(work);
    }

    public CardFindReq request;

    public void findHzxxList(String hosid, IllPatRes patVisit) {
        request.hosId = hosid;
        request.hzid = patVisit.patId;
        request.patvisitId = patVisit.id;
        request.service = "smarthos.yygh.ApiPatientService.findHzxxList";
    }

    public void removeAndSelectHosPatid(String hosid, IllPatRes patVisit) {
        request.hosId = hosid;
        request.hzid = patVisit.patId;
        request.patvisitId = patVisit.id;
        request.service = "smarthos.yygh.ApiPatientService.removeAndSelectHosPatid";
    }

    /**
     * Leaves hosId untouched, so a hospital id set by an earlier call on this instance is still
     * sent.
     */
    public void selectHosAndHosPatid(IllPatRes patVisit) {
        request.hzid = patVisit.patId;
        request.patvisitId = patVisit.id;
        request.service = "smarthos.yygh.ApiPatientService.selectHosAndHosPatid";

    }


    /**
     * Wraps the single record in a one-element list so it takes the same path as findPatIds.
     */
    public void findPatIdsForRecord(String selectHosId, IllPatRes record) {
        ArrayList<IllPatRes> list = new ArrayList<>();
        list.add(record);
        findPatIds(selectHosId, list);
    }

    /**
     * Sends every visit id as an array in list order. The first non-empty patId becomes the single
     * patid: patIds "", "A", "B" give patid "A". An empty list gives an empty array and patid "".
     */
    public void findPatIds(String hostId, List<IllPatRes> patVisits) {
        String visitIds[] = new String[patVisits.size()];
        String id = "";
        for (int i = 0; i < patVisits.size(); i++) {
            visitIds[i] = patVisits.get(i).id;
            if (TextUtils.isEmpty(id)) {
                //就诊平台的患者ID 非身份证.
                id = patVisits.get(i).patId;
            }
        }
//        病床id  就诊平台的就诊ID 这边接受集合
        request.patvisitIds = visitIds;
        request.patid = id;
        request.hosId = hostId;
        request.service = "smarthos.yygh.ApiPatientService.findPatidList";
    }

    @Override
    protected void doRequest(Retrofit retrofit, String path) {
        retrofit.create(CardApi.class).findCard(getHeaders(), request).enqueue(new ApiCallback<CardFindRes>(this, request, path) {
            @Override
            public int getSuccessCode(int connectCode) {
                return super.getSuccessCode(706);
            }

            @Override
            public int getFailureCode(int connectCode, String errMsg) {
                return super.getFailureCode(708, errMsg);
            }

            @Override
            public Object getData(Response<CardFindRes> response) {
                // The result data is the list from the body, not the whole response.
                return response.body().getList();
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new CardFindReq();
        setRequest(request);
    }
}
