/*
 * Lists bookable hospitals for a city. initRequest builds the HospitalReq, initBookList and
 * setCityId fill it in, and doRequest posts it through HospitalApi. When filtering is on, which is
 * the default, filterHospitals cuts the result down to the first hospital whose spHosId matches
 * one fixed id; otherwise the full list is returned.
 */
package dranodor.net.hospital;

import com.net.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.hos.HospitalReq;
import dranodor.net.res.hos.YyghYyxx;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HospitalBookListTask extends BaseApiRequest {
    private HospitalReq hospitalReq;
    /**
     * Defaults to true; setFilterSpHos(false) makes the callback return the unfiltered list.
     */
    private boolean filterSpHos = true;

    public HospitalBookListTask(RequestListener context) {
        super(context);
    }

    /**
     * 过滤出医院
     */
    public List<YyghYyxx> filterHospitals(List<YyghYyxx> dsyyghyyxxes) {
        // Always returns a new list, which is empty for null or empty input.
        List<YyghYyxx> targetYyxxes = new ArrayList<>();
        if (dsyyghyyxxes == null)
            return targetYyxxes;
        if (dsyyghyyxxes.size() == 0)
            return targetYyxxes;
        // Stops at the first match, so the result holds zero or one entry even if several
        // hospitals share the id. For example, three entries where only the second matches yield a
        // list holding just that second entry.
        for (YyghYyxx tempYyxx : dsyyghyyxxes) {
            String spHosId = tempYyxx.spHosId;
            if ("051802".equals(spHosId)) {
                targetYyxxes.add(tempYyxx);
                break;
            }
        }
        return targetYyxxes;
    }

    public void setFilterSpHos(boolean filterSpHos) {
        this.filterSpHos = filterSpHos;
    }

    public void initBookList(){
        // Requires initRequest to have run; hospitalReq is null until then.
        hospitalReq.service = "smarthos.system.bookhos.list";
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        // The url is passed to the callback as its third argument.
        retrofit.create(HospitalApi.class).loadHospitals(getHeaders(), hospitalReq).enqueue(new ApiCallback<MBaseResultObject<YyghYyxx>>(this, hospitalReq, url) {
            // Passes 2223 and 2224 in place of the incoming codes before deferring to the base
            // class.
            @Override
            public int getSuccessCode(int cedes) {
                return super.getSuccessCode(2223);
            }

            @Override
            public int getFailureCode(int cedes, String msg) {
                return super.getFailureCode(2224, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<YyghYyxx>> response) {
                MBaseResultObject<YyghYyxx> resultObject = response.body();
                List<YyghYyxx> list = resultObject.list;
                if (filterSpHos)
                    return filterHospitals(list);
                return list;
            }
        });
    }

    @Override
    protected void initRequest() {
        hospitalReq = new HospitalReq();
        setRequest(hospitalReq);
    }

    public void setCityId(String cityId) {
        this.hospitalReq.cityid = cityId;
    }
}
