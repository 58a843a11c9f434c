/*
 * Request body carrying a hospital id, patient identifiers, and either one visit id or an array of
 * them.
 */
package lorrizo.net.req.hos;

import modulebase.net.req.MBaseReq;

public class CardFindReq extends MBaseReq {
    public String hosId;
    public String hzid;
    public String patvisitId;
    public String[] patvisitIds;
    public String patid;
}
