/*
 * Response model with value equality on its position: equals, hashCode and toString depend only on
 * that one int and ignore any base-class state.
 */
package camera.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import app.automation.adapters.MapBuilder;

public final class TriggerMotionViewerVoDResponse extends BaseResponseModel {
    public final int position;

    public TriggerMotionViewerVoDResponse(int position) {
        super(1053);
        this.position = position;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so comparing with null returns false; the class is final,
        // so no subclass can break symmetry.
        return (other instanceof TriggerMotionViewerVoDResponse) && this.position == ((TriggerMotionViewerVoDResponse) other).position;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal positions always give equal hashes.
        return Integer.hashCode(this.position);
    }

    @Override
    public String toString() {
        // Builds the text from the prefix, the position and a closing parenthesis through a shared
        // helper.
        return MapBuilder.appendAndToString(new StringBuilder("TriggerMotionViewerVoDResponse(position="), this.position, ")");
    }
}
