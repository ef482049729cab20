/*
 * Renders one partition's security status card in a list, switching among error, alarm,
 * cancelled-alarm, arming, disarming, armed, disarmed, not-ready and fire layouts according to the
 * DeviceSettings it is given. Callers pass the settings, zones, list position and ActionListener
 * to update. update hides every child, then dispatches on revision, online and minorVersion to one
 * of the show methods, which set visibility, text, colours and icons and then refresh the sensor
 * icon, sensor issue and panic button. Several show methods write arm labels, secure and port back
 * into the shared DeviceSettings object, so later calls read what earlier ones stored. Clicks on
 * the bound controls go through onClick and are forwarded to the ActionListener with the
 * partition's majorVersion or the list position.
 */
package com.caldeto.tc2.partition.tab.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import animation.PartitionAnimation;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.customviews.TCTyperAnimationTextView;
import com.caldeto.tc2.home.data.model.response.ZoneInfo;
import com.caldeto.tc2.video.unicorn.view.EntryDelaySwitchView;
import app.device2.DeviceSettings;
import app.unicorn.ui.UnicornListener;
import app.device2.ExtendedDeviceSettings;
import location.GeofenceSync;
import app.helper.AppHelper;
import app.panel2.PanelStatusManager;
import session.SessionManager;
import app.status.ViewFinder;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements OnClickListener itself, so a single onClick handles every control registered in
 * initViews, and it exposes all child views as public fields.
 */
