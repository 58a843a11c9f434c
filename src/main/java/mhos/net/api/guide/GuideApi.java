/*
 * Retrofit interface for the guide's part, symptom, symptom-detail and department queries. Every
 * method posts to the relative path './', which is the base URL itself, with caller-supplied
 * headers, so the server can tell the four calls apart only by their request bodies. Each answer
 * comes wrapped in MBaseResultObject.
 */
package mhos.net.api.guide;

import java.util.Map;

import mhos.net.req.guide.DeptsReq;
import mhos.net.req.guide.PartReq;
import mhos.net.req.guide.SymptomReq;
import mhos.net.req.guide.SymptommapDetailsReq;
import mhos.net.res.guide.PartsRes;
import mhos.net.res.guide.SymptomDeptRes;
import mhos.net.res.guide.SymptomDetailsRes;
import mhos.net.res.guide.SymptomRes;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 就诊指南: 部位、症状、科室
 */
public interface GuideApi {

    @POST("./")
    Call<MBaseResultObject<PartsRes>> getParts(@HeaderMap Map<String, String> headers, @Body PartReq req);

    @POST("./")
    Call<MBaseResultObject<SymptomRes>> getSymptoms(@HeaderMap Map<String, String> headers, @Body SymptomReq req);

    @POST("./")
    Call<MBaseResultObject<SymptomDetailsRes>> getSymptomDetails(@HeaderMap Map<String, String> headers, @Body SymptommapDetailsReq req);

    @POST("./")
    Call<MBaseResultObject<SymptomDeptRes>> getSymptomDepts(@HeaderMap Map<String, String> headers, @Body DeptsReq req);
}
