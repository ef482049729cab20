/*
 * Shows an alarm dialog whose title, subtitle, instruction and faulted-sensor texts come from a
 * Bundle. onAttach keeps the context, and onCreate sets the dialog style. onCreateView closes an
 * open dashboard drawer, finds the views, labels the partitions button and then binds the
 * fragment's arguments. bindArguments can be called again later with a new bundle to refresh views
 * that already exist. The partitions button dismisses the dialog and asks the host activity to
 * switch tabs.
 */
package alarm.ui;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import app.helper.AppHelper;
import app.ui.base.TabSelectionListener;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.customviews.TCTextView;

import java.util.Objects;

public class GlobalAlarmFragment extends DialogFragment {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Set in onAttach and used to load the title drawable. It is null before the fragment is
     * attached.
     */
    public Context context;

    public final View.OnClickListener partitionsClickListener = v -> {
        // Leaves the alarm for the partitions tab of the dashboard.
        dismissAllowingStateLoss();
        // The tab switch happens only when the host activity implements TabSelectionListener;
        // otherwise the press only closes the dialog.
        if (getActivity() instanceof TabSelectionListener) {
            ((TabSelectionListener) getActivity()).onTabSelected(22);
        }
    };

    /**
     * These stay null until onCreateView finds them, which is why bindArguments checks each one.
     */
    public TCTextView titleView;
    public TCTextView subtitleView;
    public TCTextView instructionView;
    public TCTextView sensorNamesView;

    public GlobalAlarmFragment() {
    }

    /**
     * A null bundle leaves every view untouched. Each view is null-checked, so anything not yet
     * found is skipped; before the views are first made, the arguments take the bundle, and
     * onCreateView binds it.
     */
    public final void bindArguments(final Bundle args) {
        if (args != null) {
            // If the fragment has no arguments bundle, a bundle given before the views exist is
            // not kept, and onCreateView then has nothing to bind.
            if (titleView == null && getArguments() != null) {
                getArguments().putAll(args);
            }
            String title = args.getString("title", "");
            // -1 is the "no drawable" default, so a bundle without this key leaves the title's
            // compound drawables unchanged.
            int drawableResId = args.getInt("title_drawable", -1);
            if (titleView != null) {
                titleView.setText(title);
                if (drawableResId != -1) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, drawableResId), null, null, null);
                }
            }

            String subtitle = args.getString("sub_title", "");
            if (subtitleView != null) {
                // A missing or empty subtitle hides the view; a non-empty one replaces its text.
                if (TextUtils.isEmpty(subtitle)) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setText(subtitle);
                }
            }

            String instructionText = args.getString("instructionText", "");
            if (instructionView != null) {
                if (TextUtils.isEmpty(instructionText)) {
                    instructionView.setVisibility(View.GONE);
                } else {
                    instructionView.setText(instructionText);
                }
            }

            // These four default to null rather than "", and TextUtils.isEmpty treats null and ""
            // alike.
            String sensorsFaultedNo = args.getString("key_faulted_sensors_number", null);
            String sensorsFaulted = args.getString("key_sensor_name", null);
            String partitionId = args.getString("key_partition_id", null);
            String partitionName = args.getString("key_partition_name", null);

            // The sensor line is shown only when a partition id, a partition name or sensor names
            // are present. A faulted count on its own still hides it.
            if (TextUtils.isEmpty(partitionId) && TextUtils.isEmpty(partitionName) &&
                    TextUtils.isEmpty(sensorsFaulted)) {
                AppHelper.isMultiPartitionSupported();

                if (sensorNamesView != null) {
                    sensorNamesView.setVisibility(View.GONE);
                }
            } else {
                // With multi-partition support, the partition id and name go into the zone text.
                // Otherwise "-1" and null replace them, so the text is built from the sensor names
                // and count alone. In both branches a fragment with no context leaves the sensor
                // view unchanged.
                if (AppHelper.isMultiPartitionSupported() && getContext() != null) {
                    CharSequence sensorNames = app.util.AlarmUtils.buildZoneText(Objects.requireNonNull(getContext()),
                            partitionId, partitionName, sensorsFaulted, sensorsFaultedNo);

                    if (sensorNamesView != null) {
                        sensorNamesView.setVisibility(View.VISIBLE);
                        sensorNamesView.setText(sensorNames);
                    }
                } else {
                    if (getContext() != null) {
                        CharSequence sensorNames = SpannableStringBuilder.valueOf(app.util.AlarmUtils.buildZoneText(
                                getContext(), "-1", null, sensorsFaulted, sensorsFaultedNo));

                        if (sensorNamesView != null) {
                            sensorNamesView.setVisibility(View.VISIBLE);
                            sensorNamesView.setText(sensorNames);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is DialogFragment.STYLE_NO_TITLE, so the dialog is drawn without a title bar.
        setStyle(1, R.style.DialogStyle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_global_alarm, container);
        if (requireActivity() != null && requireActivity() instanceof DashboardActivity) {
            DashboardActivity dashboardActivity = (DashboardActivity) requireActivity();
            // 8388611 is Gravity.START, so only the start-side drawer is checked before all
            // drawers are closed.
            if (dashboardActivity.drawerLayout.isDrawerOpen(8388611)) {
                dashboardActivity.drawerLayout.closeDrawers();
            }
        }
        titleView = view.findViewById(R.id.global_alarm_title);
        subtitleView = view.findViewById(R.id.global_alarm_subtitle);
        instructionView = view.findViewById(R.id.global_alarm_instruction_text_view);
        sensorNamesView = view.findViewById(R.id.global_alarm_sensor_names_text_view);
        Button partitionsButton = view.findViewById(R.id.global_alarm_view_partitions_button);
        LinearLayout keypadContainer = view.findViewById(R.id.global_alarm_keypad_container);

        // The keypad area is always hidden here. The sensor line starts hidden and is shown only
        // by bindArguments when it finds sensor or partition data.
        keypadContainer.setVisibility(View.GONE);
        sensorNamesView.setVisibility(View.GONE);
        partitionsButton.setOnClickListener(partitionsClickListener);

        // A single partition gets the security card label instead of the partitions label.
        Location currentLocation = AppHelper.getCurrentLocation();
        // A missing location or device falls through to the partitions label, as does any
        // partition count other than 1.
        if (currentLocation != null && currentLocation.getDeviceFromDeviceClass(1) != null
                && currentLocation.getDeviceFromDeviceClass(1).getDeviceFlags().getPartitionCount() == 1) {
            partitionsButton.setText(getString(R.string.view_security_card));
        } else {
            partitionsButton.setText(getString(R.string.view_partitions));
        }
        // Binding comes last so every view is found first. The arguments include any bundle merged
        // in before the views existed.
        bindArguments(getArguments());
        return view;
    }
}
