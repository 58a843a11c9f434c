/*
 * Event message carrying a patient plus a start and end date.
 */
package mhos.ui.event;

import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.event.EventMessage;

public class ReportQuery extends EventMessage {
    public ReportQuery() {
    }

    public IllPatRes patient;
    public String startDate;
    public String endDate;
}
