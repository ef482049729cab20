/*
 * Lets the user edit and save an Edimax camera's name. The camera's PartnerCameraSetting comes
 * from saved state or from the hosting activity, and when none is available onResume requests it
 * by serial number; the matching load response (key 78) fills the text field. afterTextChanged
 * drops a trailing invalid character and enables Save only for a non-blank valid name. Save writes
 * the name into the setting and sends it. A successful save (key 79) hands the setting to the
 * activity and calls onCameraNameSaved, while a failure restores the original name and shows an
 * error dialog.
 */
package com.caldeto.tc2.video.edimax.settings.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ActionCallback;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;

import java.util.Objects;

import apierror.ApiFailedException;
import camerapresenter.CameraNamePresenter;
import edimaxsettings.EdimaxCameraNameView;
import edimaxsettings.EdimaxSettingsCallbacks;
import app.model.request.EdiMaxSettingsRequest;
import app.model.request.PartnerSettingRequest;
import app.streaming.callback.CameraRequestHandler;
import camera.response.CameraConfigModel;
import settingsutil.ViewFinder;
import app.subscription.RequestManager;
import app.subscription.SubscriptionCallback;

public class EditEdimaxCameraNameFragment extends BaseFragment implements TextWatcher, EdimaxCameraNameView {

    public static final int defaultIndex = 0;
    public String serialNumber;
    public CameraNamePresenter presenter;
    /**
     * The name as last shown from a loaded or held setting. A failed save puts this back into both
     * the setting and the field.
     */
    public String originalName;
    /**
     * The name last submitted by Save, kept across recreation.
     */
    public String changedName;
    public Button saveButton;
    public EditText nameEditText;
    public EdimaxSettingsCallbacks callbacks;
    /**
     * Null until restored, taken from the activity or loaded. Save taps are ignored while it is
     * null.
     */
    public PartnerCameraSetting cameraSetting;
    public Context context;

    /**
     * @param apiKey Api Key
     */
    @Override
    public void onSubscribed(int apiKey) {
        // The load and the save each show their own progress message, and any other key shows
        // nothing.
        switch (apiKey) {
            case 78:
                showProgress(this.context.getString(com.caldeto.tc2.R.string.loading));
                break;
            case 79:
                showProgress(this.context.getString(com.caldeto.tc2.R.string.msg_saving_camera_settings));
                break;
            default:
                break;
        }
    }

    /**
     * Handles a failed request while the fragment is visible.
     *
     * @param api Api Key
     * @param e   Exception thrown
     * @return true
     */
    @Override
    public boolean onError(int api, Exception e) {
        // Hidden fragments swallow the error. Visible ones clear progress and go through
        // showSaveError, which only acts on the save key.
        if (!this.getIsVisible()) {
            return true;
        }
        dismissProgressBar();
        this.showSaveError(api, e);
        return true;
    }

    /**
     * called on every text change
     * we will set save button enabled when text has changed
     *
     * @param s stringifiedData
     */
    @Override
    public void afterTextChanged(Editable s) {
        // If the edited text fails DeviceUtils.isValidDeviceName, the last character is removed,
        // which is the typed one only when typing at the end. For example, "Cam" plus a character
        // the check rejects goes back to "Cam". The delete changes the Editable, which calls this
        // method again with the shorter text.
        String name = s.toString();
        int len = name.length();
        if (!TextUtils.isEmpty(name)
                && !DeviceUtils.isValidDeviceName(name)) {
            s.delete(len - 1, len);
        }
        // Checked on the text left after any removal, so Save stays disabled for blank or
        // still-invalid names.
        saveButton.setEnabled(ViewFinder.isNotBlank(s.toString())
                && DeviceUtils.isValidDeviceName(s.toString()));
    }

    /**
     * @param context Context from Activity
     */
    @Override
    public void onAttach(Context context) {
        // callbacks and context are set only for a host implementing EdimaxSettingsCallbacks. Any
        // other host makes attach throw.
        super.onAttach(context);
        if (context instanceof EdimaxSettingsCallbacks) {
            callbacks = (EdimaxSettingsCallbacks) context;
            this.context = context;
        } else {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
    }

    /**
     * @param arguments saved instance state of the Fragment.
     */
    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        // The serial comes from the fragment arguments first and is overridden by saved state on
        // recreation. A fresh create takes the setting from the activity, which must already be
        // attached.
        Bundle bundle = getArguments();
        if (bundle != null) {
            serialNumber = bundle.getString("edimax_device_serial_no");
        }
        if (arguments != null) {
            originalName = arguments.getString("edimax_camera_name_tag");
            cameraSetting = arguments.getParcelable("edimax_settings");
            changedName = arguments.getString("edimax_camera_name_changed_tag");
            serialNumber = arguments.getString("edimax_device_serial_no");
        } else {
            cameraSetting = callbacks.getPartnerCameraSetting();
        }
    }

    /**
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return View returns the View resource.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(com.caldeto.tc2.R.layout.fragment_edit_camera_name, container, false);
        nameEditText = (EditText) view.findViewById(com.caldeto.tc2.R.id.camera_name_edit_text);
        saveButton = (Button) view.findViewById(com.caldeto.tc2.R.id.save_camera_name);

        // Throws if the fragment has no activity at this point.
        Activity activity = Objects.requireNonNull(getActivity());
        activity.getWindow().setSoftInputMode(16);

        nameEditText.addTextChangedListener(this);
        saveButton.setOnClickListener(saveClickListener);

        // The presenter's view is this fragment, so the load and save requests made through
        // presenter.view report back here.
        CameraNamePresenter cameraNamePresenter = new CameraNamePresenter();
        cameraNamePresenter.view = this;
        presenter = cameraNamePresenter;

        return view;
    }

    /**
     * @return SubscriptionCallback
     */
    @Override
    public SubscriptionCallback getSubscriptionCallback() {
        return this;
    }

