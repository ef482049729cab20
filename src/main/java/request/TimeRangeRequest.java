/*
 * Immutable request model holding a start and end time; it passes the fixed value 27 to its base
 * constructor.
 */
package request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class TimeRangeRequest extends BaseRequestModel {

    public final long startTime;
    public final long endTime;

    public TimeRangeRequest(long startTime, long endTime) {
        super(27);
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
