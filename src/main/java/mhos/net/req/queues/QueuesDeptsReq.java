/*
 * Request body for the department list service, with hosId preset to "051802" unless a caller
 * changes it.
 */
package mhos.net.req.queues;

import modulebase.net.req.MBaseReq;

public class QueuesDeptsReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiDepartmentService.list";

    public String hosId = "051802";
}
