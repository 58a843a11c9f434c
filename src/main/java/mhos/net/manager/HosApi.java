/*
 * Retrofit interface for several groups of calls: inpatient records, daily costs and prepayment
 * records; in-clinic fee lists, details, pre-settlement and payment; physical exam reports and
 * doctors; and organizations, hospital info and ads. Every method posts its body with caller
 * headers to './', which is the base URL itself, so the calls differ only by body. Most answers
 * come wrapped in MBaseResultObject.
 */
package mhos.net.manager;

import java.util.Map;

import mhos.net.req.hospitalized.HospitalizedReq;
import mhos.net.req.hospitalized.HospitalizedpPayRecordReq;
import mhos.net.req.hospitalized.HospitalizedpPayReq;
import mhos.net.req.hospitalized.HospitalizedpRriceReq;
import mhos.net.req.medical.MedicalDetailsReq;
import mhos.net.req.medical.MedicalDocsReq;
import mhos.net.req.medical.MedicalsReq;
import mhos.net.req.organiztion.HosInfoReq;
import mhos.net.req.organiztion.InformationHomeReq;
import mhos.net.req.organiztion.OrganizationReq;
import mhos.net.req.pay.ExaminePayReq;
import mhos.net.req.pay.ExamineReq;
import mhos.net.res.hospitalized.HospitalizedPayRecordRes;
import mhos.net.res.hospitalized.HospitalizedPriceRes;
import mhos.net.res.hospitalized.Hzzyxx;
import mhos.net.res.medical.MedicalDetailsRes;
import mhos.net.res.medical.MedicalDoc;
import mhos.net.res.medical.MedicalRes;
import evnelia.net.res.homebanner.SysAdSetting;
import mhos.net.res.organiztion.HosInfoRes;
import mhos.net.res.organiztion.SysHosRes;
import mhos.net.res.pay.PayEaxmineRes;
import mhos.net.res.paydata.ClinicPayPreSettlement;
import mhos.net.res.paydata.PayInfo;
import mhos.net.res.paydata.ProjectPayInfoRes;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 住院、诊间支付、体检报告、机构
 */
public interface HosApi {

    @POST("./")
    Call<MBaseResultObject<Hzzyxx>> hosRecords(@HeaderMap Map<String, String> headers, @Body HospitalizedReq req);

    /**
     * HospitalizedPriceManager posts this with the cost date also used as the callback tag, so
     * each day's answer can be matched to its request.
     */
    @POST("./")
    Call<MBaseResultObject<HospitalizedPriceRes>> hosPrice(@HeaderMap Map<String, String> headers, @Body HospitalizedpRriceReq req);

    @POST("./")
    Call<MBaseResultObject<HospitalizedPayRecordRes>> payRecords(@HeaderMap Map<String, String> headers, @Body HospitalizedpPayRecordReq req);

    /**
     * The answer here is unwrapped, so a HosTask using it delivers the whole PayEaxmineRes rather
     * than an obj or list field; examinePay behaves the same way.
     */
    @POST("./")
    Call<PayEaxmineRes> prepaid(@HeaderMap Map<String, String> headers, @Body HospitalizedpPayReq req);

    /**
     * Shared by the unpaid and paid fee list requests, which differ only in the service value they
     * put in ExamineReq. Four methods here take ExamineReq, so which of its fields matter depends
     * on the service the caller sets.
     */
    @POST("./")
    Call<MBaseResultObject<ProjectPayInfoRes>> examineItems(@HeaderMap Map<String, String> headers, @Body ExamineReq req);

    @POST("./")
    Call<MBaseResultObject<PayInfo.Item>> examineDetails(@HeaderMap Map<String, String> headers, @Body ExamineReq req);

    @POST("./")
    Call<MBaseResultObject<PayInfo>> projectDetails(@HeaderMap Map<String, String> headers, @Body ExamineReq req);

    @POST("./")
    Call<MBaseResultObject<ClinicPayPreSettlement>> preSettlement(@HeaderMap Map<String, String> headers, @Body ExamineReq req);

    @POST("./")
    Call<PayEaxmineRes> examinePay(@HeaderMap Map<String, String> headers, @Body ExaminePayReq req);

    @POST("./")
    Call<MBaseResultObject<MedicalRes>> medicals(@HeaderMap Map<String, String> headers, @Body MedicalsReq req);

    @POST("./")
    Call<MBaseResultObject<MedicalDetailsRes>> medicalDetails(@HeaderMap Map<String, String> headers, @Body MedicalDetailsReq req);

    /**
     * MedicalDocsManager hands on only the list field of this answer.
     */
    @POST("./")
    Call<MBaseResultObject<MedicalDoc>> medicalDocs(@HeaderMap Map<String, String> headers, @Body MedicalDocsReq req);

    @POST("./")
    Call<MBaseResultObject<SysHosRes>> organizations(@HeaderMap Map<String, String> headers, @Body OrganizationReq req);

    @POST("./")
    Call<MBaseResultObject<HosInfoRes>> hosInfo(@HeaderMap Map<String, String> headers, @Body HosInfoReq req);

    @POST("./")
    Call<MBaseResultObject<SysAdSetting>> ads(@HeaderMap Map<String, String> headers, @Body InformationHomeReq req);
}
