/*
 * Hosts the camera setup steps and starts them from the launch intent. onCreate clears the shared
 * AppSettings instance and reads any camera list from the intent. It builds a SetupFlowAdapter and
 * selects a branch by enrollmentType. Then it either jumps to a named screen for one of three
 * setup flags, reopens a saved step, or shows the flow's first screen. The exit menu's visibility
 * and title colour live in fields that onPrepareOptionsMenu applies after each
 * invalidateOptionsMenu call. enrollmentType is saved and restored across recreation, and it
 * decides whether setNavigationEnabled reapplies the black setup style.
 */
package com.caldeto.tc2.video.edimax.enrollment.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;

import app.camera.presenter.SetupFlowAdapter;
import app.framework.NavArgs;
import app.framework.NavItem;
import app.framework.ScreenItem;
import app.settings2.AppSettings;
import app.ui.BaseDiyFragment;

import com.caldeto.tc2.R;
import androidx.core.content.IntentCompat;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.LatencyTracker;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.diy.view.DIYBaseActivity;
import com.caldeto.tc2.video.camera.data.model.response.Camera;
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment;

import java.util.ArrayList;

/**
 * Activity responsible for camera enrollment.
 *
 */
public class CameraEnrollmentActivity extends DIYBaseActivity {

    /**
     * Stays null unless the intent carries a "camera_detail" list.
     */
    public ArrayList<Camera> cameras = null;

    /**
     * Set in onCreate only after the early return for the gen5 linking flag, so that path leaves
     * it at 0.
     */
    public long startTimeMillis;

    /**
     * Starts at -1 on a fresh launch; restored from saved state, or set to 4, 5 or 7 by the setup
     * flags.
     */
    public int enrollmentType = -1;

    public boolean exitMenuVisible = false;

    public boolean exitMenuTextDark = false;

    public boolean flowReady = false;

    /**
     * Read from the intent, then forced to true by the vx3 and vx5 setup branches.
     */
    public boolean isFromFlutter = false;

    @Override
    public final void onStepOptionChanged(boolean hasOption) {
        // Lets the current step show or hide the exit item through the same path that refreshes
        // the menu.
        setExitMenuVisible(hasOption);
    }

