/*
 * Pre-settles the selected charges. An ExamineReq aimed at the preSettlement service carries
 * hospital, patient and comma-joined item ids, and doRequest posts it. The constructor passes 900
 * and 901 where the other managers pass 300 and 301.
 */
package mhos.net.manager.project;

import com.net.request.listener.RequestListener;

import mhos.net.manager.HosTask;
import mhos.net.req.pay.ExamineReq;
import retrofit2.Retrofit;

/**
 * 选中费用的预结算: 900 金额与订单号, 901 失败
 */
public class ProjectPayAccountManager extends HosTask {

    private ExamineReq req;

    public ProjectPayAccountManager(RequestListener listener) {
        super(listener, 900, 901);
    }

    @Override
    protected void initRequest() {
        req = new ExamineReq();
        req.service = "smarthos.yygh.ApiClinicPayService.preSettlement";
        setRequest(req);
    }

    public void setAccountParams(String hosId, String patId, String itemIds) {
        req.hosId = hosId;
        req.patId = patId;
        req.itemIds = itemIds;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        enqueue(api(retrofit).preSettlement(getHeaders(), req), req, tag);
    }
}
