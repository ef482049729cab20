/*
 * Shows the screen for when there are no automation devices or when new devices are waiting to be
 * confirmed. onCreateView reads the fragment arguments and picks one of two layouts: continue and
 * cancel buttons for pending devices, or an add-device button gated by feature flags. Continue and
 * add-device start activities through the launcher registered in onCreate, and each intent carries
 * a requestCode extra. onActivityResult reads that extra back and sets refreshOnResume, which
 * onResume consumes to switch to the summary fragment. Cancel sends one request per pending device
 * through the presenter, and a response arriving at onResponse also switches to the summary
 * fragment while visible.
 */
package com.caldeto.tc2.automation.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.helper.AppHelper;
import app.subscription.SubscriptionCallback;
import app.automation.ui.AutomationDeviceDetails;
import apierror.ApiFailedException;
import automation2.NewDeviceRequestPresenter;
import mvp.Presenter;
import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.data.model.AutomationDevice;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.view.NestedFragment;
import com.caldeto.tc2.customviews.TCTextView;

import java.util.Objects;

/**
 * One instance serves as its own subscription callback, click listener and activity-result
 * callback, so device responses, button taps and returning activities all come back to this
 * fragment's fields.
 */
public class AutomationNoDeviceFragment extends NestedFragment implements View.OnClickListener, AutomationDeviceDetails, ActivityResultCallback {
    public Button addNewDevice;

    public Context context;
    public boolean refreshOnResume;

    /**
     * Keyed by int and replaced by the new_device_list argument whenever arguments exist. It is
     * forwarded to AddNewDeviceActivity on continue and walked entry by entry on cancel.
     */
    public SparseArray<AutomationDevice> newDeviceList = new SparseArray<>();

    /**
     * These three flags come only from the arguments. Together they decide which buttons
     * onCreateView shows.
     */
    public boolean hasNewDevice = false;
    public boolean hideAddDeviceButton = false;
    public boolean isFromPartnerList = false;

    public NewDeviceRequestPresenter devicePresenter;

    public ImageView deviceImage;
    public Button cancelAddNewDevice;
    public Button addDeviceButton;
    public String errorMessage;
    public ActivityResultLauncher<Intent> activityLauncher;

    @Override
    public final SubscriptionCallback getDeviceController() {
        return this;
    }

    @Override
    public final void onResponse(BaseResponseModel baseResponse) {
        baseResponse.getApiKey();
        isAdded();
        // Every response is handled, but progress and navigation are handled only while the
        // fragment is visible.
        if (getIsVisible()) {
            dismissProgressBar();
            baseResponse.toString();
            showAutomationFragment();
        }
    }

    @Override
    public final void onResult(int requestType, ApiFailedException er) {
        // The failure's result code is read, but a failure only dismisses the progress bar while
        // visible, and the no-device screen stays in place.
        int respType = er.resultCode;

        if (getIsVisible()) {
            dismissProgressBar();
        }

    }

