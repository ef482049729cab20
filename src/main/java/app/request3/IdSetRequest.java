/*
 * Request model with the fixed api key 1009. It carries a set of integer ids and a maxCount limit,
 * both supplied by the caller and kept in final fields.
 */
package app.request3;

import android.util.ArraySet;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.Set;

public final class IdSetRequest extends BaseRequestModel {

    // <editor-fold desc="// Members">
// ==========================================================
// Members
// ==========================================================

    public final int maxCount;
    /**
     * The field is typed as Set, but the constructor accepts only an Android ArraySet. The
     * caller's set is stored by reference, so later changes to it show here.
     */
    public final Set<Integer> ids;

    // </editor-fold desc="// Members">

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public IdSetRequest(int maxCount, ArraySet<Integer> ids) {
        super(1009);
        this.ids = ids;
        this.maxCount = maxCount;
    }

    // </editor-fold desc="// Constructor">

}
