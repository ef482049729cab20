/*
 * Runs the notification settings screen: four navigation rows that report fixed codes to
 * streamListener, a push toggle and an email/SMS toggle. The status is loaded with Request30, and
 * changes are sent through RequestManager with this fragment as subscriber. The fragment receives
 * onSubscribed to show progress, onResponse to update its state, and onResult or onError to show
 * an error dialog. Push status 2 means on and 3 means off, email/SMS status 0 means on, and -1
 * means not loaded yet. The statuses, progress flag and error message are kept across recreation
 * in the saved-state bundle. Switching push on may first require the POST_NOTIFICATIONS
 * permission, which is requested with code 116.
 */
package com.caldeto.tc2.settings.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.content.DialogInterface;
import android.provider.Settings;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.PermissionUtils;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import analytics.AppHelper;
import apierror.ApiFailedException;
import app.cache.CommonCache;
import app.push.ConfigRequest;
import devicetoken.FlagResponse;
import app.home.events.RequestDispatcher;
import features.FeatureFlags;
import app.maps.LocationPoint;
import app.requests.RequestRegistry;
import app.geofence2.GeofenceManager;
import mvp.Presenter;
import app.response.KeyData;
import notificationmodel.NotificationStatusResponse;
import app.request5.Request30;
import app.request5.Request31;
import app.adapter.AppConfig;
import com.google.android.gms.location.LocationServices;
import app.live.view.StreamListener;
import presenters.AboutPresenter;
import app.subscription.RequestManager;

/**
 * This is the notification fragment
 */

public class NotificationFragment extends BaseFragment {

    public static final int INITIAL_VALUE = 0;

    /**
     * Set in onAttach. It is used for the cache, geofences and the settings intent, so those paths
     * need the fragment to be attached.
     */
    public Context fragmentContext;