    /**
     * called before every text change
     *
     * @param s     CharSequence
     * @param start Start position
     * @param count number of characters
     * @param after get after
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * @param s      CharSequence
     * @param start  int
     * @param before int
     * @param count  int
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * on pause
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissProgressBar();
    }

    /**
     * called on resume
     */
    @Override
    public void onResume() {
        super.onResume();
        // With no setting, a load is requested by serial number. Otherwise the name is filled in
        // only when the field is empty, so text already in the field is kept after a pause.
        if (cameraSetting == null) {
            RequestManager.INSTANCE.makeRequest(new EdiMaxSettingsRequest(serialNumber), CameraRequestHandler.getInstance(),
                    ((EdimaxCameraNameView) presenter.view).getSubscriptionCallback(), false);
        } else if (TextUtils.isEmpty(nameEditText.getText())) {
            showCameraName();
        }
    }

    /**
     * @param outState Bundle
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys onCreate reads when the fragment is recreated.
        outState.putParcelable("edimax_settings", cameraSetting);
        outState.putString("edimax_camera_name_tag", originalName);
        outState.putString("edimax_camera_name_changed_tag", changedName);
        outState.putString("edimax_device_serial_no", serialNumber);
        super.onSaveInstanceState(outState);
    }

    /**
     * listener to be called on click on submit button
     */
    public final View.OnClickListener saveClickListener = new View.OnClickListener() {

        /**
         * @param view View
         */
        @Override
        public void onClick(View view) {
            // The new name is written into the setting before the request is sent. A failed save
            // therefore needs showSaveError to put originalName back.
            if (cameraSetting == null) {
                return;
            }
            changedName = nameEditText.getText().toString();
            cameraSetting.setCameraName(changedName);
            RequestManager.INSTANCE.makeRequest(new PartnerSettingRequest(0, cameraSetting, null, serialNumber),
                    CameraRequestHandler.getInstance(), ((EdimaxCameraNameView) presenter.view).getSubscriptionCallback());
        }
    };

    /**
     * @param apiKey Api Key
     * @param e      Exception thrown
     */
    public void showSaveError(int apiKey, Exception e) {
        // Only a failed save (key 79) is handled: both the setting and the field go back to
        // originalName. Failures for other keys, including the load, get no dialog here. The
        // dialog has only an OK button, since its secondary label is empty.
        switch (apiKey) {
            case 79:
                dismissProgressBar();
                cameraSetting.setCameraName(originalName);
                nameEditText.setText(originalName);
                if (!super.onError(apiKey, e)) {
                    String title = this.context.getString(com.caldeto.tc2.R.string.edimax_setting_failure);
                    String message = this.context.getString(com.caldeto.tc2.R.string.msg_unable_to_save_camera_settings);
                    final ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
                    confirmationDialogFragment.setDialogContent(title, message, this.context.getString(com.caldeto.tc2.R.string.okay_caps),
                            "", new ActionCallback() {
                                public void onSecondaryButtonClick() {
                                    return;
                                }

                                public void onPrimaryButtonClick() {
                                    confirmationDialogFragment.dismiss();
                                }
                            });
                    confirmationDialogFragment.show(getParentFragmentManager(), "ediMax_error_tag");
                }
            default:
                break;
        }
    }

    /**
     * Show the camera settings
     */
    public void showCameraName() {
        // Both names start from the setting, so they match until the user saves a new one.
        if (cameraSetting != null) {
            originalName = cameraSetting.getCameraName();
            changedName = cameraSetting.getCameraName();
            nameEditText.setText(changedName);
        }
    }

    /**
     * @param apiResponse BaseResponseModel
     */
    @Override
    public void onResponse(BaseResponseModel apiResponse) {
        if (!this.getIsVisible()) {
            return;
        }

        switch (apiResponse.getApiKey()) {
            case 78:
                CameraConfigModel cameraConfigModel = (CameraConfigModel) apiResponse;
                // A load response for another serial (the camera list's, by device id) is not this
                // page's, yet spent its subscription: it subscribes again, under a new progress, for its own.
                if (serialNumber.equalsIgnoreCase(cameraConfigModel.cameraId)) {
                    dismissProgressBar();
                    cameraSetting = cameraConfigModel.partnerSetting;
                    // The loaded setting becomes both the working and the saved copy in the
                    // activity before the name is shown.
                    callbacks.setPartnerCameraSetting(cameraSetting);
                    callbacks.setSavedCameraSetting(cameraSetting);
                    dismissProgressBar();
                    showCameraName();
                } else {
                    dismissProgressBar();
                    RequestManager.subscribe(78, getSubscriptionCallback(), true);
                }
                break;
            case 79:
                // The activity receives the renamed setting before it is told the name was saved.
                dismissProgressBar();
                callbacks.setPartnerCameraSetting(cameraSetting);
                callbacks.onCameraNameSaved();
                break;
            default:
                break;
        }
    }

    /**
     * @param apiKey Api Key
     * @param e      Exception thrown
     */
    @Override
    public void onResult(int apiKey, ApiFailedException e) {
        // Takes the same path as onError: hidden fragments ignore it, and visible ones clear
        // progress and call showSaveError.
        if (!this.getIsVisible()) {
            return;
        }
        dismissProgressBar();
        showSaveError(apiKey, e);
    }
}
