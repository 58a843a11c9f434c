/*
 * Body looking up network doctors by the booking hospital and booking doctor ids.
 */
package mhos.net.req.registered;

import modulebase.net.req.MBaseReq;

//预约医生对应的网络医生
public class HosDocToNetworkReq extends MBaseReq {
    public String service = "smarthos.user.doc.book.list";
    public String bookHosId;
    public String bookDocId;
}
