/*
 * Pays for a prescription. initRequest creates a fresh RecipePayReq, setRecipeParams, setPayType
 * and setPaymode fill it, and doRequest posts it through PayApi.recipePay with the shared headers.
 * The whole PayRes body is returned to the listener, and fixed success and failure codes go
 * through the base handlers.
 */
package mroom.net.pay;

import com.net.request.listener.RequestListener;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;

import mroom.net.req.pay.RecipePayReq;
import mroom.net.res.pay.PayRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RecipePayTask extends BaseApiRequest {

    private RecipePayReq req;

    public RecipePayTask(RequestListener httpConfig) {
        super(httpConfig);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String filePath) {
        retrofit.create(PayApi.class).recipePay(getHeaders(),req).enqueue(new ApiCallback<PayRes>(this,req,filePath) {
            @Override
            public int getSuccessCode(int type) {
                return super.getSuccessCode(2328);
            }

            @Override
            public int getFailureCode(int type, String msg) {
                return super.getFailureCode(2327, msg);
            }

            @Override
            public Object getData(Response<PayRes> response) {
                // Returns the raw body, not a list or obj taken from a wrapper.
                return response.body();
            }


        });
    }

    public void setRecipeParams(String hosPatid, String patvisitid, String patid, String hosId, String identificationnumbers) {
        req.hosPatid=hosPatid;
        req.patvisitid=patvisitid;
        req.patid=patid;
        req.hosId=hosId;
        req.identificationnumbers=identificationnumbers;
    }

    /**
     * Leaves the mapping from isWjze to request fields to RecipePayReq.setPayType.
     */
    public void setPayType(boolean isWjze) {
        req.setPayType( isWjze);
    }

    @Override
    protected void initRequest() {
        req = new RecipePayReq();
        setRequest(req);
    }

    /**
     * Passes paymode through from the caller unchanged.
     */
    public void setPaymode(String paymode) {
        req.paymode=paymode;
    }
}
