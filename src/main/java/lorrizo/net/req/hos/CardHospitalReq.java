/*
 * Request object whose defaults select the areaHosList service and hospital 051802; callers set
 * cityid before sending.
 */
package lorrizo.net.req.hos;

import modulebase.net.req.MBaseReq;

public class CardHospitalReq extends MBaseReq {
    private static final long serialVersionUID = 1L;

    public CardHospitalReq() {
        super();
    }

    public String service = "smarthos.yygh.ApiPlatBaseService.areaHosList";
    public String hosId = "051802";
    public String cityid;
}
