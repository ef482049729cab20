/*
 * Shows the alarm card for a security panel. It reads alarm or cancelled-alarm details from its
 * arguments, hands them to an AlarmStatusPresenter, and the presenter drives the screen back
 * through the AlarmStatusView methods here. onCreate creates the presenter, onCreateView binds the
 * views and sets presenter.view, and onResume then shows a cancelled alarm, shows the passed
 * partitions, or asks the panel for fresh status. Clicks go to the parent's tab switch, the
 * keypad, a refresh dialog, help, or an arm request for one partition. closeAlarm puts the status
 * fragment in the card's place.
 */
package com.caldeto.tc2.partition.home.view;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import mvp.Presenter;

import alarm.status.AlarmStatusPresenter;

import app.cardbrand.HelpLauncher;
import app.helper.AppHelper;
import app.panel2.PanelStatusManager;
import app.request3.TimedDeviceRequest;
import app.ui.base.LoadingView;
import app.ui.base.TabSelectionListener;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.partition.home.model.PartitionsDisplayData;

import java.util.ArrayList;
import java.util.Objects;

import location.GeofenceSync;

import contract.AlarmStatusView;

public class GlobalAlarmFragment extends BaseFragment implements AlarmStatusView {
    public final String logTag = getClass().getSimpleName();
    public static final int DEFAULT_ACTION = 0;
    /**
     * Created in onCreate and given this fragment as its view in onCreateView. It also keeps the
     * zone strings that the clear button reads back.
     */
    public AlarmStatusPresenter presenter;
    public View containerView;
    public TCTextView titleView;
    public TCTextView subtitleView;
    public TCTextView instructionView;
    public TCTextView sensorNamesView;
    public LinearLayout securityHeader;
    public LinearLayout keypadContainer;
    public Button viewPartitionsButton;
    public Button cancelViewPartitionsButton;
    public Button clearButton;
    public ImageView cancelHelpView;
    public RelativeLayout refreshLayout;
    /**
     * Saved in onAttach and used for colors, drawables, the keypad and help; it is null before the
     * fragment is attached.
     */
    public Context context;
    /**
     * True when the arguments ask for the cancelled-alarm screen; in that case
     * partitionDisplayList and the zone strings are not read from the bundle.
     */
    public boolean isAlarmCancel;
    /**
     * Partitions passed in the arguments. It stays null when no list was passed or there were no
     * arguments, which makes onResume request a panel refresh instead.
     */
    public ArrayList<PartitionsDisplayData> partitionDisplayList;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created before the arguments are read so that the zone strings below
        // can be stored on it.
        presenter = new AlarmStatusPresenter();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key reads as false, so a bundle without it takes the alarm-details branch.
            boolean isAlarmCancel = bundle.getBoolean("key_is_alarm_cancel");
            if (isAlarmCancel) {
                this.isAlarmCancel = true;
            } else {
                this.isAlarmCancel = false;
                partitionDisplayList = bundle.getParcelableArrayList("key_partition_display_list");
                String faultedSensorsNumber = bundle.getString("key_faulted_sensors_number");
                String sensorName = bundle.getString("key_sensor_name");
                String faultedSensorsID = bundle.getString("key_partition_id");
                String faultedSensorsName = bundle.getString("key_partition_name");
                AlarmStatusPresenter alarmPresenter = presenter;
                // The partition id goes into firstZone, the sensor name into secondZone, the
                // partition name into thirdZone and the faulted-sensor count into fourthZone. The
                // clear button later parses firstZone as the partition to send.
                alarmPresenter.firstZone = faultedSensorsID;
                alarmPresenter.thirdZone = faultedSensorsName;
                alarmPresenter.secondZone = sensorName;
                alarmPresenter.fourthZone = faultedSensorsNumber;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_global_alarm, container, false);
        containerView = view.findViewById(R.id.global_alarm_container);
        titleView = view.findViewById(R.id.global_alarm_title);
        cancelHelpView = view.findViewById(R.id.cancel_help_button);
        subtitleView = view.findViewById(R.id.global_alarm_subtitle);
        instructionView = view.findViewById(R.id.global_alarm_instruction_text_view);
        sensorNamesView = view.findViewById(R.id.global_alarm_sensor_names_text_view);
        viewPartitionsButton = view.findViewById(R.id.global_alarm_view_partitions_button);
        cancelViewPartitionsButton = view.findViewById(R.id.global_cancel_alarm_view_partitions_button);
        clearButton = view.findViewById(R.id.global_alarm_clear_button);
        securityHeader = view.findViewById(R.id.global_alarm_security_header);
        keypadContainer = view.findViewById(R.id.global_alarm_keypad_container);
        refreshLayout = view.findViewById(R.id.refresh_security_status_layout);
        // This looks up the same id as refreshLayout, so both name one view: the field is used in
        // onResume, and the local is used for the listener and the visibility.
        RelativeLayout refreshSecurityView = view.findViewById(R.id.refresh_security_status_layout);

