/*
 * Declares three Retrofit POSTs for the follow feature, all to the base URL's root with
 * caller-supplied headers; they differ only in request body type and result type.
 */
package dranodor.net.follow;

import java.util.Map;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.docs.DocAttentionReq;
import dranodor.net.req.docs.DocIDReq;
import dranodor.net.res.docs.SysDocVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * followDoc serves both adding and removing a follow; FollowDocTask chooses between them through
 * the service name it puts in the body.
 */
public interface FollowDocApi {
    /**
     * 获取关注的医生列表
     */
    @POST("./")
    Call<MBaseResultObject<SysDocVo>> loadSysDoc(@HeaderMap Map<String, String> maps, @Body MBaseReq baseReq);

    /**
     * 添加或删除关注医生
     */
    @POST("./")
    Call<MBaseResultObject<String>> followDoc(@HeaderMap Map<String, String> map, @Body DocAttentionReq attentionReq);


    /**
     * 二维码返回的数据
     */
    @POST("./")
    Call<MBaseResultObject<String>> loadDocByQrCode(@HeaderMap Map<String, String> map, @Body DocIDReq docIDReq);

}