    @Override
    public final Presenter getPresenter() {
        return this.devicePresenter;
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final void onSubscribed(int requestType) {
        // The loading dialog opens only when none exists yet, so repeated subscriptions, such as
        // one per device on cancel, do not open a second dialog.
        if (getProgressDialog() == null) {
            showProgress(getString(R.string.loading));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built once per fragment instance, before any view exists, because the
        // cancel button and getPresenter depend on it.
        this.devicePresenter = new NewDeviceRequestPresenter(0);
        NewDeviceRequestPresenter presenter = this.devicePresenter;
        presenter.onSuccess(this);
        // AndroidX requires registerForActivityResult before the fragment is started, so it is
        // registered here. Both launch buttons share this one launcher.
        this.activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onActivityResult sets this flag. Clearing it before switching keeps later resumes from
        // replacing the fragment again.
        if(refreshOnResume)
        {
            refreshOnResume = false;
            // Returning from an add-device flow: show the automation screen again
            showAutomationFragment();
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        // The launcher uses StartActivityForResult, so the delivered object is always an
        // ActivityResult.
        Intent data = ((ActivityResult) result).getData();
        // A result without a data intent is ignored, whatever the result code.
        if (data == null) {
            return;
        }
        // The default -1 matches neither code. The values 2 and 1000 are the ones onClick puts on
        // the continue and add-device intents, and the result code itself is not checked.
        int intExtra = data.getIntExtra("requestCode", -1);
        if (intExtra == 2 || intExtra == 1000)
            refreshOnResume = true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, the fields keep their defaults: no error text, an empty device list,
        // no pending devices, and no forced hiding.
        Bundle s = getArguments();
        if(s != null)
        {
            this.errorMessage = s.getString("no_device_error");
            this.hasNewDevice = s.getBoolean("has_new_device");
            this.hideAddDeviceButton = s.getBoolean("hide_add_device_button");
            this.newDeviceList = s.getSparseParcelableArray("new_device_list");
            this.isFromPartnerList = s.getBoolean("is_from_partner_list");
        }
        // Cached here because onClick builds its intents from this context.
        this.context = getContext();
        View view = inflater.inflate(R.layout.fragment_automation_no_device, container, false);
        TCTextView error = view.findViewById(R.id.automation_error_tv);
        this.addNewDevice = view.findViewById(R.id.continue_add_device);
        this.cancelAddNewDevice = view.findViewById(R.id.cancel_add_device);
        this.deviceImage = view.findViewById(R.id.automation_device_image);
        this.addDeviceButton = view.findViewById(R.id.add_device);
        this.addNewDevice.setOnClickListener(this);
        this.cancelAddNewDevice.setOnClickListener(this);
        this.addDeviceButton.setOnClickListener(this);
        error.setText(this.errorMessage);
        // With pending devices, the manage image and the continue and cancel buttons replace the
        // add-device button.
        if(this.hasNewDevice)
        {
            this.deviceImage.setBackgroundResource(R.drawable.manage_devices);
            this.addNewDevice.setVisibility(View.VISIBLE);
            this.cancelAddNewDevice.setVisibility(View.VISIBLE);
            this.addDeviceButton.setVisibility(View.GONE);
        }
        else
        {
            this.deviceImage.setBackgroundResource(R.drawable.automation_no_device);
            this.addNewDevice.setVisibility(View.GONE);
            this.cancelAddNewDevice.setVisibility(View.GONE);
            // The add-device button is shown only when the screen was not opened from the partner
            // list, the feature is not restricted and the flag is on. hideAddDeviceButton then
            // overrides this: with the flag on and hide set, the button goes VISIBLE and then
            // GONE.
            if(!this.isFromPartnerList && !DeviceUtils.isFeatureRestricted() && AppHelper.isFeatureEnabled("IsManageDevicesSupported"))
            {
                this.addDeviceButton.setVisibility(View.VISIBLE);
            }
            if(this.hideAddDeviceButton) {
                this.addDeviceButton.setVisibility(View.GONE);
            }
        }
        return view;
    }

    public final void showAutomationFragment() {
        // The swap happens in the parent fragment's child manager, so this fragment must be
        // nested; getParentFragment returning null would throw here.
        FragmentManager fmanager = getParentFragment().getChildFragmentManager();
        Objects.requireNonNull(fmanager);
        FragmentTransaction ft = fmanager.beginTransaction();
        // An existing summary fragment tagged "f" is reused, and a new one is created only when
        // none is found.
        Fragment frag = (AutomationSummaryFragment) fmanager.findFragmentByTag("f");
        if (frag == null) {
            frag = new AutomationSummaryFragment();
        }
        Bundle args = new Bundle();
        // The new Bundle replaces any arguments the reused fragment had before, leaving only
        // ALREADY_DISPLAYED.
        args.putBoolean("ALREADY_DISPLAYED", true);
        frag.setArguments(args);
        // The replace is only committed while attached to an activity and added. Otherwise the
        // built transaction is dropped and the screen stays as it is.
        if (getActivity() != null && isAdded()) {
            ft.replace(R.id.root_frame, frag, "f");
            ft.commit();
        }
    }

    @Override
    public final void onClick(View v) {
        // Dispatches by view id across the three buttons wired in onCreateView.
        if(v.getId() == R.id.continue_add_device)
        {
            // The pending device list travels with the intent, and requestCode 2 is what
            // onActivityResult later checks.
            Intent add_device = new Intent(this.context, AddNewDeviceActivity.class);
            Bundle deviceList = new Bundle();
            deviceList.putSparseParcelableArray("new_device_list", this.newDeviceList);
            add_device.putExtra("requestCode", 2);
            add_device.putExtras(deviceList);
            this.activityLauncher.launch(add_device);
        }
        else if(v.getId() == R.id.cancel_add_device)
        {
            // Every pending device is sent under the primary device id. The type changes below are
            // made on the list's own entries, so the list keeps them afterwards.
            long currentSubscriberId = AppHelper.getPrimaryDeviceId();
            for(int index = 0; index < this.newDeviceList.size(); ++index)
            {
                int key = this.newDeviceList.keyAt(index);
                AutomationDevice selectedDevice = this.newDeviceList.get(key);
                int selectedDeviceType = selectedDevice.mAutomationDeviceType;
                // Pending new device types fall back to their regular types
                if(selectedDeviceType == 255)
                {
                    selectedDevice.mAutomationDeviceType = 100;
                    selectedDevice.mSwitchResIconId = 0;
                }
                else if(selectedDeviceType == 256)
                {
                    selectedDevice.mAutomationDeviceType = 200;
                    selectedDevice.mSwitchResIconId = 0;
                }
                // Example: an entry of type 256 becomes 200 and is sent with icon 0. An entry of
                // type 100 is sent with its current icon unchanged.
                this.devicePresenter.requestNewDevice(currentSubscriberId, selectedDevice.mAutomationDeviceID, selectedDevice.mSwitchResIconId, false);
            }
        }
        else if(v.getId() == R.id.add_device)
        {
            // Starts the partner add-device flow. Its requestCode 1000 is also accepted by
            // onActivityResult.
            Intent partnerAddDevice = new Intent(this.context, AddNewPartnerDeviceActivity.class);
            partnerAddDevice.putExtra("requestCode", 1000);
            this.activityLauncher.launch(partnerAddDevice);
        }
    }
}
