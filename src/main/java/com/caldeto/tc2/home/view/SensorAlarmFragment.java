/*
 * Shows one of four alarm layouts (fire, CO, sensor or panic) and drives clearing the alarm
 * through a PartitionStatusPresenter. onCreateView picks the layout from the first value in the
 * current location's partition arm map. A disarm tap either collects a code through
 * KeyPadActivity, which returns in onActivityResult, or sends a status request at once;
 * sendDisarmCommand also arms a one-minute timeout on its own handler thread. The presenter's
 * retryState moves from 101 to 102 across two replies with api key 14, and the second reply places
 * the security card. The pendingClearError and pendingSecurityCard flags hold work that
 * onPendingResume replays later.
 */
package com.caldeto.tc2.home.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;

import app.util.AlarmUtils;
import apierror.ApiFailedException;
import app.cardbrand.HelpLauncher;
import app.ui.base.LoadingView;
import location.GeofenceSync;
import app.status.ViewFinder;
import app.events6.PartitionStatusPresenter;
import app.ui.view.SecurityView;
import app.helper.AppHelper;
import app.subscription.SubscriptionCallback;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.utils.AppUtils;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.NestedFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.home.data.model.response.ZoneInfo;
import com.caldeto.tc2.home.securitycard.view.SecurityCardFragment;
import com.caldeto.tc2.keypad.view.KeyPadActivity;

import java.util.ArrayList;

/**
 * This class shows the fragment that is seen when any alarm is raised. It will
 * have four views namely fire, CO, sensor and panic alarm
 */
public class SensorAlarmFragment extends NestedFragment implements View.OnClickListener, SecurityView, ActivityResultCallback<ActivityResult> {

    /**
     * An alarmType of 0 is not 1, 2 or 4, so onCreateView shows the sensor layout for it.
     */
    public static final int ALARM_TYPE_NONE = 0;
    /**
     * Activity Request code used for getting back the result from keypad activity
     * after authentication for disarm command
     */
    private final static int REQUEST_CODE = 3;
    /**
     * Set from ViewFinder.toArmMode or setPanelMode: 1 selects fire, 2 CO, 4 panic and any other
     * value the sensor layout; onResume and getSelectedIndex also read it.
     */
    public int alarmType;
    /**
     * setButtons leaves only one of these visible; the SecurityView getters below also return
     * them.
     */
    public View fireAlarmLayout, coAlarmLayout, sensorAlarmLayout, panicAlarmLayout;

    /**
     * onResume hides this link unless a security panel is available and the panel type is not 12.
     */
    public TCTextView goToKeypadView;

    /**
     * this variable holds the partition state code of the current location
     */
    public int sensorRespCode;

    /**
     * this variable holds the tripped sensor list
     */
    public ArrayList<ZoneInfo> mSensList;

    /**
     * sensorClearPending picks the clear path in refresh2; pendingClearError and
     * pendingSecurityCard are replayed by onPendingResume.
     */
    public boolean sensorClearPending, pendingClearError, pendingSecurityCard;
    /**
     * Handler on a dedicated thread holding message 100, sent one minute after a disarm;
     * cancelTimeout removes the message and onDestroy quits its looper.
     */
    public HomeHandler mTimeOut;
    public TCTextView sensorsInfoText;

    /**
     * the security code entered by the user when the panel requires so, else 0.
     */
    public int sensorClearSecurityCode;

    /**
     * Created in onCreate; its retryState of 101 or 102 tells onResponse which reply of the clear
     * sequence has arrived.
     */
    public PartitionStatusPresenter mPresenter;
    public ConfirmationDialogFragment confirmationDialog;
    public Context mContext;
    /**
     * Delivers the KeyPadActivity result to onActivityResult, since this fragment is the
     * registered callback.
     */
    public ActivityResultLauncher<Intent> mLauncher;