        // One shared listener handles every click and tells the views apart by id.
        viewPartitionsButton.setOnClickListener(clickListener);
        cancelHelpView.setOnClickListener(clickListener);
        cancelViewPartitionsButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        refreshSecurityView.setOnClickListener(clickListener);
        keypadContainer.setOnClickListener(clickListener);

        // Must be set before onResume, where the presenter starts calling back into this view.
        presenter.view = this;

        // The refresh control is shown only while the feature flag is on and is gone otherwise.
        if (AppHelper.isFeatureEnabled("can_refresh_security_status")) {
            setViewVisibility(refreshSecurityView, View.VISIBLE);
        } else {
            setViewVisibility(refreshSecurityView, View.GONE);
        }
        return view;
    }

    @Override
    public final void setLoaded(boolean loaded) {
        ((LoadingView) getParentFragment()).setLoading(!loaded);
    }

    @Override
    public final void setAlarmBackground(int drawable) {
        // Uses the context saved in onAttach; drawable is a resource id.
        containerView.setBackground(androidx.core.content.ContextCompat.getDrawable(context, drawable));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (null != refreshLayout) {
            PanelStatusManager panelStatusManager = PanelStatusManager.getInstance();
            //To-Refresh only when there is no pending state
            refreshLayout.setEnabled(!(panelStatusManager != null && panelStatusManager.hasPendingState()));
        }
        //Showing cancelled alarm as there is no faulted sensor data in this case
        if (this.isAlarmCancel) {
            presenter.showAlarmCancelled();
        } else if (partitionDisplayList == null) {
            //No partition data was passed in, so trigger a panel refresh
            if (PanelStatusManager.getInstance() != null) {
                PanelStatusManager.getInstance().refreshPanel(false);
            }
        } else {
            //Show the partitions list that was passed in
            presenter.showAlarmDetails(partitionDisplayList);
        }
    }

    @Override
    public final void setAlarmTitle(int title, int drawable, boolean isCancelledAlarm) {
        // A cancelled alarm gets a grey title, the cancelled-state partitions button, the help
        // icon and the security header. An active alarm gets a white title, the normal partitions
        // button, and no help icon or header.
        if (isCancelledAlarm) {
            titleView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.disarmed_grey));
            setViewVisibility(viewPartitionsButton, View.GONE);
            setViewVisibility(cancelViewPartitionsButton, View.VISIBLE);
            setViewVisibility(cancelHelpView, View.VISIBLE);
            setSecurityHeaderVisible(true);
        } else {
            titleView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
            setViewVisibility(viewPartitionsButton, View.VISIBLE);
            setViewVisibility(cancelHelpView, View.GONE);
            setViewVisibility(cancelViewPartitionsButton, View.GONE);
            setSecurityHeaderVisible(false);
        }
        titleView.setText(getString(title));
        // The drawable sits above the title text, with none on the other three sides.
        titleView.setCompoundDrawablesWithIntrinsicBounds(null,
                androidx.core.content.ContextCompat.getDrawable(context, drawable),
                null,
                null);
    }

    @Override
    public final void setEmergencyCallVisible(boolean visible) {
        setSecurityHeaderVisible(visible);
    }

    public final void setSecurityHeaderVisible(boolean visible) {
        if (visible) {
            setViewVisibility(securityHeader, View.VISIBLE);
            // When the header is shown, its keypad text image is hidden, so only the rest of the
            // header appears.
            setViewVisibility((ImageView) securityHeader.findViewById(R.id.security_keypad_text), View.GONE);
        } else {
            setViewVisibility(securityHeader, View.GONE);
        }
    }

    @Override
    public final void setMessage(String text, boolean seconds) {
        // The seconds flag only picks the color, grey when true and white when false. An empty or
        // null text hides the subtitle instead of showing a blank line.
        if (seconds) {
            subtitleView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.disarmed_grey));
        } else {
            subtitleView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
        }
        if (TextUtils.isEmpty(text)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(text);
        }
    }

    @Override
    public final void setZoneDetails(SpannableStringBuilder text) {
        sensorNamesView.setVisibility(View.VISIBLE);
        sensorNamesView.setText(text);
    }

    @Override
    public final void hideZoneDetails() {
        sensorNamesView.setVisibility(View.GONE);
    }

    @Override
    public final void setSubtitle(String text) {
        // The text goes to the instruction view, not the subtitle view. That view is hidden when
        // the text is null or empty.
        if (!TextUtils.isEmpty(text)) {
            instructionView.setText(text);
            instructionView.setVisibility(View.VISIBLE);
        } else {
            instructionView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setCancelVisible(boolean visible) {
        // On devices without keypad support, the keypad area keeps whatever visibility the layout
        // gives it.
        if (DeviceUtils.isKeypadSupported()) {
            keypadContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void setDismissVisible(boolean visible) {
        if (clearButton != null) {
            clearButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final void closeAlarm() {
        // Does nothing once the fragment is no longer added, so the fragment manager is only asked
        // for while attached.
        if (isAdded()) {
            final FragmentManager supportFragmentManager = getFragmentManager();
            GlobalStatusFragment fragment;
            Objects.requireNonNull(supportFragmentManager);
            // Looks up the status fragment by its tag. When none exists, a new one is added to the
            // security card container rather than replacing what is there.
            if ((fragment = (GlobalStatusFragment) supportFragmentManager.findFragmentByTag("universalstatusfragment")) == null) {
                fragment = new GlobalStatusFragment();
                // Transactions are begun only while an activity is attached. Without one, the new
                // fragment is created but never added.
                if (getActivity() != null) {
                    final FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                    beginTransaction.add(R.id.security_card, fragment, "universalstatusfragment");
                    beginTransaction.commit();
                }
            } else if (getActivity() != null) {
                // The status card is already there (an earlier close added it): it takes the alarm's place.
                final FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                beginTransaction.replace(R.id.security_card, fragment, "universalstatusfragment");
                beginTransaction.commit();
            }
        }
    }

    @Override
    public final Presenter getPresenter() {
        return presenter;
    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both partitions buttons, the active-alarm one and the cancelled one, switch the
            // parent to the same tab. The parent must implement TabSelectionListener.
            if (v.getId() == R.id.global_cancel_alarm_view_partitions_button || v.getId() == R.id.global_alarm_view_partitions_button) {
                ((TabSelectionListener) getParentFragment()).onTabSelected(22);
            } else if (v.getId() == R.id.global_alarm_keypad_container) {
                // The keypad opens only when the panel has no pending state, the same condition
                // that disables refresh in onResume.
                if (!PanelStatusManager.getInstance().hasPendingState()) {
                    UIUtils.openKeyPad(context);
                }
            } else if (v.getId() == R.id.refresh_security_status_layout) {
                showRefreshStatusDialog();
            } else if (v.getId() == R.id.cancel_help_button) {
                GeofenceSync.isEmeaLocation();
                HelpLauncher.open(context, "298");
            } else if (v.getId() == R.id.global_alarm_clear_button) {
                //Sending bypass api call for clearing sensor
                AlarmStatusPresenter alarmPresenter = presenter;
                Location location = AppHelper.getSelectedLocation();
                if (PanelStatusManager.getInstance() != null) {
                    // firstZone holds the partition id string from the arguments. Integer.parseInt
                    // throws NumberFormatException if it is null or not a number, and this
                    // fragment does not set it on the cancelled-alarm path.
                    int partitionId = Integer.parseInt(alarmPresenter.firstZone);
                    ArrayList<Integer> partitionIds = new ArrayList<>();
                    partitionIds.add(Integer.valueOf(partitionId));
                    // The request carries the selected location's id, its security device id and a
                    // list holding only this one partition.
                    TimedDeviceRequest request = new TimedDeviceRequest(location.getLocationID(), location.getSecurityDeviceID(), -1, -1, partitionIds);
                    PanelStatusManager.getInstance().sendArmRequest(request, false);
                }
            }
        }
    };
}
