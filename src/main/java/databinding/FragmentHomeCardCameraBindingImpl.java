/*
 * Drives the home camera card from a CameraStatusViewModel and a HomeCardCameraView. The setters
 * store their value, set a dirty bit and request a rebind, and onFieldChange sets the bit of
 * whichever LiveData changed. executeBindings takes and clears the flags under the lock and
 * rewires the root's click listener only when the card view changed. It then registers both
 * LiveData sources, so later changes come back through onFieldChange, and copies the current
 * CameraInfo into the views.
 */
package databinding;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.caldeto.tc2.R;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.home.card.camera.view.HomeCardCameraView;

import app.camera.status.CameraStatusViewModel;
import app.databinding.HomeCameraCardBinding;
import camera.CameraInfo;

/**
 * Binding of fragment_home_card_camera: shows the camera card's CameraInfo (name, hint, snapshot or
 * status icon, snapshot time) from the view model's LiveData, and opens the camera on a tap.
 */
public class FragmentHomeCardCameraBindingImpl extends HomeCameraCardBinding {

    // Dirty bits: 0 cameraLiveData, 1 scaleTypeLiveData, 2 cameraModel, 3 cameraCardView.
    private long dirtyFlags = -1;

    public FragmentHomeCardCameraBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                (Button) root.findViewById(R.id.camera_card_retry),
                (TCTextView) root.findViewById(R.id.camera_card_title),
                (RelativeLayout) root.findViewById(R.id.camera_card_body),
                (TCTextView) root.findViewById(R.id.camera_card_status),
                (LinearLayout) root.findViewById(R.id.camera_card_footer),
                (ImageView) root.findViewById(R.id.camera_card_icon),
                (RelativeLayout) root.findViewById(R.id.camera_card_overlay),
                (TCTextView) root.findViewById(R.id.camera_card_time),
                (ImageView) root.findViewById(R.id.camera_card_thumbnail),
                (LinearLayout) root.findViewById(R.id.camera_card_action));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setCameraCardView(HomeCardCameraView cameraCardView) {
        this.cameraCardView = cameraCardView;
        // 0x8 is the only bit executeBindings tests, so setting the card view is what rebuilds the
        // click listener.
        markDirty(0x8L);
    }

    @Override
    public void setCameraModel(CameraStatusViewModel cameraStatusViewModel) {
        this.cameraModel = cameraStatusViewModel;
        markDirty(0x4L);
    }

    private void markDirty(long flag) {
        synchronized (this) {
            dirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No BR ids are generated for this layout; the typed setters above are the way in.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0xF sets all four dirty bits, so the next pass rewires the click listener and
            // rereads both LiveData values.
            dirtyFlags = 0xFL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // localFieldId is the slot passed to updateLiveDataRegistration (0 for the camera, 1
            // for the scale type), so the bit set here matches the dirty bit list. Returning true
            // makes the base class request a rebind.
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // The flags are copied and cleared inside the lock so that changes arriving during
            // this pass set fresh bits for the next one.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x8L) != 0) {
            final HomeCardCameraView cardView = cameraCardView;
            getRoot().setOnClickListener(cardView == null ? null : v -> cardView.onCameraClicked());
        }
        CameraStatusViewModel model = cameraModel;
        if (model == null) {
            // With no model, only the click listener is bound, and any earlier LiveData
            // registrations stay as they were.
            return;
        }
        updateLiveDataRegistration(0, model.getCameraLiveData());
        updateLiveDataRegistration(1, model.getScaleTypeLiveData());
        ImageView.ScaleType scaleType = model.getScaleTypeLiveData().getValue();
        if (scaleType != null) {
            thumbnailView.setScaleType(scaleType);
        }
        CameraInfo info = model.getCameraLiveData().getValue();
        if (info == null) {
            return;
        }
        titleView.setText(info.cameraName);
        statusView.setText(info.hint);
        // The status line collapses when the hint is null or empty: a hint of "" gives GONE, and
        // "Offline" gives VISIBLE.
        statusView.setVisibility(info.hint == null || info.hint.isEmpty() ? View.GONE : View.VISIBLE);
        timeView.setText(info.description);
        getRoot().setContentDescription(info.error);
        bodyLayout.setEnabled(info.enabled);
        Bitmap thumbnail = info.thumbnail;
        thumbnailView.setImageBitmap(thumbnail);
        // The overlay is visible exactly when there is no snapshot bitmap; a bitmap hides it.
        overlayLayout.setVisibility(thumbnail == null ? View.VISIBLE : View.GONE);
        if (info.thumbnailId != null) {
            // thumbnailId is a drawable resource id. When it is null the icon is hidden rather
            // than cleared, so its last image stays set.
            iconView.setImageResource(info.thumbnailId);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }
}
