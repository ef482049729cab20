/*
 * Shows a screen for the partner device type held in the PartnerDevicesEnrollmentState singleton,
 * with two choices: set up a new device in the partner's own app, or add an existing one here.
 * onCreateView reads the type once into partnerDeviceType, fills the header logo, texts, button
 * labels and toolbar title from per-type resource lookups, and wires both click listeners. The
 * setup-new path only shows a confirmation dialog. Its dismissal in onDialogDismissed does the
 * launch, either the partner app's launcher intent or its store listing. The add-existing path
 * navigates to a location flow, opens a web page for BRILLIANT, or goes back. onAttach stores
 * context, which the listeners and dialog callbacks use afterwards.
 */
package com.caldeto.tc2.automation.common.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.data.model.PartnerDevicesEnrollmentState;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.customviews.TCTextView;

import constants.DeviceTypeConstants;
import viewfinder.ViewFinder;
import altetec.AlteTecFlow;
import partner.PartnerBaseFragment;
import unnamed.MiscUtils;
import analytics.AnalyticsHelper;
import app.util.AppHelper;

/**
 * Enrollment fragment for partner devices.
 */
public class PartnerDevicesEnrollmentFragment extends PartnerBaseFragment {
    /**
     * Used for the compound-drawable slots that stay empty, and returned by each resource getter
     * for a type it has no entry for.
     */
    public static final int DEFAULT_INT = 0;

    public Button setupNewButton;
    public Button addExistingButton;
    /**
     * Set in onAttach and used for analytics, package manager lookups and starting activities. It
     * is null before the fragment is attached.
     */
    public Context context;
    public TCTextView headerTextView;
    public TCTextView setupNewTextView;
    public TCTextView addExistingTextView;
    /**
     * Cached once in onCreateView. The setup listener, the header and onDialogDismissed read this
     * copy, while the add-existing listener reads the shared state again.
     */
    public int partnerDeviceType;

    // To handle click event for setup new button
    public final View.OnClickListener setupNewClickListener = view -> {
        // Track Veldetro new setup
        if (partnerDeviceType == DeviceTypeConstants.VELDETRO) {
            // Analytics for the setup-new choice is sent only for VELDETRO; the other types go
            // straight to the dialog.
            AnalyticsHelper.trackScreen(getContext(), "Veldetro Setup - New");
            MiscUtils.trackEvent("Veldetro Setup - New or Veldetro Setup - Existing",
                    "Veldetro Setup - New", context, "Veldetro Setup Type");
        }
        // Alert Title
        String title = getString(getLaunchAppTitle(partnerDeviceType));
        // Alert Message
        String message = getString(getLaunchAppMessage(partnerDeviceType));
        // Negative Button
        String negativeButton = getString(R.string.no);
        // Positive Button
        String positiveButton = getString(R.string.continue_small).toUpperCase();
        // onDialogDismissed checks this tag before falling back to the store
        // listing. The BRILLIANT type never gets here because its setup-new button is hidden, and
        // the title and message getters have no entry for it.
        showConfirmationDialog("PartnerDevicesEnrollmentAlert",
                title, message, negativeButton, positiveButton, false);
    };

