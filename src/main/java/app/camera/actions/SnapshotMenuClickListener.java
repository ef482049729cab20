/*
 * Menu-item listener that acts only when the row's camera has the xavi connection state and is
 * still registering. In that case it shows a loading progress on the fragment and sends a
 * DeviceIdRequest built from the camera's device id, with the fragment as the request context and
 * CameraRequestHandler taking the reply. An out-of-range position sends nothing.
 */
package app.camera.actions;

import android.view.MenuItem;

import app.request6.DeviceIdRequest;
import app.streaming.callback.CameraRequestHandler;
import app.subscription.RequestManager;
import app.video.layout.CameraType;

import com.caldeto.tc2.R;
import com.caldeto.tc2.video.camera.view.CameraTabFragment;
import com.caldeto.tc2.video.model.camera.ICamera;
import com.caldeto.tc2.video.model.camera.UnicornCamera;

/**
 * Delete action of a xavi camera that is still registering (the adapter wires it there): deletes
 * the device (1056), with a progress shown while the request runs.
 */
public final class SnapshotMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final int position;
    public final CameraListAdapter owner;

    public SnapshotMenuClickListener(final CameraListAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        CameraTabFragment fragment = (CameraTabFragment) owner.actionListener;
        if (position >= 0 && position < fragment.cameraList.size()) {
            ICamera camera = fragment.cameraList.get(position);
            // The cast to UnicornCamera runs only after the connection-state check passes, so
            // every xavi row must be a UnicornCamera; any other class with that state would throw
            // ClassCastException.
            if (camera.getConnectionState() == CameraType.xavi && ((UnicornCamera) camera).isRegistering()) {
                fragment.showProgress(fragment.getString(R.string.loading));
                DeviceIdRequest request = new DeviceIdRequest(String.valueOf(camera.getDeviceId()));
                RequestManager.INSTANCE.makeRequest(request, CameraRequestHandler.getInstance(), fragment);
            }
        } else {
            fragment.cameraList.size();
        }
        // Returning false leaves the click unconsumed, so Android may still pass the item to other
        // menu handling.
        return false;
    }
}
