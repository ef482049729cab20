/*
 * Receives the result of saving a snapshot for a UnicornCamera row. On success it reports latency
 * under the snapshot name and path, stores the saved URI as the camera's proxy URL, shows that URI
 * in the holder's state text and marks the load COMPLETED. On failure it marks the load FAILED.
 * Both paths clear the camera's download-image flag and redraw the holder's row.
 */
package app.camera.actions;

import android.graphics.Bitmap;

import app.camera.state.LoadState;

import com.caldeto.tc2.core.utils.BitmapCallback;
import com.caldeto.tc2.core.utils.LatencyTracker;
import com.caldeto.tc2.video.model.camera.UnicornCamera;

public final class SnapshotResultCallback implements BitmapCallback {
    public final UnicornCamera camera;
    public final CameraListAdapter.UnicornViewHolder holder;
    public final String snapshotName;
    public final String snapshotPath;
    public final CameraListAdapter owner;

    public SnapshotResultCallback(final CameraListAdapter owner, final String snapshotName, final String snapshotPath, final UnicornCamera unicornCamera, final CameraListAdapter.UnicornViewHolder unicornViewHolder){
        this.owner = owner;
        this.snapshotName = snapshotName;
        this.snapshotPath = snapshotPath;
        this.camera = unicornCamera;
        this.holder = unicornViewHolder;
    }

    @Override
    public void onImageSaved(final Bitmap bitmap, final String uri) {

        LatencyTracker.INSTANCE.reportLatencyForDevice(owner.getContext(), "Camera Snapshot",
                snapshotName, snapshotPath);

        camera.getCamera().setShouldExecuteDownloadImageTask(false);
        camera.setProxyUrl(uri);
        holder.getStateText().setText(uri);
        camera.getCamera().setShouldExecuteDownloadImageTask(false);
        camera.onLoadStateChanged(LoadState.COMPLETED);

        // getBindingAdapterPosition is read when the callback fires, so the redrawn row is
        // wherever the holder sits now; if the holder is no longer bound, this is
        // RecyclerView.NO_POSITION (-1).
        owner.notifyItemChanged(holder.getBindingAdapterPosition());
    }

    @Override
    public void onSaveFailed() {

        camera.getCamera().setShouldExecuteDownloadImageTask(false);
        camera.onLoadStateChanged(LoadState.FAILED);

        owner.notifyItemChanged(holder.getBindingAdapterPosition());
    }
}