    /**
     * Disables the session check for this activity.
     * @return flag
     */
    @Override
    public final boolean isSessionCheckEnabled() {
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request codes 1001 and 777 under RESULT_OK count as success: the flag is written
        // into this activity's own intent, and that intent is returned as the result. Result code
        // 778 finishes without setting a result, and all other results are ignored.
        if (RESULT_OK == resultCode) {
            if (1001 == requestCode || 777 == requestCode) {
                getIntent().putExtra("enrollement_sucess", true);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        } else if (778 == resultCode) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // Reset shared state before starting a new enrollment
        if (AppSettings.instance != null) {
            // Dropping the instance makes later getInstance calls start from fresh settings, so
            // values such as connectTimeout from an earlier run are not reused.
            AppSettings.instance = null;
        }

        // Applies only the style and a hidden exit item, then returns before the flow is built, no
        // screen is navigated to and the latency timer is not started.
        if (intent.getBooleanExtra("intent_key_navigate_to_skybell_gen5_linking_setup", false)) {
            buttonTheme = R.style.TCButton_pillButton_black;
            applySetupStyle();
            setExitMenuVisible(false);
            return;
        }

        setToolbarTitle("Edimax Enrollment");

        if (null != savedInstanceState) {
            // getInt gives 0 if the key is absent; only type 2 changes the title here.
            enrollmentType = savedInstanceState.getInt("enrollmentType");
            if (2 == enrollmentType) {
                setToolbarTitle(getString(R.string.skybell_caps));
            }
        }

        // Both branches read the same "camera_detail" extra, one through the typed IntentCompat
        // call and one through the untyped call; cameras stays null when the extra is missing.
        if (DeviceUtils.useIntentCompat()) {
            if (IntentCompat.getParcelableArrayListExtra(getIntent(), "camera_detail", Camera.class) != null) {
                cameras = IntentCompat.getParcelableArrayListExtra(getIntent(), "camera_detail", Camera.class);
            }
        } else if (getIntent().getParcelableArrayListExtra("camera_detail") != null) {
            //get list of cameras from arraylist
            cameras = getIntent().getParcelableArrayListExtra("camera_detail");
        }

        flow = new SetupFlowAdapter(new NavArgs(null, "MainFlow"), getSupportFragmentManager());
        // On a fresh launch this selects -1; the setup flags below select again with their own
        // type.
        flow.select(enrollmentType);
        flowReady = false;

        startTimeMillis = System.currentTimeMillis();

        // loggedIn is overwritten only when this extra is present.
        if (intent.hasExtra("isFromFtuiView")) {
            // getExtras cannot be null here, because hasExtra has just found a key.
            AppSettings.getInstance().loggedIn = intent.getExtras().getBoolean("isFromFtuiView");
        }
        isFromFlutter = intent.getBooleanExtra("intent_key_is_from_flutter", false);
        if (intent.getBooleanExtra("intent_key_navigate_to_camera_setup", false)) {
            // Each setup flag sets connectTimeout, enrollmentType and the flow branch to the same
            // number (4, 5 or 7), then opens its own first screen and returns.
            AppSettings.getInstance().connectTimeout = 4;
            enrollmentType = 4;
            flow.select(4);
            buttonTheme = R.style.TCButton_pillButton_black;
            applySetupStyle();
            setExitMenuVisible(true);
            navigateTo("SELECT_UNICORN_CAMERA_NAME_SCREEN", null);
            return;
        }
        if (intent.getBooleanExtra("intent_key_navigate_to_vx3_camera_setup", false)) {
            setToolbarTitle(getResources().getString(R.string.setup));
            AppSettings.getInstance().connectTimeout = 5;
            enrollmentType = 5;
            flow.select(5);
            buttonTheme = R.style.TCButton_pillButton_black;
            applySetupStyle();
            setExitMenuVisible(true);
            isFromFlutter = true;
            navigateTo("CONNECT_POWER", null);
            return;
        }

        if (intent.getBooleanExtra("intent_key_navigate_to_vx5_camera_setup", false)) {
            setToolbarTitle(getResources().getString(R.string.setup));
            AppSettings.getInstance().connectTimeout = 7;
            enrollmentType = 7;
            flow.select(7);
            buttonTheme = R.style.TCButton_pillButton_black;
            applySetupStyle();
            setExitMenuVisible(true);
            isFromFlutter = true;
            navigateTo("PAIR_BLUETOOTH", null);
            return;
        }

        // A non-empty saved "DiyActivity.CurrentFlow" name is reopened by navigation; otherwise
        // the flow's next leaf is shown.
        if (null != savedInstanceState &&
                null != savedInstanceState.getString("DiyActivity.CurrentFlow") &&
                !savedInstanceState.getString("DiyActivity.CurrentFlow").isEmpty()) {
            navigateTo(savedInstanceState.getString("DiyActivity.CurrentFlow"), null);
        } else {
            ArrayList<Camera> diyCameras = cameras;
            NavItem nextPath = flow.nextLeaf();
            // Only a ScreenItem leaf is shown; any other kind of leaf leaves no step on screen.
            if (nextPath instanceof ScreenItem) {
                BaseDiyFragment screen = ((ScreenItem)nextPath).createScreen();
                // Only the camera list screen receives the cameras, under the same key, and the
                // bundle holds null if the intent had none.
                if (screen instanceof SelectCameraListFragment) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("camera_detail", diyCameras);
                    screen.setArguments(bundle);
                }
                showStep(screen);
            }
        }
        // Reached only on the restore and first-leaf paths, because every setup-flag branch
        // returns earlier.
        LatencyTracker.startTimer("Registration Flow");
    }

