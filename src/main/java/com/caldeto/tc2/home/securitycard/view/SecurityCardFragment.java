/*
 * Draws the home screen's security card for a partition: its arm state and animation, the arm,
 * disarm and clear-alarm buttons, sensor and alarm notices, and the dialogs around them. The
 * fragment is the SecurityCardView for a SecurityCardPresenter built on a fragment-scoped
 * ResultViewModel, and each SecurityCardModel in that view model's results LiveData redraws the
 * card through showSecurityCard. Arm, disarm and sensor clicks go to the presenter's handleButton.
 * When a user code is required, they go there only after KeyPadActivity returns the code to
 * onActivityResult through keypadLauncher. PanelStatusManager's LiveData decides whether the
 * police panic layout shows and reports the outcome of a panic request sent from showPanicSheet.
 * Four of the five dialog fields are checked for null before a new dialog is built, and onPause
 * hands four of them to BaseFragment.dismissFragments.
 */
package com.caldeto.tc2.home.securitycard.view;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.result.ActivityResultCallback;
import animation.PartitionAnimation;
import app.cache.CommonCache;
import app.ui.base.LoadingView;
import app.ui.base.TabSelectionListener;
import app.unicorn.ui.UnicornListener;
import location.GeofenceSync;
import app.cardbrand.HelpLauncher;
import app.location.sync2.LocationStatusManager;
import app.homecard.PartitionDataManager;
import app.panel2.PanelStatusManager;
import app.request3.PanicTriggerRequest;
import app.subscription.RequestManager;
import com.caldeto.tc2.partition.tab.view.PanicAlarmBottomSheet;
import app.status.ViewFinder;
import app.securitycard.model.SecurityCardModel;
import app.securitycard.SecurityCardPresenter;
import app.viewmodel2.ResultViewModel;
import app.helper.AppHelper;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.PanelState;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.core.utils.AppUtils;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.core.view.NestedFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment.OkCancelListener;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.customviews.TCTyperAnimationTextView;
import com.caldeto.tc2.home.view.ErrorPanelFragment;
import com.caldeto.tc2.home.view.HomeFragment;
import com.caldeto.tc2.home.view.SensorAlarmFragment;
import com.caldeto.tc2.keypad.view.KeyPadActivity;
import com.caldeto.tc2.sensors.view.SensorListActivity;
import com.caldeto.tc2.video.unicorn.view.EntryDelaySwitchView;


import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/**
 * Registered as the raw ActivityResultCallback type, so onActivityResult receives an Object and
 * casts it to ActivityResult.
 */
public class SecurityCardFragment extends NestedFragment implements SecurityCardView, View.OnClickListener, ActivityResultCallback {

    public static final int NO_REQUEST_CODE = 0;
    /**
     * Sent to KeyPadActivity as the requestCode extra and compared in onActivityResult to tell a
     * keypad result from other results on the same launcher.
     */
    private static final int KEYPAD_REQUEST_CODE = 1;
    public CardView statusCard;
    public ImageView arrowImage;
    /**
     * Set in onAttach and used for resources, intents and dialogs; any method that reads it needs
     * the fragment to be attached.
     */
    public Context hostContext;
    public TextView armingTakesTimeText;
    public TCTyperAnimationTextView subStatusText;
    public ImageView statusImage;

    public TCTextView armAwayButton;
    public TCTextView armStayButton;
    public TCTextView armNightStayButton;
    public TCTextView disarmButton;
    public TCTextView armCustomButton;
    public TCTextView statusText;
    public TCTextView securityText;

    public TCTextView accountOnTestText;
    public TCTextView syncingText;
    public TCTextView errorTitle;
    public TCTextView errorMessage;
    public TCTextView clearSensorsLink;
    public TCTextView noAuthorityText;
    public TCTextView firePartitionText;

    public ImageView sensorsText;
    public ImageView remoteDisarmIcon;
    public ImageView keypadText;
    public ImageView disarmNotReadyHelp;
    public Button errorOkButton;
    public Button errorLearnMoreButton;
    public Button sensorIssueButton;

    public RelativeLayout refreshLayout;
    public RelativeLayout errorLayout;
    public RelativeLayout bellSupervisionLayout;
    public ViewGroup cardAndButtonsLayout;

    public EntryDelaySwitchView entryDelaySwitch;
    public LinearLayout expandCard;
    public LinearLayout extraOptions;
    public ProgressBar loadingProgress;
    public ViewGroup panicAlarmsLayout;
    /**
     * Set by setPanelEnabled when an arm or disarm starts; showSecurityCard checks whether it is
     * still running to choose between a state animation and the static status icon.
     */
    public PartitionAnimation currentAnimation;

    /**
     * panelSyncDialog, securityErrorDialog, partitionDialog and alarmDialog each guard against a
     * second copy of their dialog: the method that shows one builds it only while its field is
     * null.
     */
    public ConfirmationDialogFragment panelSyncDialog;
    public ConfirmationDialogFragment armDisarmFailedDialog;
    public ConfirmationDialogFragment securityErrorDialog;
    public ConfirmationDialogFragment partitionDialog;
    public SecurityCardFragment.FragmentHost host;

    /**
     * Only a click on expandCard flips this; toggleExpandCard(false) and expandAnimationListener
     * just redraw the card for its current value.
     */
    public boolean expanded;
    public ResultViewModel viewModel;
    public SecurityCardPresenter presenter;
    public ActivityResultLauncher<Intent> keypadLauncher;

    /**
     * Shown while a panic request is in flight; it is closed by the alarmLiveData observer or in
     * onPause.
     */
    public ProgressDialog progressDialog;
    public TableRow statusRow;
    public ConfirmationDialogFragment alarmDialog;

