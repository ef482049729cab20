/*
 * Response model carrying a single Eula, registered under fixed id 4.
 */
package responses.misc;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.Eula;

public final class EulaResponse extends BaseResponseModel {
    public Eula eula;

    public EulaResponse() {
        super(4);
    }
}
