/*
 * Fetches exam-order details. initRequest creates the request, setId fills in the order id, and
 * doRequest posts it through ExamApi. On success the callback copies the page info from the
 * response body into this paged task, then returns the details object.
 */
package brirolin.net.exam;

import com.net.request.listener.RequestListener;

import brirolin.net.req.exa.ExaDetailsReq;
import brirolin.net.res.exa.ExamDetailsRes;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.api.BasePageApiRequest;
import modulebase.net.api.ApiCallback;

import retrofit2.Response;
import retrofit2.Retrofit;

/**检查详情接口
 */
public class ExamDetailsTask extends BasePageApiRequest {

    private ExaDetailsReq request;

    public ExamDetailsTask(RequestListener netListener) {
        super(netListener);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String method) {
        retrofit.create(ExamApi.class)
                .getExamDetails(getHeaders(), request)
                .enqueue(new ApiCallback<MBaseResultObject<ExamDetailsRes>>(this, request) {
            @Override
            public int getSuccessCode(int resultCode) {
                return 4563;
            }

            @Override
            public int getFailureCode(int resultCode, String msg) {
                return 4455;
            }

            @Override
            public Object getData(Response<MBaseResultObject<ExamDetailsRes>> response) {
                MBaseResultObject<ExamDetailsRes> body = response.body();
                // Stores the body's page info on the outer task through setPage before the object
                // is returned.
                ExamDetailsTask.this.setPage(body.page);
                return body.obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new ExaDetailsReq();
        setRequest(request);
    }

    /**
     * Only valid after initRequest has created the request.
     */
    public void setId(String id) {
        request.id = id;
    }
}
