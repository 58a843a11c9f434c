package mroom.net.pay;

import com.network.http.common.HttpConfig;

import modulebase.net.task.BaseTask;
import modulebase.net.task.TaskCallback;

import mroom.net.req.pay.RecipePayReq;
import mroom.net.res.pay.PayRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RecipePayTask extends BaseTask {

    private RecipePayReq req;

    public RecipePayTask(HttpConfig httpConfig) {
        super(httpConfig);
    }

    @Override
    protected void request(Retrofit retrofit, String filePath) {
        retrofit.create(PayApi.class).recipePay(getHeaders(),req).enqueue(new TaskCallback<PayRes>(this,req,filePath) {
            @Override
            public int getSucceedType(int type) {
                return super.getSucceedType(2328);
            }

            @Override
            public int getFailedType(int type, String msg) {
                return super.getFailedType(2327, msg);
            }

            @Override
            public Object parseResponse(Response<PayRes> response) {
                // The whole PayRes body is returned, with no field picked out.
                return response.body();
            }


        });
    }

    /**
     * Leaves paymode and pay type unset; setPaymode and setPayType fill those separately. All of
     * these need initReq to have run first.
     */
    public void setRecipeParams(String hosPatid, String patvisitid, String patid, String hosId, String identificationnumbers) {
        req.hosPatid=hosPatid;
        req.patvisitid=patvisitid;
        req.patid=patid;
        req.hosId=hosId;
        req.identificationnumbers=identificationnumbers;
    }

    public void setPayType(boolean isWjze) {
        req.setPayType( isWjze);
    }

    @Override
    protected void initReq() {
        // A new request on each initReq, dropping any params set earlier.
        req = new RecipePayReq();
        setReq(req);
    }

    public void setPaymode(String paymode) {
        req.paymode=paymode;
    }
}
