/*
 * Shows a camera's information as a settings-style list fetched with request code 91 for the
 * camera MAC passed in the arguments. loadCameraInfo sends the request through RequestManager with
 * this fragment as the status callback; onResponse then installs a new SettingsAdapter, while
 * onError and onResult show an error dialog, and each of these handling paths dismisses the
 * progress bar. The list and MAC are kept in the saved state, so a restored non-empty list is
 * shown at once and not fetched again. The host must set presenter to an ArmingPresenterHolder
 * whose view is this fragment, and the listener it sets is cast back to AIOCameraSettingsActivity.
 */
package com.caldeto.tc2.video.aio.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.settings.SettingsItem;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.genericlist.TCRecyclerView;

import app.settings.list.SettingsAdapter;
import presenter.contract.CameraInfoController;
import app.camera.AioStatusProvider;
import apierror.ApiFailedException;
import app.streaming.callback.CameraRequestHandler;
import mvp.Presenter;
import app.subscription.RequestManager;
import app.subscription.SubscriptionCallback;
import presenter.binding.ArmingPresenterHolder;
import app.model.request.CameraIdRequest;
import camera.response.SettingsListResponse;

import java.util.ArrayList;

import unnamed.SdkHelpers;

public class AIOCameraInfoFragment extends BaseFragment implements AioStatusProvider, View.OnClickListener {

    public Context context;
    public CameraInfoListener listener;

    /**
     * Empty marker type; the error dialog casts the listener to AIOCameraSettingsActivity to
     * finish it.
     */
    public interface CameraInfoListener {
    }

    public TCRecyclerView recyclerView;

    /**
     * Loaded rows; null or empty means nothing is held, which is what loadCameraInfo checks before
     * fetching.
     */
    public ArrayList<SettingsItem> cameraInfo;

    public String cameraMac;

    public CameraInfoController presenter;

    @Override
    public final Presenter getPresenter() {
        return presenter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation only the MAC from the arguments is known; after recreation both list
        // and MAC come from the saved state.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                cameraMac = args.getString("aio_camera_mac");
            }
        } else {
            // May be null if the list was empty when saved, since onSaveInstanceState skips it
            // then.
            cameraInfo = savedInstanceState.getParcelableArrayList("aio_camera_info");
            cameraMac = savedInstanceState.getString("aio_camera_mac");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.caldeto.tc2.R.layout.aio_camera_info_fragment_layout, container, false);
        recyclerView = view.findViewById(com.caldeto.tc2.R.id.aio_camera_info_recycler_view);
        SdkHelpers.setupLinearLayout(1, recyclerView);
        // With no data yet, the adapter is set later in onResponse.
        if (cameraInfo != null && cameraInfo.size() > 0) {
            SettingsAdapter adapter = new SettingsAdapter(context, cameraInfo, this);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public final void onPause() {
        // Dismissed before pausing so no progress bar outlives the page; replies arriving while
        // hidden are dropped by the visibility checks below.
        dismissProgressBar();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Fetches only when no list is held, so returning to the page does not reload.
        loadCameraInfo(false);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (cameraInfo != null && cameraInfo.size() > 0) {
            outState.putParcelableArrayList("aio_camera_info", cameraInfo);
        }
        outState.putString("aio_camera_mac", cameraMac);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final SubscriptionCallback getStatus() {
        // The fragment is its own SubscriptionCallback; loadCameraInfo reaches it through the
        // presenter's view.
        return this;
    }

    // Request 91 loads the camera information.
    @Override
    public final boolean onError(int requestCode, Exception exception) {
        // Always returns true, so the error counts as handled even when it is ignored because the
        // page is hidden or the code is not 91.
        if (!getIsVisible()) {
            return true;
        }
        if (requestCode != 91) {
            return true;
        }
        dismissProgressBar();
        // The dialog appears only when BaseFragment's handler did not handle the error itself.
        if (!super.onError(requestCode, exception)) {
            showInfoErrorDialog();
        }
        return true;
    }

    @Override
    public final void onResult(int requestCode, ApiFailedException failure) {
        if (!getIsVisible()) {
            return;
        }
        if (requestCode != 91) {
            return;
        }
        dismissProgressBar();
        showInfoErrorDialog();
    }

    @Override
    public final void onResponse(BaseResponseModel response) {
        if (!getIsVisible()) {
            return;
        }
        if (response.getApiKey() != 91) {
            return;
        }
        // The cast assumes every code-91 response is a SettingsListResponse; each reply replaces
        // the list and installs a fresh adapter.
        cameraInfo = ((SettingsListResponse) response).settings;
        SettingsAdapter adapter = new SettingsAdapter(context, cameraInfo, this);
        recyclerView.setAdapter(adapter);
        dismissProgressBar();
    }

    public final void showInfoErrorDialog() {
        ConfirmationDialogFragment errorDialog = new ConfirmationDialogFragment();
        errorDialog.setDialogContent(null, getString(com.caldeto.tc2.R.string.msg_camera_information_is_not), getString(com.caldeto.tc2.R.string.okay_caps), null, new ConfirmationDialogFragment.OkCancelListener() {
            @Override
            public void onConfirm(DialogInterface dialog) {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void onCancel2(DialogInterface dialog) {
                // Closes the dialog and then the host settings screen, if a listener was attached.
                dialog.dismiss();
                if (listener != null) {
                    ((AIOCameraSettingsActivity) listener).finish();
                }
            }

            // Nothing is written, so the listener carries no state through a parcel.
            @Override
            public void writeToParcel(Parcel parcel, int flags) {
            }
        });
        errorDialog.show(getParentFragmentManager(), "aio_camera_info_dialog_fragment");
    }

    @Override
    public final void onClick(View v) {

    }

    public final void loadCameraInfo(boolean forceLoad) {
        // forceLoad skips the cache check: with three rows loaded, loadCameraInfo(false) does
        // nothing while loadCameraInfo(true), sent by the refresh button, fetches again.
        if ((cameraInfo == null || cameraInfo.size() == 0) || forceLoad) {
            // presenter must be an ArmingPresenterHolder with its view set, as showPage does, or
            // the cast or the view call fails.
            ArmingPresenterHolder infoPresenter = (ArmingPresenterHolder) presenter;
            RequestManager.INSTANCE.makeRequest(new CameraIdRequest(cameraMac), CameraRequestHandler.getInstance(),
                    infoPresenter.view.getStatus(), false);
            // context is set in onAttach, so this must run after the fragment is attached.
            showProgress(context.getString(com.caldeto.tc2.R.string.loading));
        }
    }
}
