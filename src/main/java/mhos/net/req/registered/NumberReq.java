/*
 * Body for the number pool of one schedule id at one hospital; all fields are strings.
 */
package mhos.net.req.registered;

import modulebase.net.req.MBaseReq;

//号池
public class NumberReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiSchemeService.numList";
    public String hosid;
    public String schid;
    public String ampm;
    public String sfSsPb;
}
