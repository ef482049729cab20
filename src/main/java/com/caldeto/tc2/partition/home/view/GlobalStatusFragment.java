/*
 * Draws the security card for a partitioned alarm panel, driven by the EventItem posted to an
 * EventsViewModel. For each posted event, updatePanelStatus either swaps the security_card
 * container for an error or alarm fragment, or fills this fragment's own partition list and arm,
 * disarm and clear-sensor controls. A PartitionsPresenter created in onCreate with the same view
 * model calls back into this fragment through the view interface it implements. Taps reach
 * onClick; most button ids then go to dispatchSecurityCommand, which turns them into arm commands,
 * a clear-bypass request or a sensor list screen. Row selection edits the shared partitions list
 * in place and then reposts the event so the card redraws. Keypad and partition-settings screens
 * return through activityLauncher, and flags about clearing sensors, authority and the chosen
 * arming state are kept in the saved-state bundle.
 */
package com.caldeto.tc2.partition.home.view;

import static utils.AutomationUtils.setViewsVisibility;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.DeviceFlags;
import com.caldeto.tc2.core.data.model.DialogDetail;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.PanelState;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.DialogQueue;
import com.caldeto.tc2.core.view.MainFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.core.webview.view.WebViewActivity;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.home.view.ErrorPanelFragment;
import com.caldeto.tc2.home.view.HomeFragment;
import com.caldeto.tc2.keypad.view.KeyPadActivity;
import com.caldeto.tc2.partition.home.model.PartitionsDisplayData;
import com.caldeto.tc2.video.unicorn.view.EntryDelaySwitchView;


import apierror.ApiFailedException;
import apierror.ParseDataException;
import app.cache.CommonCache;
import app.helper.AppHelper;
import app.ui.base.LoadingView;
import app.ui.base.MessageView;
import app.unicorn.ui.UnicornListener;
import app.cardbrand.HelpLauncher;
import location.GeofenceSync;
import app.location.sync2.LocationStatusManager;
import mvp.Presenter;
import app.subscription.RequestManager;
import app.panel2.PanelStatusManager;
import app.model.EventItem;
import app.toggle.PartitionListAdapter;
import app.viewmodel3.EventsViewModel;
import alarm.status.PartitionsPresenter;
import app.view.PartitionListView;
import app.request3.ClearBypassRequest;
import app.homecard.HomeDataManager;
import session.SessionHelper;
import app.status.ViewFinder;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Serves as the presenter's view, as the click listener for every control wired in onCreateView,
 * and as the result callback for activityLauncher.
 */