    @Override
    public final void setNavigationEnabled(boolean enabled) {
        super.setNavigationEnabled(enabled);
        // For the three setup types the black style is reapplied after the base call, but only
        // when navigation is turned back on.
        if ((enrollmentType == 4 ||
                enrollmentType == 5 ||
                enrollmentType == 7)
                && enabled) {
            applySetupStyle();
        }
    }

    public final void applySetupStyle() {
        applyStatusBarColor(R.color.black_87_opacity);
        setToolbarColor(R.color.black_87_opacity);
        setNavigationIconColor(R.color.white);
        setToolbarTitleColor(R.color.white);
        // Resets the exit title to white, to match the dark toolbar; invalidateOptionsMenu then
        // makes onPrepareOptionsMenu recolour it.
        exitMenuTextDark = false;
        invalidateOptionsMenu();
    }

    /**
     * inflate custom options menu
     *
     * @param menu menu object
     * @return flag
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ding_setup_menu, menu);
        menu.findItem(R.id.camera_enrollment_setup_close);
        return true;
    }

    /**
     * handle menu option click listeners
     *
     * @param item selected menu item
     * @return flag
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The close item asks for confirmation in a dialog that cannot be dismissed by tapping
        // outside it: OK finishes the activity and Cancel does nothing. The exit item is passed to
        // the current step only if that step is a UnicornBaseEnrollmentFragment. Both cases still
        // fall through to the base handler.
        if (item.getItemId() == R.id.camera_enrollment_setup_close) {
            ConfirmationDialogFragment confirmationDialog = new ConfirmationDialogFragment();
            confirmationDialog.setDialogContent(null, getString(R.string.msg_do_you_want_to_close), getString(R.string.cancel),
                    getString(R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
                        @Override
                        public final void onConfirm(DialogInterface dialog) {
                            finish();
                        }

                        @Override
                        public final int describeContents() {
                            return 0;
                        }

                        @Override
                        public final void onCancel2(DialogInterface dialog) {

                        }

                        @Override
                        public final void writeToParcel(Parcel parcel, int flags) {

                        }
                    });
            confirmationDialog.setCancelable(false);
            confirmationDialog.show(getSupportFragmentManager(), "show_close_ding_setup_dialog");
        } else if (item.getItemId() == R.id.camera_enrollment_setup_exit) {
            if (currentStep instanceof UnicornBaseEnrollmentFragment) {
                ((UnicornBaseEnrollmentFragment) currentStep).displayExitConfirmationDialog(R.string.exit_setup_questionmark,
                        R.string.msg_are_you_sure_want);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem exitItem = menu.findItem(R.id.camera_enrollment_setup_exit);
        if (null != exitItem) {
            exitItem.setVisible(exitMenuVisible);
            // Building the span from getTitle().toString() drops any earlier span, so repeated
            // calls recolour the title instead of stacking spans. The colour is opaque black when
            // exitMenuTextDark is set, otherwise opaque white.
            SpannableString s = new SpannableString(exitItem.getTitle().toString());
            int color = exitMenuTextDark ? 0xFF000000 : 0xFFFFFFFF;
            s.setSpan(new ForegroundColorSpan(color), 0, s.length(), 0);
            exitItem.setTitle(s);
        }

        // Returning true keeps the menu shown whatever the base class returned.
        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Stored so that onCreate can restore the type and select the same flow branch after the
        // activity is recreated.
        outState.putInt("enrollmentType", enrollmentType);
        super.onSaveInstanceState(outState);
    }

    public final void setExitMenuVisible(boolean exitMenuVisible) {
        this.exitMenuVisible = exitMenuVisible;
        // Forces onPrepareOptionsMenu to run again, so the new visibility takes effect.
        invalidateOptionsMenu();
    }


}
