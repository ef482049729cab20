/*
 * Shows a live Edimax camera stream with controls for snapshots, clip requests, push-to-talk and
 * closing. onCreate reads the launch intent. onCreateView then either connects at once with the
 * camera built from that intent, or, for a notification launch, asks the presenter to look the
 * camera up and connects when the key 87 response arrives. connectToCamera picks the view to
 * render into and hands the credentials to the presenter, which reports back through onResponse,
 * onError, onRequestFailed, onSubscribed and the dialog methods. Most of those results are ignored
 * unless getIsVisible() is true, and onPause finishes the activity unless a permission request is
 * in flight.
 */
package com.caldeto.tc2.video.edimax.watchlive.view;

import mvp.Presenter;

import app.cache.CommonCache;
import app.screencapture.MicrophonePermissionHelper;
import app.screencapture.ScreenshotSaver;
import app.settings2.AppSettings;
import app.subscription.SubscriptionCallback;
import analytics.AppHelper;
import app.video.layout.CameraSamples;
import app.video.layout.CoSensorType;

import apierror.ApiFailedException;

import ui.dialog.ProgressDialogFragment;

import liveview.LiveViewCallback;

import contract.VideoPresenterContracts;

import camera.response.CameraConfigModel;
import camera.response.EdiMaxCameraListResponse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.IntentCompat;
import androidx.fragment.app.FragmentActivity;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.ConnectivityUtils;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.MockDataProvider;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;
import com.caldeto.tc2.video.model.camera.CameraModel;
import com.caldeto.tc2.video.model.camera.EdiMaxCamera;
import com.edimax.honlivesdk.LiveManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays several roles at once: the presenter's live view, the LiveManager job listener, the
 * screenshot capture callback and the microphone permission callback, so the presenter and helpers
 * all call back into this one instance.
 */