    /**
     * The stored context is used by onClick to open the keypad and sensor screens.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public SubscriptionCallback getPresenter2() {
        return this;
    }

    @Override
    public void onSubscribed(int id) {
    }


    /**
     * The fragment must be created with arguments, since getArguments() is dereferenced here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new PartitionStatusPresenter();
        // The view is set before onStart so the presenter can reach this fragment from the start.
        mPresenter.view = this;
        mPresenter.onStart();
        mSensList = getArguments().getParcelableArrayList("key_sensor_list");

        // Registration happens in onCreate because the Activity Result API requires callers to
        // register before the fragment is started.
        mLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.alarm_disarm || view.getId() == R.id.clear_alarm_text_view) {
            // Both flags are set before either branch runs, so the keypad path and the direct path
            // start the same reply sequence.
            sensorClearPending = true;
            mPresenter.retryState = 101;
            // The keypad receives the command id and REQUEST_CODE; onActivityResult reads
            // requestCode back from the returned intent, so the keypad must echo it.
            if (AppHelper.shouldPromptForUserCode()) {
                Intent keyPadActivityIntent = new Intent(getActivity(), KeyPadActivity.class);
                keyPadActivityIntent.putExtra(
                        "com.tc.universal.INTENT_EXTRA_SECURITY_COMMAND", R.id.alarm_disarm);
                keyPadActivityIntent.putExtra("requestCode", REQUEST_CODE);
                mLauncher.launch(keyPadActivityIntent);
            } else {
                // -1 stands in the security-code slot when no user code is required.
                sendDisarmCommand(R.id.alarm_disarm, -1);
                showProgress(getString(R.string.clearing_alarm));
            }
        } else if (view.getId() == R.id.alarm_learn_more) {
            FragmentActivity activity = getActivity();
            GeofenceSync.isEmeaLocation();
            HelpLauncher.INSTANCE.launch(activity, "51");
        } else if (view.getId() == R.id.co_learn_more
                || view.getId() == R.id.fire_learn_more) {
            FragmentActivity activity = getActivity();
            GeofenceSync.isEmeaLocation();
            HelpLauncher.INSTANCE.launch(activity, "45");
        } else if (view.getId() == R.id.go_to_keypad) {
            UIUtils.openKeyPad(mContext);
        } else if (view.getId() == R.id.go_to_sensors || view.getId() == R.id.view_sensors_text_view) {
            UIUtils.openSensorList(mContext, false, "-1", 0);
        } else if (view.getId() == R.id.refresh_security_status_layout) {
            showRefreshStatusDialog();
        }
    }

    /**
     * With no returned data, requestCode becomes -1 and nothing is sent.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        ActivityResult activityResult = (ActivityResult) result;
        int requestCode = activityResult.getData() == null ? -1 : activityResult.getData().getIntExtra("requestCode", -1);
        if (requestCode == REQUEST_CODE && activityResult.getResultCode() == android.app.Activity.RESULT_OK) {
            String securityCode = activityResult.getData().getStringExtra("com.tc.universal.INTENT_KEYPAD_SECURITY_CODE");
            int commandType = activityResult.getData().getIntExtra("com.tc.universal.INTENT_KEYPAD_VIEW_ID", 0);
            // The keypad code must be all digits for parseInt; a code that parses to 0 makes
            // refresh2 fall back to -1.
            sensorClearSecurityCode = Integer.parseInt(securityCode);
            // sendDisarmCommand acts only when the returned view id equals R.id.alarm_disarm; with
            // the default 0 no request goes out, though the progress message still shows.
            sendDisarmCommand(commandType, Integer.parseInt(securityCode));
            showProgress(getString(R.string.clearing_alarm));
        }
    }

    /**
     * The four SecurityView getters map onto the alarm layouts: panel view to fire, arm button to
     * sensor, disarm button to CO and status view to panic.
     */
    @Override
    public View getPanelView() {
        return fireAlarmLayout;
    }

    /**
     * Delegates to onPendingResume so a deferred error or security card is replayed.
     */
    @Override
    public void refresh() {
        onPendingResume();
    }

