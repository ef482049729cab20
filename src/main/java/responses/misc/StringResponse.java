/*
 * Response model holding one text string under fixed id 1.
 */
package responses.misc;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class StringResponse extends BaseResponseModel {
    public String text;

    public StringResponse() {
        super(1);
    }
}
