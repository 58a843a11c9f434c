/*
 * Loads the floors of a hospital building. setBuildingId fills the HospitalFloor request built by
 * initRequest, and doRequest posts it through HospitalApi and returns the response's list of
 * HospitalFloorRes.
 */
package dranodor.net.hospital;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.hos.HospitalFloor;
import dranodor.net.res.hos.HospitalFloorRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HospitalFloorTask extends BaseApiRequest {
    private HospitalFloor floorReq;

    public HospitalFloorTask(RequestListener context) {
        super(context);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        retrofit.create(HospitalApi.class).loadFloors(getHeaders(), floorReq).enqueue(new ApiCallback<MBaseResultObject<HospitalFloorRes>>(this, floorReq) {
            // Passes 1 and 2 in place of the incoming codes, the same pair the block task uses,
            // and defers to the base class.
            @Override
            public int getSuccessCode(int cedes) {
                return super.getSuccessCode(1);
            }

            @Override
            public int getFailureCode(int cedes, String msg) {
                return super.getFailureCode(2, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<HospitalFloorRes>> response) {
                MBaseResultObject<HospitalFloorRes> resultObject = response.body();
                // Only the list is returned; page data is not read.
                return resultObject.list;
            }
        });
    }


    @Override
    protected void initRequest() {
        floorReq = new HospitalFloor();
        setRequest(floorReq);
    }

    /*获取楼层信息*/
    public void setBuildingId(String buildingId) {
        // Needs the floorReq built by initRequest; it is null before that call.
        floorReq.buildingId = buildingId;
    }
}