    @Override
    public void onPendingResume() {
        super.onPendingResume();
        // pendingClearError is cleared by cancelTimeout and sendDisarmCommand, not here, so it
        // stays set until one of those runs.
        if (pendingClearError)
            showError();
        if (pendingSecurityCard) {
            showSpinner();
        }
    }

    /**
     * onResponse calls this on the first api-14 reply after a disarm. On the clear path it drops
     * the current progress and timeout, then sends a second status request shown as
     * clearing_sensor.
     */
    @Override
    public void refresh2() {
        // check if visible and not destroyed when this is invoked
        if (getIsVisible()) {
            if (sensorClearPending) {
                dismissProgressBar();
                cancelTimeout();
                if (AppHelper.shouldPromptForUserCode() && sensorClearSecurityCode != 0) {
                    mPresenter.requestPartitionStatus(sensorClearSecurityCode);
                } else
                    mPresenter.requestPartitionStatus(-1);
                showProgress(getString(R.string.clearing_sensor));
            } else
                showSpinner();
        }
    }

    /**
     * pendingClearError, which onPendingResume checks, is not set here; an invisible fragment just
     * drops the error.
     */
    @Override
    public void showError() {
        // check if visible and not destroyed when this is invoked
        if (getIsVisible()) {
            dismissProgressBar();
            showErrorDialog(getString(R.string.msg_unable_to_clear_alarm));
        }
    }

