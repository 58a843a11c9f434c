/*
 * Requests details of one doctor through RegisteredApi.docWork and returns the body's single obj.
 * setDocWork or setDocYsType fills the DocWorkReq that initRequest creates and registers with
 * setRequest; the second also sets ysType to "1".
 */
package mhos.net.registered;

import com.net.request.listener.RequestListener;

import mhos.net.req.registered.DocWorkReq;
import mhos.net.res.registered.YyghYyysVo;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * desc    获取医生详情
 *
 */

public class DocWork extends BaseApiRequest{

    /**
     * doRequest sends whichever object this field holds at send time.
     */
    private DocWorkReq docWorkReq;

    public DocWork(RequestListener iBaseView) {
        super(iBaseView);
    }

    public void setDocWork(String docId,String hosId){

        // Guards against a null field by creating the request on first use.
        if (docWorkReq==null){
            docWorkReq=new DocWorkReq();
        }
        docWorkReq.docId=docId;
        docWorkReq.hosId=hosId;
    }

    @Override
    protected void initRequest() {
        docWorkReq=new DocWorkReq();
        setRequest(docWorkReq);
    }
    @Override
    protected void doRequest(Retrofit retrofit,String apiUrl) {
        Call<MBaseResultObject<YyghYyysVo>> call = retrofit.create(RegisteredApi.class).
                docWork(getHeaders(), docWorkReq);
        call.enqueue(new ApiCallback<MBaseResultObject<YyghYyysVo>>(this, docWorkReq) {
            @Override
            public Object getData(Response<MBaseResultObject<YyghYyysVo>> response) {
                MBaseResultObject<YyghYyysVo> object = response.body();
                return object.obj;
            }
        });
    }
    /**
     * ysType stays "1" for any later setDocWork call on this object, since setDocWork does not
     * reset it.
     */
    public void setDocYsType(String docId,String hosId){
        docWorkReq.docId=docId;
        docWorkReq.hosId=hosId;
        docWorkReq.ysType="1";
    }
}
