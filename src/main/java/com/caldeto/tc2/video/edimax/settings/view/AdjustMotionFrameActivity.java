/*
 * Hosts the motion detection area editor in a fullscreen, sensor-landscape screen. onCreate finds
 * or creates the editing fragment by tag, links it both ways with a new MotionAreaMapper and
 * places it in the container. The up button applies the edited zones to a copy of the settings and
 * compares it with another copy; a difference opens a confirmation dialog, otherwise the fragment
 * closes with its result. The done item writes the zones into the fragment's own setting, notifies
 * the mapper's view and finishes with RESULT_OK. Both menu paths read motionView, cameraSetting
 * and the scale factors from the fragment held in mFragment.
 */
package com.caldeto.tc2.video.edimax.settings.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;
import app.camera.motion.MotionFrameBase;
import app.camera.settings.view.MotionSettingsStore;
import app.camera.settings.MotionAreaMapper;
import parser.AdditionalInfoParser;
import zones.MotionSensitivityZone;

public class AdjustMotionFrameActivity extends BaseActivity {

    /**
     * Set in onCreate; both menu handlers check it for null and, when it is null, only make the
     * super call.
     */
    public AdjustMotionFrameFragment mFragment;

    /**
     * Closing the player ends this screen without setting a result here.
     */
    @Override
    public final void onPlayerClosed() {
        finish();
    }

    @Override public final void applyOrientationPolicy() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView, so the layout is attached to a window that
        // is already fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_adjust_motion_detection);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.detection_areas));
            toolbar.setNavigationIcon(R.drawable.leftarrow);
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        FragmentManager fm = getSupportFragmentManager();
        // Reusing the fragment found by tag keeps one instance across recreation, but the
        // presenter is replaced each time, so state held by an earlier MotionAreaMapper is not
        // carried over.
        mFragment = (AdjustMotionFrameFragment)
                fm.findFragmentByTag("edimax_adjust_motion_detection_fragment");
        if (mFragment == null) {
            mFragment = new AdjustMotionFrameFragment();
        }
        MotionAreaMapper adjustMotionFrameFragmentPresenter = new MotionAreaMapper();
        mFragment.presenter = adjustMotionFrameFragmentPresenter;
        // The link is two-way: the fragment reaches the mapper through presenter, and the done
        // handler later reaches back through the mapper's view field.
        adjustMotionFrameFragmentPresenter.view = mFragment;
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        // Uses the same tag as the lookup above, so the next onCreate finds this instance.
        transaction.replace(R.id.edimax_motion_container, mFragment,
                "edimax_adjust_motion_detection_fragment");
        transaction.commit();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.motion_detection_area_adjust, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled by setDisplayHomeAsUpEnabled above.
        if (item.getItemId() == android.R.id.home) {
            AdjustMotionFrameFragment fragment = mFragment;
            if (fragment != null) {
                SparseArray<MotionSensitivityZone> updatedZones = fragment.motionView
                        .getUpdatedZones();
                PartnerCameraSetting setting = fragment.cameraSetting;
                float scaleX = fragment.scaleX;
                float scaleY = fragment.scaleY;
                // Apply the edited zones to a copy and compare it with the untouched settings
                PartnerCameraSetting original = setting.copy();
                // Working only on copies leaves cameraSetting itself unmodified on this path.
                PartnerCameraSetting edited = setting.copy();
                MotionAreaMapper.applyZones(updatedZones, edited, scaleX, scaleY);
                // The user is asked only when the parser reports a difference; otherwise the
                // fragment closes at once through closeWithResult.
                if (AdditionalInfoParser.isDifferent(original, edited)) {
                    String title = fragment.getString(R.string.unsaved_changes);
                    String message = fragment.getString(R.string.msg_you_have_unsaved);
                    String positive = fragment.getString(R.string.yes);
                    String negative = fragment.getString(R.string.no);
                    ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
                    dialog.setDialogContent(title, message, positive, negative,
                            new ConfirmationDialogFragment.OkCancelListener() {
                                // Confirming only dismisses the dialog: the screen stays open
                                // with its edits. Cancelling closes it without them.
                                @Override
                                public void onConfirm(DialogInterface dialogInterface) {
                                    // Dismissal depends on the positive label being non-empty;
                                    // with an empty label the dialog stays open.
                                    if (!positive.isEmpty()) {
                                        dialogInterface.dismiss();
                                    }
                                }

                                @Override
                                public void onCancel2(DialogInterface dialogInterface) {
                                    // Dismisses through the captured dialog reference before the
                                    // fragment closes.
                                    dialog.dismiss();
                                    fragment.closeWithResult();
                                }

                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                @Override
                                public void writeToParcel(Parcel parcel, int flags) {
                                }
                            });
                    // The parent manager of the fragment is this activity's support fragment
                    // manager, since the fragment was added there.
                    dialog.show(fragment.getParentFragmentManager(), "ediMax_error_tag");
                } else {
                    fragment.closeWithResult();
                }
            }
        } else if (item.getItemId() == R.id.motion_detection_done) {
            AdjustMotionFrameFragment fragment = mFragment;
            if (fragment != null) {
                MotionFrameBase presenter = fragment.presenter;
                SparseArray<MotionSensitivityZone> updatedZones = fragment.motionView
                        .getUpdatedZones();
                PartnerCameraSetting setting = fragment.cameraSetting;
                float scaleX = fragment.scaleX;
                float scaleY = fragment.scaleY;
                // The cast holds for presenters set in onCreate, which are always MotionAreaMapper
                // instances.
                MotionSettingsStore view = ((MotionAreaMapper) presenter).view;
                // Unlike the up path, zones are applied to cameraSetting in place, so the intent
                // below carries the edited object.
                MotionAreaMapper.applyZones(updatedZones, setting, scaleX, scaleY);
                view.onSettingUpdated(setting);
                // Return the updated settings to the caller
                Intent intent = DeviceUtils.createResultIntent(fragment.requireActivity().getIntent()
                        .getIntExtra("requestCode", -1));
                intent.putExtra("edimax_settings", fragment.cameraSetting);
                fragment.requireActivity().setResult(RESULT_OK, intent);
                fragment.requireActivity().finish();
            }
        }
        // Every item, including the two handled above, reaches the super call, and its result is
        // what this method returns.
        return super.onOptionsItemSelected(item);
    }

}
