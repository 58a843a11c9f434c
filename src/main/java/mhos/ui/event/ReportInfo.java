/*
 * Event message carrying a report's code, name, remark, count and flag.
 */
package mhos.ui.event;

import modulebase.ui.event.EventMessage;

public class ReportInfo extends EventMessage {
	public ReportInfo() {
	}

	public String code;
	public String name;
	public String remark;
	public int count;
	public boolean flag;

}
