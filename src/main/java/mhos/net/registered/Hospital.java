/*
 * Fetches hospitals for a city through RegisteredApi.hospital and, unless enableShowAll was
 * called, narrows the reply to the single entry whose spHosId is "051802". setCityId fills the
 * shared request. showAll is read only when the reply arrives, so enableShowAll must be called
 * before the response is handled.
 */
package mhos.net.registered;

import java.util.ArrayList;
import java.util.List;

import com.net.request.listener.RequestListener;

import dranodor.net.req.hos.HospitalReq;
import dranodor.net.res.hos.YyghYyxx;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 医院
 */

public class Hospital  extends BaseApiRequest {

    private HospitalReq request;
    /**
     * Once set to true it stays true for this object; nothing here turns it back off.
     */
    private boolean showAll=false;

    public Hospital(RequestListener iBaseView) {
        super(iBaseView);
    }

    @Override
    protected void initRequest() {
        request=new HospitalReq();
        setRequest(request);
    }

    public void setCityId(String cityId){
        request.cityid=cityId;
    }

    public void enableShowAll(){
        showAll=true;
    }

    // Keeps only the first hospital whose spHosId is "051802"
    public List<YyghYyxx> filterByHospital(List<YyghYyxx> list){
        List<YyghYyxx> res=new ArrayList<>();
        // Null and empty input both yield an empty list, never null.
        if (list==null){
            return res;
        }
        if (list.size()==0){
            return res;
        }
        for (YyghYyxx info:list){
            // The constant is on the left of equals, so an entry with a null spHosId is skipped
            // instead of throwing.
            if ("051802".equals(info.spHosId)){
                res.add(info);
                // Returning at the first match drops duplicates: two matching entries still give a
                // one-element list, and no match gives an empty list.
                return res;
            }
        }
        return res;
    }

    @Override
    protected void doRequest(Retrofit retrofit,String apiUrl) {
        Call<MBaseResultObject<YyghYyxx>> call=retrofit.create(RegisteredApi.class).hospital(getHeaders(),request);
        call.enqueue(new ApiCallback<MBaseResultObject<YyghYyxx>>(this,request) {
            @Override
            public int getSuccessCode(int code) {
                return super.getSuccessCode(2223);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(2224,msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<YyghYyxx>>response) {
                MBaseResultObject<YyghYyxx> mBaseResultObject=response.body();
                // With showAll set, the raw list is returned unfiltered, including null if the
                // body has no list.
                if (showAll){
                    return mBaseResultObject.list;
                }
                return filterByHospital(mBaseResultObject.list);
            }
        });
    }
}
