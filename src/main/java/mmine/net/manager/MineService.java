/*
 * Retrofit interface for the module's user calls. Every method posts the same way: headers
 * supplied by the caller plus a request body. Each is answered by an MBaseResultObject wrapping
 * the named type, from which the managers take obj or list.
 */
package mmine.net.manager;

import java.util.Map;

import mmine.net.req.plus.PlusReq;
import mmine.net.req.record.RecordReq;
import mmine.net.req.user.UserInfoReq;
import mmine.net.req.user.UserPatDTO;
import mmine.net.res.pay.PayRecordRes;
import mmine.net.res.plus.DocPlusRes;
import mmine.net.res.record.RecordHistoryRes;
import mmine.net.res.record.RecordVoRes;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The requests of "mine": the user's data, health record, plus numbers and pay records.
 */
public interface MineService {

    /**
     * All paths are "./", which resolves to the base URL itself. The operation is therefore picked
     * by the service field each manager writes into the body, not by the path.
     */
    @POST("./")
    Call<MBaseResultObject<UserPatDTO>> updateUser(@HeaderMap Map<String, String> headers, @Body UserInfoReq request);

    @POST("./")
    Call<MBaseResultObject<RecordHistoryRes>> history(@HeaderMap Map<String, String> headers, @Body RecordReq request);

    /**
     * records and record share request and response types; their managers read list from one and
     * obj from the other.
     */
    @POST("./")
    Call<MBaseResultObject<RecordVoRes>> records(@HeaderMap Map<String, String> headers, @Body RecordReq request);

    @POST("./")
    Call<MBaseResultObject<RecordVoRes>> record(@HeaderMap Map<String, String> headers, @Body RecordReq request);

    @POST("./")
    Call<MBaseResultObject<DocPlusRes>> plus(@HeaderMap Map<String, String> headers, @Body PlusReq request);

    @POST("./")
    Call<MBaseResultObject<PayRecordRes>> payRecords(@HeaderMap Map<String, String> headers, @Body MBaseReq request);
}