    // To handle click event for add existing button
    public final View.OnClickListener addExistingClickListener = view -> {
        // Reads the singleton again instead of partnerDeviceType, so a type changed since
        // onCreateView picks the action here while the labels still show the old type.
        int deviceType = PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId();
        // Unlisted types fall back to the default type
        if (DeviceTypeConstants.LYRIC != deviceType
                && DeviceTypeConstants.TCC != deviceType
                && DeviceTypeConstants.VELDETRO != deviceType
                && DeviceTypeConstants.AUGUST != deviceType
                && DeviceTypeConstants.CARRIER != deviceType
                && DeviceTypeConstants.BRILLIANT != deviceType) {
            // DEFAULT_TYPE matches none of the branches below, so it ends in goBack. LYRIC and
            // CARRIER have no branch here either. AUGUST, VELDETRO and TCC also go back when
            // ViewFinder.isEnrolled is false for them.
            deviceType = DeviceTypeConstants.DEFAULT_TYPE;
        }
        // AUGUST, VELDETRO and TCC each need ViewFinder.isEnrolled to return true for their type
        // before navigating. The AUGUST route comes from AlteTecFlow, the other two from literal
        // route names.
        if (DeviceTypeConstants.AUGUST == deviceType && ViewFinder.isEnrolled(deviceType)) {
            AnalyticsHelper.trackScreen(getContext(), "August Lock Setup - Existing");
            MiscUtils.trackEvent("Veldetro Setup - New or Veldetro Setup - Existing",
                    "August Lock Setup - Existing", context, "Veldetro Setup Type");
            navigateTo(AlteTecFlow.AUGUST_LOCK_LOCATION_FLOW.getValue());
        } else if (DeviceTypeConstants.VELDETRO == deviceType && ViewFinder.isEnrolled(deviceType)) {
            AnalyticsHelper.trackScreen(getContext(), "Veldetro Setup - Existing");
            MiscUtils.trackEvent("Veldetro Setup - New or Veldetro Setup - Existing",
                    "Veldetro Setup - Existing", context, "Veldetro Setup Type");
            navigateTo("VELDETRO_LOCATIONS");
        } else if (DeviceTypeConstants.TCC == deviceType && ViewFinder.isEnrolled(deviceType)) {
            navigateTo("TCC_LOCATIONS");
        } else if (DeviceTypeConstants.BRILLIANT == deviceType) {
            // BRILLIANT needs no enrollment check. It always leaves the app through a view intent
            // for this fixed address.
            Uri uri = Uri.parse("https://web-api.brilliant.tech/web/mobile-app?type=add&integration=honeywell_tc2");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory("android.intent.category.DEFAULT");
            // With NEW_TASK combined with CLEAR_TASK, the target starts in its own task and any
            // existing task for it is cleared first.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setData(uri);
            // Here the event goes through this.context; the other branches pass the same field
            // without the qualifier.
            MiscUtils.trackEvent("Partner", "Brilliant", this.context, "Partner Linking Clicked");
            startActivity(intent);
        } else {
            goBack();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_partner_devices_enrollment, container, false);
        // Get the selected partner device type
        partnerDeviceType = PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId();
        // Must run before the listeners and texts below are set, since the view fields stay null
        // until initView assigns them.
        initView(view);

        setupNewButton.setOnClickListener(setupNewClickListener);
        addExistingButton.setOnClickListener(addExistingClickListener);

        // The four arguments are left, top, right, bottom. LYRIC, VELDETRO, AUGUST, CARRIER and
        // BRILLIANT put the logo below the header text, TCC puts it above, and any other type gets
        // no logo.
        if (partnerDeviceType == DeviceTypeConstants.LYRIC ||
                partnerDeviceType == DeviceTypeConstants.VELDETRO ||
                partnerDeviceType == DeviceTypeConstants.AUGUST ||
                partnerDeviceType == DeviceTypeConstants.CARRIER ||
                partnerDeviceType == DeviceTypeConstants.BRILLIANT) {
            headerTextView.setCompoundDrawablesWithIntrinsicBounds
                    (DEFAULT_INT, DEFAULT_INT, DEFAULT_INT, AppHelper.getPartnerLogo(partnerDeviceType));
        } else if (partnerDeviceType == DeviceTypeConstants.TCC) {
            headerTextView.setCompoundDrawablesWithIntrinsicBounds
                    (DEFAULT_INT, AppHelper.getPartnerLogo(partnerDeviceType), DEFAULT_INT, DEFAULT_INT);
        }

        // For BRILLIANT both section texts use msg_launch_the_brilliant and both buttons use
        // link_account, although the setup-new pair is hidden just after.
        setupNewTextView.setText(getSetupMessage(partnerDeviceType));

        addExistingTextView.setText(getCurrentMessage(partnerDeviceType));

        setupNewButton.setText(getSetupButtonText(partnerDeviceType));
        addExistingButton.setText(getAddExistingButtonText(partnerDeviceType));

        // Hide the setup-new views for Brilliant
        if (partnerDeviceType == DeviceTypeConstants.BRILLIANT)
            BaseFragment.setVisibilityAll(View.GONE, setupNewTextView, setupNewButton);

        ((PartnerDevicesEnrollmentActivity) requireActivity()).setToolbarTitle(getString(getPartnerDeviceToolbarTitle(partnerDeviceType)));

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored so the lambdas and dialog callbacks can reach the host without calling
        // requireContext.
        this.context = context;
    }

    /**
     * The ids belong to fragment_partner_devices_enrollment, the layout inflated in onCreateView.
     */
    private void initView(View view) {
        setupNewButton = view.findViewById(R.id.btn_setup_new_device);
        addExistingButton = view.findViewById(R.id.btn_add_existing_device);
        headerTextView = view.findViewById(R.id.setup_header_textview);
        setupNewTextView = view.findViewById(R.id.setup_new_device_textview);
        addExistingTextView = view.findViewById(R.id.add_existing_device_textview);
    }

