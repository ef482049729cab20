package app.camera.actions;

import android.graphics.Bitmap;

import app.camera.state.LoadState;

import com.caldeto.tc2.video.model.camera.Camera;
import com.caldeto.tc2.video.model.camera.MotionViewerCamera;

import functional.UnaryFunction;
import imaging.BitmapConverter;

/**
 * Handles a finished snapshot download for a motion-viewer row. It stores the image or marks the
 * load failed, and both paths clear the download flag so the task is not run again.
 */
public final class SnapshotLoadCallback implements UnaryFunction {
    public final MotionViewerCamera camera;
    public final CameraListAdapter.MotionViewerViewHolder holder;
    public final CameraListAdapter adapter;

    public SnapshotLoadCallback(CameraListAdapter adapter, MotionViewerCamera mvCamera, CameraListAdapter.MotionViewerViewHolder holder) {
        this.adapter = adapter;
        this.camera = mvCamera;
        this.holder = holder;
    }

    @Override
    public Object invoke(Object result) {
        // A null result means no bitmap was produced, which is treated as FAILED.
        Bitmap bitmap = (Bitmap) result;
        if (bitmap != null) {
            int position = holder.g();
            Camera baseCamera = camera.camera;
            baseCamera.shouldExecuteDownloadImageTask = false;
            baseCamera.snapshotInfo.imageData = BitmapConverter.convert(bitmap);
            camera.camera.shouldExecuteDownloadImageTask = false;
            // COMPLETED is set only after imageData holds the converted bitmap.
            camera.onLoadStateChanged(LoadState.COMPLETED);
            adapter.h(position);
        } else {
            camera.camera.shouldExecuteDownloadImageTask = false;
            camera.onLoadStateChanged(LoadState.FAILED);
            adapter.h(holder.g());
        }
        return null;
    }
}
