/*
 * Response model with one string and a SparseArray of strings keyed by int, under id 1012.
 */
package responses.misc;

import android.util.SparseArray;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class SparseStringResponse extends BaseResponseModel {
    public SparseArray<String> valueMap;
    public String value;

    public SparseStringResponse() {
        super(1012);
    }
}
