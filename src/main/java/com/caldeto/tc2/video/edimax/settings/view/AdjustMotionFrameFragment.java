/*
 * Lets the user pick one of up to four motion detection areas on a decoded camera snapshot, and
 * rescales the area frames when the motion view reports an offset. onCreate reads the setting and
 * snapshot from the host activity's intent. onCreateView wires the four radio buttons and the
 * motion view, and onViewCreated shows one button for each motion area of the setting. Checking a
 * button selects the matching zone index on the motion view, and closeWithResult ends the activity
 * with a cancelled result.
 */
package com.caldeto.tc2.video.edimax.settings.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.IntentCompat;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.MotionDetectionView;
import com.caldeto.tc2.video.camera.data.model.response.MotionArea;
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;

import app.ui.base.SwipeOffsetListener;
import app.camera.motion.MotionFrameBase;
import app.camera.settings.view.MotionSettingsStore;
import settingsutil.ViewFinder;

import java.util.ArrayList;

/**
 * Lets the user select and adjust motion detection areas on a camera snapshot.
 */
public class AdjustMotionFrameFragment extends BaseFragment implements MotionSettingsStore,
        CompoundButton.OnCheckedChangeListener, SwipeOffsetListener {
    /**
     * The setting whose motion areas drive the buttons and zones; it is read from the intent in
     * onCreate or replaced through setCameraSetting.
     */
    public PartnerCameraSetting cameraSetting;
    public MotionDetectionView motionView;
    public RadioButton areaButton1;
    public RadioButton areaButton2;
    public RadioButton areaButton3;
    public RadioButton areaButton4;
    /**
     * Ratio of the last reported offset to the camera frame size, computed in
     * onSwipeOffsetChanged.
     */
    public float scaleX;
    public float scaleY;
    public Bitmap snapshot;
    public final String tag = AdjustMotionFrameFragment.class.getSimpleName();

    public MotionFrameBase presenter;

    /**
     * Buttons in zone order, so index i maps to motion area i and to zone i.
     */
    public final ArrayList<RadioButton> areaButtons = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().getIntent().getStringExtra("edimax_device_serial_no");

        // On tablets the typed IntentCompat getter is used; otherwise the result of the untyped
        // getter is cast.
        if (DeviceUtils.isTablet()) {
            Intent intent = this.getActivity().getIntent();
            this.cameraSetting = IntentCompat.getParcelableExtra(intent, "edimax_settings", PartnerCameraSetting.class);
        } else {
            cameraSetting = (PartnerCameraSetting) getActivity().getIntent().getParcelableExtra("edimax_settings");
        }
        // The caller must put a byte array under this key, because its length is read.
        // BitmapFactory returns null when the bytes cannot be decoded.
        byte[] snapshotBytes = this.getActivity().getIntent().getByteArrayExtra("edimax_snapshot_bitmap");
        this.snapshot = BitmapFactory.decodeByteArray(snapshotBytes, 0, snapshotBytes.length);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_adj_motion_det, container, false);
        areaButton1 = (RadioButton) rootView.findViewById(R.id.detection_area_1);
        areaButton1.setOnCheckedChangeListener(this);
        areaButton2 = (RadioButton) rootView.findViewById(R.id.detection_area_2);
        areaButton2.setOnCheckedChangeListener(this);
        areaButton3 = (RadioButton) rootView.findViewById(R.id.detection_area_3);
        areaButton3.setOnCheckedChangeListener(this);
        areaButton4 = (RadioButton) rootView.findViewById(R.id.detection_area_4);
        areaButton4.setOnCheckedChangeListener(this);
        // Cleared first so that a recreated view does not append a second set of buttons.
        this.areaButtons.clear();
        this.areaButtons.add(this.areaButton1);
        this.areaButtons.add(this.areaButton2);
        this.areaButtons.add(this.areaButton3);
        this.areaButtons.add(this.areaButton4);
        this.motionView = (MotionDetectionView) rootView.findViewById(R.id.motion_detection_area);
        motionView.setListener(this);
        motionView.setImageBitmap(snapshot);
        return rootView;
    }

    @Override
    public void setCameraSetting(PartnerCameraSetting setting) {
        this.cameraSetting = setting;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        int size = cameraSetting.getMotionAreas().size();
        // Checking the first button runs onCheckedChanged, which makes zone 0 active.
        areaButton1.setChecked(true);
        // Refresh visible motion areas
        ArrayList<MotionArea> areas = cameraSetting.getMotionAreas();
        // Shows one button for each motion area, and each button is enabled only when its zone has
        // motion turned on. The list holds four buttons, so a setting with more than four areas
        // fails here with an index error.
        for (int i = 0; i < size; i++) {
            setViewVisibility(this.areaButtons.get(i), View.VISIBLE);
            boolean isEnabled = ViewFinder.isMotionEnabled(areas.get(i).getZone());
            this.areaButtons.get(i).setEnabled(isEnabled);
        }
        motionView.setMaxFrames(size);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked events are ignored, and only the newly checked button picks the zone: areas 1
        // to 4 map to zones 0 to 3.
        if (isChecked) {
            if (buttonView.getId() == R.id.detection_area_1) {
                motionView.setActiveZone(0);
            } else if (buttonView.getId() == R.id.detection_area_2) {
                motionView.setActiveZone(1);
            } else if (buttonView.getId() == R.id.detection_area_3) {
                motionView.setActiveZone(2);
            } else if (buttonView.getId() == R.id.detection_area_4) {
                motionView.setActiveZone(3);
            }
        }
    }

    /**
     * Finishes the host activity with RESULT_CANCELED and passes back the request code the caller
     * put in the intent, or -1 when none was given.
     */
    public final void closeWithResult() {
        Intent intent = requireActivity().getIntent();
        int requestCode = intent.getIntExtra("requestCode", -1);
        Intent resultIntent = DeviceUtils.buildResultIntent(requestCode);
        requireActivity().setResult(Activity.RESULT_CANCELED, resultIntent);
        requireActivity().finish();
    }

    @Override
    public void onSwipeOffsetChanged(float changeX, float changeY) {
        // dimens holds the camera frame width at index 0 and its height at index 1. After the
        // zones are rebuilt, zone 0 becomes active again even if another radio button is still
        // checked.
        int[] dimens = ViewFinder.getFrameDimensions(cameraSetting);
        int width = dimens[0];
        int height = dimens[1];
        // Calculate the scale factors
        scaleX = (float)((double)changeX / (double)width);
        scaleY = (float)((double)changeY / (double)height);

        // Create the camera zones
        SparseArray sensitivityZones =
                ViewFinder.buildSensitivityZones(cameraSetting, scaleX, scaleY);
        // Set the zones
        motionView.setSensitivityZones(sensitivityZones);
        // Activate the first zone
        motionView.setActiveZone(0);
    }
}
