/*
 * Lets the user rename an AIO camera and saves the change with an AioSettingsRequest (request id
 * 90). State comes from the arguments and the activity's saved settings, or from the instance
 * state bundle after recreation; onSaveInstanceState writes the same four keys back. A TextWatcher
 * trims invalid input and decides whether Save is enabled. The save listener writes the name into
 * aioSettings and sends it, and onResponse, onError and onResult finish the save. cameraName keeps
 * the last name known to be saved, so a failed save can restore it.
 */
package com.caldeto.tc2.video.aio.view;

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

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.AppUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.video.camera.data.model.response.AIOSettingsData;

import app.model.request.AioSettingsRequest;
import presenter.binding.DevicePresenterHolder;
import app.camera.AioSettingsProvider;
import app.camera.AioSettingsView;
import mvp.Presenter;
import app.streaming.callback.CameraRequestHandler;
import app.subscription.RequestManager;
import app.subscription.SubscriptionCallback;
import apierror.ApiFailedException;
import settingsutil.ViewFinder;

public class EditAIOCameraNameFragment extends BaseFragment implements TextWatcher, AioSettingsProvider {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Working copy sent on save; the save listener writes the new name into it before the request,
     * so it already carries that name when the response arrives.
     */
    public AIOSettingsData aioSettings;
    /**
     * Last name known to be saved; set from the arguments, the saved state or the settings,
     * updated on a successful save and used to roll back after a failure.
     */
    public String cameraName;
    public EditText cameraNameEditText;
    public Button saveButton;
    public String changedCameraName;
    public AioSettingsView callbacks;
    /**
     * Created in bindCameraName, so it stays null while aioSettings is null.
     */
    public DevicePresenterHolder presenter;
    public Context context;
    public String deviceId;
    public final View.OnClickListener saveClickListener = new View.OnClickListener() {

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            EditAIOCameraNameFragment editAIOCameraNameFragment = EditAIOCameraNameFragment.this;
            editAIOCameraNameFragment.changedCameraName = editAIOCameraNameFragment.cameraNameEditText.getText().toString();
            DevicePresenterHolder devicePresenterHolder = EditAIOCameraNameFragment.this.presenter;
            AIOSettingsData aIOSettingsData = EditAIOCameraNameFragment.this.aioSettings;
            // deviceId must be numeric text; Long.parseLong throws on null or other text before
            // any request is made.
            long parseLong = Long.parseLong(EditAIOCameraNameFragment.this.deviceId);
            // With no settings loaded, the click only records the field text.
            if (aIOSettingsData != null) {
                aIOSettingsData.setCameraName(EditAIOCameraNameFragment.this.changedCameraName);
                RequestManager.INSTANCE.makeRequest(new AioSettingsRequest(parseLong, aIOSettingsData), CameraRequestHandler.getInstance(), devicePresenterHolder.view.getSettings());
            }
        }
    };

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        int length = text.length();
        // Drop the last typed character when it makes the name invalid
        if (!TextUtils.isEmpty(text) && !AppUtils.isValidCameraName(text)) {
            editable.delete(length - 1, length);
        }
        // Save is enabled only when the remaining text passes both ViewFinder.isValidName and
        // AppUtils.isValidCameraName; an empty field is not trimmed but is still checked here.
        this.saveButton.setEnabled(ViewFinder.isValidName(editable.toString()) && AppUtils.isValidCameraName(editable.toString()));
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void onSubscribed(int requestId) {
        // Only the save request shows progress; it is cleared in onResponse or showSaveError.
        if (requestId == 90) {
            showProgress(this.context.getString(R.string.msg_saving_camera_settings));
        }
    }

    @Override
    public final boolean onError(int requestId, Exception exc) {
        // Errors the base class does not handle go to the same rollback path as failed results,
        // and true is returned either way.
        if (!super.onError(requestId, exc)) {
            showSaveError(requestId);
        }
        return true;
    }

    @Override
    public final void onAttach(Context context2) {
        super.onAttach(context2);
        // Checked before onCreate uses callbacks, so a host that does not implement
        // AioSettingsView fails at attach.
        if (context2 instanceof AioSettingsView) {
            this.callbacks = (AioSettingsView) context2;
            this.context = context2;
            return;
        }
        throw new IllegalStateException("Activity must implement fragment's callbacks.");
    }

    @Override
    public final void onResponse(BaseResponseModel baseResponseModel) {
        baseResponseModel.getApiKey();
        getIsVisible();
        // Only a visible fragment handles the save response; otherwise cameraName keeps the old
        // name.
        if (getIsVisible() && baseResponseModel.getApiKey() == 90) {
            dismissProgressBar();
            // The activity receives the renamed copy. cameraName now holds the last saved name.
            this.cameraName = this.aioSettings.getCameraName();
            this.callbacks.applySettings(this.aioSettings);
            this.callbacks.hideProgress();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.deviceId = arguments.getString("aio_device_id");
            this.cameraName = getArguments().getString("aio_camera_name");
        }
        // A saved state wins over the arguments and skips asking the activity, which keeps an
        // unsaved edit and the settings copy across recreation.
        if (bundle != null) {
            this.cameraName = bundle.getString("aio_camera_name");
            this.aioSettings = (AIOSettingsData) bundle.getParcelable("aio_settings");
            this.changedCameraName = bundle.getString("aio_camera_name_changed_tag");
            this.deviceId = bundle.getString("aio_device_id");
            return;
        }
        // On first creation the activity's saved settings are used, and they may be null;
        // onCreateView then shows loading progress instead of binding.
        this.aioSettings = this.callbacks.getSavedSettings();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_edit_camera_name, viewGroup, false);
        this.cameraNameEditText = (EditText) inflate.findViewById(R.id.camera_name_edit_text);
        Button button = (Button) inflate.findViewById(R.id.save_camera_name);
        this.saveButton = button;
        getActivity().getWindow().setSoftInputMode(16);
        this.cameraNameEditText.addTextChangedListener(this);
        this.saveButton.setOnClickListener(this.saveClickListener);
        AIOSettingsData aIOSettingsData = this.aioSettings;
        // Without settings only progress is shown; the field stays empty and presenter stays null.
        if (aIOSettingsData == null) {
            showProgress(this.context.getString(R.string.loading_aio_settings));
        } else if (aIOSettingsData != null) {
            bindCameraName();
        }
        return inflate;
    }

    @Override
    public final SubscriptionCallback getSettings() {
        return this;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Keys match those read back in onCreate.
        bundle.putParcelable("aio_settings", this.aioSettings);
        bundle.putString("aio_camera_name", this.cameraName);
        bundle.putString("aio_camera_name_changed_tag", this.changedCameraName);
        bundle.putString("aio_device_id", this.deviceId);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final Presenter getPresenter() {
        return this.presenter;
    }

    public final void showSaveError(int requestId) {
        // Only a save failure (90) is handled; other ids do nothing.
        if (requestId == 90) {
            dismissProgressBar();
            // A failed save restores the last saved name, in both the
            // working copy and the field.
            this.aioSettings.setCameraName(this.cameraName);
            this.cameraNameEditText.setText(this.cameraName);
            String title = this.context.getString(R.string.aio_setting_failure);
            String message = this.context.getString(R.string.msg_unable_to_save_camera_settings);
            final ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
            // An empty second label is passed, and both buttons only dismiss the dialog.
            confirmationDialogFragment.setDialogContent(title, message, this.context.getString(R.string.okay_caps), "", new ConfirmationDialogFragment.ConfirmationDialogButtonListener() {

                @Override
                public void onNegativeButtonClicked() {
                    confirmationDialogFragment.dismiss();
                }

                @Override
                public void onPositiveButtonClicked() {
                    confirmationDialogFragment.dismiss();
                }
            });
            confirmationDialogFragment.show(getFragmentManager(), "aio_error_tag");
        }
    }

    public final void bindCameraName() {
        // The presenter is set up here, so the view link exists only once settings are bound.
        DevicePresenterHolder devicePresenterHolder = new DevicePresenterHolder();
        this.presenter = devicePresenterHolder;
        devicePresenterHolder.view = this;
        AIOSettingsData aIOSettingsData = this.aioSettings;
        if (aIOSettingsData != null) {
            this.cameraName = aIOSettingsData.getCameraName();
            String boundName = this.aioSettings.getCameraName();
            this.changedCameraName = boundName;
            // The watcher is removed while the text is set so afterTextChanged does not trim it;
            // Save is enabled or disabled directly instead, then the watcher is added back for
            // user input.
            this.cameraNameEditText.removeTextChangedListener(this);
            this.cameraNameEditText.setText(boundName);
            this.saveButton.setEnabled(ViewFinder.isValidName(this.changedCameraName) && AppUtils.isValidCameraName(this.changedCameraName));
            this.cameraNameEditText.addTextChangedListener(this);
        }
    }

    @Override
    public final void onResult(int requestId, ApiFailedException apiFailedException) {
        // API failures take the same rollback and dialog path as errors.
        showSaveError(requestId);
    }
}