    @Override
    public void showSpinner() {
        // Setting 102 first makes the next api-14 reply end the sequence in onResponse.
        mPresenter.retryState = 102;
        if (getIsVisible()) {
            dismissProgressBar();
            dismissDialog();
            // Looking up the tag first reuses an existing card rather than stacking a second one
            // in R.id.security_card.
            SecurityCardFragment existingFragment = (SecurityCardFragment) getChildFragmentManager().findFragmentByTag("SecurityCard");

            final SecurityCardFragment fragment;
            if (existingFragment == null) {
                fragment = new SecurityCardFragment();
            } else {
                fragment = existingFragment;
            }

            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.security_card, fragment, "SecurityCard");
            // commitAllowingStateLoss does not throw after the state is saved, but such a commit
            // can be lost when the state is restored.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            // Deferred until onPendingResume calls showSpinner again.
            pendingSecurityCard = true;
        }
    }

    @Override
    public void onResponse(BaseResponseModel response) {
        // check if visible and not destroyed when this is invoked
        if (getIsVisible()) {
            // An invisible fragment drops every response, so the superclass sees nothing either.
            switch (response.getApiKey()) {
                // With retryState 101 this is the first reply after a disarm: it moves to 102 and
                // issues a second status request through refresh2. With 102 the sequence ends:
                // dialogs close, the security card is placed after 5000 ms, and the presenter
                // stops.
                case 14:
                    if (mPresenter.retryState == 101) {
                        mPresenter.retryState = 102;
                        refresh2();
                    } else {
                        dismissProgressBar();
                        dismissDialog();
                        // The no-argument Handler binds to the calling thread's looper, so this
                        // reply must arrive on a looper thread.
                        new Handler().postDelayed(() -> {
                            // The card is placed only while the fragment is visible; the fragment
                            // tagged SecurityCard is reused when found.
                            if (getIsVisible()) {
                                SecurityCardFragment card = (SecurityCardFragment) getChildFragmentManager().findFragmentByTag("SecurityCard");
                                if (card == null) card = new SecurityCardFragment();
                                getChildFragmentManager().beginTransaction().replace(R.id.security_card, card, "SecurityCard").commitAllowingStateLoss();
                            }
                        }, 5000);
                        // The presenter stops now, before the delayed card placement runs.
                        mPresenter.onStop();
                    }
                    break;
                default:
                    super.onResponse(response);
                    break;
            }
        }
    }

    /**
     * Returns true whether or not the fragment is visible; the progress bar is dismissed only for
     * request id 14.
     */
    @Override
    public boolean onError(int id, Exception response) {
        // check if visible and not destroyed when this is invoked
        if (getIsVisible()) {
            super.onError(id, response);
            cancelTimeout();
            if (id == 14) {
                dismissProgressBar();
            }
        }
        return true;
    }

    @Override
    public boolean hasMoreItems() {
        return false;
    }

    /**
     * getView() returns the view onCreateView produced, so these lookups find the ids in
     * fragment_alarm.
     */
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // These four views are given this fragment as click listener for every alarm type.
        if (getView() != null) {
            // set the click listeners for view
            View alarmDisarmView = getView().findViewById(R.id.alarm_disarm);
            alarmDisarmView.setOnClickListener(this);

            View learnMoreTextView = getView().findViewById(R.id.alarm_learn_more);
            learnMoreTextView.setOnClickListener(this);

            View sensorsTextView = getView().findViewById(R.id.go_to_sensors);
            sensorsTextView.setOnClickListener(this);

            View keypadTextView = getView().findViewById(R.id.go_to_keypad);
            keypadTextView.setOnClickListener(this);
        }
    }

    /**
     * Callers pass all four layouts; the first becomes visible and the other three are set to
     * GONE.
     */
    @Override
    public void setButtons(View selectedButton, View button1, View button2, View button3) {
        // make the required button visible and the others hidden
        BaseFragment.setVisibilityAll(View.GONE, button1, button2, button3);
        BaseFragment.setViewVisibility(selectedButton, View.VISIBLE);
    }

    @Override
    public void addViews(View tappedView, ArrayList sensList) {
        PartitionStatusPresenter presenter = mPresenter;
        // presenter.view is this fragment, so the labels are resolved with its context.
        String[] alertsInfo = AlarmUtils.getZoneLabels(presenter.view.getContext(), sensList);
        String sensorsAlarmByText;
        // Text is built when any of label slots 1 to 3 is set, but buildZoneText receives only
        // slots 1 and 3.
        if (alertsInfo != null
                && (alertsInfo[1] != null || alertsInfo[2] != null || alertsInfo[3] != null)) {
            sensorsAlarmByText = AlarmUtils.buildZoneText(presenter.view.getContext(), "-1", null, alertsInfo[1], alertsInfo[3]).toString();
        } else {
            sensorsAlarmByText = "";
        }
        // The field is overwritten on each call with the text view inside the layout passed in.
        sensorsInfoText = tappedView.findViewById(R.id.sensors_info_text);
        if (sensorsInfoText != null) {
            // An empty string, including when AlarmUtils returns null, hides the text view instead
            // of showing a blank line.
            if (sensorsAlarmByText.isEmpty()) {
                sensorsInfoText.setVisibility(View.GONE);
            } else {
                sensorsInfoText.setVisibility(View.VISIBLE);
                sensorsInfoText.setText(sensorsAlarmByText);
            }
        }
    }

    /**
     * Only stores the type; layout visibility is chosen again the next time onCreateView runs.
     */
    @Override
    public void setPanelMode(int type) {
        alarmType = type;
    }

    @Override
    public View getArmButton() {
        return sensorAlarmLayout;
    }

    @Override
    public View getDisarmButton() {
        return coAlarmLayout;
    }

    @Override
    public View getStatusView() {
        return panicAlarmLayout;
    }

    @Override
    public int getSelectedIndex() {
        return alarmType;
    }

    @Override
    public void onLoadComplete() {
        onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a location or arm map, alarmType keeps its earlier value, 0 at first, which
        // selects the sensor layout.
        Location currentLocation = AppHelper.getCurrentLocation();
        if (currentLocation != null && currentLocation.getPartitionArmMap() != null) {
            sensorRespCode = currentLocation.getPartitionArmMap().valueAt(0);
            alarmType = ViewFinder.toArmMode(sensorRespCode);
        }
        View T = inflater.inflate(R.layout.fragment_alarm, container, false);
        fireAlarmLayout = T.findViewById(R.id.fire_alarm_layout);
        coAlarmLayout = T.findViewById(R.id.co_alarm_layout);
        sensorAlarmLayout = T.findViewById(R.id.sensor_alarm_layout);
        panicAlarmLayout = T.findViewById(R.id.panic_alarm_layout);
        goToKeypadView = T.findViewById(R.id.go_to_keypad);
        RelativeLayout refreshSecurityStatusLayout = T.findViewById(R.id.refresh_security_status_layout);

        View learnMore = T.findViewById(R.id.co_learn_more);
        learnMore.setOnClickListener(this);

        learnMore = T.findViewById(R.id.fire_learn_more);
        learnMore.setOnClickListener(this);

        refreshSecurityStatusLayout.setOnClickListener(this);

        if (AppHelper.isFeatureEnabled("can_refresh_security_status")) {
            BaseFragment.setViewVisibility(refreshSecurityStatusLayout, View.VISIBLE);
        } else {
            BaseFragment.setViewVisibility(refreshSecurityStatusLayout, View.GONE);
        }

        // A host that is not a LoadingView gets the inflated view with no layout chosen and no
        // sensor text.
        if (getActivity() == null || !(getActivity() instanceof LoadingView)) {
            return T;
        }

        if (alarmType == 1) {
            // call set buttons
            setButtons(fireAlarmLayout, coAlarmLayout, sensorAlarmLayout, panicAlarmLayout);
            addViews(fireAlarmLayout, mSensList);
        } else if (alarmType == 2) {
            // call set buttons
            setButtons(coAlarmLayout, fireAlarmLayout, sensorAlarmLayout, panicAlarmLayout);
            addViews(coAlarmLayout, mSensList);
        } else if (alarmType == 4) {
            TCTextView alarmTextView = panicAlarmLayout.findViewById(R.id.panic_alarm_icon);
            alarmTextView.setText(app.util.AppHelper.getPanicAlarmSentText(sensorRespCode));
            alarmTextView.setCompoundDrawablesWithIntrinsicBounds(0, app.util.AppHelper.getPanicIcon(sensorRespCode, false), 0, 0);
            // call set buttons
            setButtons(panicAlarmLayout, sensorAlarmLayout, fireAlarmLayout, coAlarmLayout);
            addViews(panicAlarmLayout, mSensList);
            TCTextView clearAlarmText = panicAlarmLayout.findViewById(R.id.clear_alarm_text_view);
            // For response code 10123 the clear link is shown and handled in onClick like the
            // disarm button.
            if (sensorRespCode == 10123) {
                clearAlarmText.setVisibility(View.VISIBLE);
                clearAlarmText.setOnClickListener(this);
            } else {
                clearAlarmText.setVisibility(View.GONE);
            }
        } else {
            setButtons(sensorAlarmLayout, fireAlarmLayout, coAlarmLayout, panicAlarmLayout);
            addViews(sensorAlarmLayout, mSensList);
        }

        return T;
    }

    /**
     * Will cancel the timeout message
     */
    public void cancelTimeout() {
        pendingClearError = false;

        if (mTimeOut != null) {
            mTimeOut.removeMessages(100);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter may already have been stopped by the second api-14 reply in onResponse.
        mPresenter.onStop();
        if (mTimeOut != null) {
            // Quitting the looper ends the timeout thread.
            mTimeOut.getLooper().quit();
        }
    }

    /**
     * Will send the disarm command to the server and start the timeout handler
     *
     * @param commandType
     */
    public void sendDisarmCommand(int commandType, int securiyCode) {
        // Any other command type returns without sending or arming a timeout.
        if (commandType == R.id.alarm_disarm) {
            mPresenter.requestPartitionStatus(securiyCode);
            pendingClearError = false;
            // Each call quits the previous timeout thread, starts a new HandlerThread and replaces
            // mTimeOut, which fires after 60 000 ms.
            if (mTimeOut != null) {
                mTimeOut.getLooper().quit();
            }
            HandlerThread hThread = new HandlerThread("TIME_OUT");
            hThread.start();
            mTimeOut = new HomeHandler(this, hThread.getLooper());
            // DateUtils.MINUTE_IN_MILLIS is 60000, so message 100 fires one minute after the
            // request.
            mTimeOut.sendEmptyMessageDelayed(100, DateUtils.MINUTE_IN_MILLIS);
        }
    }

    /**
     * This method checks for the current instance of the activity and checks
     * whether the app is in foreground or not and creates the dialog message
     * accordingly
     *
     * @param message mesaage to be shown in the dialog
     */
    public void showErrorDialog(final String message) {

        final BaseActivity baseActivity = (BaseActivity) getActivity();

        final boolean isActivityResumed = baseActivity.isResumed;

        // The dialog is skipped only when the host is a BaseActivity whose isResumed flag is
        // false.
        if (getActivity() == null
                || !(getActivity() instanceof BaseActivity)
                || (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isResumed)) {

            // dismiss any open dialogs
            dismissDialog();

            // creating dialog
            confirmationDialog = new ConfirmationDialogFragment();

            // The listener does nothing on confirm or cancel, so OK just closes the dialog; its
            // Parcelable methods write no fields.
            confirmationDialog.setDialogContent(null, message, null, getString(android.R.string.ok),
                    new ConfirmationDialogFragment.OkCancelListener() {
                        @Override
                        public void onConfirm(DialogInterface dialog) {
                        }

                        @Override
                        public void onCancel2(DialogInterface dialog) {
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel parcel, int flags) {
                        }
                    });

            // The dialog goes on the activity's fragment manager, so it is not tied to this
            // fragment's child manager.
            confirmationDialog.show(getActivity().getSupportFragmentManager(), "securityErrorDialog");
        }
    }

    @Override
    public void onResult(int requestId, ApiFailedException failedException) {
        // check if visible and not destroyed when this is invoked
        if (getIsVisible()) {
            int errorCode = failedException.resultCode;
            switch (errorCode) {
                // Chooses between two wordings for -4114 according to
                // DeviceUtils.isAlternateMessageEnabled.
                case -4114:
                    dismissProgressBar();
                    cancelTimeout();
                    if (DeviceUtils.isAlternateMessageEnabled()) {
                        showErrorDialog(getString(R.string.msg_we_are_unable_to_perform_your));
                    } else {
                        showErrorDialog(getString(R.string.msg_we_are_unable_to_perform));
                    }
                    break;
                case 4500:
                // For 4500 and 4501 the progress bar and timeout keep running.
                case 4501:
                    // these errors are ignored here
                    break;
                default:
                    dismissProgressBar();
                    cancelTimeout();
                    String message = failedException.resultData;
                    // With null resultData only the progress bar and timeout are cleared, and no
                    // dialog appears.
                    if (message != null) {
                        showErrorDialog(message);
                    }
                    break;
            }
        }
    }

    /**
     * Only the dialog last created in showErrorDialog is closed, and only while it is showing.
     */
    public void dismissDialog() {
        if (confirmationDialog != null) {
            Dialog dialog = confirmationDialog.getDialog();
            if (dialog != null && dialog.isShowing()) {
                confirmationDialog.getDialog().dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be a LoadingView because of these casts; loading is switched off for fire
        // and CO and on for every other type.
        if (alarmType == 2 || alarmType == 1) {
            ((LoadingView) getActivity()).setLoading(false);
        } else {
            ((LoadingView) getActivity()).setLoading(true);
        }
        if (DeviceUtils.isSecurityPanelAvailable()) {
            /* hide the items depending on the location panel mode.*/
            if (AppUtils.getPanelType() == 12) {
                BaseFragment.setViewVisibility(goToKeypadView, View.GONE);
            } else {
                BaseFragment.setViewVisibility(goToKeypadView, View.VISIBLE);
            }
        } else {
            BaseFragment.setViewVisibility(goToKeypadView, View.GONE);
        }
    }
}