public class GlobalStatusFragment extends BaseFragment implements PartitionListView,
        PartitionListAdapter.PartitionActionListener, View.OnClickListener, MessageView, ActivityResultCallback {

    /**
     * Dialog type for both new-partition DialogDetail entries that showNewPartitionDialog
     * enqueues.
     */
    public static final int NEW_PARTITION_ADDED_DIALOG = 1;

    /**
     * Identifier that onDialogDismissed and onDialogCancelled compare against; it holds the same
     * string as NEW_PARTITION_DIALOG_TAG, the tag that showInfoMessage gives both new-partition
     * dialogs.
     */
    public static final String NEW_PARTITION_CONFIGURED = "newPArtitionGotAdded";

    /**
     * Enqueued by showNewPartitionDialog only for a high-end panel with every sensor ready and
     * entry delay off; showInfoMessage shows it with the msg_new_partition_must_be text.
     */
    public static final String NEW_PARTITION_CONFIGURED_HE_TAG = "new_partition_configured_he_dialog_tag";

    /**
     * Enqueued by showNewPartitionDialog in every other case; showInfoMessage shows it with the
     * msg_new_partition_must text.
     */
    public static final String NEW_PARTITION_CONFIGURED_LE_TAG = "new_partition_configured_le_dialog_tag";

    /**
     * Sent as the requestCode extra on the partition-settings web screen. onActivityResult reads
     * that extra from the returned data, so a result is routed here only if its intent carries the
     * value back.
     */
    private static final int PARTITION_SETTINGS_REQUEST = 999;

    /**
     * Keys for the bundle that updatePanelStatus hands to GlobalAlarmFragment. The
     * faulted-sensors, sensor-name, partition-id and partition-name keys take the event's fourth,
     * second, first and third zone labels.
     */
    public static final String KEY_PARTITION_DISPLAY_LIST =
            "key_partition_display_list";

    public static final String KEY_FAULTED_SENSORS_TEXT =
            "key_faulted_sensors_number";

    public static final String KEY_SENSOR_NAME =
            "key_sensor_name";

    public static final String KEY_FAULTED_PARTITION_ID =
            "key_partition_id";

    public static final String KEY_FAULTED_PARTITION_NAME =
            "key_partition_name";

    /**
     * Set to true only on the alarm-cancelled path of updatePanelStatus, which passes the
     * partition list but no zone labels.
     */
    public static final String KEY_IS_ALARM_CANCEL =
            "key_is_alarm_cancel";

    /**
     * Tags the keypad launch from openKeypad; onActivityResult passes the entered code as the
     * first argument of dispatchSecurityCommand.
     */
    private static final int KEYPAD_REQUEST_CODE = 1;

    /**
     * Last argument to UIUtils.openSensorList on both bypass paths: the clear-sensors text and
     * Continue after the test-mode error. The view-sensors row passes 0 instead.
     */
    private static final int OPEN_BYPASS_FRAGMENT = 99;


    public static final String NEW_PARTITION_DIALOG_TAG = "newPArtitionGotAdded";

    /**
     * Keys used by onSaveInstanceState to store state and by onCreate to read it back.
     */
    public static final String AUTHOURITY_STATE = "authourity_state";

    public static final String CLEARING_SENSOR_NAME = "clearing_sensor_name";

    public static final String CLEARING_SENSOR = "clearing_sensor";

    public static final String CLEARING_TEXT = "clearing_text";

    private static final String SELECTED_ARMING_STATE = "selected_arming_state";

    /**
     * Set in onAttach and used to build views, resolve colours and launch screens; setRefreshing
     * casts it to LoadingView.
     */
    public Context context;

    /**
     * When its switch is unchecked, arm commands use the no-entry-delay modes; every read guards
     * against null.
     */
    public EntryDelaySwitchView entryDelaySwitch;

    public CardView systemStatusCard;

    /**
     * Its background colour is set from the event's statusColor resource on each normal update.
     */
    public View globalStatusIndicator;

    public LinearLayout globalStatusLayout;

    public TCTextView partitionStatusText;

    public TCRecyclerView globalListView;

    public LinearLayout partitionButtonLayout;

    public LinearLayout viewSensorsLayout;

    /**
     * Created on the first normal update and reused after that, with its partitions list swapped;
     * readOnlyMode is true while any partition is armed.
     */
    public PartitionListAdapter adapter;

    public LinearLayout armButtonLayout;

    public LinearLayout disarmLayout;

    public LinearLayout nightLayout;

    /**
     * Tapping it toggles nightLayout and flips arrowImage; showExpandCard hides both together.
     */
    public LinearLayout expandCard;

    public TCTextView armAwayButton, armStayButton, armNightStayButton;

    public TCTextView disarmButton;

    public TCTextView noAuthorityText;

    /**
     * Visible from onCreateView until the first normal update or an error layout hides it.
     */
    public LinearLayout cardLoadingProgress;

    public RelativeLayout errorLayout;

    public RelativeLayout selectAllPartitionLayout;

    public RelativeLayout bellSupervisionLayout;

    public TCTextView errorTitle, errorMessage;

    public Button errorContinueButton, errorLearnMoreButton;

    public FrameLayout clearSensorsLayout;

    public TCTextView clearSensorsText;

    public TCTextView clearSensorsLoading;

    public Button clearSensorsButton;

    public ProgressBar progressBar;

    public ImageView arrowImage;

    public ConstraintLayout doorLowBatteryLayout;

    /**
     * Read only by removeStatusFragment and by the door-low-battery click, and both cast it to
     * HomeFragment.
     */
    public HomeCallbacks host;

    /**
     * After each normal update this is the same list object as the current event's partitions.
     * Selection code sets hasFaults (the selected flag) and isEnabled on its items in place.
     */
    public ArrayList<PartitionsDisplayData> partitions;

    public String clearingSensorName;

    /**
     * Kept so that showDisarm and a recreated view can show the no-authority text again.
     */
    public boolean hasNoAuthority;

    /**
     * True between showClearingSensors and hideClearingSensors; onResume and a restored instance
     * use it to bring back the loading row.
     */
    public boolean clearingSensor;

    public String clearingText;

    public CheckBox selectAllCheckBox;

    /**
     * Tells onClick which error the error layout is showing: 1000 test mode, 1001 invalid code,
     * 1002 incorrect state, 1004 status request failure, 1005 all-alarms error. Both error buttons
     * set it back to 0. Only 1000 (Continue) and 1004 or 1005 (Learn More) change what a button
     * does.
     */
    public int errorCode;

    /**
     * Demo-mode notice from showTestDriveNotice. It stays non-null while showing, and the null
     * check keeps a second notice from opening.
     */
    public ConfirmationDialogFragment deleteDialog;

    /**
     * Set while the sync-failure dialog is open; only its OK button clears it.
     */
    public ConfirmationDialogFragment syncFailureDialog;

    public final String tag = GlobalStatusFragment.class.getSimpleName();
    /**
     * -99 means no state was chosen. The value is saved and restored, and if set it is replayed
     * into presenter.updateAlarmState in onCreateView.
     */
    public int selectedArmingState = -99;

    /**
     * Registered in onCreate, since registration has to happen before the fragment starts. It
     * launches the keypad and the partition-settings page, and both results come back to
     * onActivityResult.
     */
    public ActivityResultLauncher<Intent> activityLauncher;

    public ImageButton refreshStatusButton;

    /**
     * Fragment-scoped view model, handed to the presenter in onCreate; onCreateView observes its
     * events.
     */
    public EventsViewModel viewModel2;

    public PartitionsPresenter presenter;

    @Override
    public final void showErrorMessage(String message) {

    }

    @Override
    public final void hidePartitionButtons() {
        setViewVisibility(partitionButtonLayout, View.GONE);

    }

    /**
     * Unlike showArmOptions(false), this also shows expandCard and leaves nightLayout alone.
     * Button labels are reset to the unarmed wording.
     */
    @Override
    public final void showAllArmOptions() {
        setViewsVisibility(View.VISIBLE, partitionButtonLayout, armButtonLayout,
                armStayButton, armAwayButton, expandCard);
        setViewsVisibility(View.GONE, disarmLayout, noAuthorityText, viewSensorsLayout);
        armAwayButton.setText(R.string.arm_away);
        // The stay button reads arm_home or arm_stay according to ViewFinder.isArmHomeLabel, the
        // same choice onCreateView makes.
        if (ViewFinder.isArmHomeLabel())
            armStayButton.setText(R.string.arm_home);
        else
            armStayButton.setText(R.string.arm_stay);

        // Refreshes the all-ready flag. The entry-delay switch is updated from PanelStatusManager
        // only once an event exists; with no event it keeps its current visibility.
        presenter.updateAllSensorsReady();
        if (presenter.eventsViewModel.events.getValue() != null)
            presenter.view.showEntryDelaySwitch(PanelStatusManager.getInstance().isEntryDelayEnabled());
    }

    @Override
    public final void showBellSupervisionFailure(String errMessage) {
        // The message goes into a text view looked up inside the bell supervision layout on each
        // call; hideBellSupervisionFailure only hides the layout.
        bellSupervisionLayout.setVisibility(View.VISIBLE);
        ((TCTextView) bellSupervisionLayout.findViewById(R.id.bell_supervision_failure_text)).setValidText(errMessage);
    }

    @Override
    public final void hideSelectAllLayout() {
        setViewVisibility(selectAllPartitionLayout, View.GONE);
    }

    @Override
    public final void showSelectAll(boolean visible) {
        // false does not hide the checkbox; it only unchecks it, so the box can stay visible while
        // cleared.
        if (visible) {
            setViewVisibility(selectAllCheckBox, View.VISIBLE);
        } else {
            setSelectAllChecked(false);
        }
    }

    @Override
    public final void setSelectAllChecked(boolean value) {
        selectAllCheckBox.setChecked(value);
    }

    @Override
    public final void showExpandCard(boolean value) {
        // When shown, the arrow follows nightLayout: up while expanded, down while collapsed.
        // Hiding the card also collapses nightLayout, so the night row is never left open without
        // its toggle.
        if (value) {
            expandCard.setVisibility(View.VISIBLE);
            if (nightLayout.getVisibility() == View.VISIBLE)
                arrowImage.setImageResource(R.drawable.up_arrow);
            else
                arrowImage.setImageResource(R.drawable.down_arrow);
        } else {
            nightLayout.setVisibility(View.GONE);
            expandCard.setVisibility(View.GONE);
        }


    }

    @Override
    public final void enableArmButtons() {
        armStayButton.setEnabled(true);
        armAwayButton.setEnabled(true);
        armNightStayButton.setEnabled(true);
    }

    /**
     * Needs the attached context to implement LoadingView; any other context throws
     * ClassCastException.
     */
    @Override
    public final void setRefreshing(boolean value) {
        ((LoadingView) context).setRefreshing(value);
    }

    @Override
    public final void onRequestError(int messageId, Exception exception) {
        // The base onError handling runs first for every message id and exception.
        onError(messageId, exception);
        // Only message id 1023 with an API or parse failure puts the error panel into
        // security_card; a user code the panel refused (-4106) shows the invalid-code error.
        if (messageId == 1023) {
            if ((exception instanceof ApiFailedException) || (exception instanceof ParseDataException)) {
                // The error panel replaces whatever occupies security_card in the parent
                // fragment's child manager, under the tag PanelErrorFragment, and shows a retry
                // button.
                FragmentManager fragmentManager = getParentFragment().getChildFragmentManager();
                ErrorPanelFragment fragment = ErrorPanelFragment.newInstance(getString(R.string.empty),
                        getString(R.string.msg_there_was_a_problem), getString(R.string.retry),
                        "-1", true);
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.security_card, fragment, "PanelErrorFragment");
                fragmentTransaction.commit();
            }
        } else if (exception instanceof ApiFailedException && ((ApiFailedException) exception).resultCode == -4106) {
            // After the card is redrawn with the states restored (that update is posted too).
            requireView().post(this::showInvalidUserCode);
        }
    }

    @Override
    public final void showDisarm() {
        // noAuthorityText is set visible only when hasNoAuthority is true; otherwise its
        // visibility is left as it was.
        if (hasNoAuthority)
            if (hasNoAuthority)
                setViewVisibility(noAuthorityText, View.VISIBLE);
            else
                setViewVisibility(noAuthorityText, View.GONE);
        // Leaves only the disarm row. The arm row, view sensors, night expansion and entry-delay
        // switch are all hidden.
        setViewsVisibility(View.VISIBLE, partitionButtonLayout,
                disarmLayout);
        setViewsVisibility(View.GONE, armButtonLayout, viewSensorsLayout,
                expandCard, nightLayout, entryDelaySwitch);
    }

    @Override
    public final void showViewSensors() {
        // Only the view-sensors row is left; the arm and disarm rows, night expansion and
        // entry-delay switch are hidden.
        setViewsVisibility(View.VISIBLE, partitionButtonLayout, viewSensorsLayout);
        setViewsVisibility(View.GONE, armButtonLayout, disarmLayout, nightLayout,
                expandCard, entryDelaySwitch);

    }

    @Override
    public final void showArmOptions(boolean value) {
        setViewsVisibility(View.VISIBLE, partitionButtonLayout,
                armButtonLayout, armStayButton, armAwayButton);
        setViewsVisibility(View.GONE, disarmLayout, noAuthorityText,
                viewSensorsLayout, expandCard, nightLayout);
        // true gives both buttons the armed wording; false restores the unarmed labels, with the
        // same home or stay choice as showAllArmOptions.
        if (value) {
            armAwayButton.setText(R.string.armed_away);
            armStayButton.setText(R.string.armed_stay);
        } else {
            armAwayButton.setText(R.string.arm_away);
            if (ViewFinder.isArmHomeLabel())
                armStayButton.setText(R.string.arm_home);
            else
                armStayButton.setText(R.string.arm_stay);
        }
        // Same ready refresh and event-gated entry-delay update as showAllArmOptions.
        presenter.updateAllSensorsReady();

        if (presenter.eventsViewModel.events.getValue() != null)
            presenter.view.showEntryDelaySwitch(PanelStatusManager.getInstance().isEntryDelayEnabled());

    }

    @Override
    public final void showArmStayOnly() {
        setViewsVisibility(View.VISIBLE, partitionButtonLayout,
                armButtonLayout);
        // Hides the away button. Nothing here shows it again; the next showArmOptions or
        // showAllArmOptions call does.
        setViewsVisibility(View.GONE, disarmLayout, viewSensorsLayout, armAwayButton, entryDelaySwitch);
    }

    @Override
    public final void showDisarmOnly() {
        // Same rows as showDisarm, but noAuthorityText is not touched.
        setViewsVisibility(View.VISIBLE, partitionButtonLayout, disarmLayout);
        setViewsVisibility(View.GONE, armButtonLayout, viewSensorsLayout, expandCard, nightLayout, entryDelaySwitch);

    }

    @Override
    public final void setClearSensorsVisibility(int visibility) {
        setViewVisibility(clearSensorsLayout, visibility);
    }

    @Override
    public final void setSelectedArmingState(int selectedTab) {
        selectedArmingState = selectedTab;
    }

    @Override
    public final void enableDisarmButton() {
        disarmButton.setEnabled(true);

    }

    @Override
    public final void showNoAuthority(boolean noAuthority) {
        // Remembered in hasNoAuthority, and saved with the instance state, so the text can be
        // shown again later.
        hasNoAuthority = noAuthority;
        if (noAuthority)
            setViewVisibility(noAuthorityText, View.VISIBLE);
        else
            setViewVisibility(noAuthorityText, View.GONE);
    }

    @Override
    public final void showEntryDelaySwitch(boolean show) {
        // Showing always resets the switch to checked. The next arm command therefore uses the
        // delayed modes (0, 1 or 4) unless the user unchecks it again.
        if (show) {
            entryDelaySwitch.setVisibility(View.VISIBLE);
            entryDelaySwitch.setSwitchChecked(true);
        } else
            entryDelaySwitch.setVisibility(View.GONE);

    }

    @Override
    public final void showPanelStates(ArrayList<PanelState> panelStates) {
        // An empty list hides the whole status card. Otherwise the row is cleared and rebuilt, one
        // centred text per PanelState with its icon drawn above the text.
        if (!panelStates.isEmpty()) {
            systemStatusCard.setVisibility(View.VISIBLE);
            // systemStatusCard lives in the parent fragment's view and is looked up in
            // onCreateView; its status_row must be a TableRow.
            ViewGroup statusRow = (TableRow) systemStatusCard.findViewById(R.id.status_row);
            statusRow.removeAllViews();
            for (PanelState panelState : panelStates) {
                TCTextView stateText = new TCTextView(context);
                stateText.setTextAppearance(R.style.TCTextAppearance_Body);
                stateText.setGravity(Gravity.CENTER);
                stateText.setCompoundDrawablesWithIntrinsicBounds(0, panelState.getImageIcon(), 0, 0);
                stateText.setText(panelState.getState());
                statusRow.addView(stateText, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT));
            }
        } else {
            systemStatusCard.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the special controls here. Every other wired id (arm away, stay, night, disarm,
     * clear sensors button and text) goes to dispatchSecurityCommand with partition -1, access
     * tracking on, and no entry delay when a switch exists and is unchecked.
     */
    @Override
    public final void onClick(View view) {
        // Opens the sensor list of the first partition whose alarm is active; if no partition has
        // an active alarm, the tap does nothing.
        if (R.id.view_sensors_layout == view.getId()) {
            int partitionID = -1;
            for (PartitionsDisplayData displayData : partitions) {
                if (displayData.isAlarmActive) {
                    partitionID = displayData.partitionId;
                    break;
                }
            }
            if (partitionID != -1)
                UIUtils.openSensorList(context,
                        false, String.valueOf(partitionID), 0);
        } else if (R.id.select_all_single_type == view.getId()) {
            // The checkbox has already toggled when the click arrives, so this is its new state.
            boolean value = ((CheckBox) view).isChecked();
            if (SessionHelper.getCurrentLocation() != null) {
                int index = 0;
                for (PartitionsDisplayData displayData : partitions) {
                    // partitions of this type can never be selected together with others
                    if (displayData.faultedCount == 101) {
                        partitions.get(index).isEnabled = false;
                    }
                    index++;
                }
            }
            EventsViewModel viewModel = presenter.eventsViewModel;
            EventItem eventItem = viewModel.events.getValue();
            // Checking selects every enabled partition whose state is not -999. armingState ends
            // as the group of the last such partition; if none qualifies it stays -999 before it
            // goes to updateAlarmState.
            if (value) {
                presenter.view.showSelectAll(true);
                int armingState = -999;
                for (PartitionsDisplayData displayData : partitions) {
                    int state = displayData.armingState;
                    if (state != -999 && displayData.isEnabled) {
                        displayData.hasFaults = true;
                        armingState = ViewFinder.getArmingGroup(state);
                    }
                }
                presenter.updateAlarmState(armingState);
            } else {
                // Unchecking restores keepZones from showBypassed, clears and resets the
                // selection, then shows clear sensors only if the presenter still finds clearable
                // ids.
                eventItem.keepZones = eventItem.showBypassed;
                PartitionsPresenter.clearSelection(partitions);
                presenter.view.showSelectAll(false);
                presenter.resetPartitions(partitions);
                setClearSensorsVisibility(presenter.collectClearableIds().isEmpty() ? View.GONE : View.VISIBLE);
            }
            // On both paths, the no-authority text shows when any selected partition has isArming
            // false.
            boolean noAuthority = false;
            for (PartitionsDisplayData displayData : partitions) {
                if (displayData.hasFaults && !displayData.isArming) {
                    noAuthority = true;
                    break;
                }
            }
            presenter.view.showNoAuthority(noAuthority);
            // Posts the edited event back to the presenter's view model and redraws the rows.
            viewModel.postEvent(eventItem);
            adapter.notifyDataSetChanged();
        } else if (R.id.error_continue_ok == view.getId()) {
            // Continue after the test-mode error opens the sensor list in bypass mode. Every error
            // then resets errorCode and clears the alarm flags.
            if (errorCode == 1000)
                UIUtils.openSensorList(
                        context, false, "-1", OPEN_BYPASS_FRAGMENT);

            errorCode = 0;
            clearAlarmFlags();

        } else if (R.id.error_learn_more == view.getId()) {
            // Learn More opens help topic 185 only for the status request failure and the
            // all-alarms error; other codes only reset.
            if (errorCode == 1004
                    || errorCode == 1005) {
                FragmentActivity activity = requireActivity();
                GeofenceSync.isEmeaLocation();
                HelpLauncher.openHelpTopic(activity, "185");
            }
            errorCode = 0;
            clearAlarmFlags();
        } else if (R.id.expand_card == view.getId()) {
            // Expanding works only while expandCard is visible; tapping while expanded always
            // collapses.
            if (nightLayout.getVisibility() == View.GONE) {
                if (expandCard.getVisibility() == View.VISIBLE) {
                    nightLayout.setVisibility(View.VISIBLE);
                    arrowImage.setImageResource(R.drawable.up_arrow);
                } else {
                    nightLayout.setVisibility(View.GONE);
                    arrowImage.setImageResource(R.drawable.down_arrow);
                }
            } else {
                nightLayout.setVisibility(View.GONE);
                arrowImage.setImageResource(R.drawable.down_arrow);
            }
        } else if (R.id.refresh_panel_status_button == view.getId()) {
            showRefreshStatusDialog();

        } else if (R.id.door_low_batter_layout == view.getId()) {
            ((HomeFragment) host).openMainTab();
        } else
            dispatchSecurityCommand(-1, view.getId(), true,
                    entryDelaySwitch != null && !entryDelaySwitch.isSwitchChecked());
    }

    /**
     * partitionID is -1 for taps; after the keypad, onActivityResult passes the entered code in
     * its place. With no entry delay, away goes from 0 to 3, stay from 1 to 2 and night from 4 to
     * 6. Disarm always sends -1.
     */
    public final void dispatchSecurityCommand(int partitionID, int id, boolean isTrackPartitionAccess,
                                              boolean noEntryDelay) {
        if (isTrackPartitionAccess)
            AppHelper.trackPartitionAccess(context, true);

        // the arming mode depends on whether the entry delay is switched off
        if (R.id.arm_away_button == id) {
            presenter.sendArmCommand(partitionID, id, noEntryDelay ? 3 : 0, false);
        } else if (R.id.arm_stay_button == id) {
            presenter.sendArmCommand(partitionID, id, noEntryDelay ? 2 : 1, false);
        } else if (R.id.disarm_layout == id) {
            presenter.sendArmCommand(partitionID, id, -1, false);
        } else if (R.id.arm_night_stay_button == id) {
            presenter.sendArmCommand(partitionID, id, noEntryDelay ? 6 : 4, false);
        } else if (R.id.clear_sensors_button == id) {
            // Without a current location the clear-sensors tap does nothing. The clear-bypass path
            // applies only when the class-1 device flags report competitor clear-bypass; otherwise
            // the tap is sent as an arm command with mode -1.
            Location location = SessionHelper.getCurrentLocation();
            if (location != null) {
                if (location.getDeviceFromDeviceClass(1) != null
                        && location.getDeviceFromDeviceClass(1).getDeviceFlags() != null
                        && location.getDeviceFromDeviceClass(1).getDeviceFlags().isCompetitorClearBypass()) {
                    // The first pass comes from a tap with partition -1 and opens the keypad if a
                    // code is required. The keypad return carries the code, so it skips this and
                    // sends the request.
                    if (AppHelper.shouldPromptForUserCode() && partitionID == -1) {
                        presenter.view.openKeypad(id);
                    } else {
                        // Ids of the selected partitions go both to the clearing message and into
                        // the ClearBypassRequest.
                        ArrayList<Integer> partitionIds = PartitionsPresenter.getSelectedPartitionIds(partitions);
                        presenter.showClearingMessage(partitionIds);
                        Location currentLocation = SessionHelper.getCurrentLocation();
                        if (currentLocation != null) {
                            ClearBypassRequest request = new ClearBypassRequest(currentLocation.getLocationID(),
                                    currentLocation.getSecurityDeviceID(), partitionID, partitionIds);
                            // The request is made only when a PanelStatusManager exists. That
                            // manager is passed to makeRequest along with HomeDataManager.
                            if (PanelStatusManager.getInstance() != null) {
                                PanelStatusManager manager = PanelStatusManager.getInstance();
                                RequestManager.INSTANCE.makeRequest(request, HomeDataManager.getInstance(), manager);
                            }
                        }
                    }
                } else {
                    presenter.sendArmCommand(partitionID, id, -1, false);
                }
            }
        } else if (R.id.clear_sensors_text == id) {
            // The clear-sensors text opens the bypass sensor list instead of sending a command.
            UIUtils.openSensorList(
                    context, false, "-1", OPEN_BYPASS_FRAGMENT);
        }
    }

    /**
     * Each error method swaps the card for the error layout, records errorCode for onClick, then
     * fills the title, message, left (Learn More) and right (Continue) texts.
     */
    @Override
    public final void showInvalidUserCode() {
        showErrorLayout();
        errorCode = 1001;
        setErrorContent(getString(R.string.invalid_user_code),
                getString(R.string.msg_invalid_user_code),
                getString(R.string.cancel_caps),
                getString(R.string.ok));
    }

    /**
     * Its code 1004 makes Learn More open the help topic.
     */
    @Override
    public final void showStatusRequestFailure() {
        showErrorLayout();
        errorCode = 1004;
        setErrorContent(getString(R.string.request_failure),
                getString(R.string.msg_your_system_failed),
                getString(R.string.button_learn_more),
                getString(R.string.ok));
    }

    /**
     * Code 1002 has no special button handling in onClick: both buttons only reset errorCode and
     * clear the alarm flags.
     */
    @Override
    public final void showIncorrectStateError(int msgID) {
        showErrorLayout();
        errorCode = 1002;
        setErrorContent(getString(R.string.request_failure),
                getString(msgID),
                getString(R.string.button_learn_more),
                getString(R.string.ok));
    }

    @Override
    public final void showAllAlarmsStateError(String customMSG) {
        showErrorLayout();
        errorCode = 1005;
        // A null or empty custom message falls back to msg_we_are_unable_security.
        if (customMSG == null || customMSG.isEmpty()) {
            setErrorContent(getString(R.string.request_failure),
                    getString(R.string.msg_we_are_unable_security),
                    getString(R.string.button_learn_more),
                    getString(R.string.ok));
        } else {
            setErrorContent(getString(R.string.request_failure),
                    customMSG,
                    getString(R.string.button_learn_more),
                    getString(R.string.ok));
        }
    }

    @Override
    public final void showInfoMessage(String message) {
        // Runs only while the fragment is visible. Messages other than the two new-partition tags
        // are ignored, and both dialogs use NEW_PARTITION_DIALOG_TAG.
        if (getIsVisible()) {
            switch (message) {
                case NEW_PARTITION_CONFIGURED_HE_TAG:
                    showConfirmationDialog(NEW_PARTITION_DIALOG_TAG,
                            getString(
                                    R.string.configure_new_partition),
                            getString(
                                    R.string.msg_new_partition_must_be),
                            getString(R.string.cancel_caps),
                            getString(R.string.okay_caps), false);
                    break;
                case NEW_PARTITION_CONFIGURED_LE_TAG:
                    showConfirmationDialog(NEW_PARTITION_DIALOG_TAG,
                            getString(
                                    R.string.configure_new_partition),
                            getString(
                                    R.string.msg_new_partition_must),
                            getString(R.string.cancel_caps),
                            getString(R.string.okay_caps), false);
                    break;
            }
        }
    }

    /** Whether a partition of the event is in a state the test accepts. */
    private static boolean hasPartitionIn(EventItem eventItem, java.util.function.IntPredicate test) {
        // Stops at the first match. For example, states [armed, disarmed] with isArmedState return
        // true after one check; an empty list returns false.
        for (PartitionsDisplayData data : eventItem.partitions) {
            if (test.test(data.armingState)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called by the observer for each posted event and picks the first matching case:
     * import-settings prompt error, inactive panel error, new-partition or pending alarm view,
     * alarm-cancelled view, or the normal card. The first four put another fragment into
     * security_card. Afterwards the main fragment's partition tab is locked only for the import
     * prompt.
     */
    @Override
    public final void updatePanelStatus(EventItem eventItem) {
        PanelStatusManager manager = PanelStatusManager.getInstance();
        // Read once for branch selection; the normal branch reads the pending state again before
        // enabling refresh.
        boolean pendingState = manager != null && PanelStatusManager.getInstance().hasPendingState();
        // hasUnicorn sends the event to the alarm view just as a pending state does.
        boolean skipAlarmForNewPartition = eventItem.hasUnicorn;
        boolean popMainTab;
        if (manager != null && manager.panelState != null && manager.panelState.getPanelStatus() != null
                && manager.panelState.getPanelStatus().isPromptForImportSecuritySettings()) {
            popMainTab = true;
            // This error panel goes through the parent's child fragment manager, while the other
            // branches use getParentFragmentManager.
            FragmentManager fragmentManager = getParentFragment().getChildFragmentManager();
            String title = getString(R.string.setup_programming_error);
            String message = getString(R.string.msg_if_you_are);
            String buttonText = getString(
                    R.string.troubleshooting_tips);
            GeofenceSync.isEmeaLocation();
            ErrorPanelFragment fragment = ErrorPanelFragment.newInstance(title,
                    message,
                    buttonText,
                    "49",
                    false);
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.security_card, fragment, "PanelErrorFragment");
            fragmentTransaction.commit();
        } else {
            popMainTab = false;
            if (eventItem.inactive) {
                // An inactive event shows the communication-failure panel, with help id 10 for its
                // button.
                Fragment fragment = ErrorPanelFragment.newInstance(context.getString(R.string.communication_failure),
                        context.getString(
                                R.string.msg_your_security_panel_is),
                        context.getString(R.string.button_learn_more),
                        "10", false);
                FragmentManager fragmentManager = getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransactionl = fragmentManager.beginTransaction();
                fragmentTransactionl.replace(R.id.security_card, fragment, null);
                fragmentTransactionl.commit();

            } else if (skipAlarmForNewPartition || pendingState) {
                // The alarm fragment gets the full partition list and four zone labels as strings;
                // for example, firstZoneLabel goes under KEY_FAULTED_PARTITION_ID.
                ArrayList<PartitionsDisplayData> partitions = eventItem.partitions;
                Fragment fragment = new GlobalAlarmFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(KEY_PARTITION_DISPLAY_LIST, partitions);
                String faultedSensorsNumber = eventItem.fourthZoneLabel;
                bundle.putString(KEY_FAULTED_SENSORS_TEXT, faultedSensorsNumber);
                String sensorName = eventItem.secondZoneLabel;
                bundle.putString(KEY_SENSOR_NAME, sensorName);
                String partitionId = eventItem.firstZoneLabel;
                bundle.putString(KEY_FAULTED_PARTITION_ID, partitionId);
                String partitionName = eventItem.thirdZoneLabel;
                bundle.putString(KEY_FAULTED_PARTITION_NAME, partitionName);
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.security_card, fragment, null);
                fragmentTransaction.commit();

                // After the alarm view is shown, a forced panel refresh is requested and the home
                // events banner is turned on.
                if (PanelStatusManager.getInstance() != null)
                    PanelStatusManager.getInstance().refreshPanel(true);

                if (getParentFragment() instanceof HomeFragment)
                    ((HomeFragment) getParentFragment()).updateEventsBanner(true);
            } else if (hasPartitionIn(eventItem, ViewFinder::isAlarmCancelledState)) {
                // Cancelled alarms turn the banner off and get the same alarm fragment, flagged
                // with KEY_IS_ALARM_CANCEL.
                if (getParentFragment() instanceof HomeFragment)
                    ((HomeFragment) getParentFragment()).updateEventsBanner(false);
                ArrayList<PartitionsDisplayData> partitions = eventItem.partitions;
                Fragment fragment = new GlobalAlarmFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(KEY_PARTITION_DISPLAY_LIST, partitions);
                bundle.putBoolean(KEY_IS_ALARM_CANCEL, true);
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.security_card, fragment, null);
                fragmentTransaction.commit();

            } else {
                // While keepZones is set, the status text and select-all box are disabled, so the
                // held selection cannot be changed through them until an update without it.
                boolean panelUpdated = !eventItem.keepZones;
                partitionStatusText.setEnabled(panelUpdated);
                selectAllCheckBox.setEnabled(panelUpdated);
                if (getParentFragment() instanceof HomeFragment)
                    ((HomeFragment) getParentFragment()).updateEventsBanner(false);
                ((LoadingView) requireActivity()).setLoading(true);

                // Hides the loading placeholder from onCreateView and any error layout, then shows
                // the card.
                setViewsVisibility(View.GONE, cardLoadingProgress, errorLayout);
                setViewVisibility(globalStatusLayout, View.VISIBLE);

                // The refresh button appears only when the session enables
                // can_refresh_security_status.
                if (SessionHelper.isFeatureEnabled("can_refresh_security_status")) {
                    setViewVisibility(refreshStatusButton, View.VISIBLE);
                } else {
                    setViewVisibility(refreshStatusButton, View.GONE);
                }
                globalStatusIndicator.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, eventItem.statusColor));

                // From here the field is the event's own list, so later selection changes edit the
                // event's partitions directly.
                partitions = eventItem.partitions;
                if (adapter == null) {
                    adapter = new PartitionListAdapter(partitions, this, context);
                    globalListView.setAdapter(adapter);
                } else {
                    // The reused adapter is set on the list again because setRetainInstance keeps
                    // the adapter while the RecyclerView is recreated with a new view.
                    globalListView.setAdapter(adapter);
                    adapter.partitions = partitions;
                    adapter.notifyDataSetChanged();
                }

                // While any partition is armed, clear sensors, away and stay are disabled and the
                // rows are read-only; night and disarm are untouched. Otherwise clear sensors
                // follows unbypassable: for example, nothing armed and unbypassable true gives
                // hasAuth false and a disabled button.
                boolean isArmed = hasPartitionIn(eventItem, ViewFinder::isArmedState);
                boolean hasAuth = !eventItem.unbypassable;
                clearSensorsButton.setEnabled(isArmed ? false : hasAuth);
                clearSensorsText.setEnabled(!isArmed);
                armAwayButton.setEnabled(!isArmed);
                armStayButton.setEnabled(!isArmed);
                boolean pendingState_ = PanelStatusManager.getInstance() != null && PanelStatusManager.getInstance().hasPendingState();
                // Refresh is enabled only when nothing is armed and the manager reports no pending
                // state.
                refreshStatusButton.setEnabled(!isArmed && !pendingState_);
                adapter.readOnlyMode = isArmed;
                adapter.notifyDataSetChanged();
                clearSensorsLayout.setEnabled(hasAuth);
                // The new-partition prompt needs a location flagged for new-partition config,
                // partition support and the partitions feature. It passes allReady and the
                // manager's entry-delay flag, which is false when there is no manager.
                if (SessionHelper.getCurrentLocation() != null && ViewFinder.isPartitionSupported()
                        && SessionHelper.isFeatureEnabled("partitions")
                        && SessionHelper.getCurrentLocation().isNewPartitionConfig()) {
                    presenter.view.showNewPartitionDialog(eventItem.allReady, PanelStatusManager.getInstance() != null && PanelStatusManager.getInstance().isEntryDelayEnabled());
                }
                // At most one sync-failure dialog exists at a time, and none is shown once
                // appVersionChecked is set. The failure message, if any, comes first. For example,
                // "X" becomes "X", a newline, then the sync hint.
                // Not synced while the sync status carries a message: the last sync failed.
                String syncLabel = LocationStatusManager.getInstance().getCurrentSyncStatus().label;
                if (!eventItem.isArming && syncLabel != null && !syncLabel.isEmpty()) {
                    String syncMessage = LocationStatusManager.getInstance().getCurrentSyncStatus().label;
                    if (getIsVisible()) {
                        if (syncMessage != null)
                            syncMessage = syncMessage.concat("\n").concat(getString(R.string.msg_please_sync_your));
                        else
                            syncMessage = getString(R.string.msg_please_sync_your);
                        if (syncFailureDialog == null && !CommonCache.getInstance().appVersionChecked) {
                            syncFailureDialog = new ConfirmationDialogFragment();
                            // The dialog has no cancel text and cannot be cancelled, so only OK
                            // clears syncFailureDialog and lets a later failure show again.
                            syncFailureDialog.setDialogContent(getString(R.string.sync_unsuccessful),
                                    syncMessage, null, getString(R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
                                        @Override
                                        public void onConfirm(DialogInterface dialog) {
                                            syncFailureDialog.dismiss();
                                            syncFailureDialog = null;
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
                            syncFailureDialog.setCancelable(false);
                            syncFailureDialog.show(requireActivity().getSupportFragmentManager(), "Panel Sync Failure Alert");
                        }
                    }
                }

                // Index 0: auto arm away selects the first partition through
                // updatePartitionSelection, then dispatches arm away just as a tap would.
                int entryExitTimer = 0;

                if (requireActivity() != null && (ViewFinder.shouldAutoArmAway(requireActivity()))) {
                    partitions.get(entryExitTimer).hasFaults = true;
                    updatePartitionSelection(entryExitTimer, true);
                    dispatchSecurityCommand(-1,
                            R.id.arm_away_button, true,
                            entryDelaySwitch != null && !entryDelaySwitch.isSwitchChecked());
                }
            }

        }
        // Runs after every branch. When MainFragment is found by tag, its partition tab is locked
        // for the import prompt and unlocked for every other case.
        MainFragment mainFragment;
        if ((mainFragment = (MainFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("MainFragment")) != null) {
            mainFragment.setPartitionTabLocked(popMainTab);
        }
    }

    /**
     * In demo mode, shows a notice while visible, with deleteDialog as the one-at-a-time guard.
     * Outside demo mode it opens help topic 299 instead.
     */
    public final void showTestDriveNotice() {
        if (DeviceUtils.isDemoMode()) {
            String text = getString(R.string.msg_this_feature_is);
            String positiveText = getString(R.string.ok);

            if (getIsVisible() && deleteDialog == null) {
                deleteDialog = new ConfirmationDialogFragment();
                deleteDialog.setDialogContent(null, text, null,
                        positiveText, new ConfirmationDialogFragment.OkCancelListener() {
                            @Override
                            public void onConfirm(DialogInterface dialog) {
                                // OK dismisses and forgets the dialog; cancel only forgets it,
                                // leaving dismissal to the dialog itself.
                                deleteDialog.dismiss();
                                deleteDialog = null;
                            }

                            @Override
                            public void onCancel2(DialogInterface dialog) {
                                deleteDialog = null;
                            }

                            @Override
                            public int describeContents() {
                                return 0;
                            }

                            @Override
                            public void writeToParcel(Parcel parcel, int flags) {
                            }
                        });
                deleteDialog.show(requireActivity().getSupportFragmentManager(), "FeatureNotAvailable for Test drive");
            }
        } else {
            GeofenceSync.isEmeaLocation();
            HelpLauncher.openHelpTopic(context, "299");
        }
    }


    /**
     * Type of host; both places that use it cast it to HomeFragment.
     */
    public interface HomeCallbacks {

    }

    /**
     * Clears the manager's partition flags, then turns off the event's timer and sets readyCount
     * to 0 on every event partition, each matched by its own id. Throws NullPointerException if no
     * event has been posted yet.
     */
    public final void clearAlarmFlags() {
        EventItem eventItem = presenter.eventsViewModel.events.getValue();
        PanelStatusManager manager = PanelStatusManager.getInstance();
        if (manager != null)
            PanelStatusManager.getInstance().clearPartitionFlags();

        ArrayList<Integer> partitions = new ArrayList<>();
        Objects.requireNonNull(eventItem);
        for (PartitionsDisplayData partitionsDisplayData : eventItem.partitions) {
            partitions.add(partitionsDisplayData.partitionId);
        }
        eventItem.hasTimer = false;
        for (PartitionsDisplayData partitionsDisplayData : eventItem.partitions) {
            for (int id : partitions) {
                if (id == partitionsDisplayData.partitionId) {
                    partitionsDisplayData.readyCount = 0;
                    break;
                }
            }
        }
    }

    /**
     * Stores the new selection for one row and recomputes the no-authority text. It then decides
     * which rows stay enabled and which buttons show, posts the event and redraws the rows.
     */
    public final void updatePartitionSelection(int index, boolean hasFaults) {
        partitions.get(index).hasFaults = hasFaults;
        boolean noAuthority = false;
        for (PartitionsDisplayData displayData : partitions) {
            if (displayData.hasFaults && !displayData.isArming) {
                noAuthority = true;
                break;
            }
        }
        presenter.view.showNoAuthority(noAuthority);
        EventsViewModel viewModel = presenter.eventsViewModel;
        // On deselect, select-all is always unchecked. If no row is still selected, keepZones
        // reverts to showBypassed and the selection is reset, as in the select-all uncheck path.
        if (!hasFaults) {
            EventItem eventItem = viewModel.events.getValue();
            int selectedIndex = -1;
            for (int i = 0; i < partitions.size(); i++) {
                if (partitions.get(i).hasFaults) {
                    selectedIndex = i;
                    break;
                }
            }
            presenter.view.setSelectAllChecked(false);
            // nothing is selected any more
            if (selectedIndex == -1) {
                eventItem.keepZones = eventItem.showBypassed;
                presenter.view.showSelectAll(false);
                presenter.resetPartitions(partitions);
                setClearSensorsVisibility(presenter.collectClearableIds().isEmpty() ? View.GONE : View.VISIBLE);
            }
            presenter.updateAllSensorsReady();
            viewModel.events.postValue(eventItem);
        } else {
            // Selecting refreshes the ready state first. Without a current location nothing else
            // changes apart from the final redraw.
            presenter.updateAllSensorsReady();
            if (SessionHelper.getCurrentLocation() != null) {
                EventItem eventItem = viewModel.events.getValue();
                // Selecting a row with an active alarm holds the zones, and the buttons are then
                // chosen for the alarm row.
                if (partitions.get(index).isAlarmActive) {
                    eventItem.keepZones = true;
                    // High-end panels disable rows only until the first alarm row; later rows keep
                    // their enabled flag. For example, with [normal, alarm, normal] only the first
                    // row is disabled. The alarm row shows disarm unless it is in alarm or not
                    // ready, in which case it shows arm options.
                    if (ViewFinder.isHighEndPanel()) {
                        PartitionsDisplayData alarmPartition = null;
                        for (PartitionsDisplayData displayData : partitions) {
                            if (displayData.isAlarmActive) {
                                alarmPartition = displayData;
                                break;
                            }
                            displayData.isEnabled = false;
                        }
                        if (alarmPartition != null) {
                            boolean armed = ViewFinder.isArmedState(alarmPartition.armingState);
                            if (!ViewFinder.isAlarmState(alarmPartition.armingState)
                                    && !ViewFinder.isNotReadyState(alarmPartition.armingState)) {
                                presenter.view.showDisarm();
                            } else {
                                presenter.view.showArmOptions(armed);
                            }
                        }
                    } else {
                        // Other panels scan every row. Each non-alarm row is disabled, and it sets
                        // hasAlarm if in alarm or not ready, or blocks arm away if partially
                        // armed. For alarm rows the last one's armed state wins.
                        boolean hasAlarm = false;
                        boolean isArmedState = false;
                        boolean armed = false;
                        boolean canArmAway = true;
                        for (PartitionsDisplayData displayData : partitions) {
                            if (!displayData.isAlarmActive) {
                                if (ViewFinder.isAlarmState(displayData.armingState)
                                        || ViewFinder.isNotReadyState(displayData.armingState)) {
                                    hasAlarm = true;
                                }
                                if (ViewFinder.isPartiallyArmedState(displayData.armingState)) {
                                    canArmAway = false;
                                }
                                displayData.isEnabled = false;
                                continue;
                            }
                            isArmedState = ViewFinder.isArmedState(displayData.armingState);
                            armed = ViewFinder.isArmedState(displayData.armingState);
                        }
                        // Priority order: another row in alarm or not ready shows view sensors,
                        // then an armed alarm row shows disarm, then arm options, else stay only.
                        if (hasAlarm) {
                            presenter.view.showViewSensors();
                        } else if (isArmedState) {
                            presenter.view.showDisarm();
                        } else if (canArmAway) {
                            presenter.view.showArmOptions(armed);
                        } else {
                            presenter.view.showArmStayOnly();
                        }
                    }
                } else {
                    // Selecting a normal row enables only rows with a known state, not bypassed,
                    // without an active alarm and in the same arming group as the chosen row. For
                    // example, a bypassed row in that group stays disabled.
                    int selectableCount = 0;
                    int selectedCount = 0;
                    // only partitions in the same arming state as the chosen one can be selected with it
                    for (PartitionsDisplayData displayData : partitions) {
                        int state = displayData.armingState;
                        if (state != -999) {
                            if (ViewFinder.getArmingGroup(state) == ViewFinder.getArmingGroup(partitions.get(index).armingState)
                                    && !displayData.isBypassed) {
                                if (displayData.isAlarmActive) {
                                    displayData.isEnabled = false;
                                } else {
                                    displayData.isEnabled = true;
                                    selectableCount++;
                                    // Called once for each enabled row, always with the chosen
                                    // row's group.
                                    presenter.updateAlarmState(ViewFinder.getArmingGroup(displayData.armingState));
                                }
                            } else {
                                displayData.isEnabled = false;
                            }
                        } else {
                            displayData.isEnabled = false;
                        }
                        if (displayData.hasFaults) {
                            selectedCount++;
                        }
                    }
                    // Checked when the selected count equals the enabled count, for example 3 and
                    // 3. Selected rows outside the group still count, and a mismatch leaves the
                    // box unchanged.
                    if (selectableCount == selectedCount) {
                        presenter.view.setSelectAllChecked(true);
                    }
                    // Two or more selectable rows offer select-all and release keepZones; with
                    // one, both stay as they were.
                    if (selectableCount > 1) {
                        presenter.view.showSelectAll(true);
                        eventItem.keepZones = false;
                    }
                }
                viewModel.events.postValue(eventItem);
            }
        }
        // Runs on every path, since isEnabled and hasFaults were edited in place.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void refreshPartitions() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void setSecurityCardVisible(boolean visible) {
        setViewVisibility(globalStatusLayout, visible ? View.VISIBLE : View.GONE);
    }

    /** Kept on the current event, where the new-partition dialog reads it. */
    @Override
    public final void setAllSensorsReady(boolean allReady) {
        // With no view model or no event yet, the value is dropped.
        EventItem eventItem = viewModel2 != null ? viewModel2.events.getValue() : null;
        if (eventItem != null) {
            eventItem.allReady = allReady;
        }
    }

    @Override
    public final void removeStatusFragment() {
        // Removes the fragment tagged universalstatusfragment from the host's child manager.
        // Without a host, or with nothing under that tag, nothing happens.
        HomeCallbacks callbacks = host;
        if (callbacks != null) {
            Fragment fragment = (HomeFragment) callbacks;
            GlobalStatusFragment statusFragment = (GlobalStatusFragment) fragment.getChildFragmentManager().findFragmentByTag("universalstatusfragment");
            if (statusFragment != null) {
                FragmentManager fragmentManager = fragment.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(statusFragment);
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public final void hideBellSupervisionFailure() {
        bellSupervisionLayout.setVisibility(View.GONE);

    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final void onDestroy() {
        // Stops the presenter and polling. With setRetainInstance this runs only on real
        // destruction, not on a configuration change.
        super.onDestroy();
        presenter.onStop();
        cancelPolling();

    }

    public final void showErrorLayout() {
        // The card and the loading placeholder are hidden so that only the error layout shows.
        setViewsVisibility(View.GONE, globalStatusLayout, cardLoadingProgress);
        setViewVisibility(errorLayout, View.VISIBLE);
    }

    public final void setErrorContent(final String errTitle, final String errMessage,
                                      final String leftTxt, final String rightTxt) {

        // leftTxt labels the Learn More button and rightTxt the Continue button; onClick decides
        // what each does from errorCode.
        errorTitle.setText(errTitle);
        errorMessage.setText(errMessage);
        errorLearnMoreButton.setText(leftTxt);
        errorContinueButton.setText(rightTxt);
    }

    @Override
    public final Presenter getPresenter() {
        return null;
    }

    @Override
    public final void onDialogDismissed(DialogInterface dialog, String identifier) {
        // For the new-partition dialog with a current location, clears the location's flag so
        // showNewPartitionDialog stops enqueueing, opens partition settings tagged
        // PARTITION_SETTINGS_REQUEST, and advances the DialogQueue. Other identifiers are only
        // dismissed.
        dialog.dismiss();
        if (NEW_PARTITION_CONFIGURED.equals(identifier)) {
            if (SessionHelper.getCurrentLocation() != null) {
                SessionHelper.getCurrentLocation().setNewPartitionConfig(false);
                dialog.dismiss();
                if (requireActivity() != null) {
                    Intent intent = new Intent(requireActivity(), WebViewActivity.class);
                    intent.putExtra("URL", app.util.AppHelper.partitionSettingsUrl);
                    intent.putExtra("webview_title", getString(R.string.partition_settings));
                    intent.putExtra("requestCode", PARTITION_SETTINGS_REQUEST);
                    activityLauncher.launch(intent);
                }
                DialogQueue.getInstance().dismissCurrent();
            }
        }
    }

    @Override
    public final void onDialogCancelled(DialogInterface dialog, String identifier) {
        // Same as a dismissal, except the settings page is not opened.
        dialog.dismiss();
        if (NEW_PARTITION_CONFIGURED.equals(identifier)) {
            if (SessionHelper.getCurrentLocation() != null) {
                SessionHelper.getCurrentLocation().setNewPartitionConfig(false);
                dialog.dismiss();
                DialogQueue.getInstance().dismissCurrent();
            }
        }
    }

    @Override
    public final void showTestModeError() {
        showErrorLayout();
        // Code 1000 makes Continue open the bypass sensor list.
        errorCode = 1000;
        setErrorContent(getString(R.string.request_failure),
                getString(R.string.msg_command_failed_you),
                getString(R.string.cancel_caps),
                getString(R.string.ok));
    }

    @Override
    public final void onAttach(Context context) {
        // The context is stored before the base onAttach runs.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public final void showClearingSensors(String clearingText) {
        // Swaps the clear-sensors row for a loading label with this text; the flag and text are
        // kept so that onResume and a restored instance can show it again.
        this.clearingText = clearingText;
        clearingSensor = true;
        clearSensorsLoading.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        clearSensorsText.setVisibility(View.GONE);
        clearSensorsButton.setVisibility(View.GONE);

        clearSensorsLoading.setText(this.clearingText);
    }

    @Override
    public final void hideClearingSensors() {
        // Restores the clear-sensors link and button; clearingText is kept but no longer shown.
        clearingSensor = false;
        clearSensorsLoading.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        clearSensorsText.setVisibility(View.VISIBLE);
        clearSensorsButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setClearingSensorName(String sensorName) {
        // Also saved with the instance state under CLEARING_SENSOR_NAME.
        clearingSensorName = sensorName;
        clearSensorsText.setText(sensorName);
    }

    @Override
    public final void showNewPartitionDialog(boolean isEverySensorReady, boolean isEveryEntryDelaySet) {
        // Does nothing without a current location or while the new-partition flag is clear. The
        // device flags are read from the class-1 device, which must exist here.
        if (SessionHelper.getCurrentLocation() != null) {
            DeviceFlags flags = SessionHelper.getCurrentLocation().
                    getDeviceFromDeviceClass(1).getDeviceFlags();
            boolean enablePartition = SessionHelper.getCurrentLocation().isNewPartitionConfig();
            if (enablePartition) {
                // For example, a high-end panel with all sensors ready but entry delay on gets the
                // LE tag.
                if (ViewFinder.isHighEndPanel() && isEverySensorReady
                        && !isEveryEntryDelaySet) {
                    DialogQueue.getInstance().enqueue(new DialogDetail(NEW_PARTITION_ADDED_DIALOG,
                            NEW_PARTITION_CONFIGURED_HE_TAG, this));
                } else {
                    DialogQueue.getInstance().enqueue(new DialogDetail(NEW_PARTITION_ADDED_DIALOG,
                            NEW_PARTITION_CONFIGURED_LE_TAG, this));
                }
            }
        }
    }

    @Override
    public final void openKeypad(int id) {
        // The command id goes out as INTENT_EXTRA_SECURITY_COMMAND; onActivityResult reads it back
        // from INTENT_KEYPAD_VIEW_ID, together with the code.
        Intent intent = new Intent(context, KeyPadActivity.class);
        intent.putExtra("com.tc.universal.INTENT_EXTRA_SECURITY_COMMAND", id);
        intent.putExtra("requestCode", KEYPAD_REQUEST_CODE);
        activityLauncher.launch(intent);
    }

    @Override
    public final Context getViewContext() {

        return context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Order matters here: the presenter needs viewModel2, and the launcher must be registered
        // during creation.
        super.onCreate(savedInstanceState);
        // Kept across configuration changes, so presenter, adapter and partitions survive while
        // views are recreated.
        setRetainInstance(true);

        viewModel2 = new ViewModelProvider(this).get(EventsViewModel.class);
        presenter = new PartitionsPresenter(viewModel2);
        presenter.onSuccess(this);

        if (savedInstanceState != null) {
            // Restores what onSaveInstanceState wrote; a missing arming state falls back to -99,
            // meaning none.
            selectedArmingState = savedInstanceState.getInt(SELECTED_ARMING_STATE, -99);
            hasNoAuthority = savedInstanceState.getBoolean(AUTHOURITY_STATE);
            clearingSensor = savedInstanceState.getBoolean(CLEARING_SENSOR);
            clearingText = savedInstanceState.getString(CLEARING_TEXT);
            clearingSensorName = savedInstanceState.getString(CLEARING_SENSOR_NAME);
        }
        // Requests a sync status refresh without forcing it; the normal card later reads its
        // label.
        LocationStatusManager.getInstance().refreshSyncStatus(false);
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    /**
     * Finds and wires every control, shows only the loading placeholder, and starts observing
     * events; the card becomes visible only when updatePanelStatus reaches its normal case.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                         Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.
                fragment_partition_global_layout, container, false);

        entryDelaySwitch = view.findViewById(R.id.entry_delay_layout);
        entryDelaySwitch.setListener(new UnicornListener() {
        });
        globalStatusIndicator = view.findViewById(R.id.global_status_indicator);
        partitionButtonLayout = view.findViewById(R.id.partition_button_layout);
        armButtonLayout = view.findViewById(R.id.arm_button_layout);
        viewSensorsLayout = view.findViewById(R.id.view_sensors_layout);
        disarmLayout = view.findViewById(R.id.disarm_layout);
        nightLayout = view.findViewById(R.id.night_layout);
        expandCard = view.findViewById(R.id.expand_card);
        noAuthorityText = view.findViewById(R.id.no_authority_text);
        cardLoadingProgress = view.findViewById(R.id.card_loading_progress);
        globalStatusLayout = view.findViewById(R.id.global_status_layout);
        partitionStatusText = view.findViewById(R.id.partition_status_text);
        selectAllCheckBox = view.findViewById(R.id.select_all_single_type);
        armAwayButton = view.findViewById(R.id.arm_away_button);
        armStayButton = view.findViewById(R.id.arm_stay_button);
        disarmButton = view.findViewById(R.id.disarm_button);
        armNightStayButton = view.findViewById(R.id.arm_night_stay_button);
        refreshStatusButton = view.findViewById(R.id.refresh_panel_status_button);

        refreshStatusButton.setOnClickListener(this);
        armAwayButton.setOnClickListener(this);
        armStayButton.setOnClickListener(this);
        armNightStayButton.setOnClickListener(this);
        expandCard.setOnClickListener(this);
        disarmLayout.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);

        globalListView = view.findViewById(R.id.global_list_view);

        errorLayout = view.findViewById(R.id.error_layout);
        errorTitle = view.findViewById(R.id.error_title);
        errorMessage = view.findViewById(R.id.error_message);
        errorLearnMoreButton = view.findViewById(R.id.error_learn_more);
        errorContinueButton = view.findViewById(R.id.error_continue_ok);

        selectAllPartitionLayout = view.findViewById(R.id.select_all_partition_layout);
        clearSensorsText = view.findViewById(R.id.clear_sensors_text);
        clearSensorsLoading = view.findViewById(R.id.clear_sensors_loading);
        progressBar = view.findViewById(R.id.progressBar);
        arrowImage = view.findViewById(R.id.arrow);
        ImageView lowBatteryImage = view.findViewById(R.id.door_low_battery_img);
        TextView changeBatteryText = view.findViewById(R.id.txt_change_battery);
        clearSensorsLayout = view.findViewById(R.id.clear_sensors_layout);

        clearSensorsButton = view.findViewById(R.id.clear_sensors_button);
        bellSupervisionLayout = view.findViewById(R.id.bell_supervision_layout);
        doorLowBatteryLayout = view.findViewById(R.id.door_low_batter_layout);
        TextView msg = view.findViewById(R.id.low_battery_msg);

        // The parent fragment's view must already exist when this runs.
        systemStatusCard = getParentFragment().getView().findViewById(R.id.security_system_status);

        errorContinueButton.setOnClickListener(this);
        errorLearnMoreButton.setOnClickListener(this);
        clearSensorsButton.setOnClickListener(this);
        clearSensorsText.setOnClickListener(this);
        viewSensorsLayout.setOnClickListener(this);
        doorLowBatteryLayout.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        globalListView.setLayoutManager(linearLayoutManager);
        // Orientation 1 is the vertical divider between rows.
        globalListView.addItemDecoration(new DividerItemDecoration(context, 1));
        setViewVisibility(cardLoadingProgress, View.VISIBLE);

        // Card, clear sensors and refresh stay hidden until an event decides them.
        setViewsVisibility(View.GONE, globalStatusLayout, clearSensorsLayout, refreshStatusButton);

        if (ViewFinder.isArmHomeLabel()) {
            armStayButton.setText(R.string.arm_home);
            armStayButton.setContentDescription(getString(R.string.arm_home));
        } else {
            armStayButton.setText(R.string.arm_stay);
            armStayButton.setContentDescription(getString(R.string.arm_stay));
        }

        // A saved arming state is replayed into the presenter before observation starts.
        if (-99 != selectedArmingState)
            presenter.updateAlarmState(selectedArmingState);
        // Observing with the view lifecycle owner stops delivery when this view is destroyed, and
        // the latest event is delivered again to a recreated view.
        viewModel2.events.observe(getViewLifecycleOwner(), this::updatePanelStatus);
        return view;
    }

    @Override
    public final void onActivityResult(Object data) {
        // Only RESULT_OK (-1) is handled. The request code comes from the returned intent, and is
        // -1 when there is no data.
        ActivityResult result = (ActivityResult) data;
        Intent intent = result.getData();
        int requestCode = intent != null ? intent.getIntExtra("requestCode", -1) : -1;
        if (-1 == result.getResultCode()) {

            switch (requestCode) {

                case PARTITION_SETTINGS_REQUEST: {
                    if (PanelStatusManager.getInstance() != null) {
                        PanelStatusManager.getInstance().refreshPanel(true);
                    }
                    break;
                }

                case KEYPAD_REQUEST_CODE: {
                    String code = intent.getStringExtra("com.tc.universal.INTENT_KEYPAD_SECURITY_CODE");
                    int id = intent.getIntExtra("com.tc.universal.INTENT_KEYPAD_VIEW_ID", 0);
                    // The code is parsed as an integer and passed as the partition argument with
                    // tracking off. Because that value replaces the -1 of a tap, a clear-sensors
                    // command sends its request instead of reopening the keypad.
                    int securityCode = Integer.parseInt(code);
                    // No entry delay only when a switch exists and is unchecked; no switch counts
                    // as checked.
                    boolean value = entryDelaySwitch == null || entryDelaySwitch.isSwitchChecked();
                    dispatchSecurityCommand(securityCode, id, false, !value);
                    break;
                }

            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The loading or normal clear-sensors row is re-applied from clearingSensor, since
        // recreated views do not carry it.
        if (clearingSensor) {
            clearSensorsLoading.setText(clearingText);
            clearSensorsLoading.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            clearSensorsText.setVisibility(View.GONE);
            clearSensorsButton.setVisibility(View.GONE);
        } else {
            clearSensorsLoading.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            clearSensorsText.setVisibility(View.VISIBLE);
            clearSensorsButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // These five values are read back in onCreate.
        outState.putInt(SELECTED_ARMING_STATE, selectedArmingState);
        outState.putBoolean(AUTHOURITY_STATE, hasNoAuthority);
        outState.putBoolean(CLEARING_SENSOR, clearingSensor);
        outState.putString(CLEARING_TEXT, clearingText);
        outState.putString(CLEARING_SENSOR_NAME, clearingSensorName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter starts on each view creation. The panel refresh runs only on a fresh
        // start, not when state is restored.
        presenter.onStart();
        if (savedInstanceState == null) {
            if (PanelStatusManager.getInstance() != null) {
                PanelStatusManager.getInstance().refreshPanel(false);
            }
        }
    }
}
