/*
 * Declares two Retrofit POSTs to the base URL's root. One loads home page doctor data from a bare
 * base request; the other sends a doctor search request and returns DocRes entries.
 */
package dranodor.net.home;

import java.util.Map;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.doc.DocRes;

import dranodor.net.req.home.SearchDocListReq;
import dranodor.net.res.home.DocHomeRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface HomeDocApi {
    /**
     * 首页医生信息
     */
    @POST("./")
    Call<MBaseResultObject<DocHomeRes>> loadDocHome(@HeaderMap Map<String, String> maps, @Body MBaseReq request);

    /**
     * 搜索专家
     */
    @POST("./")
    Call<MBaseResultObject<DocRes>> searchDocs(@HeaderMap Map<String, String> map, @Body SearchDocListReq reqData);
}
