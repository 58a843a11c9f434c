/*
 * Retrofit interface for the information module: one call lists the plates (sections) and the
 * other lists news. Both post to the base URL, so the service field of each request picks the
 * server action.
 */
package information.net.manager;

import java.util.Map;

import information.net.res.InformationPlateRes;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocReq;
import dranodor.net.res.home.DocNews;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface InfoApi {
    @POST("./")
    Call<MBaseResultObject<InformationPlateRes>> plates(@HeaderMap Map<String, String> map, @Body MBaseReq req);

    @POST("./")
    Call<MBaseResultObject<DocNews>> news(@HeaderMap Map<String, String> map, @Body DocReq req);
}