public class PartitionHomeFrameLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Assigned 0 by the static initializer further down rather than inline.
     */
    public static final int DEFAULT_INDEX;

    /**
     * Row index in the owning list; the attribute constructors set it to -1 until update stores
     * the real value, and onClick passes it to the error, learn-more and clear-alarm callbacks.
     */
    public int listPosition;
    /** Rows start collapsed; the adapter resets this for each new layout. */
    public boolean expanded;
    public LinearLayout securityInfoLayout;
    public RelativeLayout errorLayout;
    public ConstraintLayout armLayout;
    public LinearLayout actionLayout;
    /**
     * Captured by initViews and used for every resource lookup; the panic tap handler and
     * showPolicePanicSheet cast it to FragmentActivity, so that path needs the view to be created
     * from one.
     */
    public Context context;
    public ImageView securityInfoImage;
    public LinearLayout alarmLayout;
    public LinearLayout noAuthorityLayout;
    public ImageView remoteDisarmIcon;
    public Button clearAlarmButton;
    public Button sensorIssueButton;
    public Button learnMoreButton;
    /**
     * Callback target for every click; it is set only by update, so onClick needs update to have
     * run first.
     */
    public ActionListener actionListener;
    public View panicView;
    /**
     * One of the five conditions checked by updatePanicButtonVisibility; the attribute
     * constructors set it to false and only setPanicButtonsEnabled changes it afterwards.
     */
    public boolean panicButtonsEnabled;
    /**
     * Animated drawable currently on securityInfoImage; showArming and showDisarming each create
     * and start a new one and replace this reference.
     */
    public PartitionAnimation animation;
    public ImageView helpButton;
    public Button cancelAlarmButton;
    /**
     * Help topic passed to openHelp when helpButton is tapped: showCancelAlarm sets "298", and the
     * not-ready path and showFireNormal with open zones set "42". It stays null until one of these
     * runs.
     */
    public String helpCode;
    public ImageView sensorImage;
    public EntryDelaySwitchView entryDelaySwitch;
    public LinearLayout clearProgressLayout;

    public TCTextView statusText;
    public TCTyperAnimationTextView subStatusText;
    public TCTextView sensorText;
    public TCTextView armAwayText;
    public TCTextView armStayText;
    public TCTextView errorTitle;
    public TCTextView errorMessage;
    public TCTextView armingTakesTime;
    public TCTextView zoneBypassStatus;
    public TCTextView alarmInstruction;
    public ImageView sensorFaultImage;
    public TCTextView sensorLabel;
    public TCTextView evacuateSensorNames;
    /**
     * Night option; it stays GONE unless the not-ready or disarmed paths find
     * deviceSettings.connected set.
     */
    public TCTextView nightStayText;

    public Button errorLearnMore;
    public Button errorContinueOk;
    public TCTextView noAuthorityText;
    public TCTextView subStatusSyncing;
    public TCTextView disarmText;
    public TCTextView fireCommonText;
    /**
     * Shared settings for this partition, stored by update. Several methods write arm labels into
     * ipAddress and hostName, and also write secure and port back into it. Nearly every show
     * method dereferences it, so update must come before them.
     */
    public DeviceSettings deviceSettings;
    /**
     * Passed to ViewFinder and AlarmUtils for open, bypassed and issue counts and for the names of
     * alarmed sensors.
     */
    public ArrayList<ZoneInfo> zones;
    /**
     * Created on the first showPanicProgress call that has a context, then kept in this field.
     */
    public ProgressDialog progressDialog;

    public PartitionHomeFrameLayout(Context context) {
        super(context);
    }

    /**
     * Layout-inflation constructor: marks the row as unpositioned with -1, turns panic buttons
     * off, then inflates and binds the children through initViews.
     */
    public PartitionHomeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        listPosition = -1;
        panicButtonsEnabled = false;
        initViews(context);
    }

    /**
     * Same setup as the two-argument constructor, with a default style attribute added.
     */
    public PartitionHomeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listPosition = -1;
        panicButtonsEnabled = false;
        initViews(context);
    }

    /**
     * Takes a color resource id, not a color value; the id is resolved through the context's
     * Resources before it is applied to the info layout.
     */
    private void setInfoLayoutBGColor(int color) {
        this.securityInfoLayout.setBackgroundColor(this.context.getResources().getColor(color));
    }

    /**
     * text must be non-null; a blank or whitespace-only string leaves zoneBypassStatus exactly as
     * it was, including its visibility and any earlier text.
     */
    private void setSensorIssueText(String text) {
        if (!text.trim().isEmpty()) {
            zoneBypassStatus.setVisibility(VISIBLE);
            zoneBypassStatus.setValidText(text);
        }
    }

    /**
     * Greys out every arm and disarm option, the action and arm rows and the sensor icon without
     * hiding them, and hides the no-authority notice. The syncing note is shown only when the
     * partition is offline and ViewFinder.isStateSynced rejects its minorVersion; in all other
     * cases it is hidden.
     */
    public final void setSensorsDisabled() {
        armAwayText.setEnabled(false);
        armStayText.setEnabled(false);
        nightStayText.setEnabled(false);
        disarmText.setEnabled(false);
        actionLayout.setEnabled(false);
        armLayout.setEnabled(false);
        sensorImage.setEnabled(false);
        sensorImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_normal_sensors_disabled));
        noAuthorityLayout.setVisibility(View.GONE);
        if (this.deviceSettings.online ||
                ViewFinder.isStateSynced(this.deviceSettings.minorVersion)) {
            subStatusSyncing.setVisibility(View.GONE);
        } else {
            subStatusSyncing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancelled-alarm card: white background and grey text, with the cancel and help buttons
     * visible while evacuate names, fault icon, learn-more and clear-alarm are hidden. helpCode is
     * set so that the help button opens topic "298".
     */
    public final void showCancelAlarm() {
        setInfoLayoutBGColor(R.color.white);
        alarmLayout.setVisibility(View.VISIBLE);
        securityInfoLayout.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setTextColor(ContextCompat.getColor(context, R.color.gray_60));
        statusText.setText(R.string.alarm_cancel);
        securityInfoImage.setVisibility(View.VISIBLE);
        securityInfoImage.setImageResource(R.drawable.ic_alarm_cancel_partitions);
        alarmInstruction.setVisibility(View.VISIBLE);
        alarmInstruction.setText(R.string.msg_the_alarm_has);
        alarmInstruction.setTextColor(ContextCompat.getColor(this.context, R.color.disarmed_grey));
        evacuateSensorNames.setVisibility(View.GONE);
        sensorFaultImage.setVisibility(View.GONE);
        sensorLabel.setVisibility(View.GONE);
        learnMoreButton.setVisibility(View.GONE);
        clearAlarmButton.setVisibility(View.GONE);
        cancelAlarmButton.setVisibility(View.VISIBLE);
        helpButton.setVisibility(View.VISIBLE);
        updateSensorIcon();
        GeofenceSync.isEmeaLocation();
        helpCode = "298";
    }

    /**
     * Armed card: armStateImage is a drawable id, and title is a string id passed through
     * UIUtils.highlightBypassedText and shown in red. The disarm button and notice depend on three
     * flags. Recording with audioEnabled gives a disabled disarm and msg_cannot_be_disarmed.
     * Recording alone gives an enabled disarm plus msg_you_dont_have_unless. No recording but
     * motionDetected without audio gives a disabled disarm plus msg_you_do_not_have. Neither flag
     * hides the notice and enables disarm.
     */
    public final void showArmedState(int armStateImage, int title, boolean sensorDisabled) {
        showSecurityInfo();
        setInfoLayoutBGColor(R.color.white);
        setSensorImageState(sensorDisabled);
        securityInfoImage.setVisibility(View.VISIBLE);
        securityInfoImage.setImageResource(armStateImage);
        statusText.setVisibility(View.VISIBLE);
        statusText.setTextColor(ContextCompat.getColor(context, R.color.disarm_red));
        statusText.setValidText(UIUtils.highlightBypassedText(context, this.context.getString(title)));
        updateSensorIssue();

        // When recording is set the notice is always shown and audioEnabled alone decides the
        // disarm button; otherwise the notice appears only if motionDetected or audioEnabled is
        // set.
        if (this.deviceSettings.recording) {
            noAuthorityLayout.setVisibility(View.VISIBLE);
            if (this.deviceSettings.audioEnabled) {
                noAuthorityText.setText(getResources().getString(R.string.msg_cannot_be_disarmed));
                // setDisarmButtonEnabled also makes the action row and disarm text visible and
                // hides the entry delay switch, so armed cards end with that switch hidden.
                setDisarmButtonEnabled(false);
            } else {
                setDisarmButtonEnabled(true);
                noAuthorityText.setText(getResources().getString(R.string.msg_you_dont_have_unless));
            }
        } else {
            if (!this.deviceSettings.motionDetected && !this.deviceSettings.audioEnabled) {
                setDisarmButtonEnabled(true);
                noAuthorityLayout.setVisibility(View.GONE);
            } else {
                noAuthorityLayout.setVisibility(View.VISIBLE);
                setDisarmButtonEnabled(false);
               if(this.deviceSettings.audioEnabled){
                   noAuthorityText.setText(getResources().getString(R.string.msg_cannot_be_disarmed));
               }else{
                   noAuthorityText.setText(getResources().getString(R.string.msg_you_do_not_have));
               }

            }
        }
    }

    /**
     * bypassFlag enables or disables only the away and stay options; night stay keeps whatever
     * enabled state the caller left. With shouldSetArmName the labels come from
     * deviceSettings.ipAddress and hostName. When either of them is null, the resource label is
     * shown and written back, so the next call reuses it. showArming passes (false, true), and the
     * disarmed and not-ready paths pass (true, false) after setting the labels themselves.
     */
    public final void showArmButtons(boolean bypassFlag, boolean shouldSetArmName) {
        int armOptionShown;
        actionLayout.setVisibility(View.VISIBLE);
        armLayout.setVisibility(View.VISIBLE);
        showArmAwayButton();
        armAwayText.setEnabled(bypassFlag);
        armStayText.setEnabled(bypassFlag);
        if (shouldSetArmName) {
            if (this.deviceSettings.ipAddress != null) {
                armAwayText.setValidText(this.deviceSettings.ipAddress);
            } else {
                String armAwayLabel = this.context.getString(R.string.arm_away);
                armAwayText.setValidText(armAwayLabel);
                this.deviceSettings.ipAddress = armAwayLabel;
            }
            if (this.deviceSettings.hostName != null) {
                armStayText.setValidText(this.deviceSettings.hostName);
            } else {
                // Home or stay wording follows ViewFinder.isArmHomeLabel, the same test that
                // initViews and update use for this option.
                String armStayLabel = ViewFinder.isArmHomeLabel() ? this.context.getString(R.string.arm_home) : this.context.getString(R.string.arm_stay);
                armStayText.setValidText(armStayLabel);
                this.deviceSettings.hostName = armStayLabel;
            }
        }
        // armAwayText has just been made visible by showArmAwayButton(), so this condition holds
        // and armOptionShown is 1 on every call. The entry delay switch then follows isEntryDelayEnabled()
        // alone. If that call is moved, the test falls back to whether the stay or night option is
        // visible.
        if (armAwayText.getVisibility() != View.VISIBLE ?
                !(armStayText.getVisibility() != View.VISIBLE) ||
                        (nightStayText != null &&
                                nightStayText.getVisibility()==View.VISIBLE) : true) {
            armOptionShown = 1;
        } else {
            armOptionShown = 0;
        }
        // The entry delay switch is only shown while at least one arm option is visible
        if (PanelStatusManager.getInstance().isEntryDelayEnabled() && armOptionShown != 0) {
            entryDelaySwitch.setVisibility(View.VISIBLE);
        } else
            entryDelaySwitch.setVisibility(View.GONE);
    }

    /**
     * Alarm card titled with R.string.carbon_monoxide_alarm, which is also set as its content
     * description. It uses a red background and white text, puts the evacuate message in
     * sensorText with its click listener removed, shows learn-more and hides clear-alarm. It ends
     * by listing alarmed sensors and refreshing the sensor icon from the zones.
     */
    public final void showCoAlarm() {
        this.securityInfoLayout.setBackgroundResource(R.color.disarm_red);
        this.alarmLayout.setVisibility(View.VISIBLE);
        securityInfoLayout.setVisibility(View.VISIBLE);
        statusText.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        statusText.setText(R.string.carbon_monoxide_alarm);
        statusText.setContentDescription(getResources().getString(R.string.carbon_monoxide_alarm));
        this.securityInfoImage.setImageResource(R.drawable.ic_co_alarm_partition_tab);
        this.sensorText.setText(R.string.msg_evacuate_the_premises);
        this.sensorText.setVisibility(View.VISIBLE);
        this.sensorText.setOnClickListener(null);
        this.alarmInstruction.setVisibility(View.VISIBLE);
        this.alarmInstruction.setText(R.string.msg_for_everyones_safety_you);
        this.alarmInstruction.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        this.sensorFaultImage.setVisibility(View.GONE);
        this.sensorLabel.setVisibility(View.GONE);
        this.learnMoreButton.setVisibility(View.VISIBLE);
        this.clearAlarmButton.setVisibility(View.GONE);
        this.subStatusSyncing.setVisibility(View.GONE);
        showEvacuateSensorNames();
        updateSensorIcon();
    }

    /**
     * Disarmed card with arm options. statusTitle and secondArmStateTitle are string ids, while
     * the away label is always R.string.arm_away. Both labels are written into
     * deviceSettings.ipAddress and hostName and onto the buttons. Then showArmButtons(true, false)
     * enables away and stay without relabelling them. Night stay is shown and enabled only when
     * withNightMode is true; otherwise its visibility is left unchanged.
     */
    public final void showArmedStateCallback(int statusTitle, int secondArmStateTitle, boolean sensorsDisabled,
                                        boolean withNightMode) {
        // 902 moves on to 903 once the disarmed state is shown
        if (deviceSettings.port == 902) {
            deviceSettings.port = 903;
        }
        this.clearProgressLayout.setVisibility(View.GONE);

        setInfoLayoutBGColor(R.color.white);
        setSensorImageState(sensorsDisabled);
        showSecurityInfo();
        statusText.setTextColor(ContextCompat.getColor(context, R.color.gray_60));
        statusText.setValidText(UIUtils.highlightBypassedText(context,this.context.getString(statusTitle)));
        this.securityInfoImage.setImageResource(R.drawable.disarmed_enabled);
        String firstArmStateString = this.context.getString(R.string.arm_away);
        String secondArmStateString = this.context.getString(secondArmStateTitle);
        this.deviceSettings.ipAddress = firstArmStateString;
        this.deviceSettings.hostName = secondArmStateString;
        armAwayText.setText(firstArmStateString);
        armStayText.setText(secondArmStateString);
        if (withNightMode) {
            nightStayText.setVisibility(View.VISIBLE);
            nightStayText.setEnabled(true);
        }
        showArmButtons(true, false);
        updateSensorIssue();
        // Panic visibility is evaluated again here, in addition to the evaluation at the start of
        // update.
        updatePanicButtonVisibility();
    }

    /**
     * Also forces the action row and disarm text visible and hides the entry delay switch; the
     * argument only controls whether disarm can be tapped.
     */
    public final void setDisarmButtonEnabled(boolean enabled) {
        actionLayout.setVisibility(View.VISIBLE);
        disarmText.setVisibility(View.VISIBLE);
        disarmText.setEnabled(enabled);
        entryDelaySwitch.setVisibility(View.GONE);
    }

    /**
     * Normal fire-system card; messageRes is a string id passed through highlightBypassedText.
     * With open zones the issue message is shown and helpCode becomes "42", and the help button
     * appears only when no zone is bypassed. For example, two open and zero bypassed zones show
     * both message and help, while two open and one bypassed show only the message. With no open
     * zones the message line is hidden.
     */
    public final void showFireNormal(int messageRes) {
        setInfoLayoutBGColor(R.color.white);
        showSecurityInfo();
        securityInfoImage.setImageResource(R.drawable.fire_partition_green_check);
        statusText.setVisibility(View.VISIBLE);
        statusText.setTextColor(ContextCompat.getColor(this.context, R.color.gray_60));

        statusText.setValidText(UIUtils.highlightBypassedText(context,this.context.getString(messageRes)));
        subStatusSyncing.setVisibility(View.GONE);
        // updateSensorIssue may set the faulted icon, but updateSensorIcon right after recomputes
        // it from open zones alone, so on this card the icon follows the open-zone count.
        updateSensorIssue();
        updateSensorIcon();
        if (ViewFinder.countOpenZones(zones) > 0) {
            zoneBypassStatus.setVisibility(View.VISIBLE);
            zoneBypassStatus.setText(R.string.msg_you_have_one_or_more_issues);
            if (ViewFinder.countBypassedZones(zones) == 0) {
                helpButton.setVisibility(View.VISIBLE);
            }
            GeofenceSync.isEmeaLocation();
            helpCode = "42";
        } else {
            zoneBypassStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Fire alarm card: same layout steps as showCoAlarm, without the content description, using
     * R.string.fire_alarm and the fire icon.
     */
    public final void showFireAlarm() {
        this.securityInfoLayout.setBackgroundResource(R.color.disarm_red);
        this.alarmLayout.setVisibility(View.VISIBLE);
        securityInfoLayout.setVisibility(View.VISIBLE);
        statusText.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        statusText.setText(R.string.fire_alarm);
        this.securityInfoImage.setImageResource(R.drawable.ic_fire_alarm_partition_tab);
        this.sensorText.setText(R.string.msg_evacuate_the_premises);
        this.sensorText.setVisibility(View.VISIBLE);
        this.sensorText.setOnClickListener(null);
        this.alarmInstruction.setVisibility(View.VISIBLE);
        this.alarmInstruction.setText(R.string.msg_for_everyones_safety_you);
        this.alarmInstruction.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        this.sensorFaultImage.setVisibility(View.GONE);
        this.sensorLabel.setVisibility(View.GONE);
        this.learnMoreButton.setVisibility(View.VISIBLE);
        this.clearAlarmButton.setVisibility(View.GONE);
        this.subStatusSyncing.setVisibility(View.GONE);
        showEvacuateSensorNames();
        updateSensorIcon();
    }

    /**
     * isFire only decides clear-alarm visibility: true hides it and false shows it. update passes
     * its isOnline value, so the online branch hides the button and the offline branch shows it.
     * Any compound drawables left on sensorText are cleared so the message shows as plain text.
     */
    public final void showSensorAlarm(boolean isFire) {
        securityInfoLayout.setBackgroundResource(R.color.disarm_red);
        alarmLayout.setVisibility(View.VISIBLE);
        securityInfoLayout.setVisibility(View.VISIBLE);
        statusText.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        statusText.setText(R.string.sensor_alarm);
        securityInfoImage.setImageResource(R.drawable.ic_general_alarm_partition_tab);
        this.sensorText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        sensorText.setText(R.string.msg_please_ensure_peoples);
        sensorText.setVisibility(View.VISIBLE);
        sensorText.setOnClickListener(null);
        alarmInstruction.setVisibility(View.VISIBLE);
        alarmInstruction.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        alarmInstruction.setText(R.string.msg_for_everyones_safety);
        this.sensorFaultImage.setVisibility(View.GONE);
        this.sensorLabel.setVisibility(View.GONE);
        learnMoreButton.setVisibility(View.VISIBLE);
        clearAlarmButton.setVisibility(isFire ? View.GONE : View.VISIBLE);
        this.subStatusSyncing.setVisibility(View.GONE);
        updateSensorIcon();
        showEvacuateSensorNames();
    }

    /**
     * AppHelper supplies the title and icon for the given code. Clear-alarm is visible only for
     * 10123 and learn-more is hidden. The panic view is hidden directly here rather than through
     * updatePanicButtonVisibility.
     */
    public final void showAlarmFromPanel(Integer alarm) {
        securityInfoLayout.setBackgroundResource(R.color.disarm_red);
        alarmLayout.setVisibility(View.VISIBLE);
        securityInfoLayout.setVisibility(View.VISIBLE);
        statusText.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        statusText.setText(app.util.AppHelper.getPanicAlarmSentText(alarm));
        securityInfoImage.setImageResource(app.util.AppHelper.getPanicIcon(alarm, true));
        this.sensorText.setText(R.string.central_station_notified);
        this.sensorText.setVisibility(View.VISIBLE);
        this.sensorText.setOnClickListener(null);
        this.alarmInstruction.setVisibility(View.VISIBLE);
        this.alarmInstruction.setText(R.string.msg_you_may_be_contacted);
        this.alarmInstruction.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        this.sensorFaultImage.setVisibility(View.GONE);
        this.sensorLabel.setVisibility(View.GONE);
        this.learnMoreButton.setVisibility(View.GONE);
        // alarm is unboxed for this comparison, so it must be non-null; update passes its int
        // state, which autoboxes to a non-null value.
        this.clearAlarmButton.setVisibility(alarm == 10123 ? View.VISIBLE : View.GONE);
        this.subStatusSyncing.setVisibility(View.GONE);
        if (panicView != null) {
            this.panicView.setVisibility(View.GONE);
        }
        showEvacuateSensorNames();
        updateSensorIcon();

    }

    /**
     * Disabled gives a grey icon that can't be tapped and has no listener. Enabled gives a black
     * icon with this view's onClick attached, which routes the tap to onSensorFaultClick.
     */
    public final void setSensorImageState(boolean sensorDisabled) {
        if (sensorDisabled) {
            sensorImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_normal_sensors_disabled));
            sensorImage.setEnabled(false);
            sensorImage.setOnClickListener(null);
        } else {
            sensorImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_normal_sensors_black));
            sensorImage.setEnabled(true);
            sensorImage.setOnClickListener(this);
        }
    }

    /**
     * Shared first step of most cards: shows the info area and hides the clearing-progress row
     * that the port 901 or 902 paths show.
     */
    public final void showSecurityInfo() {
        securityInfoLayout.setVisibility(View.VISIBLE);
        clearProgressLayout.setVisibility(View.GONE);
    }

    /**
     * Can only turn the entry delay switch on; showArmButtons or setDisarmButtonEnabled later sets
     * its final visibility.
     */
    public final void showArmAwayButton() {
        armAwayText.setVisibility(View.VISIBLE);
        if (PanelStatusManager.getInstance().isEntryDelayEnabled()) {
            entryDelaySwitch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates R.layout.partition_security_status_layout into this view and binds every child. It
     * attaches this view as the click listener of the arm, disarm, error, learn-more, clear,
     * cancel, help, sensor and sensor-issue controls, so onClick dispatches them by id. Must run
     * before any show or update method, since they all use these fields.
     */
    public final void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.partition_security_status_layout, this);
        entryDelaySwitch = findViewById(R.id.entry_delay_layout);
        // The installed UnicornListener is empty, so the switch's state reaches the arm actions
        // only when onClick reads isSwitchChecked.
        entryDelaySwitch.setListener(new UnicornListener() {
        });
        this.securityInfoLayout = (LinearLayout) findViewById(R.id.security_info_layout);
        this.clearProgressLayout = (LinearLayout) findViewById(R.id.partition_clear_alarm_progress_layout);
        this.errorLayout = (RelativeLayout) findViewById(R.id.error_layout);

        this.statusText = (TCTextView) findViewById(R.id.panel_security_info_text_view);
        this.subStatusText = (TCTyperAnimationTextView) findViewById(R.id.panel_sub_status_text_view);
        this.sensorText = (TCTextView) findViewById(R.id.panel_security_sensor_text_view);
        this.securityInfoImage = (ImageView) findViewById(R.id.panel_security_info_image_view);
        this.armAwayText = (TCTextView) findViewById(R.id.partition_arm_away_text_view);
        this.armStayText = (TCTextView) findViewById(R.id.partition_arm_stay_text_view);
        this.errorTitle = (TCTextView) findViewById(R.id.error_title);
        this.errorMessage = (TCTextView) findViewById(R.id.error_message);
        this.armingTakesTime = (TCTextView) findViewById(R.id.security_arming_disarming_takes_time);
        this.zoneBypassStatus = (TCTextView) findViewById(R.id.partition_zone_bypass_status_text_view);
        this.alarmLayout = (LinearLayout) findViewById(R.id.include_partition_security_alarm_layout);
        this.alarmInstruction = (TCTextView) findViewById(R.id.alarm_instruction_text_view);
        this.evacuateSensorNames = (TCTextView) findViewById(R.id.alarm_evacuate_sensor_names_text_view);
        this.sensorFaultImage = (ImageView) findViewById(R.id.sensor_fault);
        this.sensorLabel = (TCTextView) findViewById(R.id.sensor);
        this.learnMoreButton = (Button) findViewById(R.id.learn_more_btn);
        this.clearAlarmButton = (Button) findViewById(R.id.clear_alarm);
        this.actionLayout = (LinearLayout) findViewById(R.id.include_partition_security_action_layout);
        this.nightStayText = (TCTextView) findViewById(R.id.partition_night_stay_text_view);
        this.armLayout = (ConstraintLayout) findViewById(R.id.partition_arm_layout);
        this.errorLearnMore = (Button) findViewById(R.id.error_learn_more);
        this.errorContinueOk = (Button) findViewById(R.id.error_continue_ok);
        this.noAuthorityLayout = (LinearLayout) findViewById(R.id.no_authority);
        this.noAuthorityText = (TCTextView) findViewById(R.id.no_authority_text);
        this.subStatusSyncing = (TCTextView) findViewById(R.id.partition_sub_status_syncing);
        this.disarmText = (TCTextView) findViewById(R.id.partition_disarm_text_view);
        this.fireCommonText = (TCTextView) findViewById(R.id.fire_common_text);
        this.remoteDisarmIcon = (ImageView) findViewById(R.id.remote_disarm_icon);
        sensorIssueButton = (Button) findViewById(R.id.sensor_issue_button);
        cancelAlarmButton = (Button) findViewById(R.id.cancel_alarm);
        helpButton = (ImageView) findViewById(R.id.help_button);
        sensorImage = (ImageView) findViewById(R.id.partition_sensor_image_view);
        this.armStayText.setOnClickListener(this);
        this.armAwayText.setOnClickListener(this);
        this.nightStayText.setOnClickListener(this);

        this.disarmText.setOnClickListener(this);

        this.learnMoreButton.setOnClickListener(this);
        this.clearAlarmButton.setOnClickListener(this);
        this.errorLearnMore.setOnClickListener(this);
        this.errorContinueOk.setOnClickListener(this);
        this.sensorFaultImage.setOnClickListener(this);
        sensorImage.setOnClickListener(this);
        cancelAlarmButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        // Initial stay label before any settings arrive; later paths may replace it with a stored
        // hostName or another resource label.
        if (ViewFinder.isArmHomeLabel()) {
            this.armStayText.setText(R.string.arm_home);
        } else {
            this.armStayText.setText(R.string.arm_stay);
        }
        sensorIssueButton.setOnClickListener(this);

        // The panic include starts hidden whichever way the config flag reads. The flag only
        // decides whether the panicLayout tap handler is wired, and updatePanicButtonVisibility
        // later decides whether the include is shown.
        panicView = findViewById(R.id.panic_alarms_include_partition);
        if (!Boolean.parseBoolean(DeviceUtils.getConfigValue(this.context, "IS_POLICE_PANIC_FEATURE_ENABLED"))) {
            this.panicView.setVisibility(View.GONE);
        } else {
            View panicLayout = panicView.findViewById(R.id.panicLayout);
            if (panicLayout != null) {
                // Reads deviceSettings when the tap happens, so update must have run, and it casts
                // context to FragmentActivity for the bottom sheet.
                panicLayout.setOnClickListener(view ->
                        showPolicePanicSheet(
                                this.deviceSettings.majorVersion, (FragmentActivity) this.context));
            }
            this.panicView.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches each registered control by view id. Arm actions pass the partition's majorVersion
     * and additionalInfoNeeded, disarm passes only majorVersion, and error, learn-more and clear
     * actions pass listPosition. Taps on arm, disarm, sensor, cancel and clear controls are also
     * reported through AppHelper.trackPartitionAccess with false.
     */
    @Override
    public final void onClick(View view) {
        // True when an entry delay switch exists and is unchecked. For example, an unchecked
        // switch sends armAway(major, true) and a checked one sends armAway(major, false); disarm
        // ignores this value.
        boolean additionalInfoNeeded = entryDelaySwitch != null && !entryDelaySwitch.isSwitchChecked();
        if (view.getId() == R.id.partition_arm_away_text_view) {
            AppHelper.trackPartitionAccess(context, false);
            this.actionListener.armAway(this.deviceSettings.majorVersion, additionalInfoNeeded);
        } else if (view.getId() == R.id.partition_arm_stay_text_view) {
            AppHelper.trackPartitionAccess(context, false);
            this.actionListener.armStay(this.deviceSettings.majorVersion, additionalInfoNeeded);
        } else if (view.getId() == R.id.partition_night_stay_text_view) {
            AppHelper.trackPartitionAccess(context, false);
            this.actionListener.armNightStay(this.deviceSettings.majorVersion, additionalInfoNeeded);
        } else if (view.getId() == R.id.partition_disarm_text_view) {
            AppHelper.trackPartitionAccess(context, false);
            this.actionListener.disarm(this.deviceSettings.majorVersion);
        } else if (view.getId() == R.id.error_continue_ok) {
            this.actionListener.onErrorContinue(this.listPosition);
        } else if (view.getId() == R.id.error_learn_more) {
            this.actionListener.onErrorLearnMore(this.listPosition);
        } else if (view.getId() == R.id.partition_zone_bypass_status_text_view ||
                view.getId() == R.id.sensor_fault ||
                view.getId() == R.id.partition_sensor_image_view) {
            this.actionListener.onSensorFaultClick(this.deviceSettings);
            AppHelper.trackPartitionAccess(context, false);
        } else if (view.getId() == R.id.cancel_alarm ||
                view.getId() == R.id.clear_alarm) {
            AppHelper.trackPartitionAccess(context, false);
            this.actionListener.clearAlarm(this.listPosition);
        } else if (view.getId() == R.id.learn_more_btn) {
            int state = this.deviceSettings.minorVersion;
            this.actionListener.onErrorLearnMore(this.listPosition);
        } else if (view.getId() == R.id.sensor_issue_button) {
            // The issue type is computed when the tap happens, from the current minorVersion and
            // zones, rather than when the button was shown.
            this.actionListener.onSensorIssue(this.deviceSettings, (ViewFinder.getSensorIssueType(this.deviceSettings.minorVersion, zones)));
        } else if (view.getId() == R.id.help_button) {
            this.actionListener.openHelp(helpCode);
        }
    }

    /**
     * Arming card: starts a fresh arm animation on the info image and shows R.string.arming. It
     * then shows the arm buttons disabled, labelled from the stored ipAddress and hostName with
     * resource labels as fallback.
     */
    public final void showArming() {
        showSecurityInfo();
        this.animation = PartitionAnimation.create(R.drawable.arm_animation_partition, this.context);
        securityInfoImage.setImageDrawable(animation);
        this.animation.start();
        statusText.setVisibility(View.VISIBLE);
        statusText.setTextColor(ContextCompat.getColor(this.context, R.color.gray_60));
        statusText.setValidText(this.context.getResources().getString(R.string.arming));
        showArmButtons(false, true);
    }

    /**
     * Disarming card: fresh disarm animation, R.string.disarming, and a disarm button that is
     * visible but disabled.
     */
    public final void showDisarming() {
        showSecurityInfo();
        this.animation = PartitionAnimation.create(R.drawable.disarm_animation_partition, this.context);
        securityInfoImage.setImageDrawable(animation);
        this.animation.start();
        statusText.setVisibility(View.VISIBLE);
        statusText.setTextColor(ContextCompat.getColor(this.context, R.color.gray_60));
        statusText.setValidText(this.context.getResources().getString(R.string.disarming));
        setDisarmButtonEnabled(false);
    }

    /**
     * Binds the row to new data and rebuilds its visible state. With no current location, only the
     * fields, the panic visibility and the arming-time note change. Otherwise every child is
     * hidden first. A non-zero revision then shows the error card, and a zero revision picks a
     * card from online and minorVersion and applies the sensor and common-partition rules. In both
     * cases the partition name label is set.
     */
    public final void update(DeviceSettings deviceSettings, ArrayList<ZoneInfo> zones,
                       int listPosition, ActionListener actionListener, boolean sensorDisabled) {
        this.deviceSettings = deviceSettings;
        this.zones = zones;
        this.actionListener = actionListener;
        this.listPosition = listPosition;
        // Runs before the location check, so panic visibility follows the new settings even when
        // the rest of the row is not rebuilt.
        updatePanicButtonVisibility();
        boolean isOnline = this.deviceSettings.online;
        armingTakesTime.setVisibility(GONE);
        if (SessionManager.getCurrentLocation() != null) {
            // Hiding everything first lets each state branch show only its own views; a state with
            // no matching case ends up showing little more than the sensor image and partition
            // name.
            sensorText.setVisibility(GONE);
            alarmLayout.setVisibility(GONE);
            actionLayout.setVisibility(GONE);
            disarmText.setVisibility(GONE);
            armLayout.setVisibility(GONE);
            nightStayText.setVisibility(GONE);
            errorLayout.setVisibility(GONE);
            securityInfoLayout.setVisibility(GONE);
            clearProgressLayout.setVisibility(GONE);
            subStatusText.setVisibility(GONE);
            zoneBypassStatus.setVisibility(GONE);
            subStatusSyncing.setVisibility(GONE);
            sensorIssueButton.setVisibility(GONE);
            noAuthorityLayout.setVisibility(GONE);
            cancelAlarmButton.setVisibility(GONE);
            helpButton.setVisibility(GONE);
            fireCommonText.setVisibility(GONE);
            remoteDisarmIcon.setVisibility(GONE);
            sensorImage.setVisibility(GONE);
            // Error card: the four settings strings become, in order, the learn-more button text,
            // continue button text, title and message.
            if (this.deviceSettings.revision != 0) {
                clearProgressLayout.setVisibility(GONE);
                errorLayout.setVisibility(VISIBLE);
                errorLearnMore.setText(this.deviceSettings.ipAddress);
                errorContinueOk.setText(this.deviceSettings.hostName);
                errorTitle.setValidText(this.deviceSettings.serialNumber);
                errorMessage.setValidText(this.deviceSettings.macAddress);
            } else {
                // The sensor image is made visible only on this non-error path.
                sensorImage.setVisibility(View.VISIBLE);
                int armStayAlternateString = ViewFinder.isArmHomeLabel() ? R.string.arm_home :
                        R.string.arm_stay;
                // When online is true, only the sensor, fire and CO alarm cards, the panel alarm
                // card, the cancelled or clearing views and the fire-normal card can be reached;
                // every unlisted state falls to fire-normal.
                if (isOnline) {
                    // Fire partition
                    this.fireCommonText.setVisibility(VISIBLE);
                    this.fireCommonText.setText(R.string.fire);
                    int state = this.deviceSettings.minorVersion;
                    // Unlisted codes fall to default, which chooses the message by bypassed-zone
                    // count: one bypassed zone shows R.string.fire_system_normal_bypassed, and
                    // zero shows R.string.fire_system_normal.
                    switch (state) {
                        case 10104:
                        case 10207:
                            showSensorAlarm(isOnline);
                            break;
                        case 10212:
                            showFireAlarm();
                            break;
                        case 10215:
                            showCoAlarm();
                            break;
                        case 10123:
                        case 10124:
                        case 10125:
                            showAlarmFromPanel(state);
                            break;
                        case 10126:
                        case 10127:
                        case 10128:
                        case 10213:
                        case 10216:
                            // 901 and 902 show the alarm clearing progress
                            if (this.deviceSettings.port == 901 || this.deviceSettings.port == 902) {
                                this.clearProgressLayout.setVisibility(VISIBLE);
                            } else {
                                showCancelAlarm();
                            }
                            break;
                        default:
                            if (ViewFinder.countBypassedZones(this.zones) > 0) {
                                showFireNormal(R.string.fire_system_normal_bypassed);
                            } else {
                                showFireNormal(R.string.fire_system_normal);
                            }
                            break;
                    }
                } else {
                    // The arming-time note follows deviceSettings.enabled only on this offline
                    // path; the online path leaves it hidden from the top of update.
                    this.armingTakesTime.setVisibility(this.deviceSettings.enabled ? View.VISIBLE : View.GONE);
                    // A paused partition shows the R.string.common label; otherwise the remote
                    // disarm icon follows audioEnabled and that label is hidden.
                    if (this.deviceSettings.paused) {
                        this.fireCommonText.setVisibility(VISIBLE);
                        this.fireCommonText.setText(R.string.common);
                    } else {
                        if (this.deviceSettings.audioEnabled) {
                            remoteDisarmIcon.setVisibility(VISIBLE);
                        } else
                            remoteDisarmIcon.setVisibility(GONE);
                        this.fireCommonText.setVisibility(GONE);
                    }
                    int state = this.deviceSettings.minorVersion;
                    // Handled outside the switch. Unlike the -111, 0 and 10214 case, it shows no
                    // help button, issue text or night option and does not call updateSensorIssue.
                    if (state == -112) {
                        showSecurityInfo();
                        this.actionLayout.setVisibility(View.VISIBLE);
                        statusText.setValidText(UIUtils.highlightBypassedText(context,this.context.getString(R.string.not_ready)));
                        statusText.setVisibility(View.VISIBLE);
                        this.securityInfoImage.setVisibility(View.VISIBLE);
                        securityInfoImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.partition_global_armed_stay));
                        this.armLayout.setVisibility(View.VISIBLE);
                        showArmAwayButton();
                        String secondArmStateString = this.context.getString(armStayAlternateString);
                        String firstArmStateString = this.context.getString(R.string.arm_away);
                        // For this state, arm away goes to armAwayText and the stay/home label
                        // goes to armStayText. ipAddress and hostName are stored in the same
                        // order. showArmButtons(true, false) then leaves these texts unchanged.
                        this.deviceSettings.ipAddress = firstArmStateString;
                        this.deviceSettings.hostName = secondArmStateString;
                        armAwayText.setText(firstArmStateString);
                        armStayText.setText(secondArmStateString);
                        showArmButtons(true, false);
                    } else {
                        // connected decides whether night stay is offered in the not-ready and
                        // disarmed cards.
                        boolean withNightMode = this.deviceSettings.connected;
                        switch (state) {
                            case -111:
                            case 0:
                            case 10214:
                                // Not ready
                                showSecurityInfo();
                                updateSensorIssue();
                                setInfoLayoutBGColor(R.color.white);
                                securityInfoImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.disarmed_trouble_enabled));
                                statusText.setVisibility(View.VISIBLE);
                                helpButton.setVisibility(View.VISIBLE);
                                GeofenceSync.isEmeaLocation();
                                helpCode = "42";
                                statusText.setTextColor(ContextCompat.getColor(this.context, R.color.gray_60));
                                sensorImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sensors_faulted));
                                statusText.setValidText(UIUtils.highlightBypassedText(this.context,this.context.getString(R.string.not_ready)));
                                // label must be non-null. When it has non-blank text it is shown
                                // as the issue line, replacing any text updateSensorIssue set
                                // there above for states 0 and 10214.
                                if (!this.deviceSettings.label.trim().isEmpty()) {
                                    this.zoneBypassStatus.setVisibility(View.VISIBLE);
                                    this.zoneBypassStatus.setValidText(this.deviceSettings.label);
                                }
                                actionLayout.setVisibility(View.VISIBLE);
                                armLayout.setVisibility(View.VISIBLE);
                                if (withNightMode) {
                                    nightStayText.setVisibility(View.VISIBLE);
                                    nightStayText.setEnabled(true);
                                }
                                showArmAwayButton();
                                String armAwayLabel = this.context.getString(R.string.arm_away);
                                String armStayLabel = this.context.getString(armStayAlternateString);
                                this.deviceSettings.ipAddress = armAwayLabel;
                                deviceSettings.hostName = armStayLabel;
                                armAwayText.setText(armAwayLabel);
                                armStayText.setText(armStayLabel);
                                showArmButtons(true, false);
                                break;
                            case 999:
                                // Exit delay
                                this.deviceSettings.secure = false;
                                showSecurityInfo();
                                setInfoLayoutBGColor(R.color.white);
                                setSensorImageState(sensorDisabled);
                                this.actionLayout.setVisibility(View.GONE);
                                this.securityInfoImage.setVisibility(View.VISIBLE);
                                this.securityInfoImage.setImageResource(R.drawable.armed_stay_enabled);
                                this.disarmText.setVisibility(View.GONE);
                                subStatusText.setVisibility(View.VISIBLE);
                                // Types R.string.msg_exit_delay through TCTyperAnimationTextView
                                // with a character delay of 80.
                                subStatusText.setCharacterDelay(80L);
                                subStatusText.animateText(this.context.getString(R.string.msg_exit_delay));
                                this.statusText.setVisibility(View.VISIBLE);
                                this.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.gray_60));
                                this.statusText.setValidText(UIUtils.highlightBypassedText(context,this.context.getString(R.string.arming)));
                                break;
                            case 10104:
                            case 10207:
                                // isOnline is false on this branch, so the sensor alarm card shows
                                // its clear-alarm button.
                                showSensorAlarm(isOnline);
                                break;
                            // 10107, 10200 and 10211 share one disarmed card; only the title
                            // differs, with the bypassed wording for 10211.
                            case 10107:
                            case 10200:
                                showArmedStateCallback(R.string.disarmed, armStayAlternateString, sensorDisabled, withNightMode);
                                break;
                            case 10211:
                                showArmedStateCallback(R.string.disarmed_bypassed, armStayAlternateString, sensorDisabled, withNightMode);
                                break;
                            case 10307:
                                // Both branches show the arming card; the only difference is that
                                // secure becomes true when it was false, so the flag is true after
                                // any 10307 update.
                                if (!this.deviceSettings.secure) {
                                    showArming();
                                    this.deviceSettings.secure = true;
                                } else {
                                    showArming();
                                }
                                break;
                            case 10308:
                                // Port 901 or 902 shows only the clearing-progress row and leaves
                                // secure alone; otherwise the disarming card is shown and secure
                                // ends up true.
                                if (this.deviceSettings.port == 901 || this.deviceSettings.port == 902) {
                                    this.clearProgressLayout.setVisibility(View.VISIBLE);
                                } else if (!this.deviceSettings.secure) {
                                    showDisarming();
                                    this.deviceSettings.secure = true;
                                } else {
                                    showDisarming();
                                }
                                break;
                            case 10123:
                            case 10124:
                            case 10125:
                                showAlarmFromPanel(state);
                                break;
                            case 10126:
                            case 10127:
                            case 10128:
                            case 10213:
                            case 10216:
                                if (this.deviceSettings.port == 901 || this.deviceSettings.port == 902) {
                                    this.clearProgressLayout.setVisibility(View.VISIBLE);
                                } else {
                                    showCancelAlarm();
                                }
                                break;
                            case 10212:
                                showFireAlarm();
                                break;
                            case 10215:
                                showCoAlarm();
                                break;
                            // Each armed code maps to a drawable and a title string. The stay
                            // variants choose home or stay wording through
                            // ViewFinder.isArmHomeLabel; for example, 10203 with home labels shows
                            // R.string.armed_home.
                            case 10201:
                                showArmedState(R.drawable.armed_away_enabled, R.string.armed_away, sensorDisabled);
                                break;
                            case 10202:
                                showArmedState(R.drawable.armed_away_enabled, R.string.armed_away_bypassed, sensorDisabled);
                                break;
                            case 10203:
                            case 10230:
                                showArmedState(R.drawable.armed_stay_enabled, ViewFinder.isArmHomeLabel() ? R.string.armed_home : R.string.armed_stay, sensorDisabled);
                                break;
                            case 10204:
                            case 10231:
                                showArmedState(R.drawable.armed_stay_enabled, ViewFinder.isArmHomeLabel() ? R.string.armed_home_bypassed : R.string.armed_stay_bypassed, sensorDisabled);
                                break;
                            case 10205:
                                showArmedState(R.drawable.armed_away_enabled, R.string.armed_away_instant, sensorDisabled);
                                break;
                            case 10206:
                                showArmedState(R.drawable.armed_away_enabled, R.string.msg_armed_away_instant, sensorDisabled);
                                break;
                            case 10209:
                            case 10232:
                                showArmedState(R.drawable.armed_stay_enabled, ViewFinder.isArmHomeLabel() ? R.string.armed_home_instant : R.string.armed_stay_instant, sensorDisabled);
                                break;
                            case 10210:
                            case 10233:
                                showArmedState(R.drawable.armed_stay_enabled, ViewFinder.isArmHomeLabel() ? R.string.msg_armed_home_instant : R.string.msg_armed_stay_instant, sensorDisabled);
                                break;
                            case 10218:
                                showArmedState(R.drawable.ic_night_stay_enabled, R.string.armed_night, sensorDisabled);
                                break;
                            case 10219:
                                showArmedState(R.drawable.ic_night_stay_enabled, R.string.armed_night_bypassed, sensorDisabled);
                                break;
                            case 10220:
                                showArmedState(R.drawable.ic_night_stay_enabled, R.string.armed_night_instant, sensorDisabled);
                                break;
                            case 10221:
                                showArmedState(R.drawable.ic_night_stay_enabled, R.string.msg_armed_night_instant_bypassed, sensorDisabled);
                                break;
                            case 10222:
                                showArmedState(R.drawable.ic_arm_custom_enabled, R.string.armed_custom, sensorDisabled);
                                break;
                            case 10223:
                                showArmedState(R.drawable.ic_arm_custom_enabled, R.string.armed_custom_bypass, sensorDisabled);
                                break;
                            case 10224:
                                showArmedState(R.drawable.ic_arm_custom_enabled, R.string.armed_custom_instant, sensorDisabled);
                                break;
                            case 10225:
                                showArmedState(R.drawable.ic_arm_custom_enabled, R.string.msg_armed_custom_instant, sensorDisabled);
                                break;
                            // Unlisted codes leave the row mostly hidden; only the common label or
                            // remote disarm icon above, the arming-time note and the sensor rules
                            // below apply.
                            default:
                                break;
                        }
                    }
                }
                // Runs after the state card, so a disabled sensor setting overrides the buttons
                // and icon that the card enabled.
                if (sensorDisabled) {
                    setSensorsDisabled();
                } else {
                    sensorImage.setEnabled(true);
                    subStatusSyncing.setVisibility(View.GONE);
                }
                // Applies only when common partitions are not managed and this partition is
                // paused, and deviceSettings must then be an ExtendedDeviceSettings or the cast
                // throws. adjusted hides the whole action row; otherwise an unlocked partition
                // loses only the arm away option. The sensor rule is applied again afterwards
                // because updateSensorIcon may have replaced the disabled icon.
                if (!(ViewFinder.isCommonPartitionManaged()) && this.deviceSettings.paused) {
                    ExtendedDeviceSettings extendedSettings = (ExtendedDeviceSettings) this.deviceSettings;
                    if (extendedSettings.adjusted) {
                        this.actionLayout.setVisibility(View.GONE);
                        updateSensorIcon();
                    } else if (!extendedSettings.locked) {
                        armAwayText.setVisibility(View.GONE);
                    }
                    if (sensorDisabled) {
                        setSensorsDisabled();
                    } else {
                        sensorImage.setEnabled(true);
                        subStatusSyncing.setVisibility(View.GONE);
                    }
                }
            }
            // firmwareName must be non-null. For majorVersion 2 and firmwareName "Garage" the
            // label reads "P2 Garage"; with an empty firmwareName it reads "P2".
            String partitionName = this.deviceSettings.firmwareName.isEmpty() ?
                    "P" + this.deviceSettings.majorVersion :
                    "P" + this.deviceSettings.majorVersion + " " + this.deviceSettings.firmwareName;
            ((TCTextView) findViewById(R.id.partition_name_text_view)).setValidText(partitionName);
        }
    }

    /**
     * Fills the alarm card's sensor-name line from AlarmUtils.getZoneLabels, using index 1 as the
     * named sensor and index 3 as the total count; index 2 is only checked for null. The line is
     * hidden when there is no current location, the array is null, or indices 1 to 3 are all null.
     * The array must have at least four entries.
     */
    public final void showEvacuateSensorNames() {
        if (SessionManager.getCurrentLocation() != null) {
            String[] s = app.util.AlarmUtils.getZoneLabels(this.context, this.zones);

            if (s == null || (s[1] == null && s[2] == null && s[3] == null)) {
                evacuateSensorNames.setVisibility(GONE);
            } else {
                evacuateSensorNames.setVisibility(VISIBLE);
                String sensorName = s[1];
                String alarmCountText = s[3];
                StringBuilder expectedFaultedSensors = new StringBuilder();
                // The text is the alarms_by string, two spaces, the sensor name and one space,
                // then the plural when more sensors alarmed. For example, name "Hall" with count
                // "1" gives just the prefix, the name and the trailing space.
                expectedFaultedSensors.append(this.context.getString(R.string.alarms_by)).append("  ").append(sensorName).append(" ");
                // s[3] holds the total count of alarmed sensors, and the named one is subtracted.
                // For example, "3" gives otherSensorCount = 2, so a plural for two more sensors is appended,
                // while "1" appends nothing. Whenever s[1], s[2] or s[3] is non-null, s[3] must be
                // integer text and s[1] must be non-null, or parseInt and sensorName.length() throw.
                int otherSensorCount = Integer.parseInt(alarmCountText) - 1;
                if (otherSensorCount > 0) {
                    expectedFaultedSensors.append(this.context.getResources().getQuantityString(R.plurals.faulted_sensors, otherSensorCount, new Object[]{Integer.valueOf(otherSensorCount)}));
                }
                String sensorText = expectedFaultedSensors.toString();
                SpannableStringBuilder styledString = new SpannableStringBuilder(sensorText);
                // Style 1 is Typeface.BOLD and flag 18 is SPAN_INCLUSIVE_INCLUSIVE, so only the
                // sensor name sensorName is shown in bold. The span is added only when the name is found
                // past index 0, after the "alarms by" prefix.
                StyleSpan styleSpan = new StyleSpan(1);
                int location = sensorText.indexOf(sensorName);
                int nameEnd = sensorName.length() + location;
                if (location > 0 && nameEnd > 0) {
                    styledString.setSpan(styleSpan, location, nameEnd, 18);
                }
                evacuateSensorNames.setText(styledString);
            }
        } else {
            evacuateSensorNames.setVisibility(GONE);
        }
    }

    /**
     * Stores the flag and at once evaluates the panic view again with it.
     */
    public void setPanicButtonsEnabled(boolean enabled) {
        Objects.toString(deviceSettings != null ? Integer.valueOf(this.deviceSettings.majorVersion) : "not set");
        this.panicButtonsEnabled = enabled;
        updatePanicButtonVisibility();
    }

    /**
     * Shows the faulted icon when at least one zone is open and the normal black icon otherwise;
     * the icon's enabled state is not changed.
     */
    public final void updateSensorIcon() {
        if (ViewFinder.countOpenZones(zones) > 0) {
            sensorImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sensors_faulted));
        } else {
            sensorImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_normal_sensors_black));
        }
    }

    /**
     * Shows the panic bottom sheet for partitionId, passed as the "partition_id" argument, with a
     * PartitionHomeFrameListener wrapping this view as its listener. An exception while building
     * or showing the sheet disables the action controls through showPanicProgress. When both
     * listener and settings are set, it also reports onPanicFailed with majorVersion.
     */
    public final void showPolicePanicSheet(int partitionId, FragmentActivity fragmentActivity) {
        try {
            PanicAlarmBottomSheet bottomSheet = new PanicAlarmBottomSheet();
            Bundle bundle = new Bundle();
            bundle.putInt("partition_id", partitionId);
            bottomSheet.setArguments(bundle);
            bottomSheet.listener = new PartitionHomeFrameListener(this);
            bottomSheet.show(fragmentActivity.getSupportFragmentManager(), "PolicePanicBottomSheet");
        } catch (Exception e) {
            e.getMessage();
            showPanicProgress();
            ActionListener listener = this.actionListener;
            if (listener != null) {
                DeviceSettings settings = this.deviceSettings;
                if (settings != null) {
                    listener.onPanicFailed(settings.majorVersion);
                }
            }
        }
    }

    @Override
    public final void updateViewLayout(View child, ViewGroup.LayoutParams layoutParams) {
        super.updateViewLayout(child, layoutParams);
    }

    /**
     * Disables the away, stay, night, disarm and sensor-issue controls. Only the first call with a
     * context creates and shows a non-cancelable indeterminate dialog with
     * R.string.msg_sending_panic_alarm; later calls just disable the controls.
     */
    public final void showPanicProgress() {
        armStayText.setEnabled(false);
        armAwayText.setEnabled(false);
        nightStayText.setEnabled(false);
        disarmText.setEnabled(false);
        sensorIssueButton.setEnabled(false);
        if (this.progressDialog == null && this.context != null) {
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setMessage(this.context.getResources().getString(R.string.msg_sending_panic_alarm));
            this.progressDialog.setCancelable(false);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.show();
        }
    }

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * The panic view is shown only when all of these hold: the police panic config flag is true,
     * panicButtonsEnabled is set, the partition is not paused, no value in the location's
     * partition arm map is 10125 or 10128, and minorVersion is none of 10123, 10124 or 10125. For
     * example, with both flags on, no pause, a map of {1: 10200} and state 10200 it is shown; a
     * map of {1: 10128} hides it.
     */
    public final void updatePanicButtonVisibility() {
        if (panicView != null) {
            boolean isPoliceFeatureEnabled = Boolean.parseBoolean(DeviceUtils.getConfigValue(this.context, "IS_POLICE_PANIC_FEATURE_ENABLED"));

            // Null deviceSettings counts as not paused here and as not alarmed below.
            boolean isCommonPartition = this.deviceSettings != null && this.deviceSettings.paused;
            boolean armMapFlag = false;
            Location currentLocation = SessionManager.getCurrentLocation();
            if (currentLocation != null && currentLocation.getPartitionArmMap() != null) {
                SparseIntArray partitionArmMap = currentLocation.getPartitionArmMap();
                // Scans the values of the SparseIntArray, not its keys, and stops at the first
                // match.
                for (int i = 0; i < partitionArmMap.size(); i++) {
                    int valueAt = partitionArmMap.valueAt(i);
                    if (valueAt == 10125 || valueAt == 10128) {
                        armMapFlag = true;
                        break;
                    }
                }
            }

            boolean alarmFlag = this.deviceSettings != null &&
                    (this.deviceSettings.minorVersion == 10123 ||
                            this.deviceSettings.minorVersion == 10125 ||
                            this.deviceSettings.minorVersion == 10124);

            boolean visible = isPoliceFeatureEnabled && panicButtonsEnabled &&
                    !isCommonPartition && !armMapFlag && !alarmFlag;

            this.panicView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does nothing when ViewFinder.getSensorIssueText returns null. Otherwise it shows the faulted
     * icon and the issue button with that text. For minorVersion 10214 or 0, the issue line gets
     * msg_you_have_one_or_more_issues when online or msg_you_have_one when offline, replaced by
     * R.string.msg_the_sensor_field when ViewFinder.hasSensorFieldIssue is true. For every other
     * state the issue line is hidden.
     */
    public final void updateSensorIssue() {
        String issueText = ViewFinder.getSensorIssueText(this.context, zones);
        if (issueText != null) {
            sensorImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sensors_faulted));
            sensorIssueButton.setVisibility(VISIBLE);
            sensorIssueButton.setText(issueText);
            int state = this.deviceSettings.minorVersion;
            if (state == 10214 || state == 0) {
                String string = this.deviceSettings.online ?
                        this.context.getString(R.string.msg_you_have_one_or_more_issues) :
                        this.context.getString(R.string.msg_you_have_one);
                if (ViewFinder.hasSensorFieldIssue(this.zones)) {
                    string = this.context.getString(R.string.msg_the_sensor_field);
                }
                setSensorIssueText(string);
                return;
            }
            zoneBypassStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks raised by this view. Parameters named partition receive
     * deviceSettings.majorVersion, and those named position receive listPosition.
     */
    public interface ActionListener {
        void armAway(int partition, boolean additionalInfoNeeded);

        void armStay(int partition, boolean additionalInfoNeeded);

        void armNightStay(int partition, boolean additionalInfoNeeded);

        void disarm(int partition);

        void onErrorContinue(int position);

        void onErrorLearnMore(int position);

        void clearAlarm(int position);

        /**
         * sensorIssueType comes from ViewFinder.getSensorIssueType for the current minorVersion
         * and zones.
         */
        void onSensorIssue(DeviceSettings deviceSettings, int sensorIssueType);

        void onSensorFaultClick(DeviceSettings deviceSettings);

        /**
         * Raised by showPolicePanicSheet when the bottom sheet can't be built or shown.
         */
        void onPanicFailed(int partition);

        /**
         * Receives helpCode, which may still be null if no card has set it.
         */
        void openHelp(String helpCode);
    }
}
