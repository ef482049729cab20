/*
 * A request model that carries a start time and an end time along with its API key.
 */
package request.model;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class TimedRequestModel extends BaseRequestModel {
    public long startTime;
    public long endTime;

    public TimedRequestModel(int apiKey) {
        super(apiKey);
    }
}