    /**
     * Each row reports its own code (1010 to 1013). The lambdas read streamListener when clicked,
     * so it must be assigned before any row is tapped.
     */
    public final View.OnClickListener notificationListClickListener = v -> this.streamListener.onProgress(1010);
    public final View.OnClickListener notificationGroupClickListener = v -> this.streamListener.onProgress(1011);
    public final View.OnClickListener notificationScheduleClickListener = v -> this.streamListener.onProgress(1012);
    public final View.OnClickListener sensorEventsClickListener = v -> this.streamListener.onProgress(1013);
    /**
     * -1 until loaded. sendNotificationRequest uses 2 for on and 3 for off, and bindToggles checks
     * the switch only for 2.
     */
    public int pushNotificationStatus = -1;
    /**
     * -1 until loaded. bindToggles treats only 0 as on.
     */
    public int emailSmsNotificationStatus = -1;
    public StreamListener streamListener;
    public AboutPresenter presenter;
    public SwitchCompat pushNotificationToggle;
    /**
     * -1 means nothing is showing, 1 means the status is loading, and 2 means a save is running or
     * the error dialog is up. It is saved in onSaveInstanceState and restored in onCreate.
     */
    public int progressBarStatus = -1;
    /**
     * Kept so that showErrorDialog can tell whether a dialog is already showing.
     */
    public ConfirmationDialogFragment errorDialog;
    public String errorMessage;
    public final CompoundButton.OnCheckedChangeListener pushToggleListener = (buttonView, isChecked) -> {
        // The permission check runs only when switching on, with an attached activity, on devices
        // that need the notification permission: never asked (1) or asked before (2) asks for it,
        // denied for good (3) points to the system settings.
        if (isChecked && getActivity() != null && DeviceUtils.isNotificationPermissionRequired()) {
            String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
            int state = PermissionUtils.getNotificationPermissionState(getActivity(), permissions);
            if (state == 1 || state == 2) {
                // The user's answer comes back in onRequestPermissionsResult under code 116.
                PermissionUtils.requestPermissions(this, permissions, 116);
            } else if (state == 3) {
                requestNotificationPermission();
                // Switches the toggle back off without sending a disable request, because nothing
                // was sent for the enable.
                resetPushToggle();
            } else if (state == 0) {
                // The permission is already granted, so the enable request goes out directly.
                sendNotificationRequest(true);
            }
        } else {
            // Switching off, or switching on where no permission is needed, sends the change
            // directly.
            sendNotificationRequest(isChecked);
        }
    };

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        fragmentContext = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            //Fetch progressDialog status variables if view is recreated
            progressBarStatus = savedInstanceState.getInt("DialogProgressBarStatus", -1);
            errorMessage = savedInstanceState.getString("ErrorDialogMsg");
            pushNotificationStatus = savedInstanceState.getInt("BUNDLE_PUSH_NOTIFICATION_STATUS");
            emailSmsNotificationStatus = savedInstanceState.getInt("BUNDLE_EMAIL_SMS_NOTIFICATION_STATUS");
        }
        // getPresenter hands this presenter to the base class.
        presenter = new AboutPresenter();
        presenter.view = this;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.notifications));
            toolbar.setNavigationIcon(R.drawable.leftarrow);
            final AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            if (appCompatActivity != null) {
                appCompatActivity.setSupportActionBar(toolbar);
                if (appCompatActivity.getSupportActionBar() != null) {
                    appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
            }
        }

        View notificationGroupLayout = view.findViewById(R.id.notification_group_layout);
        View notificationListLayout = view.findViewById(R.id.notification_list_layout);
        View notificationScheduleLayout = view.findViewById(R.id.notification_schedule_layout);
        View notificationSensorEventsLayout = view.findViewById(R.id.notification_sensor_events_layout);
        notificationListLayout.setOnClickListener(notificationListClickListener);
        notificationGroupLayout.setOnClickListener(notificationGroupClickListener);
        notificationScheduleLayout.setOnClickListener(notificationScheduleClickListener);
        notificationSensorEventsLayout.setOnClickListener(sensorEventsClickListener);
        // The sensor events row can be hidden here by the device setting, and again further down
        // by the feature flag.
        if (DeviceUtils.isSensorEventsHidden()) {
            notificationSensorEventsLayout.setVisibility(View.GONE);
        } else {
            notificationSensorEventsLayout.setVisibility(View.VISIBLE);
        }
        // In demo mode, or when the options are hidden, all four rows and their dividers are
        // removed. The two toggles stay.
        if (DeviceUtils.isNotificationOptionsHidden() || AppConfig.appVariant == AppConfig.MODE_DEMO) {
            setVisibilityAll(View.GONE, notificationListLayout, notificationGroupLayout, notificationScheduleLayout, notificationSensorEventsLayout);
            setVisibilityAll(View.GONE, view.findViewById(R.id.divider3), view.findViewById(R.id.divider4), view.findViewById(R.id.divider5));
        }
        if (FeatureFlags.isEnabled("UserManagementDisabled")) {
            notificationSensorEventsLayout.setVisibility(View.GONE);
            setViewVisibility(view.findViewById(R.id.divider5), View.GONE);
        }
        // Its listener is attached only in bindToggles, once a status is known.
        pushNotificationToggle = view.findViewById(R.id.enable_push_notifications_toggle_button);

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Reattaches pending saves first, so their callbacks reach this new instance.
        resubscribeRequests();
        // Reuses the saved status when the fragment is recreated after it was loaded, or when
        // requests are disabled; in that case a status of -1 leaves both switches off. Otherwise
        // the status is loaded, and the response calls bindToggles.
        if ((savedInstanceState != null && pushNotificationStatus != -1) ||
                DeviceUtils.isNotificationRequestDisabled()) {
            bindToggles();
        } else {
            RequestManager.INSTANCE.makeRequest(new Request30(),
                    RequestDispatcher.getInstance(), this);
        }
    }

    @Override
    public final void onPendingResume() {
        // With no status yet, the load is retried. Otherwise, if a save is still subscribed, the
        // updating message is shown again, because onPause dismissed it.
        if (pushNotificationStatus == -1) {
            RequestManager.INSTANCE.makeRequest(new Request30(),
                    RequestDispatcher.getInstance(), this);
        } else {
            if (RequestManager.INSTANCE.hasSubscribed(31, this) ||
                    RequestManager.INSTANCE.hasSubscribed(1011, this)) {
                String message =
                        getString(R.string.updating_notification_settings);
                //Make sure progress message is not already displayed
                if (null == getProgressDialog() || !getProgressDialog().isAdded()) {
                    showProgress(message);
                }
            }
        }
    }

    @Override
    public final void onPause() {
        // Always clears the progress dialog. onPendingResume restores it if a save is still
        // running.
        progressBarStatus = -1;
        dismissProgressBar();
        super.onPause();
    }

    /**
     * Reattaches this fragment to requests 31 and 1011 when they are still registered, for example
     * after recreation during a save.
     */
    public final void resubscribeRequests() {
        if (RequestManager.INSTANCE
                .hasSubscribed(31)) {
            RequestManager.INSTANCE
                    .subscribe(31, this, false);
        }
        if (RequestManager.INSTANCE
                .hasSubscribed(1011)) {
            RequestManager.INSTANCE
                    .subscribe(1011, this, false);
        }
    }

    @Override
    public final Presenter getPresenter() {
        return presenter;
    }

    @Override
    public final void onSubscribed(int requestId) {

        // Dismiss progress bar if there is one currently showing
        if (null != getProgressDialog() && getProgressDialog().isAdded()) {
            progressBarStatus = -1;
            dismissProgressBar();
        }
        switch (requestId) {
            //Request 30 message
            case 30:
                String message =
                        getString(R.string.loading_notification_status);
                //Make sure progress message is not already displayed
                if (null == getProgressDialog() || !getProgressDialog().isAdded()) {
                    showProgress(message);
                }
                // 1 marks the loading state.
                progressBarStatus = 1;
                break;
            case 31:
            case 1011:
                String msg = getString(R.string.updating_notification_settings);
                //Make sure progress message is not already displayed
                if (null == getProgressDialog() || !getProgressDialog().isAdded()) {
                    showProgress(msg);
                }
                // 2 marks a save in flight.
                progressBarStatus = 2;
                break;
        }
    }

    @Override
    public final void onResponse(BaseResponseModel model) {
        model.getApiKey();
        // Responses that arrive while the fragment is not visible are ignored, so the statuses and
        // the progress dialog stay as they were.
        if (getIsVisible()) {
            int requestCode = model.getApiKey();
            switch (requestCode) {
                case 30:
                    // This expects request 30 to answer with a NotificationStatusResponse. The
                    // cached user info is kept in step when it exists.
                    pushNotificationStatus = ((NotificationStatusResponse) model).pushStatus;
                    emailSmsNotificationStatus = ((NotificationStatusResponse) model).emailSmsStatus;
                    if (CommonCache.getInstance().userInfo != null) {
                        CommonCache.getInstance().userInfo.setPushNotificationStatus(pushNotificationStatus, fragmentContext);
                    }
                    bindToggles();
                    break;
                case 1011:
                    // Flips the push status: 3 becomes 2, 2 becomes 3, and -1 (or any other value)
                    // becomes 3.
                    pushNotificationStatus = pushNotificationStatus == 3 ? 2 : 3;
                    if (CommonCache.getInstance().userInfo != null) {
                        CommonCache.getInstance().userInfo.setPushNotificationStatus(pushNotificationStatus, fragmentContext);
                    }
                    FlagResponse flagResponse = (FlagResponse) model;
                    // For code 3, every stored geofence that has a name is removed from the
                    // location client and from preferences. For any other code, pending locations
                    // are copied into the registry and GeofenceManager receives the context.
                    if (flagResponse.code == 3) {
                        ArrayList<String> mainFenceKeyList = new ArrayList<>();
                        LongSparseArray<LocationPoint> mainFenceMap = PreferenceHelper.getGeofences(fragmentContext);

                        if (mainFenceMap.size() > 0) {
                            // Walks the LongSparseArray by index and skips entries whose value or
                            // name is null.
                            for (int i = 0; i < mainFenceMap.size(); i++) {
                                long key = mainFenceMap.keyAt(i);
                                if (mainFenceMap.get(key) != null && mainFenceMap.get(key).name != null) {
                                    mainFenceKeyList.add(mainFenceMap.get(key).name);
                                }
                            }
                        }
                        if (mainFenceKeyList.size() > 0) {
                            // Geofences are removed by their names, which serve as request ids.
                            LocationServices.getGeofencingClient(fragmentContext).removeGeofences(mainFenceKeyList);
                            for (String name : mainFenceKeyList) {
                                PreferenceHelper.removeGeofence(fragmentContext, name);
                            }
                        }
                    } else {
                        RequestRegistry registry = RequestRegistry.instance;
                        // Pending locations are copied into registry.responsesById by key; an empty
                        // map copies nothing.
                        HashMap<Long, LocationPoint> pendingLocations = RequestRegistry.pendingById;
                        if (pendingLocations.size() > 0) {
                            for (Map.Entry<Long, LocationPoint> entry : pendingLocations.entrySet()) {
                                registry.responsesById.put(entry.getKey().longValue(), entry.getValue());
                            }
                        }
                        GeofenceManager.instance.attachContext(fragmentContext);
                    }
                    break;
                case 31:
                    emailSmsNotificationStatus = ((KeyData) model).status;
                    break;
            }
            // Runs after any visible response, including ids not handled above.
            progressBarStatus = -1;
            dismissProgressBar();
        }
    }

    @Override
    public final void onResult(int requestCode, ApiFailedException exception) {
        if (getIsVisible()) {
            // A failure on 31 or 1011 is reported as a save error, and a failure on 30 as a load
            // error. Other ids, or a fragment that is not visible, show nothing.
            switch (requestCode) {
                case 31:
                case 1011:
                    showErrorDialog(getString(R.string.msg_unable_to_save));
                    break;
                case 30:
                    int messageResId = R.string.msg_unable_to_load_notification;
                    showErrorDialog(getString(messageResId));
                    break;
            }
        }
    }

    @Override
    public final boolean onError(int requestCode, Exception exception) {
        // Always reports the exception as handled. Requests 30, 31 and 1011 show a dialog, and only
        // when the base class did not deal with it.
        if (getIsVisible() && (requestCode == 30 || requestCode == 31 || requestCode == 1011)) {
            if (!super.onError(requestCode, exception)) {
                int messageResId = requestCode == 30 ? R.string.msg_unable_to_load_notification : R.string.msg_unable_to_save;
                showErrorDialog(getString(messageResId));
            }
        }
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (116 == requestCode) {
            // Only one permission was requested, so only the first result is checked. 0 is
            // PackageManager.PERMISSION_GRANTED.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                sendNotificationRequest(true);
            } else if (getActivity() != null && DeviceUtils.requiresNotificationPermission()) {
                String[] notificationPermissions = {"android.permission.POST_NOTIFICATIONS"};
                // 3: the user chose not to be asked for the permission again
                if (3 == PermissionUtils.getNotificationPermissionState(getActivity(), notificationPermissions)) {
                    // Only in that state is the user pointed to the system settings; in every
                    // denied state the push toggle is switched back off.
                    requestNotificationPermission();
                }
                resetPushToggle();
            }
        }
    }

    /**
     * Try to show an error dialog
     */
    public final void showErrorDialog(String message) {
        //Create confirmation dialog
        if (null == errorDialog || !errorDialog.isAdded()) {
            errorDialog = new ConfirmationDialogFragment();
            errorDialog.setDialogContent(null, message, null, getString(android.R.string.ok),
                    new ConfirmationDialogFragment.OkCancelListener() {

                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            // Confirming closes the dialog and also clears the progress state.
                            errorDialog.dismiss();
                            progressBarStatus = -1;
                            dismissProgressBar();
                        }

                        @Override
                        public void onCancel2(DialogInterface dialog) {
                            // Not needed for this screen
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                        }
                    });
            FragmentActivity activity = getActivity();
            // Throws if the fragment is detached when the dialog is shown.
            Objects.requireNonNull(activity);
            errorDialog.show(activity.getSupportFragmentManager(), "error");

            // Flag 2 also covers the open error dialog. The message is kept so it survives
            // recreation.
            progressBarStatus = 2;
            errorMessage = message;

        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The keys here match the ones read in onCreate.
        outState.putInt("DialogProgressBarStatus", progressBarStatus);
        outState.putString("ErrorDialogMsg", errorMessage);
        outState.putInt("BUNDLE_PUSH_NOTIFICATION_STATUS", this.pushNotificationStatus);
        outState.putInt("BUNDLE_EMAIL_SMS_NOTIFICATION_STATUS", this.emailSmsNotificationStatus);
        super.onSaveInstanceState(outState);
    }

    /**
     * Does nothing without a view. Push is checked only for status 2, and email/SMS only for
     * status 0.
     */
    public final void bindToggles() {
        if (getView() != null) {
            int isOnPushNotificationToggle = pushNotificationStatus;
            // The checked state is set before the listener is attached, so showing the loaded
            // status sends no change request.
            pushNotificationToggle.setChecked(isOnPushNotificationToggle == 2);
            pushNotificationToggle.setOnCheckedChangeListener(pushToggleListener);
            SwitchCompat enableEmaiSmslNotificationsToggle = (SwitchCompat) getView().findViewById(R.id.enable_email_sms_notifications_toggle_button);
            boolean isOnEmailSmsNotificationToggle = emailSmsNotificationStatus == 0;
            // Here too the state is set before the listener, so no Request31 goes out while
            // binding.
            enableEmaiSmslNotificationsToggle.setChecked(isOnEmailSmsNotificationToggle);
            enableEmaiSmslNotificationsToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // While notification requests are disabled, toggling sends nothing.
                if (!DeviceUtils.isNotificationRequestDisabled()) {
                    // The response (id 31) sets emailSmsNotificationStatus from its KeyData
                    // status.
                    RequestManager.INSTANCE.makeRequest(new Request31(), RequestDispatcher.getInstance(), this);
                }
            });
        }
    }

    /**
     * Shows the post-notification dialog. Confirming opens this app's notification page in the
     * system settings.
     */
    public final void requestNotificationPermission() {
        UIUtils.showPostNotificationDialog(getActivity(), new ConfirmationDialogFragment.OkCancelListener() {

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }

            @Override
            public void onConfirm(DialogInterface dialog) {
                // Let the user enable notifications in the system settings
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // Needs fragmentContext, so it only works while the fragment is attached.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, fragmentContext.getPackageName());
                startActivity(intent);
            }

            @Override
            public void onCancel2(DialogInterface dialog) {
                // Not needed for this screen
            }
        });
    }

    public final void resetPushToggle() {
        // The listener is removed around setChecked so that unchecking does not send a disable
        // request.
        pushNotificationToggle.setOnCheckedChangeListener(null);
        pushNotificationToggle.setChecked(false);
        pushNotificationToggle.setOnCheckedChangeListener(pushToggleListener);
    }

    public final void sendNotificationRequest(boolean enabled) {
        // Does nothing while notification requests are disabled.
        if (DeviceUtils.isNotificationRequestDisabled()) return;
        // For example, true sends 2 and false sends 3, the same codes the status fields use.
        final int value = (enabled) ? 2 : 3;
        RequestManager.INSTANCE
                .makeRequest(new ConfigRequest(value), RequestDispatcher.getInstance(), this);
    }
}
