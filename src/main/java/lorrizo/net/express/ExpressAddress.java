/*
 * Manages the patient's delivery addresses. List, insert, modify and delete each set a service
 * name and their fields on one shared ExpressAddrReq and start the request with a tag. doRequest
 * posts every one of them through ExpressApi.expressAddress. The callback returns the single
 * address object when the response has one and the list otherwise.
 */
package lorrizo.net.express;

import com.net.request.listener.RequestListener;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.res.MBaseResultObject;

import lorrizo.net.req.express.ExpressAddrReq;
import lorrizo.net.res.express.ExpressAddrRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ExpressAddress extends BaseApiRequest {
    private ExpressAddrReq request;

    public ExpressAddress(RequestListener work) {
        super(work);
    }

    /**
     * Only the service name is set here. Fields left by an earlier insert, modify or delete on
     * this instance are still in the request.
     */
    public void queryList() {
        request.service = "smarthos.user.pat.address.list";
        request(mQueryList);
    }


    public void deleteAddress(String id) {
        request.service = "smarthos.user.pat.address.delete";
        request.id = id;
        // The tag carries the id: id "15" gives "2-15", so deletes of different addresses get
        // different tags.
        request(mDelete + "-" + id);
    }

    public void insertAddress(String name, String mobile, String areaCode, String address,
                              String latitude, String longitude, boolean isDefault) {
        request.service = "smarthos.user.pat.address.insert";
        request.name = name;
        request.mobile = mobile;
        request.areaCode = areaCode;
        request.address = address;
        request.latitude = latitude;
        request.longitude = longitude;
        // location is filled with the same text as address.
        request.location = address;
        request.isDefault = isDefault;
        request(mInsert);
    }

    public void modifyAddress(ExpressAddrRes expressAddrRes, boolean isDefault) {
        request.service = "smarthos.user.pat.address.modify";
        request.name = expressAddrRes.name;
        request.mobile = expressAddrRes.mobile;
        request.id = expressAddrRes.id;
        request.areaCode = expressAddrRes.areaCode;
        request.address = expressAddrRes.address;
        request.isDefault = isDefault;
        request.latitude = expressAddrRes.latitude;
        request.longitude = expressAddrRes.longitude;
        request.location = expressAddrRes.address;
        // The tag is the modify code plus the id, for example "3-15".
        request(mModify + "-" + request.id);
    }

    /**
     * Operation codes used to build the request tags: 0 list, 1 insert, 2 delete, 3 modify.
     */
    private static final String mQueryList = "0";
    private static final String mInsert = "1";
    private static final String mModify = "3";
    private static final String mDelete = "2";

    @Override
    protected void doRequest(Retrofit retrofit, String path) {
        retrofit.create(ExpressApi.class).expressAddress(getHeaders(), request)
                .enqueue(new ApiCallback<MBaseResultObject<ExpressAddrRes>>(this, request, path) {
                    @Override
                    public Object getData(Response<MBaseResultObject<ExpressAddrRes>> response) {
                        MBaseResultObject<ExpressAddrRes> t = response.body();
                        // obj is preferred. When it is null the list is returned, and the list may
                        // itself be null.
                        return t.obj == null ? t.list : t.obj;

                    }
                });
    }

    @Override
    protected void initRequest() {
        request = new ExpressAddrReq();
        setRequest(this.request);
    }
}
