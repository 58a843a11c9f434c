/*
 * Request body carrying only a hosId; it declares no service field of its own.
 */
package mhos.net.req.organiztion;

import modulebase.net.req.MBaseReq;

public class OrganizationReq extends MBaseReq {
    public String hosId;
}
