/*
 * Places an inpatient deposit order. initRequest creates the HospitalizedpPayReq, setPayParams and
 * setPayMoney fill it, and requestPay sets the pay type and starts the call. doRequest then posts
 * the object to prepaid. Every setter writes into the one req, so all of them must run after
 * initRequest and before requestPay.
 */
package mhos.net.manager.pay;

import com.net.request.listener.RequestListener;

import com.library.baseui.utils.number.NumberParser;

import mhos.net.manager.HosTask;
import mhos.net.req.hospitalized.HospitalizedpPayReq;
import retrofit2.Retrofit;

/**
 * 交住院预缴金(下单): 300 支付页面地址, 301 失败
 */
public class PayManager extends HosTask {

    private HospitalizedpPayReq req;

    public PayManager(RequestListener listener) {
        super(listener, 300, 301);
    }

    @Override
    protected void initRequest() {
        req = new HospitalizedpPayReq();
        setRequest(req);
    }

    public void setPayParams(String hosId, String inhospitalNumber, String patientCode, String idCard) {
        // The hospital id goes into both hosid and orgid, and the in-hospital number into both
        // patid and inhospitalrecordnumber.
        req.hosid = hosId;
        req.orgid = hosId;
        req.patid = inhospitalNumber;
        req.inhospitalrecordnumber = inhospitalNumber;
        req.patientcode = patientCode;
        req.patientidentitycardnumber = idCard;
    }

    /**
     * payamount is sent in fen; a money in yuan is turned into fen first.
     */
    public void setPayMoney(String money, boolean isYuan) {
        double value = NumberParser.parseDouble(money, 0);
        // Math.round absorbs float error. For "0.29" in yuan, 28.999999999999996 rounds to 29, and
        // "12.5" gives "1250". Without isYuan, "150.6" becomes "151".
        req.payamount = String.valueOf(Math.round(isYuan ? value * 100 : value));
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
        enqueue(api(retrofit).prepaid(getHeaders(), req), req, tag);
    }
}
