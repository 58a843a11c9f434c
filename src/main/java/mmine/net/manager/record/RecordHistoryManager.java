/*
 * Reads or saves the patient's history with one RecordReq. It starts on the get service.
 * setHistory copies the four history texts, switches to the modify service and sets modify. The
 * callback reads modify to pick 702/703 for a read or 704/705 for a save.
 */
package mmine.net.manager.record;

import com.net.request.listener.RequestListener;

import mmine.net.manager.MineService;
import mmine.net.req.record.RecordReq;
import mmine.net.res.record.RecordHistoryRes;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 病史：获取 702 / 703，修改 704 / 705 (RecordHistoryRes)
 */
public class RecordHistoryManager extends BaseApiRequest {

    private RecordReq req;
    /**
     * Nothing here sets it back to false, so once setHistory has run, every later request from
     * this instance is a save.
     */
    private boolean modify;

    public RecordHistoryManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new RecordReq();
        req.service = "smarthos.user.pat.record.history.get";
        setRequest(req);
    }

    public void setHistory(RecordHistoryRes history) {
        modify = true;
        req.service = "smarthos.user.pat.record.history.modify";
        req.presentingComplaint = history.presentingComplaint;
        req.pastHistory = history.pastHistory;
        req.familyHistory = history.familyHistory;
        req.allergyHistory = history.allergyHistory;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(MineService.class).history(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<RecordHistoryRes>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                // Read when the response arrives, so the codes follow the mode at that moment; the
                // code argument is ignored.
                return modify ? 704 : 702;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return modify ? 705 : 703;
            }

            @Override
            public Object getData(Response<MBaseResultObject<RecordHistoryRes>> response) {
                return response.body().obj;
            }
        });
    }
}
