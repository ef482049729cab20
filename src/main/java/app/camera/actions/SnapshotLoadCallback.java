/*
 * Callback run with the result of loading an image for a MotionViewerCamera row. A non-null result
 * is taken as a Bitmap, converted by BitmapDecoder into the camera's thumbnail image, and the
 * camera is marked COMPLETED; a null result marks it FAILED. Both paths clear the camera's
 * download-image flag and redraw the row the holder is bound to.
 */
package app.camera.actions;

import android.graphics.Bitmap;

import app.camera.state.LoadState;

import com.caldeto.tc2.video.model.camera.Camera;
import com.caldeto.tc2.video.model.camera.MotionViewerCamera;

import kotlin.jvm.functions.Function1;
import cache.BitmapDecoder;

public final class SnapshotLoadCallback implements Function1<Object, Object> {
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
        // A result that is not a Bitmap would throw ClassCastException; null casts without error
        // and takes the failure branch.
        Bitmap bitmap = (Bitmap) result;
        if (bitmap != null) {
            int position = holder.getBindingAdapterPosition();
            Camera baseCamera = camera.getCamera();
            baseCamera.setShouldExecuteDownloadImageTask(false);
            baseCamera.getCameraThumbnail().image = BitmapDecoder.convert(bitmap);
            camera.getCamera().setShouldExecuteDownloadImageTask(false);
            camera.onLoadStateChanged(LoadState.COMPLETED);
            adapter.notifyItemChanged(position);
        } else {
            camera.getCamera().setShouldExecuteDownloadImageTask(false);
            camera.onLoadStateChanged(LoadState.FAILED);
            adapter.notifyItemChanged(holder.getBindingAdapterPosition());
        }
        return null;
    }
}
