/*
 * Response model that carries a camera index and passes -1 to its base class; its object type is
 * pinned to one fixed tag.
 */
package app.camera.state;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class CameraUpdateEvent extends BaseResponseModel {

    public final int cameraId;

    public CameraUpdateEvent(final int index) {
        super(-1);
        cameraId = index;
    }

    /**
     * Whatever type is passed in is ignored, so every instance reports the same event-bus object
     * type.
     */
    @Override
    public void setObjectType(final String type) {
        super.setObjectType("event_bus_camera_updater");
    }
}
