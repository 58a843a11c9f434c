/*
 * Edits one field of a common patient. Each modify method fills the shared CardModifyReq for its
 * field, nulls the other editable fields, and sets an operation tag "1" to "5". doRequest passes
 * that tag into ApiCallback together with the request. Success reports code 1012 and failure 1013,
 * each with the body's obj. initRequest must run before any modify method, since they all write
 * into request.
 */
package lorrizo.net.patcard.task;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.pat.IllPatRes;

import lorrizo.net.req.cards.CardModifyReq;

/*修改就诊人信息，包括姓名、地区、手机号、关系、身份证等*/
public class ModifyPatCardTask extends modulebase.net.api.BaseApiRequest {
    private CardModifyReq request;
    /**
     * Empty until a modify method runs; doRequest reads it when building the callback, so the tag
     * of the last modify call is the one sent.
     */
    String operation = "";

    public ModifyPatCardTask(com.net.request.listener.RequestListener cb) {
        super(cb);
    }

    public void modifyCommpatName(String commPatId, String commPatName) {
        fillModifyRequest(commPatId, commPatName, null, null, null);
        operation = "1";
    }

    public void modifyCommpatIdcard(String commPatId, String commPatIdcard) {
        fillModifyRequest(commPatId, null, commPatIdcard, null, null);
        operation = "2";
    }

    /**
     * Uses its own service name and is the only edit that carries cid and captcha. The other
     * editable fields are nulled, so a request reused from an earlier edit does not send them.
     */
    public void modifyCommpatMobile(String commPatId, String commPatMobile, String commPatCid, String captcha) {
        operation = "3";
        request.service = "smarthos.user.commpat.mobile.modify";
        request.commpatId = commPatId;
        request.cid = commPatCid;
        request.captcha = captcha;
        request.mobile = commPatMobile;
        request.commpatName = null;
        request.commpatIdcard = null;
        request.relationship = null;
        request.areaCode = null;
    }

    public void modifyCommpatArea(String commPatId, String areaCode) {
        fillModifyRequest(commPatId, null, null, null, areaCode);
        operation = "4";
    }

    public void modifyCommpatRelation(String commPatId, String commPatRelation) {
        fillModifyRequest(commPatId, null, null, commPatRelation, null);
        operation = "5";
    }

    @Override
    protected void doRequest(retrofit2.Retrofit retrofit, String url) {
        PatCardApi service = retrofit.create(PatCardApi.class);
        // operation is read at send time, so a modify call made after this leaves this send's tag
        // unchanged.
        service.send(getHeaders(), request).enqueue(new modulebase.net.api.ApiCallback<MBaseResultObject<IllPatRes>>(this, request, operation) {

            @Override
            public int getSuccessCode(int code) {
                return super.getSuccessCode(1012);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(1013, msg);
            }

            @Override
            public Object getData(retrofit2.Response<MBaseResultObject<IllPatRes>> response) {
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new CardModifyReq();
        setRequest(request);
    }

    /**
     * Also clears cid, captcha and mobile left over from a mobile change. For example,
     * modifyCommpatArea("p1", "A1") leaves only commpatId p1 and areaCode A1 set.
     */
    private void fillModifyRequest(String commPatId, String commPatName, String commPatIdcard, String commPatRelation, String commPatAreaCode) {
        request.service = "smarthos.user.commpat.infomation.modify";
        request.commpatId = commPatId;
        request.commpatName = commPatName;
        request.commpatIdcard = commPatIdcard;
        request.relationship = commPatRelation;
        request.areaCode = commPatAreaCode;
        request.cid = null;
        request.captcha = null;
        request.mobile = null;
    }

}
