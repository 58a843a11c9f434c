package evnelia.net.req.continuation;

import modulebase.net.req.MBaseReq;

/**
 * 一条续方: 详情, 完成, 发药到家 (service by the task)
 */
public class ContinuationReq extends MBaseReq {
    public String id;
    public String hosId;
    public String mobile;
    public String name;
    public String areaCode;
    public String address;
}
