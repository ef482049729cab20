/*
 * Maps a camera-selection card onto typed fields, including two nested panel bindings for the
 * no-camera and loading-failure states. bind looks every view up once from the card root and
 * builds the panel bindings from the panel roots it found. It then hands them, with the header and
 * list, to the private constructor. None of these lookups is checked, so the card layout has to
 * contain every id used here.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldeto.tc2.R;

/**
 * View binding of fragment_home_card_cameras_selection: the header, the camera list, and the
 * no-camera and loading-failure panels shown in its place.
 */
public final class CameraSelectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final RecyclerView cameraRecyclerView;
    @NonNull
    public final NoCameraBinding noCameraLayout;
    @NonNull
    public final LoadingFailureBinding cameraLoadingFailure;

    private CameraSelectionBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText,
                                   @NonNull RecyclerView cameraRecyclerView, @NonNull NoCameraBinding noCameraLayout,
                                   @NonNull LoadingFailureBinding cameraLoadingFailure) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.cameraRecyclerView = cameraRecyclerView;
        this.noCameraLayout = noCameraLayout;
        this.cameraLoadingFailure = cameraLoadingFailure;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraSelectionBinding bind(@NonNull View rootView) {
        // The two panel roots are found first because their own children are searched only inside
        // them. For that reason error_text and add_camera_button must sit within no_camera_layout.
        LinearLayout noCamera = rootView.findViewById(R.id.no_camera_layout);
        LinearLayout failure = rootView.findViewById(R.id.camera_loading_failure);
        // Each found view takes its type from the constructor parameter it fills, so a view of
        // another class throws ClassCastException here. The root itself must be a LinearLayout.
        return new CameraSelectionBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.header_text),
                rootView.findViewById(R.id.camera_recycler_view),
                new NoCameraBinding(noCamera, noCamera.findViewById(R.id.error_text),
                        noCamera.findViewById(R.id.add_camera_button)),
                new LoadingFailureBinding(failure));
    }

    /** The panel shown when the location has no camera. */
    public static final class NoCameraBinding implements ViewBinding {
        @NonNull
        private final LinearLayout rootView;
        @NonNull
        public final TextView errorText;
        @NonNull
        public final Button addCameraButton;

        /**
         * Package-private: code outside app.databinding gets panel bindings only through
         * CameraSelectionBinding.bind.
         */
        NoCameraBinding(@NonNull LinearLayout rootView, @NonNull TextView errorText, @NonNull Button addCameraButton) {
            this.rootView = rootView;
            this.errorText = errorText;
            this.addCameraButton = addCameraButton;
        }

        @Override
        @NonNull
        public LinearLayout getRoot() {
            return rootView;
        }
    }

    /** The panel shown when the camera list could not be loaded. */
    public static final class LoadingFailureBinding implements ViewBinding {
        @NonNull
        private final LinearLayout rootView;

        /**
         * Holds only the panel root; the failure panel's children are not bound and are reached
         * through getRoot if needed.
         */
        LoadingFailureBinding(@NonNull LinearLayout rootView) {
            this.rootView = rootView;
        }

        @Override
        @NonNull
        public LinearLayout getRoot() {
            return rootView;
        }
    }
}
