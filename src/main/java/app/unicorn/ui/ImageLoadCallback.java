/*
 * BitmapCallback that pushes a loaded preview into a MotionAdjustAreasFragment: on failure it
 * shows the no-preview text, and on success it shows the bitmap and hides that text.
 */
package app.unicorn.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.camera.model.CameraDevice;
import app.camera2.CamerasManager;
import com.caldeto.tc2.core.utils.BitmapCallback;

public final class ImageLoadCallback implements BitmapCallback
{
    /**
       Fragment whose preview views are updated
     */
    public final MotionAdjustAreasFragment fragment;

    public ImageLoadCallback(MotionAdjustAreasFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onSaveFailed()
    {
        if (null != fragment.noPreviewText)
        {
            fragment.noPreviewText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onImageSaved(Bitmap bitmap, String result)
    {
        // This is static shared state: when a device is set, the bitmap is also cached as the
        // snapshot of the last device configured in CamerasManager.
        CameraDevice lastConfiguration = CamerasManager.lastConfiguration;

        if (lastConfiguration != null)
        {
            lastConfiguration.setSnapshot(bitmap);
        }

        // Each view is null-checked on its own, so a missing view skips only its own update.
        if (fragment.motionDetectionView != null)
        {
            fragment.motionDetectionView.setImageBitmap(bitmap);
        }

        if (null != fragment.noPreviewText)
        {
            fragment.noPreviewText.setVisibility(View.GONE);
        }
    }
}
