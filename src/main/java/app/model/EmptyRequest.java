/*
 * Request model with no fields of its own, built with 1044.
 */
package app.model;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class EmptyRequest extends BaseRequestModel {
    public EmptyRequest() {
        super(1044);
    }
}