public class EdimaxVideoLiveStreamFragment extends BaseFragment implements LiveViewCallback, View.OnClickListener, View.OnTouchListener, LiveManager.LiveCallbackListener,
        ScreenshotSaver.CaptureCallback, MicrophonePermissionHelper.MicrophoneCallback {
    public final String TAG = EdimaxVideoLiveStreamFragment.class.getSimpleName();

    public static final int DEFAULT_CODE = 0;
    public Context appContext;

    /**
     * Set in onCreate from intent extras on a direct launch, or replaced from the key 87 response
     * on a notification launch; connectToCamera reads deviceId and accessToken through local
     * copies.
     */
    public EdiMaxCamera camera;
    public String deviceId, accessToken;

    /**
     * Captured once in onCreate, so push-to-talk analytics report the hour and arming state from
     * fragment creation, while snapshot, record and view-duration events read fresh values.
     */
    public Calendar calendar;
    public int securityState;
    /**
     * Set when a push-to-talk press gets microphone access and read on release for the Duration
     * parameter; if access was not granted it keeps its earlier value, which is 0 before the first
     * granted press.
     */
    public long pushTalkStartTime;
    /**
     * Cleared on the first press, so the hold hint toast appears once per fragment instance.
     */
    public boolean showHoldHint = true;

    // UI
    public TextureView streamView;
    /**
     * Used as the render target instead of streamView when presenter.isActive() is true at connect
     * time.
     */
    public VideoView cameraVideoView;
    public TextView marqueeText;
    /**
     * Its text is set once in onCreateView to the video quality message; showErrorDialogBriefly
     * shows it for ten seconds.
     */
    public View errorDialogView;

    public FloatingActionButton screenshotFab, recordFab;
    public FrameLayout snapshotProgress, recordingProgress, pushTalkView;
    public FrameLayout pushTalkProgress;
    public FloatingActionButton pushTalkFab;
    public View flashView;

    public VideoPresenterContracts presenter;

    /**
     * disableRecord is only read from the intent on a direct launch, so on a notification launch
     * it stays false.
     */
    public boolean fromNotifications, disableRecord;
    /**
     * Falls back to -111 when the notification extra is missing, and is passed to
     * presenter.setTimestamp for the camera lookup.
     */
    public long notificationDeviceId;

    /**
     * streamUrl can be null after a key 87 response whose camera has no AV stream configuration.
     */
    public String streamUrl, cameraLabel;

    /**
     * Created only while still null and not cleared afterwards, so only the first connectToCamera
     * call shows it; hideProgressDialog relies on it already existing.
     */
    public ProgressDialogFragment progressDialog4;
    public ScreenshotSaver snapshotHelper;
    public MicrophonePermissionHelper pushTalkHelper;

    // Restores the screenshot button once a snapshot has been handled
    @SuppressLint("HandlerLeak")
    public final Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only message 1002, sent by onSnapshotCaptured, is handled; it undoes
            // showSnapshotProgress.
            if (msg.what == 1002) {
                setViewVisibility(screenshotFab, View.VISIBLE);
                setViewVisibility(snapshotProgress, View.GONE);
            }
        }

    };

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // Kept for toasts, analytics and helper construction; it is the attach context, not
        // necessarily the application context.
        this.appContext = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_edimax_live_video, container, false);

        streamView = rootView.findViewById(R.id.stream_view);
        cameraVideoView = rootView.findViewById(R.id.video_view_camera);
        marqueeText = rootView.findViewById(R.id.marquee_text_camera);
        errorDialogView = rootView.findViewById(R.id.error_dialog_without_button);
        TCTextView dialogErrorText = errorDialogView.findViewById(R.id.dialog_text);
        dialogErrorText.setText(R.string.msg_the_video_quality);
        recordFab = rootView.findViewById(R.id.fab_record_video);
        // Recording is hidden for logged-in sessions or when the intent disabled it, but the click
        // listener is still attached.
        if(AppSettings.getInstance().loggedIn || disableRecord){
            recordFab.setVisibility(View.GONE);
        }
        recordFab.setOnClickListener(this);
        recordingProgress = rootView.findViewById(R.id.progress_recording);
        pushTalkProgress = rootView.findViewById(R.id.push_talk_progress_bar);
        pushTalkFab = rootView.findViewById(R.id.fab_push_talk);
        pushTalkView = rootView.findViewById(R.id.push_talk);
        // capture and screenshotFab resolve to the same view ID, so both assignments set the click
        // listener on the same button.
        FloatingActionButton capture = rootView.findViewById(R.id.fab_capture_screenshot);
        capture.setOnClickListener(this);
        // connectToCamera removes this touch listener again when the presenter is already active.
        pushTalkFab.setOnTouchListener(this);
        screenshotFab = rootView.findViewById(R.id.fab_capture_screenshot);
        screenshotFab.setOnClickListener(this);
        flashView = rootView.findViewById(R.id.view_flash);
        snapshotProgress = rootView.findViewById(R.id.progress_snapshot);

        // A direct launch already has camera built from the intent. A notification launch has no
        // camera yet, so cameraLabel and the connection wait for the key 87 response handled in
        // onResponse.
        if (!fromNotifications) {
            cameraLabel = camera.getDeviceName();
            connectToCamera();
        } else {
            // The loading spinner stays up until dismissProgressBar runs in one of the key 87
            // handlers.
            showProgress(getString(R.string.please_wait));
            presenter.setTimestamp(notificationDeviceId);
        }

        snapshotHelper = new ScreenshotSaver(appContext, this);
        pushTalkHelper = new MicrophonePermissionHelper(appContext, this);

        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        ImageView closeVideo = view.findViewById(R.id.close_video);
        closeVideo.setOnClickListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Retaining the instance keeps fields such as camera, presenter and the helpers across
        // configuration changes instead of rebuilding them from the intent.
        setRetainInstance(true);

        super.onCreate(savedInstanceState);
        fromNotifications = getActivity().getIntent().getBooleanExtra("from_notifications", false);
        notificationDeviceId = getActivity().getIntent().getLongExtra("com.tc.universal.INTENT_EXTRA_NOTIFICATION_DEVICEID", -111L);

        if (!fromNotifications) {
            final Intent intent = getActivity().getIntent();
            // The camera starts from a sample object, and then its name and model are overwritten
            // with the intent extras.
            camera = CameraSamples.createEdiMaxCamera();
            camera.getCamera().getDevice().name = intent.getStringExtra("edimax_camera_name");

            // The typed getParcelableExtra is used where DeviceUtils allows it; otherwise the
            // untyped call is cast to CameraModel.
            if (DeviceUtils.useTypedParcelableExtras()) {
                camera.getCamera().setModel(IntentCompat.getParcelableExtra(intent, "edimax_camera_model", CameraModel.class));
            } else {
                camera.getCamera().setModel((CameraModel) intent.getParcelableExtra("edimax_camera_model"));
            }
            accessToken = getActivity().getIntent().getStringExtra("edimax_access_token");
            deviceId = getActivity().getIntent().getStringExtra("edimax_dev_id");
            streamUrl = getActivity().getIntent().getStringExtra("edimax_url");
            disableRecord = getActivity().getIntent().getBooleanExtra("disable_record",false);

        }

        calendar = Calendar.getInstance();
        // Arming state is read from the shared cache once, at the same moment as calendar.
        securityState = CommonCache.getInstance().armingState;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Clearing the flag first lets onPause finish the activity again once the system
        // permission dialog has closed.
        permissionRequestPending = false;
        switch (requestCode) {
            // Code 111 routes to the snapshot helper and 113 to the microphone helper; any other
            // request code is ignored.
            case 111:
                snapshotHelper.onRequestPermissionsResult(permissions, grantResults, getActivity());
                break;
            case 113:
                pushTalkHelper.onRequestPermissionsResult(permissions, grantResults, getActivity(), false);
                break;
        }
    }

    @Override
    public void onClick(View view) {

        // Notifies the presenter with deviceId before finishing the activity.
        if (view.getId() == R.id.close_video) {
            presenter.showMessage(deviceId);
            requireActivity().finish();
        } else if (view.getId() == R.id.fab_capture_screenshot) {
            // Hour of day is 0 to 23 and the arming state is converted to a name at click time,
            // for example 14 and the current state's name for a click at 2:30 pm.
            final Map<String, String> fabricParams = new HashMap<>();
            fabricParams.put("Time of day", String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
            fabricParams.put("Security State", DeviceUtils.getArmStateName(CommonCache.getInstance().armingState));
            AppHelper.trackEvent(appContext, "Video - Snapshot", fabricParams);


            // After logging, control passes to the callback held by snapshotHelper rather than to
            // a method of this class directly.
            snapshotHelper.getCallback().onPermissionDenied();
        } else if (view.getId() == R.id.fab_record_video) {
            final Map<String, String> fabricParams = new HashMap<>();
            fabricParams.put("Time of day", String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
            fabricParams.put("Security State", DeviceUtils.getArmStateName(CommonCache.getInstance().armingState));
            AppHelper.trackEvent(appContext, "Video - Record Video", fabricParams);

            // After logging, only presenter.hideProgress is called here; the clip request's
            // progress and result come back as key 80 in onSubscribed, onResponse or the error
            // handlers.
            presenter.hideProgress();
        }

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Only an exact ACTION_DOWN or ACTION_UP changes anything; MOVE, CANCEL and other actions
        // fall through with no effect.
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            view.setPressed(true);
            if (showHoldHint) {
                showHoldHint = false;
                Toast.makeText(getContext(), getString(R.string.msg_hold_button_to), Toast.LENGTH_SHORT).show();
            }
            // The timer starts only if requestMicrophonePermission returns true, and the
            // microphone callback's onMicrophoneDismissed is then called.
            if (pushTalkHelper.requestMicrophonePermission(this)) {
                pushTalkStartTime = System.currentTimeMillis();
                pushTalkHelper.getCallback().onMicrophoneDismissed();
            }
        } else if (action == MotionEvent.ACTION_UP) {
            view.setPressed(false);
            // Release hands off to the helper and logs a PTT event whose Duration is measured from
            // pushTalkStartTime.
            pushTalkHelper.onMicrophoneRequired();

            final Map<String, String> fabricParams = new HashMap<>();
            fabricParams.put("Time of day", String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
            fabricParams.put("Security State", DeviceUtils.getArmStateName(securityState));
            fabricParams.put("Duration", DeviceUtils.formatDuration(pushTalkStartTime));
            AppHelper.trackEvent(appContext, "Video - PTT", fabricParams);
        }
        // Returning true for every event consumes ACTION_DOWN, which Android requires for this
        // view to keep receiving the later ACTION_UP.
        return true;

    }

    @SuppressLint("UseRequireInsteadOfGet")
    public void connectToCamera() {

        // Concatenation always yields a non-null string, so only progressDialog4 decides whether a
        // dialog is shown.
        String message = getString(R.string.connecting_without_dots) + " " + cameraLabel;
        if (message != null && progressDialog4 == null) {
            progressDialog4 = new ProgressDialogFragment();
            progressDialog4.setTitleAndMessage(null, message);
            progressDialog4.setCancelable(false);
            progressDialog4.show(getActivity().getSupportFragmentManager(), "PROGRESS_BAR");
            // Targeting request code 456 routes the dialog's result to onActivityResult, which
            // finishes the activity on keycode 4.
            progressDialog4.setTargetFragment(this, 456);
        }

        String accessToken = this.accessToken;
        String deviceId = this.deviceId;
        String streamUrl = this.streamUrl;
        View streamView;
        // When the presenter is already active, the VideoView is used, push-to-talk and screenshot
        // input are disabled, the blinking marquee is shown and the progress dialog is dismissed
        // at once; otherwise the TextureView is used and the dialog stays up.
        if (presenter.isActive()) {
            streamView = cameraVideoView;
            pushTalkFab.setOnTouchListener(null);
            screenshotFab.setEnabled(false);
            recordFab.setOnTouchListener(null);
            setVisibilityAll(View.VISIBLE, streamView, marqueeText);
            hideProgressDialog();
            marqueeText.setAnimation(MockDataProvider.createBlinkAnimation());
            marqueeText.setSelected(true);
            updatePushTalkVisibility();
        } else {
            streamView = this.streamView;
        }
        // The presenter receives the credentials and the chosen view, possibly null values from a
        // notification lookup.
        presenter.showActionDialog(accessToken, deviceId, streamUrl, streamView);

    }

    /**
     * Shown only while visible; its single OK button finishes the activity, and the empty cancel
     * label leaves no second choice.
     */
    @Override
    public void showTooManyStreamsDialog() {

        if (getIsVisible()) {
            ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
            dialogFragment.setDialogContent(getString(R.string.streaming_not_available),
                    getString(R.string.msg_this_camera_is),
                    "", getString(R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            getActivity().finish();
                        }

                        // The listener also implements Parcelable's methods, but writes no state.
                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void onCancel2(DialogInterface dialog) {

                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {

                        }
                    });
            dialogFragment.setCancelable(false); // Non dismissible
            dialogFragment.show(getActivity().getSupportFragmentManager(), "more_than_five_live_stream_dialog");
        }

    }

    @Override
    public void showStreamingErrorDialog() {

        // Same single-button finishing pattern as the too-many-streams dialog, with a different
        // title, message and tag.
        if (getIsVisible()) {
            ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
            dialogFragment.setDialogContent(getString(R.string.error),
                    getString(R.string.msg_the_video_streaming),
                    "", getString(R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            getActivity().finish();
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void onCancel2(DialogInterface dialog) {

                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {

                        }
                    });
            dialogFragment.setCancelable(false); // Non dismissible
            dialogFragment.show(getActivity().getSupportFragmentManager(), "connection_failed_dialog");
        }

    }

    @Override
    public void showStreamingEndedDialog() {

        // The one dialog that offers a retry: OK reconnects through connectToCamera, which reuses
        // the existing progressDialog4 without showing it again, and Cancel finishes the activity.
        if (getIsVisible()) {
            ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
            dialogFragment.setDialogContent(getString(R.string.streaming_ended),
                    getString(R.string.msg_your_cameras_live),
                    getString(R.string.cancel),
                    getString(R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            connectToCamera();
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void onCancel2(DialogInterface dialog) {
                            getActivity().finish();
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {

                        }
                    });
            dialogFragment.setCancelable(false); // Non dismissible
            dialogFragment.show(getActivity().getSupportFragmentManager(), "reinitiate_connection_dialog");
        }

    }

    @Override
    public void showPlaybackFailedDialog() {

        // Shown when playback fails; OK finishes the activity.
        if (getIsVisible()) {
            ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
            dialogFragment.setDialogContent(getString(R.string.msg_unable_to_play_video),
                    getString(R.string.msg_we_cannot_stream),
                    "", getString(R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            getActivity().finish();
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void onCancel2(DialogInterface dialog) {

                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {

                        }
                    });
            dialogFragment.setCancelable(false); // Non dismissible
            dialogFragment.show(getActivity().getSupportFragmentManager(), "live_streaming_failed_dialog");
        }

    }

    @Override
    @SuppressWarnings("MagicNumber")
    public boolean onError(int requestCode, Exception exception) {

        // Key 87 is the camera lookup, 78 the camera configuration and 80 the clip request; other
        // keys, and any call while not visible, are ignored.
        if (getIsVisible()) {
            switch (requestCode) {
                case 87:
                    dismissProgressBar();
                    showErrorDialog5(getString(R.string.loading_failure),
                            getString(R.string.msg_we_failed_to_load));
                    break;
                case 78:
                    // A configuration failure still lets the presenter continue, with a null video
                    // quality, like a response that has no partner setting.
                    presenter.setArmState(null, ConnectivityUtils.isHighSpeedNetwork(appContext));
                    break;
                case 80:
                    showRequestFailedToast();
                    break;
            }
        }

        // Returns true whether or not the error was handled.
        return true;

    }

    @Override
    @SuppressWarnings("MagicNumber")
    public void onRequestFailed(int requestCode, ApiFailedException exception) {

        // Applies the same key mapping as onError for API failures.
        if (getIsVisible()) {
            switch (requestCode) {
                case 87:
                    dismissProgressBar();
                    showErrorDialog5(getString(R.string.loading_failure),
                            getString(R.string.msg_we_failed_to_load));
                    break;
                case 78:
                    presenter.setArmState(null, ConnectivityUtils.isHighSpeedNetwork(appContext));
                    break;
                case 80:
                    showRequestFailedToast();
                    break;
            }
        }

    }

    @Override
    @SuppressWarnings("MagicNumber")
    public void onResponse(BaseResponseModel responseModel) {

        if (getIsVisible()) {
            switch (responseModel.getApiKey()) {
                case 80:
                    // Undoes what onSubscribed did for key 80 before asking whether to open the
                    // activity list.
                    setViewVisibility(recordFab, View.VISIBLE);
                    setVisibilityAll(View.GONE, recordingProgress, pushTalkProgress);
                    ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
                    dialogFragment.setDialogContent(getString(R.string.video_clip_requested),
                            getString(R.string.msg_you_have_requested),
                            getString(R.string.ok),
                            getString(R.string.go_to_activity), new ConfirmationDialogFragment.OkCancelListener() {
                                // requestCode is fixed at 100, so confirming always returns the
                                // go-to-events result.
                                private final int requestCode = 100;

                                @Override
                                public void onConfirm(DialogInterface dialog) {
                                    dialog.dismiss();
                                    if (requestCode == 100) {
                                        Intent intent = new Intent();
                                        intent.putExtra("edimax_go_to_events", true);
                                        // Passes the caller's own requestCode extra back, or -1
                                        // when it was absent.
                                        intent.putExtra("requestCode", getActivity().getIntent().getIntExtra("requestCode", -1));
                                        requireActivity().setResult(Activity.RESULT_OK, intent);
                                        getActivity().finish();
                                    }
                                }

                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                @Override
                                public void onCancel2(DialogInterface dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void writeToParcel(Parcel dest, int flags) {

                                }
                            });
                    dialogFragment.setCancelable(false);
                    dialogFragment.show(getActivity().getSupportFragmentManager(), "go_to_events_dialog");
                    break;
                case 78:
                    CameraConfigModel cameraConfigModel = (CameraConfigModel) responseModel;
                    PartnerCameraSetting partnerCameraSetting = cameraConfigModel.partnerSetting;
                    // A missing partner setting gives a null quality, which the presenter receives
                    // the same way as in the failure paths.
                    Integer videoQuality = partnerCameraSetting != null ? partnerCameraSetting.getVideoQuality() : null;
                    presenter.setArmState(videoQuality, ConnectivityUtils.isHighSpeedNetwork(appContext));
                    break;
                case 87:
                    dismissProgressBar();
                    EdiMaxCameraListResponse edimaxCameraList = (EdiMaxCameraListResponse) responseModel;
                    // The looked-up camera replaces all connection fields before connectToCamera
                    // runs, which now has a label for the progress message.
                    camera = edimaxCameraList.camera;
                    accessToken = camera.getAccessToken();
                    deviceId = camera.getCamera().getDevice().serialNumber;
                    streamUrl = camera.getCamera().getAvStreamConfiguration() != null ? camera.getCamera().getAvStreamConfiguration().getEndpointURI() : null;
                    cameraLabel = camera.getDeviceName();
                    connectToCamera();
                    break;
            }
        }

    }

    /**
     * A generic non-dismissible error whose OK finishes the activity; the camera lookup and
     * camera-not-found paths both use it with the same tag.
     */
    public void showErrorDialog5(String title, String subtitle) {

        if (getIsVisible()) {
            ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
            dialogFragment.setDialogContent(title,
                    subtitle,
                    "", getString(R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            getActivity().finish();
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void onCancel2(DialogInterface dialog) {

                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {

                        }
                    });
            dialogFragment.setCancelable(false); // Non dismissible
            dialogFragment.show(getActivity().getSupportFragmentManager(), "loading_camera_list_failed_dialg");
        }

    }

    /**
     * Restores the record button and hides both progress bars, the reverse of onSubscribed for key
     * 80, then shows a short toast.
     */
    public void showRequestFailedToast() {
        setViewVisibility(recordFab, View.VISIBLE);
        setVisibilityAll(View.GONE, recordingProgress, pushTalkProgress);

        final String message = getString(R.string.msg_unable_to_request);
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideProgressDialog() {
        progressDialog4.dismiss();
    }

    @Override
    public void onShowPermissionRationale() {
        UIUtils.showGoToSettingsDialog(appContext, getActivity(), R.string.photo_library_permission, R.string.msg_we_need_to_access);
    }

    @Override
    public void onPermissionDenied() {
        // The snapshot permission-denied callback is forwarded to presenter.showLoading.
        presenter.showLoading();
    }

    @Override
    public void onMicrophoneRationale() {
        UIUtils.showGoToSettingsDialog(appContext, getActivity(), R.string.microphone, R.string.msg_we_need_to_access_the);
    }

    @Override
    public void onMicrophonePermissionRequired() {
        // The microphone callbacks each forward deviceId to a presenter method: required to
        // showError and dismissed to showTitle.
        presenter.showError(deviceId);
    }

    @Override
    public void onMicrophoneDismissed() {
        presenter.showTitle(deviceId);
    }

    @Override
    public void onMicrophoneGranted() {
        // Do nothing when microphone is granted
    }

    @Override
    public void onSnapshotCaptured(Bitmap bitmap) {
        // The button is restored by posting message 1002 to uiHandler, so that view change runs on
        // the handler's looper thread.
        snapshotHelper.flashAndSave(bitmap, flashView);
        uiHandler.sendEmptyMessage(1002);
        UIUtils.showToast(1, appContext, requireContext().getString(R.string.msg_your_snapshot_was));
    }

    @Override
    public void onSubscribed(int requestCode) {
        // Only key 80 is handled: the record button is swapped for the recording and push-to-talk
        // progress bars while the clip request is pending.
        if (getIsVisible()) {
            switch (requestCode) {
                case 80:
                    setViewVisibility(recordFab, View.GONE);
                    setVisibilityAll(View.VISIBLE, recordingProgress, pushTalkProgress);
                    break;
            }
        }
    }

    @Override
    public void showSnapshotProgress() {
        // Hides the screenshot button behind a spinner until message 1002 restores it.
        setViewVisibility(snapshotProgress, View.VISIBLE);
        setViewVisibility(screenshotFab, View.GONE);
    }

    @Override
    public void trackViewDuration(long startTime) {
        Calendar calendar = Calendar.getInstance();
        Map<String, String> fabricParams = new HashMap<>();
        fabricParams.put("Time of day", String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
        fabricParams.put("Security State", DeviceUtils.getArmStateName(CommonCache.getInstance().armingState));
        fabricParams.put("Duration", DeviceUtils.formatDuration(startTime));
        AppHelper.trackEvent(appContext, "Video - View Video", fabricParams);
    }

    public Context getAppContext() {
        return appContext;
    }

    @Override
    public Presenter getPresenter() {
        return this.presenter;
    }

    @Override
    public EdimaxVideoLiveStreamFragment getLiveStreamFragment() {
        return this;
    }

    @Override
    public SubscriptionCallback asLiveView() {
        return this;
    }

    @Override
    public TextureView getStreamView() {
        return this.streamView;
    }

    @Override
    public void showErrorDialogBriefly() {
        // Each call posts its own 10000 ms hide, so an earlier pending hide can end a later
        // showing early.
        errorDialogView.setVisibility(View.VISIBLE);
        errorDialogView.postDelayed(new Runnable() {
            @Override
            public void run() {
                errorDialogView.setVisibility(View.GONE);
            }
        }, 10000);
    }

    @Override
    public void showPoorNetworkWarning() {
        // appContext is null before onAttach, in which case the warning is skipped.
        if (appContext != null) {
            UIUtils.showToast(1, appContext, appContext.getString(R.string.msg_poor_network_connection_detected));
        }
    }

    @Override
    public void onCameraNotFound() {
        showErrorDialog5(getString(R.string.error),
                getString(R.string.camera_not_found));
    }

    @Override
    public void onPause() {
        super.onPause();
        // A runtime permission dialog also pauses the fragment, so while permissionRequestPending
        // is set the activity is not finished; otherwise leaving notifies the presenter and closes
        // the screen.
        if (getActivity() != null && !permissionRequestPending) {
            presenter.showMessage(deviceId);
            getActivity().finish();
        }
    }

    /**
     * Shows the push-to-talk control unless the model reports CO or CO2; with no camera or model,
     * nothing changes.
     */
    public void updatePushTalkVisibility() {
        if (camera != null && camera.getCamera().getModel() != null) {
            CoSensorType coSensorType = camera.getCamera().getModel().getEdimaxModel();
            if (coSensorType != null && (coSensorType == CoSensorType.CO || coSensorType == CoSensorType.CO2)) {
                return;
            }
            setViewVisibility(pushTalkView, View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 456 is the progress dialog's target code set in connectToCamera; keycode 4 is Android's
        // back key, so backing out of the connecting dialog closes the screen.
        if (requestCode == 456) {
            if (data.getExtras().getInt("keycode") == 4
                    && getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onLiveJobCallback(String strDUID, int nJob, int nCustomID, byte[] obj, int param1, int nReturn) {

        // Logs the job, return code, custom ID and DUID at error level, then forwards only nJob
        // and nReturn with this fragment's deviceId, not strDUID, to presenter.showAlert.
        String message = "onLifeJobCallback nJob=" + nJob
                + ",nReturn=" + nReturn
                + ",nCustomID=" + nCustomID
                + ",strDUID=" + strDUID;
        Log.e(TAG, message);
        presenter.showAlert(nJob, nReturn, deviceId);
    }

    @Override
    public void onLiveViewClick() {

        // do nothing
    }
}
