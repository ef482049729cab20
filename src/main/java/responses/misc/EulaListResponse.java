/*
 * Response model holding Eula records in a LongSparseArray keyed by long, with a caller-chosen
 * response id.
 */
package responses.misc;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.Eula;

public final class EulaListResponse extends BaseResponseModel {
    public androidx.collection.LongSparseArray<Eula> eulas;

    public EulaListResponse(int apiKey) {
        super(apiKey);
    }
}
