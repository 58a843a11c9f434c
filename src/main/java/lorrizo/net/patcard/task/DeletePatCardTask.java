/*
 * Sends a request carrying a common-patient id through PatCardApi and hands the reply's obj to the
 * listener. Because getSuccessCode and getFailureCode are not overridden, ApiCallback's own codes
 * apply.
 */
package lorrizo.net.patcard.task;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.pat.IllPatRes;

import lorrizo.net.req.cards.DeletePatCardReq;

public class DeletePatCardTask extends modulebase.net.api.BaseApiRequest {
    private lorrizo.net.req.cards.DeletePatCardReq request;

    public DeletePatCardTask(com.net.request.listener.RequestListener cb) {
        super(cb);
    }

    @Override
    protected void doRequest(retrofit2.Retrofit retrofit, String url) {
        PatCardApi service = retrofit.create(PatCardApi.class);
        service.send(getHeaders(), request).enqueue(new modulebase.net.api.ApiCallback<MBaseResultObject<IllPatRes>>(this, request) {

            @Override
            public Object getData(retrofit2.Response<MBaseResultObject<IllPatRes>> response) {
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        // An existing request is reused, so an id set before this runs is kept.
        if (request == null)
            request = new DeletePatCardReq();

        setRequest(request);
    }

    /**
     * request is null until initRequest has run, so this must be called after it.
     */
    public void setCommpatId(String id) {
        request.commpatId = id;
    }
}
