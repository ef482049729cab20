/*
 * Response model with one text string, registered under fixed id 1010.
 */
package devicetoken;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class StatusStringResponse extends BaseResponseModel {
    public String text;

    public StatusStringResponse() {
        super(1010);
    }
}
