/*
 * Adds, changes or deletes one record through MineService.record. Each setter rebuilds the request
 * through setRecord, choosing the service and the success code together, so one of them must run
 * before a request. The callback then reports that code with the body's obj, or 713 on any
 * failure.
 */
package mmine.net.manager.record;

import com.net.request.listener.RequestListener;

import mmine.net.manager.MineService;
import mmine.net.req.record.RecordReq;
import mmine.net.res.record.RecordVoRes;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 病历：添加 710、修改 711 (RecordVoRes)、删除 712；失败 713
 */
public class RecordManager extends BaseApiRequest {

    private RecordReq req;
    /**
     * Read by the callback when the response arrives, so it follows the last setter called.
     */
    private int successCode;

    public RecordManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new RecordReq();
        // Leaves service unset; only setRecord fills it.
        setRequest(req);
    }

    private void setRecord(String service, int code, RecordVoRes record) {
        // Makes a fresh request each time, so fields from an earlier operation are not carried
        // over; record must not be null.
        initRequest();
        req.service = service;
        successCode = code;
        req.id = record.id;
        req.recordTime = record.recordTime;
        req.hosName = record.hosName;
        req.deptName = record.deptName;
        req.diagnosis = record.diagnosis;
        req.description = record.description;
    }

    public void setAdd(RecordVoRes record) {
        setRecord("smarthos.user.pat.record.add", 710, record);
    }

    public void setModify(RecordVoRes record) {
        setRecord("smarthos.user.pat.record.modify", 711, record);
    }

    /**
     * Delete copies the same six fields as add and modify.
     */
    public void setDelete(RecordVoRes record) {
        setRecord("smarthos.user.pat.record.delete", 712, record);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(MineService.class).record(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<RecordVoRes>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                return successCode;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 713;
            }

            @Override
            public Object getData(Response<MBaseResultObject<RecordVoRes>> response) {
                return response.body().obj;
            }
        });
    }
}