    /**
     * Runs after each height animation that a click starts in toggleExpandCard.
     */
    public final Animator.AnimatorListener expandAnimationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The arrow changes only once the animation ends, and on collapse extraOptions is
            // hidden here rather than at the start, so its shrink stays visible.
            if (expanded) {
                arrowImage.setImageResource(R.drawable.up_arrow);
            } else {
                arrowImage.setImageResource(R.drawable.down_arrow);
                extraOptions.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * Handles the enable-partitions dialog from hideProgress; both buttons record the current
     * location id in the string-set preference key_enable_now_pref_set, and only confirm opens the
     * enable-partitions screen.
     */
    public final OkCancelListener partitionDialogListener = new OkCancelListener() {
        @Override
        public void onConfirm(DialogInterface dialog) {
            Set<String> buttonPreferencesList = PreferenceHelper.getStringSetPref(requireActivity(), "key_enable_now_pref_set");
            if (buttonPreferencesList == null) buttonPreferencesList = new HashSet<>();
            // Set.add returns false when the id is already present, so the preference is written
            // only for a new id; e.g. adding "12" to {"12"} skips the write.
            if (buttonPreferencesList.add(String.valueOf(AppHelper.getCurrentLocationId()))) {
                PreferenceHelper.putStringSetPref(requireActivity(), buttonPreferencesList, "key_enable_now_pref_set");
            }
            dialog.dismiss();
            // keypadLauncher is passed along, so anything launched with it delivers its result to
            // onActivityResult.
            UIUtils.openEnablePartitions(hostContext, hostContext.getResources().getString(R.string.enable_partitions), keypadLauncher);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void onCancel2(DialogInterface dialog) {
            // Cancel records the id the same way but only dismisses.
            Set<String> buttonPreferencesList = PreferenceHelper.getStringSetPref(requireActivity(), "key_enable_now_pref_set");
            if (buttonPreferencesList == null) buttonPreferencesList = new HashSet<>();
            if (buttonPreferencesList.add(String.valueOf(AppHelper.getCurrentLocationId()))) {
                PreferenceHelper.putStringSetPref(requireActivity(), buttonPreferencesList, "key_enable_now_pref_set");
            }
            dialog.dismiss();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the view model and its results outlive the fragment's
        // configuration changes.
        ResultViewModel viewModel = new ViewModelProvider(this).get(ResultViewModel.class);
        this.viewModel = viewModel;
        // The presenter is built on the same view model whose results onCreateView observes, is
        // given this fragment, and is started; onDestroy stops it.
        this.presenter = new SecurityCardPresenter(viewModel);
        this.presenter.onSuccess(this);
        this.presenter.onStart();
        if (PanelStatusManager.getInstance() != null) {
            PanelStatusManager.getInstance().refreshPanel(false);
        }
        LocationStatusManager.getInstance().refreshSyncStatus(false);
        // The cast assumes the host activity is a DashboardActivity whenever requireActivity() is non-null.
        if (requireActivity() != null) {
            ((DashboardActivity) requireActivity()).securityCardFragment = this;
        }
        // registerForActivityResult has to be called before the fragment is started, which is why
        // it runs in onCreate; results then come to this fragment's onActivityResult.
        this.keypadLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        View layout = inflater.inflate(R.layout.fragment_security_card, container, false);
        this.entryDelaySwitch = layout.findViewById(R.id.entry_delay_layout);
        this.entryDelaySwitch.setListener(new UnicornListener() {
        });
        // statusCard and statusRow live in the parent fragment's layout, so the parent's view must
        // already exist when this view is created.
        this.statusCard = getParentFragment().getView().findViewById(R.id.security_system_status);
        this.statusRow = getParentFragment().getView().findViewById(R.id.status_row);
        this.securityText = layout.findViewById(R.id.security_text_view);
        this.firePartitionText = layout.findViewById(R.id.fire_partition);
        this.keypadText = layout.findViewById(R.id.security_keypad_text);
        this.noAuthorityText = layout.findViewById(R.id.no_authority_text);
        this.sensorsText = layout.findViewById(R.id.sensors_text);
        this.remoteDisarmIcon = layout.findViewById(R.id.remote_disarm_icon);
        this.statusImage = layout.findViewById(R.id.security_status_image);
        this.statusText = layout.findViewById(R.id.security_status);
        this.disarmNotReadyHelp = layout.findViewById(R.id.disarm_not_ready_help);
        this.subStatusText = layout.findViewById(R.id.security_sub_status_text);
        this.sensorIssueButton = layout.findViewById(R.id.sensor_issue_button);
        this.clearSensorsLink = layout.findViewById(R.id.clear_all_sensors_link);
        this.syncingText = layout.findViewById(R.id.security_sub_status_syncing);
        this.loadingProgress = layout.findViewById(R.id.loadingProgressBar);
        this.refreshLayout = layout.findViewById(R.id.refresh_security_status_layout);
        this.cardAndButtonsLayout = layout.findViewById(R.id.layout_security_card_and_buttons);
        this.errorLayout = layout.findViewById(R.id.error_layout);
        this.errorTitle = layout.findViewById(R.id.error_title);
        this.errorMessage = layout.findViewById(R.id.error_message);
        this.errorOkButton = layout.findViewById(R.id.error_continue_ok);
        this.errorLearnMoreButton = layout.findViewById(R.id.error_learn_more);
        ImageView panelRefreshImage = layout.findViewById(R.id.panel_refresh_image);
        TCTextView panelRefreshButton = layout.findViewById(R.id.panel_refresh_button);
        this.armAwayButton = layout.findViewById(R.id.arm_away_button);
        this.armStayButton = layout.findViewById(R.id.arm_stay_button);
        this.disarmButton = layout.findViewById(R.id.disarm_button);
        this.armNightStayButton = layout.findViewById(R.id.arm_night_stay_button);
        this.armCustomButton = layout.findViewById(R.id.arm_custom_buton);
        this.expandCard = layout.findViewById(R.id.expand_card);
        this.extraOptions = layout.findViewById(R.id.extra_options);
        this.arrowImage = layout.findViewById(R.id.arrow);
        this.armCustomButton = layout.findViewById(R.id.arm_custom_buton);
        this.armingTakesTimeText = layout.findViewById(R.id.security_arming_disarming_takes_time);
        this.bellSupervisionLayout = layout.findViewById(R.id.bell_supervision_layout);
        this.accountOnTestText = layout.findViewById(R.id.account_on_test_instruction);
        this.panicAlarmsLayout = layout.findViewById(R.id.panic_alarms_include);
        String panicStatus = DeviceUtils.getConfigValue(hostContext, "IS_POLICE_PANIC_FEATURE_ENABLED");
        // Boolean.parseBoolean is true only for a case-insensitive "true", so any other value,
        // null included, leaves the panic layout without a click listener.
        boolean isPoliceEnabled = Boolean.parseBoolean(panicStatus);
        if (isPoliceEnabled)
            panicAlarmsLayout.findViewById(R.id.panicLayout).setOnClickListener(v -> showPanicSheet());
        // Runs before the first model arrives, so the keypad entry matches
        // AppUtils.isKeypadSupported from the start.
        updateKeypadVisibility();
        this.refreshLayout.setOnClickListener(this);
        this.keypadText.setOnClickListener(this);
        this.sensorsText.setOnClickListener(this);
        this.sensorIssueButton.setOnClickListener(this);
        this.clearSensorsLink.setOnClickListener(this);
        this.disarmButton.setOnClickListener(this);
        this.armStayButton.setOnClickListener(this);
        this.armAwayButton.setOnClickListener(this);
        this.armNightStayButton.setOnClickListener(this);
        this.armCustomButton.setOnClickListener(this);
        this.expandCard.setOnClickListener(this);
        this.errorOkButton.setOnClickListener(this);
        this.armAwayButton.setContentDescription(hostContext.getResources().getString(R.string.arm_away));
        this.armStayButton.setContentDescription(ViewFinder.isArmHomeLabel() ? hostContext.getResources().getString(R.string.arm_home) : hostContext.getResources().getString(R.string.arm_stay));
        this.armNightStayButton.setContentDescription(hostContext.getResources().getString(R.string.arm_night));
        ((LoadingView) requireActivity()).setLoading(true);
        // The host activity must implement LoadingView, as the cast above requires; until the
        // first model arrives the card shows only the spinner and the please_wait text, which
        // showSecurityCard then replaces.
        setViewVisibility(this.loadingProgress, View.VISIBLE);
        setVisibilityAll(View.GONE, this.statusCard, this.armStayButton, this.armAwayButton, this.disarmButton, this.expandCard, this.extraOptions, this.subStatusText, this.disarmNotReadyHelp, this.syncingText, this.statusImage, this.armingTakesTimeText);
        this.statusText.setValidText(hostContext.getResources().getString(R.string.please_wait));

        // Bound to the view lifecycle, so each model posted after the view is created redraws the
        // card, and updates stop when the view is destroyed.
        this.viewModel.results.observe(getViewLifecycleOwner(), this::showSecurityCard);
        PanelStatusManager.getInstance().commandLiveData.observe(getViewLifecycleOwner(), response -> {
            // The panic layout shows only for an Omaha siren, with the police panic feature on, at
            // an EMEA location; a null response hides it.
            boolean isPanicEnabled = Boolean.parseBoolean(DeviceUtils.getProperty(getContext(), "IS_POLICE_PANIC_FEATURE_ENABLED"));
            boolean showPanic = response != null && Boolean.TRUE.equals(response.getOmahaSiren()) && isPanicEnabled && GeofenceSync.isEmeaLocation();
            panicAlarmsLayout.setVisibility(showPanic ? View.VISIBLE : View.GONE);
        });
        // Answers the panic request sent from showPanicSheet: a null response shows the
        // unable-to-send dialog, and a response with success false re-enables the buttons.
        PanelStatusManager.getInstance().alarmLiveData.observe(getViewLifecycleOwner(), response -> {
            // The progress dialog from showPanicSheet is closed whatever the outcome.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
            if (response == null) {
                enableAllButtons();
                // Built only when no alarm dialog is held and the fragment is attached;
                // AlarmDialogListener clears the field on confirm, and onPause clears it too.
                if (this.alarmDialog == null && getActivity() != null) {
                    this.alarmDialog = new ConfirmationDialogFragment();
                    this.alarmDialog.setDialogContent(this.hostContext.getResources().getString(R.string.msg_panic_alarm_unable_to_send), this.hostContext.getResources().getString(R.string.msg_panic_alarm_error_message), null, this.hostContext.getResources().getString(R.string.close), new AlarmDialogListener(this));
                    this.alarmDialog.setCancelable(false);
                    this.alarmDialog.show(requireActivity().getSupportFragmentManager(), "PANIC_ALARM_ERROR_DIALOG");
                }
                return;
            }
            // On success the buttons stay disabled; an unsuccessful response re-enables them.
            if (!response.success) {
                enableAllButtons();
            }
        });
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter started in onCreate; it lives as long as the fragment, not the view,
        // so it is stopped here.
        this.presenter.onStop();
    }

    @Override
    public void showProgress() {
        // The arming/disarming-takes-time notice stays until the next model reaches
        // showSecurityCard, which hides it.
        setViewVisibility(this.armingTakesTimeText, View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // Shows the enable-partitions prompt; this field is never cleared, not even in onPause, so
        // one fragment instance builds this dialog at most once.
        if (this.partitionDialog == null) {
            this.partitionDialog = new ConfirmationDialogFragment();
            this.partitionDialog.setDialogContent(this.hostContext.getResources().getString(R.string.enable_partitions), this.hostContext.getResources().getString(R.string.msg_multi_partition_control), this.hostContext.getResources().getString(R.string.cancel), this.hostContext.getResources().getString(R.string.enable_now), this.partitionDialogListener);
            this.partitionDialog.setCancelable(false);
            if (requireActivity() != null) {
                this.partitionDialog.show(requireActivity().getSupportFragmentManager(), "enable_partition_dialog_tag");
            }
        }
    }

    @Override
    public void showError(String title, String message) {
        // Replaces the whole card with the error layout; clicking its OK button in onClick swaps
        // them back and resets the presenter.
        setViewVisibility(this.cardAndButtonsLayout, View.GONE);
        setViewVisibility(this.errorLayout, View.VISIBLE);
        String errorButtonDetail = this.hostContext.getResources().getString(R.string.ok);
        this.errorTitle.setText(title);
        this.errorMessage.setText(message);
        this.errorLearnMoreButton.setVisibility(View.GONE);
        this.errorOkButton.setText(errorButtonDetail);
    }

    @Override
    public void showEmptyState(String message) {
        // Shows at most one empty-state dialog at a time; its confirm, and onPause, clear the
        // field so a later call can show another.
        if (this.securityErrorDialog == null) {
            this.securityErrorDialog = new ConfirmationDialogFragment();
            this.securityErrorDialog.setDialogContent(null, message, null, getString(android.R.string.ok), new OkCancelListener() {
                @Override
                public void onConfirm(DialogInterface dialog) {
                    dialog.dismiss();
                    SecurityCardFragment fragment = SecurityCardFragment.this;
                    // The presenter is reset before the field is dropped.
                    fragment.presenter.resetState();
                    fragment.securityErrorDialog = null;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void onCancel2(DialogInterface dialog) {
                }

                @Override
                public void writeToParcel(Parcel parcel, int flags) {
                }
            });
            this.securityErrorDialog.setCancelable(false);
            this.securityErrorDialog.show(requireActivity().getSupportFragmentManager(), "securityErrorDialog");
        }
    }

    @Override
    public void showIconResource(int code) {
        // onClick passes the pressed button's view id as code; the entered user code and a button
        // id come back in onActivityResult, matched by KEYPAD_REQUEST_CODE.
        Intent intent = new Intent(hostContext, KeyPadActivity.class);
        intent.putExtra("com.tc.universal.INTENT_EXTRA_SECURITY_COMMAND", code);
        intent.putExtra("requestCode", KEYPAD_REQUEST_CODE);
        keypadLauncher.launch(intent);
    }

    @Override
    public void showSnackbar(String message) {
        // Shows the bell supervision notice with the message; refreshPanels hides it again.
        this.bellSupervisionLayout.setVisibility(View.VISIBLE);
        TCTextView bellSupervisionFailureText = this.bellSupervisionLayout.findViewById(R.id.bell_supervision_failure_text);
        bellSupervisionFailureText.setValidText(message);
    }

    @Override
    public void refreshPanels() {
        this.bellSupervisionLayout.setVisibility(View.GONE);
    }

    @Override
    public Context getHostContext() {
        return this.hostContext;
    }

    @Override
    public void hideContent() {
    }

    @Override
    public void showTitle(String title) {
        this.securityText.setText(title);
    }

    @Override
    public void showPanelInfo(String panelName, String panelFwVersion, String sensorLabel, String sensorMessage) {
        FragmentManager fm = this.getParentFragment().getChildFragmentManager();
        // Uses the parent's child fragment manager, so the panel error fragment replaces the
        // security_card container inside the parent; an existing fragment tagged
        // PanelErrorFragment is reused, and the new arguments are then not applied.
        ErrorPanelFragment panelFragment = (ErrorPanelFragment) fm.findFragmentByTag("PanelErrorFragment");
        if (panelFragment == null)
            panelFragment = ErrorPanelFragment.newInstance(panelName, panelFwVersion, sensorLabel, sensorMessage, false);
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.security_card, panelFragment, "PanelErrorFragment");
        ft.commit();
    }

    @Override
    public void showAlarmState(String message) {
        // Confirm sets CommonCache's appVersionChecked, and panelSyncDialog is never cleared, so
        // once this dialog has been confirmed no later call builds it again.
        if (this.panelSyncDialog == null && !CommonCache.getInstance().appVersionChecked) {
            String alarmStateMessage;
            // A non-null message gets the sync prompt appended on a new line; null shows the
            // prompt alone.
            if (message != null) {
                alarmStateMessage = message.concat("\n").concat(this.hostContext.getResources().getString(R.string.msg_please_sync_your));
            } else {
                alarmStateMessage = this.hostContext.getResources().getString(R.string.msg_please_sync_your);
            }
            this.panelSyncDialog = new ConfirmationDialogFragment();
            this.panelSyncDialog.setDialogContent(this.hostContext.getResources().getString(R.string.sync_unsuccessful), alarmStateMessage, null, this.hostContext.getResources().getString(R.string.ok), new OkCancelListener() {
                @Override
                public void onConfirm(DialogInterface dialog) {
                    dialog.dismiss();
                    // Marks the shared cache busy and the version check done; the guard above
                    // reads the latter.
                    CommonCache.getInstance().busy = true;
                    CommonCache.getInstance().appVersionChecked = true;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void onCancel2(DialogInterface dialog) {

                }

                @Override
                public void writeToParcel(Parcel parcel, int flags) {
                }
            });
            this.panelSyncDialog.setCancelable(false);
            this.panelSyncDialog.show(requireActivity().getSupportFragmentManager(), "Panel Sync Failure Alert");
        }
    }

    @Override
    public void showSecurityCard(SecurityCardModel securityCardModel) {
        // The sensors icon is set for every state, including the 902 return below.
        this.sensorsText.setImageResource(securityCardModel.sensorsIcon);
        setViewVisibility(this.statusImage, View.VISIBLE);
        // Hides the notice that showProgress showed.
        setViewVisibility(this.armingTakesTimeText, View.GONE);
        int STATUS = securityCardModel.state;
        switch (STATUS) {
            // State 902 replaces the card with the spinner and the clearing_alarm text, then
            // returns before any button logic runs.
            case 902:
                setVisibilityAll(View.GONE, this.statusCard, this.armStayButton, this.armAwayButton, this.disarmButton, this.expandCard, this.extraOptions, this.subStatusText, this.disarmNotReadyHelp, this.syncingText, this.statusImage, this.clearSensorsLink, this.sensorIssueButton);
                setViewVisibility(this.loadingProgress, View.VISIBLE);
                this.statusText.setValidText(this.hostContext.getResources().getString(R.string.clearing_alarm));
                return;
            // These four states skip the default branch and reach the clear-alarm layout after the
            // switch.
            case 10213:
            case 10126:
            case 10127:
            case 10128:
                break;
            default:
                // Every other state shows the sensor issue button only when the model sets
                // showSensorIssue.
                int sensorIssueButtonVisibility = View.GONE;
                if (securityCardModel.showSensorIssue) {
                    sensorIssueButtonVisibility = View.VISIBLE;
                }
                setViewVisibility(this.sensorIssueButton, sensorIssueButtonVisibility);
                int drawable = securityCardModel.statusIcon;
                // A running transition is replaced by the animation of the state the panel reached
                if (this.currentAnimation != null && this.currentAnimation.isRunning()) {
                    SecurityCardPresenter securityCardPresenter = this.presenter;
                    PartitionAnimation stateAnimation = null;
                    // Picks the animation for the state the presenter's refresh task now holds;
                    // e.g. 10203 gives armed_stay_animation, and a state with no case leaves
                    // stateAnimation null, so the static icon is used.
                    switch (securityCardPresenter.refreshTask.state.state) {
                        case 10200:
                        case 10211:
                            stateAnimation = PartitionAnimation.create(R.drawable.disarmed_animation, securityCardPresenter.context);
                            break;
                        case 10201:
                        case 10202:
                        case 10205:
                        case 10206:
                            stateAnimation = PartitionAnimation.create(R.drawable.armed_away_animation, securityCardPresenter.context);
                            break;
                        case 10203:
                        case 10204:
                        case 10209:
                        case 10210:
                            stateAnimation = PartitionAnimation.create(R.drawable.armed_stay_animation, securityCardPresenter.context);
                            break;
                        case 10214:
                            stateAnimation = PartitionAnimation.create(R.drawable.not_ready_animation, securityCardPresenter.context);
                            break;
                        case 10218:
                        case 10219:
                        case 10220:
                        case 10221:
                            stateAnimation = PartitionAnimation.create(R.drawable.armed_night_animation, securityCardPresenter.context);
                            break;
                        case 10222:
                        case 10223:
                        case 10224:
                        case 10225:
                            stateAnimation = PartitionAnimation.create(R.drawable.armed_custom_animation, securityCardPresenter.context);
                            break;
                        default:
                            break;
                    }
                    this.currentAnimation = stateAnimation;
                } else
                    this.currentAnimation = null;
                Objects.toString(this.currentAnimation);
                PartitionAnimation partitionAnimation = this.currentAnimation;
                // With no running transition the model's statusIcon is shown, and a null
                // stateAnimation ends up here as well.
                if (partitionAnimation != null) {
                    this.statusImage.setImageDrawable(partitionAnimation);
                    this.currentAnimation.start();
                } else {
                    this.statusImage.setImageResource(drawable);
                }
                this.statusText.setValidText(UIUtils.highlightBypassedText(this.hostContext, securityCardModel.statusText));
                // Re-shows the keypad entry that the clear-alarm layout hides.
                updateKeypadVisibility();
                // An unknown state disables every button but keeps the help icon enabled and shown
                // with the question icon, then returns before any arm or disarm controls are
                // drawn.
                if (this.hostContext.getString(R.string.unknown_state).equalsIgnoreCase(securityCardModel.statusText)) {
                    setAllButtonsEnabled(false);
                    this.disarmNotReadyHelp.setEnabled(true);
                    setVisibilityAll(View.GONE, this.clearSensorsLink, this.sensorIssueButton, this.refreshLayout);
                    setViewVisibility(this.disarmNotReadyHelp, View.VISIBLE);
                    this.disarmNotReadyHelp.setColorFilter(0);
                    this.disarmNotReadyHelp.setImageResource(R.drawable.ic_question_blue_white);
                    this.disarmNotReadyHelp.setOnClickListener(new SecurityCardClickListener());
                    return;
                }
                // A fire partition hides the arm buttons and help and shows the fire label; it
                // returns before updateDisarmOptions, so the disarm controls keep whatever state
                // they had.
                if (securityCardModel.isFireEnabled) {
                    toggleExpandCard(false);
                    setArmButtonsEnabled(false);
                    setVisibilityAll(View.GONE, this.armAwayButton, this.armStayButton, this.disarmNotReadyHelp, this.syncingText, this.entryDelaySwitch);
                    this.firePartitionText.setText(R.string.fire);
                    setViewVisibility(this.firePartitionText, View.VISIBLE);
                    return;
                }
                // Disarmed or not ready: the arm buttons are enabled and shown, disarm is hidden,
                // and the expand card is redrawn for its current state.
                if (ViewFinder.isDisarmedState(securityCardModel.state) || ViewFinder.isNotReadyState(securityCardModel.state)) {
                    if (securityCardModel.isCommonEnabled) {
                        this.firePartitionText.setText(R.string.common);
                        setViewVisibility(this.firePartitionText, View.VISIBLE);
                    }
                    this.statusText.setTextColor(ContextCompat.getColor(this.hostContext, R.color.disarmed_grey));
                    this.armStayButton.setValidText(ViewFinder.isArmHomeLabel() ? this.hostContext.getResources().getString(R.string.arm_home) : this.hostContext.getResources().getString(R.string.arm_stay));
                    toggleExpandCard(false);
                    setArmButtonsEnabled(true);
                    setVisibilityAll(View.VISIBLE, this.armAwayButton, this.armStayButton);
                    // With entry delay enabled the switch is shown checked on each redraw; a
                    // checked switch makes onClick and onActivityResult pass false to
                    // handleButton.
                    if (PanelStatusManager.getInstance().isEntryDelayEnabled()) {
                        this.entryDelaySwitch.setVisibility(View.VISIBLE);
                        this.entryDelaySwitch.setSwitchChecked(true);
                    } else {
                        this.entryDelaySwitch.setVisibility(View.GONE);
                    }
                    updateNightStayOptions();
                    setVisibilityAll(View.GONE, this.disarmNotReadyHelp, this.syncingText, this.disarmButton);
                    // Only the not-ready state brings back the help icon hidden just above,
                    // pointing it at help topic "42".
                    if (ViewFinder.isNotReadyState(securityCardModel.state)) {
                        BaseFragment.expandTouchArea(this.disarmNotReadyHelp);
                        this.disarmNotReadyHelp.setOnClickListener(v -> HelpLauncher.openHelp(getActivity(), "42"));
                        setViewVisibility(this.disarmNotReadyHelp, View.VISIBLE);
                    }
                    // Runs after the arm controls; in this branch it can only show the
                    // remote-disarm icon.
                    updateDisarmOptions(securityCardModel);
                    // With double disarm on, each disarmed or not-ready state lets the next
                    // disarm clear the sensors again.
                    if (AppHelper.isDoubleDisarmEnabled()) this.presenter.clearSensorsDone = false;
                } else {
                    // Any other state gets the armed layout: arm controls are hidden, and the
                    // disarm button is shown and enabled.
                    if (securityCardModel.isCommonEnabled) {
                        this.firePartitionText.setText(R.string.common);
                        setViewVisibility(this.firePartitionText, View.VISIBLE);
                    }
                    this.statusText.setTextColor(ContextCompat.getColor(this.hostContext, R.color.armed_state_red));
                    this.disarmButton.setValidText(this.hostContext.getResources().getString(R.string.disarm));
                    setVisibilityAll(View.GONE, this.clearSensorsLink, this.subStatusText, this.syncingText, this.armAwayButton, this.armStayButton, this.expandCard, this.extraOptions, this.disarmNotReadyHelp, this.entryDelaySwitch);
                    setViewVisibility(this.disarmButton, View.VISIBLE);
                    // updateDisarmOptions may hide the disarm button again, depending on authority
                    // level and remote disarm.
                    this.disarmButton.setEnabled(true);
                    updateDisarmOptions(securityCardModel);
                }
                return;
        }
        // Clear-alarm layout for the four states above: the model's icon and text, the alarm
        // message, and the disarm button relabelled clear_alarm.
        int imageResId = securityCardModel.statusIcon;
        String statusMessage = securityCardModel.statusText;
        this.statusImage.setImageResource(imageResId);
        setVisibilityAll(View.VISIBLE, this.subStatusText, this.disarmNotReadyHelp, this.disarmButton);
        this.subStatusText.setValidText(this.hostContext.getResources().getString(R.string.msg_the_alarm_has));
        // Hidden here; the next default-branch redraw re-shows it through updateKeypadVisibility.
        setViewVisibility(this.keypadText, View.GONE);
        this.statusText.setValidText(statusMessage);
        this.disarmButton.setValidText(this.hostContext.getResources().getString(R.string.clear_alarm));
        setVisibilityAll(View.GONE, this.syncingText, this.armAwayButton, this.armStayButton, this.extraOptions, this.expandCard, this.sensorIssueButton, this.entryDelaySwitch);
        BaseFragment.expandTouchArea(this.disarmNotReadyHelp);
        // The help topic of the alarm, as on the partitions tab: 45 for states 10215 and 10212,
        // 51 for the others.
        final int alarmState = securityCardModel.state;
        this.disarmNotReadyHelp.setOnClickListener(v -> HelpLauncher.openHelp(getActivity(), alarmState == 10215 || alarmState == 10212 ? "45" : "51"));
    }

    @Override
    public void showPanelStates(ArrayList<PanelState> panels, boolean isVisible) {
        // isVisible false only hides the status card and leaves its row as it is.
        if (isVisible) {
            setViewVisibility(this.statusCard, View.VISIBLE);
            // Cleared first, so each call rebuilds the row from panels without duplicates.
            this.statusRow.removeAllViews();
            Iterator it = panels.iterator();
            while (it.hasNext()) {
                PanelState panelState = (PanelState) it.next();
                TCTextView tcTextView = new TCTextView(this.hostContext);
                tcTextView.setTextAppearance(R.style.TCTextAppearance_Body);
                tcTextView.setGravity(Gravity.CENTER);
                // The second argument is the top drawable, so each state icon sits above its text.
                tcTextView.setCompoundDrawablesWithIntrinsicBounds(0, panelState.getImageIcon(), 0, 0);
                tcTextView.setText(panelState.getState());
                TableRow.LayoutParams layoutparams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                this.statusRow.addView(tcTextView, layoutparams);
            }
        } else {
            setViewVisibility(this.statusCard, View.GONE);
        }
    }

    @Override
    public void setPanelEnabled(boolean isArmed) {

        sensorsText.setImageResource(R.drawable.ic_normal_sensors_selector);

        // isArmed true draws the arming transition (arm buttons shown but disabled, arming text,
        // arm_animation); false draws the disarming one.
        if (isArmed) {
            setVisibilityAll(View.GONE, this.subStatusText, this.sensorIssueButton, this.clearSensorsLink, this.disarmButton, this.syncingText, this.disarmNotReadyHelp);
            this.armStayButton.setValidText(ViewFinder.isArmHomeLabel() ? this.hostContext.getResources().getString(R.string.arm_home) : this.hostContext.getResources().getString(R.string.arm_stay));
            setVisibilityAll(View.VISIBLE, this.armAwayButton, this.armStayButton);
            Location location = AppHelper.getCurrentLocation();
            // Expects the location to have a device of class 1; the extra options open only when
            // that device may arm night stay.
            if (location != null && location.getDeviceFromDeviceClass(1).getDeviceFlags().isCanArmNightStay()) {
                setViewVisibility(this.extraOptions, View.VISIBLE);
                toggleExpandCard(false);
            }
            updateNightStayOptions();
            this.statusText.setValidText(this.hostContext.getResources().getString(R.string.arming));
            setArmButtonsEnabled(false);
            // Kept in currentAnimation so showSecurityCard can replace it with the reached state's
            // animation while it still runs.
            this.currentAnimation = PartitionAnimation.create(R.drawable.arm_animation, this.hostContext);
            this.statusImage.setImageDrawable(this.currentAnimation);
            this.currentAnimation.start();
            return;
        }
        // Disarming: the disarm button is shown but disabled, and every arm control is hidden.
        this.statusText.setValidText(this.hostContext.getResources().getString(R.string.disarming));
        this.statusText.setTextColor(ContextCompat.getColor(this.hostContext, R.color.disarmed_grey));
        this.disarmButton.setEnabled(false);
        this.currentAnimation = PartitionAnimation.create(R.drawable.disarm_animation, this.hostContext);
        this.statusImage.setImageDrawable(this.currentAnimation);
        this.currentAnimation.start();
        setViewVisibility(this.disarmButton, View.VISIBLE);
        setVisibilityAll(View.GONE, this.subStatusText, this.syncingText, this.disarmNotReadyHelp, this.sensorIssueButton, this.clearSensorsLink, this.armAwayButton, this.armStayButton, this.expandCard, this.extraOptions, this.entryDelaySwitch);
    }

    @Override
    public void showSecurityError() {
        getIsVisible();
        // A new dialog is built on every call and replaces the field. Cancel ("know more") resets
        // the presenter and opens help topic "185".
        this.armDisarmFailedDialog = new ConfirmationDialogFragment();
        this.armDisarmFailedDialog.setDialogContent(null, this.hostContext.getResources().getString(R.string.msg_we_are_unable_to_perform_the), this.hostContext.getResources().getString(R.string.know_more), this.hostContext.getResources().getString(R.string.ok), new OkCancelListener() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                dialog.dismiss();
                SecurityCardFragment.this.presenter.resetState();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void onCancel2(DialogInterface dialog) {
                dialog.dismiss();
                SecurityCardFragment fragment = SecurityCardFragment.this;
                fragment.presenter.resetState();
                FragmentActivity activity = fragment.requireActivity();
                GeofenceSync.isEmeaLocation();
                HelpLauncher.openHelp(activity, "185");
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
            }
        });
        if (requireActivity() != null) {
            this.armDisarmFailedDialog.show(requireActivity().getSupportFragmentManager(), "Arm/Disarm failed");
        }
    }

    /**
     * The police panic sheet for the card's partition. Sending disables the buttons and shows
     * progress until PanelStatusManager's alarmLiveData answers (see onCreateView).
     */
    public void showPanicSheet() {
        // If no model has arrived yet, the sheet opens for partition 1.
        SecurityCardModel model = this.viewModel.results.getValue();
        Bundle args = new Bundle();
        args.putInt("partition_id", model != null ? model.partitionId : 1);
        PanicAlarmBottomSheet sheet = new PanicAlarmBottomSheet();
        sheet.setArguments(args);
        sheet.listener = partitionId -> {
            PanelStatusManager manager = PanelStatusManager.getInstance();
            // With no PanelStatusManager or no userInfo in CommonCache the selection does nothing:
            // the buttons stay enabled and no progress dialog appears.
            if (manager == null || CommonCache.getInstance().userInfo == null) {
                return;
            }
            setAllButtonsEnabled(false);
            // The buttons stay disabled and this dialog stays up until alarmLiveData reports back
            // or onPause closes it.
            this.progressDialog = ProgressDialog.show(this.hostContext, null, getString(R.string.msg_communicating_with_your), true);
            PanicTriggerRequest request = new PanicTriggerRequest(partitionId, (int) CommonCache.getInstance().userInfo.getUserID());
            // The request and its partition id are stored on PanelStatusManager as pendingArm and
            // pendingRequestCode before RequestManager sends it with PartitionDataManager and the
            // manager as arguments.
            manager.pendingArm = request;
            manager.pendingRequestCode = request.getPartitionId();
            RequestManager.INSTANCE.makeRequest(request, PartitionDataManager.getInstance(), manager);
        };
        sheet.show(requireActivity().getSupportFragmentManager(), "PolicePanicBottomSheet");
    }

    @Override
    public void showBypassDialog() {
        // Confirm opens the keypad only when AppUtils.isKeypadSupported(); otherwise it does
        // nothing, and it does not dismiss the dialog itself.
        ConfirmationDialogFragment bypassDialog = new ConfirmationDialogFragment();
        bypassDialog.setDialogContent("Bypass Zones", this.hostContext.getResources().getString(R.string.msg_you_can_check), null, this.hostContext.getResources().getString(R.string.ok), new OkCancelListener() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                if (AppUtils.isKeypadSupported()) {
                    UIUtils.openKeyPad(SecurityCardFragment.this.requireActivity());
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void onCancel2(DialogInterface dialog) {
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
            }
        });
        bypassDialog.setCancelable(true);
        if (requireActivity() != null) {
            bypassDialog.show(requireActivity().getSupportFragmentManager(), "Show_non_cal_panel_dialog");
        }
    }

    @Override
    public void showExitDelay() {
        // The exit delay hides every arm and disarm control and the entry delay switch, and
        // animates the exit-delay message into the sub-status text.
        this.loadingProgress.setVisibility(View.GONE);
        this.statusImage.setImageResource(R.drawable.armed_home);
        this.subStatusText.setVisibility(View.VISIBLE);
        this.subStatusText.setCharacterDelay(80L);
        this.subStatusText.animateText(this.hostContext.getResources().getString(R.string.msg_exit_delay));
        setVisibilityAll(View.GONE, this.armAwayButton, this.armStayButton, this.disarmButton, this.armNightStayButton, this.armCustomButton, this.entryDelaySwitch);
    }

    /**
     * Enables or disables only the four arm buttons; disarm and the other controls are left as
     * they are.
     */
    public void setArmButtonsEnabled(boolean shouldEnabled) {
        this.armAwayButton.setEnabled(shouldEnabled);
        this.armStayButton.setEnabled(shouldEnabled);
        this.armCustomButton.setEnabled(shouldEnabled);
        this.armNightStayButton.setEnabled(shouldEnabled);
    }

    @Override
    public void onPause() {
        // panelSyncDialog is not passed here, and partitionDialog is dismissed but its field is
        // kept.
        BaseFragment.dismissFragments(this.armDisarmFailedDialog, this.securityErrorDialog, this.partitionDialog, this.alarmDialog);
        // Cleared so that, once the fragment resumes, the next empty state or failed panic
        // response can build a new dialog.
        this.securityErrorDialog = null;
        this.alarmDialog = null;
        // Closes a panic progress dialog that is still showing; the alarm observer then finds the
        // field null.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Third argument to handleButton; it is true only when the entry delay switch exists and
        // is unchecked.
        boolean shouldEnabled = true;
        // Custom arm bypasses the presenter and opens SensorListActivity with sensor_arm_custom
        // set, no bypass info and partition filter "-1".
        if (R.id.arm_custom_buton == id) {
            Context context = this.hostContext;
            Intent intent = new Intent(context, SensorListActivity.class);
            intent.putExtra("com.caldeto.tc2.INTENT_DISPLAY_SENSOR_BYPASS_INFO", false);
            intent.putExtra("filter_sensor_list", 0);
            intent.putExtra("filter_partition_id", "-1");
            intent.putExtra("sensor_arm_custom", true);
            context.startActivity(intent);
        } else if (R.id.security_keypad_text == view.getId()) {
            UIUtils.openKeyPad(hostContext);
        } else if (R.id.disarm_button != view.getId() && R.id.clear_all_sensors_link != view.getId() && R.id.arm_away_button != view.getId() && R.id.arm_stay_button != view.getId() && R.id.arm_night_stay_button != view.getId()) {
            // The sensor issue button and the sensors icon go to the presenter with no user code
            // (-1) and entry delay false.
            if (R.id.sensor_issue_button == view.getId() || R.id.sensors_text == view.getId()) {
                this.presenter.handleButton(view.getId(), -1, false);
            } else if (R.id.expand_card == view.getId()) {

                toggleExpandCard(true);
            } else if (R.id.refresh_security_status_layout == view.getId()) {

                showRefreshStatusDialog();
            } else if (R.id.error_continue_ok == view.getId()) {
                // Undoes showError and lets the presenter start over.
                setViewVisibility(this.cardAndButtonsLayout, View.VISIBLE);
                setViewVisibility(this.errorLayout, View.GONE);
                this.presenter.resetState();
            } else if (R.id.door_low_batter_layout == view.getId()) {
                ((HomeFragment) this.host).openMainTab();
            }
        } else if (AppHelper.shouldPromptForUserCode()) {
            // When a user code is needed, the pressed id goes to KeyPadActivity, and handleButton
            // runs later from onActivityResult with the entered code.
            showIconResource(view.getId());
        } else {
            SecurityCardPresenter securityCardPresenter = this.presenter;
            int id2 = view.getId();
            EntryDelaySwitchView swEntryDelay = this.entryDelaySwitch;
            // E.g. a checked switch gives handleButton(id, -1, false), and an unchecked one gives
            // handleButton(id, -1, true).
            if (swEntryDelay == null || swEntryDelay.isSwitchChecked()) shouldEnabled = false;
            securityCardPresenter.handleButton(id2, -1, shouldEnabled);
        }
    }

    public void updateDisarmOptions(SecurityCardModel securityCardModel) {
        // Both checks read the authority level of the model's partition.
        boolean isCannotDisarm = ViewFinder.cannotDisarm(AppHelper.getAuthorityLevel(securityCardModel.partitionId));
        boolean isAdvancedUser = ViewFinder.hasRestrictedAccess(AppHelper.getAuthorityLevel(securityCardModel.partitionId));
        // Disarmed or not ready: only the remote-disarm icon can change here.
        if (ViewFinder.isDisarmedState(securityCardModel.state) || ViewFinder.isNotReadyState(securityCardModel.state)) {
            // The condition is true exactly when remoteDisarmDisabled is true, whatever
            // isAdvancedUser is; this branch only ever shows the icon, never hides it.
            if ((isAdvancedUser || securityCardModel.remoteDisarmDisabled) && securityCardModel.remoteDisarmDisabled)
                this.remoteDisarmIcon.setVisibility(View.VISIBLE);
        } else if (isCannotDisarm) {
            // A user who cannot disarm always sees a notice; with remote disarm disabled the
            // disarm button is hidden too, otherwise it stays and the notice says so.
            this.noAuthorityText.setVisibility(View.VISIBLE);
            if (securityCardModel.remoteDisarmDisabled) {
                this.noAuthorityText.setText(getResources().getString(R.string.msg_cannot_be_disarmed));
                this.remoteDisarmIcon.setVisibility(View.VISIBLE);
                this.disarmButton.setVisibility(View.GONE);
            } else {
                this.disarmButton.setVisibility(View.VISIBLE);
                this.noAuthorityText.setText(getResources().getString(R.string.msg_you_dont_have_unless));
            }
        } else if (isAdvancedUser || securityCardModel.remoteDisarmDisabled) {
            // Restricted access or disabled remote disarm hides the disarm button, and the notice
            // text says which case applies.
            this.noAuthorityText.setVisibility(View.VISIBLE);
            this.disarmButton.setVisibility(View.GONE);
            if (securityCardModel.remoteDisarmDisabled) {
                this.noAuthorityText.setText(getResources().getString(R.string.msg_cannot_be_disarmed));
                this.remoteDisarmIcon.setVisibility(View.VISIBLE);
            } else {
                this.noAuthorityText.setText(getResources().getString(R.string.msg_you_do_not_have));
            }
        } else {
            // Full authority: the disarm button is shown and the notice hidden; the remote-disarm
            // icon is not touched here.
            this.disarmButton.setVisibility(View.VISIBLE);
            this.noAuthorityText.setVisibility(View.GONE);
        }
    }

    public void updateKeypadVisibility() {
        // Without keypad support the entry is hidden; with it, only a GONE entry is shown again,
        // so an INVISIBLE one stays as it is.
        if (!AppUtils.isKeypadSupported()) {
            setViewVisibility(this.keypadText, View.GONE);
        } else if (AppUtils.isKeypadSupported() && this.keypadText != null && View.GONE == this.keypadText.getVisibility()) {
            setViewVisibility(this.keypadText, View.VISIBLE);
        }
    }

    /**
     * Covers every card control, the help icon included; setLoading, the unknown state and
     * showPanicSheet use it.
     */
    public void setAllButtonsEnabled(boolean shouldEnabled) {
        this.keypadText.setEnabled(shouldEnabled);
        this.sensorsText.setEnabled(shouldEnabled);
        this.disarmNotReadyHelp.setEnabled(shouldEnabled);
        this.sensorIssueButton.setEnabled(shouldEnabled);
        this.clearSensorsLink.setEnabled(shouldEnabled);
        this.disarmButton.setEnabled(shouldEnabled);
        this.armAwayButton.setEnabled(shouldEnabled);
        this.armStayButton.setEnabled(shouldEnabled);
        this.armCustomButton.setEnabled(shouldEnabled);
        this.armNightStayButton.setEnabled(shouldEnabled);
    }

    /**
     * Enables the same controls as setAllButtonsEnabled(true) except disarmNotReadyHelp, which
     * keeps its state; the panic observer calls it after showPanicSheet has disabled everything.
     */
    public void enableAllButtons() {
        this.keypadText.setEnabled(true);
        this.sensorsText.setEnabled(true);
        this.sensorIssueButton.setEnabled(true);
        this.clearSensorsLink.setEnabled(true);
        this.disarmButton.setEnabled(true);
        this.armAwayButton.setEnabled(true);
        this.armStayButton.setEnabled(true);
        this.armCustomButton.setEnabled(true);
        this.armNightStayButton.setEnabled(true);
    }

    public void toggleExpandCard(boolean fromClick) {
        // Only a click flips expanded; other callers redraw for the current value, e.g.
        // toggleExpandCard(false) on an expanded card shows extraOptions with the up arrow.
        if (fromClick) this.expanded = !this.expanded;
        int collapsedHeight = getResources().getDimensionPixelSize(R.dimen.security_card_expand_card_height);
        // The expanded height comes out as black_button_height; e.g. with expand_card_height 40px
        // and black_button_height 100px, heightDelta is 60 and a click animates from 40px to
        // 100px.
        int heightDelta = getResources().getDimensionPixelSize(R.dimen.security_card_black_button_height) - getResources().getDimensionPixelSize(R.dimen.security_card_expand_card_height);
        if (this.expanded) {
            setViewVisibility(this.extraOptions, View.VISIBLE);
            // A click animates and leaves the arrow to expandAnimationListener; a redraw sets the
            // arrow at once.
            if (fromClick) {
                UIUtils.animateLayoutHeight(this.hostContext, this.extraOptions, collapsedHeight, heightDelta + collapsedHeight, this.expandAnimationListener);
                return;
            } else {
                this.arrowImage.setImageResource(R.drawable.up_arrow);
                return;
            }
        }
        // A collapse by click animates from the expanded height back down, and the listener hides
        // extraOptions at the end.
        if (fromClick) {
            UIUtils.animateLayoutHeight(this.hostContext, this.extraOptions, heightDelta + collapsedHeight, collapsedHeight, this.expandAnimationListener);
            return;
        } else {
            // A redraw collapses at once, with no animation.
            this.arrowImage.setImageResource(R.drawable.down_arrow);
            extraOptions.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * Only ever shows expandCard, the custom-arm and the night-stay buttons; callers hide them before calling.
     */
    public void updateNightStayOptions() {
        // Stays GONE without a current location, in which case nothing is shown.
        int visibility = View.GONE;
        Location location = AppHelper.getCurrentLocation();
        if (location != null) {
            Location currentLocation = AppHelper.getCurrentLocation();
            // The custom-arm module flag alone shows the expand card and the custom arm button.
            if (currentLocation != null && currentLocation.getLocationModuleFlags().isCustomArm()) {
                setViewVisibility(this.expandCard, View.VISIBLE);
                this.armCustomButton.setVisibility(View.VISIBLE);
            }
        }
        if (location != null) {
            Location currentLocation = AppHelper.getCurrentLocation();
            // Night stay depends on the flags of the class-1 device, which must exist whenever
            // there is a location.
            visibility = currentLocation.getDeviceFromDeviceClass(1).getDeviceFlags().isCanArmNightStay() ? View.VISIBLE : View.GONE;
        }
        if (visibility == View.VISIBLE) {
            setViewVisibility(this.expandCard, View.VISIBLE);
        }
        if (visibility == View.VISIBLE) {
            this.armNightStayButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(Object resultObject) {
        // The cast holds because keypadLauncher uses StartActivityForResult, whose results are
        // ActivityResult objects.
        ActivityResult res = (ActivityResult) resultObject;
        Intent extras = res.getData();
        if (extras != null) {
            // A result without data is ignored, and a missing requestCode reads as -1.
            int code = extras.getIntExtra("requestCode", -1);
            if (code != KEYPAD_REQUEST_CODE) {
                // A requestCode of 998 marks partitions enabled on the current location, if there
                // is one, and selects tab 22 on the host activity, which must implement
                // TabSelectionListener; other codes are ignored.
                if (code == 998) {
                    Location location = AppHelper.getCurrentLocation();
                    if (location != null) location.setEnablePartitionSuccess(true);
                    ((TabSelectionListener) requireActivity()).onTabSelected(22);
                }
            } else if (res.getResultCode() == Activity.RESULT_OK) {
                // The keypad returns the entered security code for the pressed button
                String key = extras.getStringExtra("com.tc.universal.INTENT_KEYPAD_SECURITY_CODE");
                // This branch runs only for a keypad result with RESULT_OK; a keypad result with
                // any other result code changes nothing.
                int buttonId = extras.getIntExtra("com.tc.universal.INTENT_KEYPAD_VIEW_ID", 0);
                SecurityCardPresenter securityCardPresenter = this.presenter;
                // The security code must be a decimal integer; Integer.parseInt throws on null or
                // on any other text.
                int keyFetched = Integer.parseInt(key);
                // Same entry-delay rule as onClick: true only when the switch exists and is
                // unchecked.
                securityCardPresenter.handleButton(buttonId, keyFetched, this.entryDelaySwitch != null && !this.entryDelaySwitch.isSwitchChecked());
            }
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // While loading, the syncing notice shows and every control is disabled; false hides the
        // notice and enables them all, the help icon included.
        if (loading) {
            setViewVisibility(this.syncingText, View.VISIBLE);
            this.syncingText.setValidText(this.hostContext.getResources().getString(R.string.msg_you_cannot_perform));
        } else {
            setViewVisibility(this.syncingText, View.GONE);
        }
        setAllButtonsEnabled(!loading);
    }

    @Override
    public void showAlarmStatus(int alarmCount, String buttonDescription, String message, boolean isvisible, boolean showClearALL) {
        if (isvisible) {
            // An empty or null buttonDescription hides both the sensor issue button and the clear
            // link.
            if (!TextUtils.isEmpty(buttonDescription)) {
                setViewVisibility(this.sensorIssueButton, View.VISIBLE);
                this.sensorIssueButton.setText(buttonDescription);
                // E.g. alarmCount 2 shows the clear link, while 0 hides it.
                if (alarmCount >= 1) {
                    setViewVisibility(this.clearSensorsLink, View.VISIBLE);
                } else {
                    setViewVisibility(this.clearSensorsLink, View.GONE);
                }
            } else {
                setVisibilityAll(View.GONE, this.clearSensorsLink, this.sensorIssueButton);
            }
            // The sub-status text shows only for a non-empty message.
            if (!TextUtils.isEmpty(message)) {
                this.subStatusText.setValidText(message);
                setViewVisibility(this.subStatusText, View.VISIBLE);
            } else {
                setViewVisibility(this.subStatusText, View.GONE);
            }
        } else {
            // isvisible false hides all three, but showClearALL below can still bring the link
            // back.
            setVisibilityAll(View.GONE, this.subStatusText, this.clearSensorsLink, this.sensorIssueButton);
        }
        // showClearALL forces the link visible with the clear label and returns; otherwise the
        // link is relabelled clear_sensors and keeps the visibility set above.
        if (showClearALL) {
            this.clearSensorsLink.setValidText(this.hostContext.getString(R.string.clear));
            setViewVisibility(this.clearSensorsLink, View.VISIBLE);
            return;
        }
        this.clearSensorsLink.setValidText(this.hostContext.getString(R.string.clear_sensors));
    }

    @Override
    public void showPanels(ArrayList panelsList) {
        // The parent must be a HomeFragment; the scroll is posted so that it runs on a later pass
        // of the main thread's queue.
        HomeFragment hostHome = (HomeFragment) getParentFragment();
        if (hostHome.getIsVisible()) hostHome.scrollView.post(() -> hostHome.scrollView.scrollTo(0, 0));
        // A SensorAlarmFragment already under this tag is reused with its old arguments; only a
        // newly created one receives panelsList.
        SensorAlarmFragment sensorAlarmFragm = (SensorAlarmFragment) getParentFragmentManager().findFragmentByTag("com.caldeto.tc2.home.view.y");
        if (sensorAlarmFragm == null) {
            sensorAlarmFragm = new SensorAlarmFragment();
            Bundle args = new Bundle();
            args.putParcelableArrayList("key_sensor_list", panelsList);
            sensorAlarmFragm.setArguments(args);
        }
        // The host gets the fragment as its rapid view listener and shows the rapid view before
        // the fragment swap.
        hostHome.setRapidViewListener(sensorAlarmFragm);
        hostHome.showRapidView();
        FragmentManager fm = getParentFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.security_card, sensorAlarmFragm, "com.caldeto.tc2.home.view.y");
        // commitAllowingStateLoss lets the replace run even after the activity has saved its
        // state, at the cost of the change being lost if that saved state is restored.
        ft.commitAllowingStateLoss();
    }

    public interface FragmentHost {
    }
}
