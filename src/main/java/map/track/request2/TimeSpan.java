/*
 * Serializable time range with a label, a start time and an end time.
 */
package map.track.request2;

import java.io.Serializable;

public class TimeSpan implements Serializable {

    public String label;
    public long startTime;
    public long endTime;
}