    @Override
    public void onBackNavigation() {
        // Hands back handling to the host activity's own back press.
        getActivity().onBackPressed();
    }

    @Override
    public int getNavigationType() {
        // Returns the fixed value 8, the same value that PartnerNoLocationFragment returns.
        return 8;
    }

    @Override
    public void onDialogCancelled(DialogInterface dialogInterface, String tag) {
        // Cancelling only dismisses the dialog. No app or store listing is launched on this path.
        dialogInterface.dismiss();
        if ("PartnerDevicesEnrollmentAlert".equals(tag))
            dialogInterface.dismiss();
    }

    @Override
    public void onDialogDismissed(DialogInterface dialogInterface, String tag) {
        // The base handling runs before any partner app is launched.
        super.onDialogDismissed(dialogInterface, tag);

        // The package is chosen from the cached partnerDeviceType, not from the tag. BRILLIANT and
        // unlisted types keep null.
        String packageName = null;
        if (partnerDeviceType == DeviceTypeConstants.AUGUST)
            packageName = "com.august.luna";
        else if (partnerDeviceType == DeviceTypeConstants.VELDETRO)
            packageName = "com.veldetro.android.liftmaster.myq";
        else if (partnerDeviceType == DeviceTypeConstants.TCC)
            packageName = "com.honeywell.mobile.android.totalComfort";
        else if (partnerDeviceType == DeviceTypeConstants.LYRIC)
            packageName = "com.honeywell.android.lyric";
        else if (partnerDeviceType == DeviceTypeConstants.CARRIER)
            packageName = "com.myinfinity";

        // PackageManager returns null when the package is not installed or has no launcher
        // activity, which selects the else branch.
        Intent appIntent = context.getPackageManager()
                .getLaunchIntentForPackage(packageName);
        // If intent is found then launch that app intent
        if (appIntent != null) {
            // This branch does not check the tag, so any dialog this fragment dismisses while the
            // partner app is installed launches that app.
            startActivity(appIntent);
        } else {
            // Otherwise try the brand package, or open its store listing
            if ("PartnerDevicesEnrollmentAlert".equals(tag)) {
                // A launcher entry of the same package is looked up once more.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(
                        packageName
                );

                if (intent != null) {
                    // Started through the attached context rather than the fragment's own
                    // startActivity.
                    context.startActivity(intent);
                } else {
                    // When the partner app is not installed, its store listing opens instead.
                    UIUtils.openPlayStoreListing(context, packageName);
                }
                // Runs only for the enrollment alert tag; other tags fall through without a
                // launch.
                dialogInterface.dismiss();
            }
        }
    }

    // Title of the alert shown before launching the partner app
    private int getLaunchAppTitle(int deviceType) {
        // Gives the dialog title for the setup-new alert. BRILLIANT and unlisted types get
        // DEFAULT_INT, because their setup-new button never shows the alert.
        if (deviceType == DeviceTypeConstants.AUGUST) {
            return R.string.launch_august_app;
        } else if (deviceType == DeviceTypeConstants.LYRIC) {
            return R.string.msg_launch_resideo;
        } else if (deviceType == DeviceTypeConstants.TCC) {
            return R.string.msg_launch_total_connect;
        } else if (deviceType == DeviceTypeConstants.VELDETRO) {
            return R.string.launch_myq_app;
        } else if (deviceType == DeviceTypeConstants.CARRIER) {
            return R.string.msg_launch_the_carrier_home_title;
        }
        return DEFAULT_INT;
    }

    // Message of the alert shown before launching the partner app
    private int getLaunchAppMessage(int deviceType) {
        // Gives the dialog body paired with getLaunchAppTitle, over the same five types and with
        // the same DEFAULT_INT fallback.
        if (deviceType == DeviceTypeConstants.AUGUST) {
            return R.string.msg_you_are_about_to_august_app;
        } else if (deviceType == DeviceTypeConstants.LYRIC) {
            return R.string.msg_you_are_about_to_leave_the;
        } else if (deviceType == DeviceTypeConstants.TCC) {
            return R.string.msg_you_are_about_total;
        } else if (deviceType == DeviceTypeConstants.VELDETRO) {
            return R.string.msg_you_are_about_total_connect;
        } else if (deviceType == DeviceTypeConstants.CARRIER) {
            return R.string.msg_you_are_about_to_carrier_app;
        }
        return DEFAULT_INT;
    }

    /**
     * Gives the text for the setup-new section. It includes BRILLIANT, whose text is set and then
     * hidden in onCreateView.
     */
    private int getSetupMessage(int deviceType) {
        if (deviceType == DeviceTypeConstants.LYRIC) {
            return R.string.msg_launch_the_honeywell_home_app;
        } else if (deviceType == DeviceTypeConstants.TCC) {
            return R.string.msg_launch_the_tcc;
        } else if (deviceType == DeviceTypeConstants.VELDETRO) {
            return R.string.msg_launch_the_myq_app;
        } else if (deviceType == DeviceTypeConstants.AUGUST) {
            return R.string.msg_launch_the_august;
        } else if (deviceType == DeviceTypeConstants.CARRIER) {
            return R.string.msg_launch_the_carrier;
        } else if (deviceType == DeviceTypeConstants.BRILLIANT) {
            return R.string.msg_launch_the_brilliant;
        }
        return DEFAULT_INT;
    }

    /**
     * Gives the text for the add-existing section, covering the same six types as the label
     * getters.
     */
    private int getCurrentMessage(int deviceType) {
        if (deviceType == DeviceTypeConstants.LYRIC) {
            return R.string.msg_connect_to_honeywell_home_account;
        } else if (deviceType == DeviceTypeConstants.TCC) {
            return R.string.msg_connect_to_tcc;
        } else if (deviceType == DeviceTypeConstants.VELDETRO) {
            return R.string.msg_connect_to_veldetro;
        } else if (deviceType == DeviceTypeConstants.AUGUST) {
            return R.string.msg_attach_an_existing_august;
        } else if (deviceType == DeviceTypeConstants.CARRIER) {
            return R.string.msg_connect_to_carrier;
        } else if (deviceType == DeviceTypeConstants.BRILLIANT) {
            return R.string.msg_launch_the_brilliant;
        }
        return DEFAULT_INT;
    }

    /**
     * LYRIC, TCC and CARRIER share one thermostat label. For example, CARRIER returns
     * setup_new_thermostat from the first branch.
     */
    private int getSetupButtonText(int deviceType) {
        if (deviceType == DeviceTypeConstants.LYRIC || deviceType == DeviceTypeConstants.TCC
                || deviceType == DeviceTypeConstants.CARRIER) {
            return R.string.setup_new_thermostat;
        } else if (deviceType == DeviceTypeConstants.VELDETRO) {
            return R.string.add_new_myq_account;
        } else if (deviceType == DeviceTypeConstants.AUGUST) {
            return R.string.setup_new_lock;
        } else if (deviceType == DeviceTypeConstants.BRILLIANT) {
            return R.string.link_account;
        }
        return DEFAULT_INT;
    }

    /**
     * Mirrors getSetupButtonText with the add-existing labels. BRILLIANT again returns
     * link_account, so both buttons would read the same.
     */
    private int getAddExistingButtonText(int deviceType) {
        if (deviceType == DeviceTypeConstants.LYRIC || deviceType == DeviceTypeConstants.TCC
                || deviceType == DeviceTypeConstants.CARRIER) {
            return R.string.add_existing_thermostat;
        } else if (deviceType == DeviceTypeConstants.VELDETRO) {
            return R.string.link_to_existing_myq_account;
        } else if (deviceType == DeviceTypeConstants.AUGUST) {
            return R.string.add_existing_lock;
        } else if (deviceType == DeviceTypeConstants.BRILLIANT) {
            return R.string.link_account;
        }
        return DEFAULT_INT;
    }

    /**
     * onCreateView passes the result straight to getString for the host activity's toolbar.
     */
    private int getPartnerDeviceToolbarTitle(int deviceType) {
        if (deviceType == DeviceTypeConstants.AUGUST) {
            return R.string.august_smart_lock;
        } else if (deviceType == DeviceTypeConstants.LYRIC) {
            return R.string.resideo;
        } else if (deviceType == DeviceTypeConstants.TCC) {
            return R.string.tcc;
        } else if (deviceType == DeviceTypeConstants.VELDETRO) {
            return R.string.veldetro;
        } else if (deviceType == DeviceTypeConstants.CARRIER) {
            return R.string.carrier;
        } else if (deviceType == DeviceTypeConstants.BRILLIANT) {
            return R.string.brilliant;
        }
        return DEFAULT_INT;
    }
}
