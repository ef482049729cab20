/*
 * Menu-item listener for one camera row. On click it checks that the stored position points at an
 * AIOCamera in the fragment's list, switches the adapter to its placeholder look and redraws that
 * row. It then sends an EventIdRequest for that camera's device id through the shared
 * RequestManager, with CameraRequestHandler taking the reply and the fragment's request context
 * attached.
 */
package app.camera.actions;

import android.view.MenuItem;

import app.model.request.EventIdRequest;
import app.streaming.callback.CameraRequestHandler;
import app.subscription.RequestManager;

import camera.list.CameraListPresenter;

import com.caldeto.tc2.video.camera.view.CameraTabFragment;
import com.caldeto.tc2.video.model.camera.AIOCamera;

/**
 * Take Snapshot action of a panel camera row (the adapter wires it there): the row shows its
 * spinner while the snapshot is requested (82).
 */
public final class DeleteMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final int position;
    public final CameraListAdapter owner;

    public DeleteMenuClickListener(final CameraListAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {

        // The adapter's actionListener is cast to CameraTabFragment, so any other listener type
        // throws ClassCastException here.
        CameraTabFragment fragment = (CameraTabFragment) owner.actionListener;
        CameraListAdapter adapter = fragment.cameraAdapter;
        // A stale or out-of-range position, or a row that is not an AIOCamera, ends the click with
        // nothing sent and no placeholder shown; returning true still marks the click as handled.
        if (position < 0 || position >= fragment.cameraList.size()
                || !(fragment.cameraList.get(position) instanceof AIOCamera)) {
            return true;
        }
        adapter.setShowPlaceholder(true);
        adapter.notifyItemChanged(position);
        AIOCamera camera = (AIOCamera) fragment.cameraList.get(position);
        CameraListPresenter presenter = fragment.cameraPresenter;
        RequestManager.INSTANCE.makeRequest(new EventIdRequest(camera.getDeviceId()),
                CameraRequestHandler.getInstance(), fragment.getRequestContext());

        return true;
    }
}
