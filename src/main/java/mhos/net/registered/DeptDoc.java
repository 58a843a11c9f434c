/*
 * Loads the doctors of one hospital department through RegisteredApi.deptDocs, returning the
 * reply's list. Three setters fill the shared DeptDocReq: one sends no date, one sends a given
 * date, and one sends today. Dates always go out as digits only, with dashes stripped.
 */
package mhos.net.registered;

import java.util.Date;

import com.library.baseui.util.date.DateFormatter;
import com.net.request.listener.RequestListener;

import mhos.net.req.registered.DeptDocReq;
import mhos.net.res.registered.YyghYyysVo;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DeptDoc extends BaseApiRequest {

    private DeptDocReq request;

    public DeptDoc(RequestListener iBaseView) {
        super(iBaseView);
    }

    @Override
    protected void initRequest() {
        request=new DeptDocReq();
        setRequest(request);
    }

    /**
     * Clears date so a value from an earlier dated call is not sent; isSspb is left as it was.
     */
    public void setDeptDocs(String hosid,String deptid){
        request.hosId=hosid;
        request.deptId=deptid;
        request.date=null;
    }

    public void setDeptDocsByDate(String hosid,String deptid, String date){
        // Dashes are removed, so a yyyy-MM-dd string becomes yyyyMMdd; a null date throws here
        // before any field is written.
        String wantDate=date.replaceAll("-","");
        request.hosId=hosid;
        request.deptId=deptid;
        request.date=wantDate;
    }

    public void setDeptDocsToday(String hosid,String deptid){
        Date now =new Date();
        // Today is formatted with DATE_PATTERN and stripped of dashes the same way; isSspb "0" is
        // set only in this method and stays set for later calls on this object.
        String date= DateFormatter.format(now,DateFormatter.DATE_PATTERN).replaceAll("-","");
        request.hosId=hosid;
        request.deptId=deptid;
        request.isSspb="0";
        request.date=date;
    }

    @Override
    protected void doRequest(Retrofit retrofit,String apiUrl) {
        Call<MBaseResultObject<YyghYyysVo>> call = retrofit.create(RegisteredApi.class).
                deptDocs(getHeaders(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<YyghYyysVo>>(this, request) {
            @Override
            public Object getData(Response<MBaseResultObject<YyghYyysVo>> response) {
                MBaseResultObject<YyghYyysVo> object = response.body();
                return object.list;
            }
        });
    }
}
