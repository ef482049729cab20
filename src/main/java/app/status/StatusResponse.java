/*
 * Response model with an enabled flag and a retry count, built with the fixed code 1063.
 */
package app.status;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class StatusResponse extends BaseResponseModel {
    public boolean enabled;
    public int retryCount;

    public StatusResponse() {
        super(1063);
    }
}
