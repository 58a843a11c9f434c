/*
 * Places a clinic-payment order. setPayParams copies order id, type, hospital, patient and item
 * ids into an ExaminePayReq, and doRequest posts it to examinePay.
 */
package mhos.net.manager.project;

import com.net.request.listener.RequestListener;

import mhos.net.manager.HosTask;
import mhos.net.req.pay.ExaminePayReq;
import retrofit2.Retrofit;

/**
 * 诊间支付下单: 903 支付页面地址, 904 失败
 */
public class ProjectPayManager extends HosTask {

    private ExaminePayReq req;

    public ProjectPayManager(RequestListener listener) {
        super(listener, 903, 904);
    }

    @Override
    protected void initRequest() {
        req = new ExaminePayReq();
        setRequest(req);
    }

    public void setPayParams(String ddid, String type, String hosId, String patId, String itemIds, boolean isAliPay) {
        req.ddid = ddid;
        req.type = type;
        req.hosId = hosId;
        req.patId = patId;
        req.itemIds = itemIds;
        // requestPay sets the pay type again from its string, so whichever call runs last decides.
        req.setPayType(isAliPay);
    }

    /**
     * "1" Alipay, "2" WeChat.
     */
    public void requestPay(String payType) {
        req.setPayType("1".equals(payType));
        request(payType);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        enqueue(api(retrofit).examinePay(getHeaders(), req), req, tag);
    }
}
