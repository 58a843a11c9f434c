/*
 * Retrofit interface for check and test report queries. Every method posts to './', which is the
 * base URL itself, with caller-supplied headers, so the request body alone tells the three calls
 * apart. Each answer comes wrapped in MBaseResultObject.
 */
package mhos.net.api.check;

import java.util.Map;

import mhos.net.req.check.CheckDetailReq;
import mhos.net.req.check.CheckReportReq;
import mhos.net.req.check.TestReportReq;
import mhos.net.res.check.CheckDetailResult;
import mhos.net.res.check.CheckReportResult;
import mhos.net.res.check.TestReportResult;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 检查、检验报告
 */
public interface CheckApi {

    @POST("./")
    Call<MBaseResultObject<CheckDetailResult>> getCheckDetail(@HeaderMap Map<String, String> headers, @Body CheckDetailReq req);

    @POST("./")
    Call<MBaseResultObject<CheckReportResult>> getCheckReports(@HeaderMap Map<String, String> headers, @Body CheckReportReq req);

    @POST("./")
    Call<MBaseResultObject<TestReportResult>> getTestReports(@HeaderMap Map<String, String> headers, @Body TestReportReq req);
}
