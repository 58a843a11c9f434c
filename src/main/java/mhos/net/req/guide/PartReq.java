package mhos.net.req.guide;

import modulebase.net.req.MBaseReq;

//症状自查: 身体部位
public class PartReq extends MBaseReq {
    public String service = "smarthos.guide.part.list";
    //M 男, F 女
    public String partSex;
    public String sex;
}
