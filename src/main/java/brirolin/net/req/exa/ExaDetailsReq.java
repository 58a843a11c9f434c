/*
 * Paged request body carrying an exam order id and a preset service name.
 */
package brirolin.net.req.exa;

import modulebase.net.req.MBasePageReq;

/**
 * 检查详情请求
 */
public class ExaDetailsReq extends MBasePageReq {

    public String id;

    public String service = "smarthos.sys.inspect.order.details";//服务的渠道

}
