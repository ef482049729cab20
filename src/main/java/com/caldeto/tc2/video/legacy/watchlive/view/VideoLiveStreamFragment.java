/*
 * Runs a live camera screen that shows either a snapshot or a remote video stream, with pan/tilt
 * arrows, record and capture buttons, and a toolbox popup for LED, auto-pan and presets. Clicks
 * become API requests through ApiClient with the presenter view's listener, and replies return by
 * api key to onApiResponse, onMoveCameraError or onMoveCameraCompletedWithError, which restore the
 * matching controls. View work is posted as numbered messages to uiHandler, which drops them while
 * the fragment is hidden; button enabling goes through buttonHandler. Each use of presenter casts
 * it to VideoLivePresenterImpl.
 */
package com.caldeto.tc2.video.legacy.watchlive.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;

import analytics.Analytics;

import api.ApiClient;
import api.ResponseListener;

import app.AppContext;

import callbacks.CameraCallback;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.request.camera.TriggerVideoCaptureRequest;
import com.caldeto.tc2.core.utils.ErrorLog;
import com.caldeto.tc2.core.utils.SnapshotLoader;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.video.controller.legacy.streammanager.VideoStreamManager;
import com.caldeto.tc2.video.model.camera.Camera;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import config.ServerConfig;

import contract.VideoLivePresenter;

import errors.ErrorResponse;

import java.util.Objects;

import logging.AppLog;

import media.MediaHelper;

import mvp.BasePresenter;

import presentation.VideoLivePresenterImpl;

import reflector.ReflectorClient;

import request.CameraReadyRequest;
import request.LedRequest;
import request.MoveCameraRequest;
import request.SnapshotRequest;

import response.LedStateResponse;
import response.MoveCameraErrorResponse;
import response.PresetMoveResponse;

import snapshot.SnapshotHelper;

import streaming.StreamWatcher;

import ui.VideoLiveView;

/**
 * <pre>
 *     This class is used to show video stream .{@link VideoLiveStreamFragment}
 *     Video Pan and Tilt Controls
 *
 * </pre>
 */

public class VideoLiveStreamFragment extends BaseFragment implements VideoLiveView, CameraCallback, View.OnClickListener,
        MediaPlayer.OnErrorListener, MediaHelper.Callback, SurfaceHolder.Callback {

    /**
     * Tag for every AppLog call here; the $4, $7 and $8 dialog listeners also read it through
     * this$0.
     */
    public final String logTag = VideoLiveStreamFragment.class.getSimpleName();
    @SuppressLint("HandlerLeak")
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            AppLog.debug(logTag, "handleMessage msg.what: " + msg.what);
            // A message that arrives while the fragment is not visible is discarded rather than
            // kept for later, so a snapshot or stream start posted then has no effect.
            if (!getIsVisible()) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    // The stream address comes from the "url_key" string in the message data.
                    // bringToFront moves the VideoView above its siblings before playback starts.
                    String url = msg.getData().getString("url_key");
                    videoView.bringToFront();
                    videoView.setOnPreparedListener(new VideoPreparedListener(VideoLiveStreamFragment.this));
                    Uri uri = Uri.parse(url);
                    AppLog.debug(logTag, "uri value " + uri);
                    videoView.setVideoURI(uri);
                    videoView.requestFocus();
                    videoView.start();
                    break;

                case 199:
                    ConfirmationDialogFragment errorDialog = new ConfirmationDialogFragment();
                    // The error dialog has no negative text; its $8 listener finishes the activity
                    // when OK is tapped.
                    errorDialog.setDialogContent(q6().getString(R.string.error),
                            q6().getString(R.string.msg_the_video_streaming),
                            null,
                            getString(R.string.ok),
                            new VideoLiveStreamFragment$8(VideoLiveStreamFragment.this));
                    errorDialog.F7(false);
                    errorDialog.show(Objects.requireNonNull(getActivity()).A0(), "show_error_dialog");
                    break;

                case 106:
                    ConfirmationDialogFragment micDialog = new ConfirmationDialogFragment();
                    // The $7 listener gets the microphone title, so its string does not match the
                    // storage permission text and "No" finishes the activity.
                    micDialog.setDialogContent(q6().getString(R.string.microphone),
                            q6().getString(R.string.msg_to_view_the),
                            getString(R.string.no),
                            getString(R.string.go_to_settings),
                            new VideoLiveStreamFragment$7(VideoLiveStreamFragment.this, R.string.microphone));
                    micDialog.F7(false);
                    micDialog.show(Objects.requireNonNull(getActivity()).A0(), "storage_permission_dialog");
                    break;

                case 109: {
                    VideoLivePresenterImpl streamPresenter = (VideoLivePresenterImpl) presenter;
                    AppLog.debug(streamPresenter.tag, "Enter startRemoteStreaming");
                    // playerState 100 means a snapshot is already playing, and the stream is left
                    // alone in that case.
                    if (streamPresenter.playerState == 100) {
                        AppLog.debug(streamPresenter.tag, "Player already playing snapshot");
                        break;
                    }
                    // 1020 default, 1021 preparing, 1022 negotiating, 1023 playing
                    switch (streamPresenter.videoMode) {
                        case 1020:
                            AppLog.debug(streamPresenter.tag, "startRemoteStreaming: VIDEO_MODE_REMOTE_DEFAULT");
                            // videoMode is set to preparing before any setup, so a second 109
                            // handled later takes the 1021 branch and calls onPreparing instead of
                            // starting again.
                            streamPresenter.videoMode = 1021;
                            // The stream manager is created only once. Its initialization and
                            // initSurface, which receives the surface stored by surfaceChanged,
                            // run only on that first creation.
                            if (streamPresenter.videoStreamManager == null) {
                                AppLog.debug(streamPresenter.tag, "video stream manager is NULL");
                                streamPresenter.videoStreamManager = VideoStreamManager.getInstance(
                                        streamPresenter.view.getHostContext(), streamPresenter);
                                streamPresenter.videoStreamManager.initializeGstreamer();
                                streamPresenter.videoStreamManager.initSurface(streamPresenter.surface);
                            }
                            AppLog.debug(streamPresenter.tag,
                                    "startReflector: mVideoRemoteStreamingState:VIDEO_MODE_REMOTE_PREPARING ");
                            streamPresenter.playerState = 102;
                            ReflectorClient reflectorClient = streamPresenter.reflectorClient;
                            // The first start creates a ReflectorClient with the presenter passed
                            // as both callbacks. Later starts reuse the client: videoMode goes
                            // back to 1020 and retry is called, and any exception is passed to the
                            // client's onFailure instead of leaving the handler.
                            if (reflectorClient == null) {
                                streamPresenter.reflectorClient = new ReflectorClient(ServerConfig.REFLECTOR_HOST, 22222, 443,
                                        streamPresenter.camera, streamPresenter, streamPresenter);
                            } else {
                                streamPresenter.videoMode = 1020;
                                try {
                                    reflectorClient.retry();
                                } catch (Exception e) {
                                    AppLog.error("b", "reflectorRetry", e);
                                    reflectorClient.onFailure(e.toString());
                                }
                            }
                            // Each pass through the default branch replaces the previous
                            // StreamWatcher with a new one.
                            streamPresenter.streamWatcher = new StreamWatcher(streamPresenter);
                            break;
                        case 1021:
                            AppLog.debug(streamPresenter.tag, "startRemoteStreaming: VIDEO_MODE_REMOTE_PREPARING");
                            streamPresenter.onPreparing();
                            break;
                        case 1022:
                            AppLog.debug(streamPresenter.tag, "startRemoteStreaming: VIDEO_MODE_REMOTE_NEGOTIATING");
                            // While negotiating, the current negotiation is cancelled and the
                            // presenter reconnects to its known reflector; with no reflector
                            // nothing more happens.
                            streamPresenter.cancelNegotiation();
                            if (streamPresenter.reflector != null) {
                                AppLog.debug(streamPresenter.tag, "reflector is NOT NULL");
                                streamPresenter.connectReflector(streamPresenter.reflector);
                            } else {
                                AppLog.debug(streamPresenter.tag, "reflector is NULL");
                            }
                            break;
                        case 1023:
                            AppLog.debug(streamPresenter.tag, "startRemoteStreaming: VIDEO_MODE_REMOTE_PLAYING");
                            break;
                        default:
                            break;
                    }
                    break;
                }

                case 108:
                    // The root layout is hidden and the snapshot views are shown before loading,
                    // so the "connecting" text sits over the snapshot area.
                    loadingText.setText(getString(R.string.connecting));
                    if (rootLayout != null) {
                        rootLayout.setVisibility(View.GONE);
                    }
                    setViewVisibility(View.VISIBLE, snapshotView, snapshotRoot);
                    // camera is read when the message runs, so H6 must have set it; snapshotHelper
                    // then loads from the camera's current snapshot URL.
                    String snapshotUrl = camera.snapshot.url;
                    AppLog.debug("a", "startSnapshot snapshotUrl: " + snapshotUrl);
                    snapshotHelper.snapshotUrl = snapshotUrl;
                    snapshotHelper.loadSnapshot();
                    break;

                case 110:
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                    // progress_message holds a string resource id, which is resolved only here;
                    // showProgressMessage packs it into the message.
                    String message = getString(msg.getData().getInt("progress_message"));
                    loadingText.setText(message);
                    break;
                default:
            }
        }
    };

    @SuppressLint("HandlerLeak")
    public final Handler buttonHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();

            int buttonId = bundle.getInt("ButtonID");
            boolean isButtonEnabled = bundle.getBoolean("isButtonEnabled");

            switch (buttonId) {
                case 1000:
                    captureFab.setEnabled(isButtonEnabled);
                    break;

                case 1001:
                    recordFab.setEnabled(isButtonEnabled);
                    break;

                case 1002:
                    presetFab.setEnabled(isButtonEnabled);
                    break;

                case 1003:
                    panTiltFab.setEnabled(isButtonEnabled);
                    break;

                default:
                    break;

            }

        }
    };
    /**
     * Set in onAttach. It is needed by the toasts, MediaHelper and the PopupWindow built in H6,
     * and setButtonEnabled does nothing while it is null.
     */
    public Context hostContext;
    /**
     * Read from the "camera_detail" argument in H6; the snapshot URL, settings and info.id used
     * throughout come from it.
     */
    public Camera camera;
    /**
     * Each use casts this field to VideoLivePresenterImpl, so it must hold that type before H6
     * runs.
     */
    public VideoLivePresenter presenter;
    public MediaHelper mediaHelper;
    public SnapshotHelper snapshotHelper;
    public View rootLayout;
    public View snapshotRoot;
    public ImageView snapshotView;
    public VideoView videoView;
    public FloatingActionButton recordFab;
    public FloatingActionButton captureFab;
    public FloatingActionButton panTiltFab;
    public FloatingActionButton presetFab;
    public FrameLayout recordingProgress;
    public LinearLayout loadingLayout;
    public TCTextView loadingText;
    public FrameLayout snapshotProgress;
    public View flashView;
    // Tool Box
    public final View.OnClickListener toolboxClickListener = new View.OnClickListener() {

        @SuppressWarnings("ResourceType")
        @Override
        public void onClick(View v) {

            // The popup opens only when none is showing, so a tap while it is open does nothing
            // here. The PopupWindow object from H6 is reused, but its layout is inflated again and
            // every toolbox field is rebound on each opening.
            if (toolPopup == null || !toolPopup.isShowing()) {
                LayoutInflater layoutInflater = (LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View toolboxLayout = layoutInflater.inflate(R.layout.tool_access_layout, null);

                ledToggle = toolboxLayout.findViewById(R.id.id_led_toggle);
                autoPanView = toolboxLayout.findViewById(R.id.auto_pan);
                homePresetProgress = toolboxLayout.findViewById(R.id.home_preset_progress_bar);
                homePresetButton = toolboxLayout.findViewById(R.id.preset_home);
                presetOneProgress = toolboxLayout.findViewById(R.id.one_preset_progress_bar);
                presetOneButton = toolboxLayout.findViewById(R.id.presets_one);
                presetTwoProgress = toolboxLayout.findViewById(R.id.two_preset_progress_bar);
                presetTwoButton = toolboxLayout.findViewById(R.id.presets_two);
                presetThreeProgress = toolboxLayout.findViewById(R.id.three_preset_progress_bar);
                presetThreeButton = toolboxLayout.findViewById(R.id.presets_three);
                presetFourProgress = toolboxLayout.findViewById(R.id.four_preset_progress_bar);
                presetFourButton = toolboxLayout.findViewById(R.id.presets_four);
                ImageButton presetOneEdit = toolboxLayout.findViewById(R.id.presets_one_edit);
                ImageButton presetTwoEdit = toolboxLayout.findViewById(R.id.presets_two_edit);
                ImageButton presetThreeEdit = toolboxLayout.findViewById(R.id.presets_three_edit);
                ImageButton presetFourEdit = toolboxLayout.findViewById(R.id.presets_four_edit);
                ledProgress = toolboxLayout.findViewById(R.id.progress_led);
                autoPanProgress = toolboxLayout.findViewById(R.id.progress_autopan);
                FrameLayout ledLayout = toolboxLayout.findViewById(R.id.layout_led);
                FrameLayout autopanLayout = toolboxLayout.findViewById(R.id.layout_autopan);

                toolPopup.setHeight(LayoutParams.WRAP_CONTENT);
                toolPopup.setWidth(LayoutParams.WRAP_CONTENT);
                toolPopup.setOutsideTouchable(true);
                toolPopup.setTouchable(true);
                toolPopup.setFocusable(true);
                toolPopup.setBackgroundDrawable(null);
                toolPopup.setContentView(toolboxLayout);

                // Disabled LED Layout
                if (!isLedOn(camera.settings)) {
                    ledLayout.setEnabled(false);
                }

                // Disabled Auto Pan
                if (!((VideoLivePresenterImpl) presenter).supportsPanTilt(camera.settings)) {
                    autopanLayout.setEnabled(false);
                }

                int[] parent = new int[2];
                v.getLocationOnScreen(parent);

                // Builds the button's screen bounds. Example: a 100x80 button at screen (900, 400)
                // gives Rect(900, 400, 1000, 480).
                Rect location = new Rect(parent[0], parent[1], parent[0] + v.getWidth(), parent[1]
                        + v.getHeight());
                toolboxLayout.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int width = toolboxLayout.getMeasuredWidth();

                // The popup sits to the left of the button and half the button's height above its
                // top. With the bounds above and a measured width of 300, x = 900 - 300 = 600 and
                // y = 400 - 40 = 360.
                int x = location.left - width;
                int y = location.top - (int) (location.height() / 2);

                toolPopup.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
                // The row and button listeners are attached after the popup is shown; every one
                // routes to onClick, which tells them apart by view id.
                ledLayout.setOnClickListener(VideoLiveStreamFragment.this);
                autopanLayout.setOnClickListener(VideoLiveStreamFragment.this);
                homePresetButton.setOnClickListener(VideoLiveStreamFragment.this);
                presetOneButton.setOnClickListener(VideoLiveStreamFragment.this);
                presetTwoButton.setOnClickListener(VideoLiveStreamFragment.this);
                presetThreeButton.setOnClickListener(VideoLiveStreamFragment.this);
                presetFourButton.setOnClickListener(VideoLiveStreamFragment.this);
                presetOneEdit.setOnClickListener(VideoLiveStreamFragment.this);
                presetTwoEdit.setOnClickListener(VideoLiveStreamFragment.this);
                presetThreeEdit.setOnClickListener(VideoLiveStreamFragment.this);
                presetFourEdit.setOnClickListener(VideoLiveStreamFragment.this);
                View videoHomePresetLayout = toolboxLayout.findViewById(R.id.video_home_preset_layout);
                videoHomePresetLayout.setOnClickListener(VideoLiveStreamFragment.this);

                // The LED icon stays hidden behind its progress until a reply calls showLedToggle
                // and hideLedProgress: api key 66 or 67 in onApiResponse, or operation 67 in
                // onMoveCameraError.
                if (ledToggle != null) {
                    ledToggle.setVisibility(View.GONE);
                }

                if (ledProgress != null) {
                    ledProgress.setVisibility(View.VISIBLE);
                }

                VideoLivePresenterImpl streamPresenter = (VideoLivePresenterImpl) presenter;
                // A SnapshotRequest for this camera is sent on every opening of the toolbox.
                ApiClient.INSTANCE.send(new SnapshotRequest(streamPresenter.camera.info.id), AppContext.get(),
                        streamPresenter.view.getListener());

                Analytics.logEvent(hostContext, "Toolbox");

            }
        }
    };
    public ImageView ledToggle;
    public ImageView autoPanView;
    public ProgressBar homePresetProgress;
    public AppCompatImageButton homePresetButton;
    public ProgressBar presetOneProgress;
    public AppCompatButton presetOneButton;
    public ProgressBar presetTwoProgress;
    public AppCompatButton presetTwoButton;
    public ProgressBar presetThreeProgress;
    public AppCompatButton presetThreeButton;
    public ProgressBar presetFourProgress;
    public AppCompatButton presetFourButton;
    public PopupWindow toolPopup;
    /**
     * Holds the LED value the next LedRequest will send, which is the inverse of the last reported
     * state. setLedState and toggleLed write it.
     */
    public int ledState;
    public RelativeLayout videoControls;
    public ImageView closeVideoView;
    public FrameLayout ledProgress;
    public FrameLayout autoPanProgress;
    //Edit mode for presets
    public RelativeLayout panTiltEdit;
    public FloatingActionButton cancelPresetFab;
    public FloatingActionButton savePresetFab;
    public TCTextView presetEditName;
    /**
     * Set to 1 to 4 by the preset edit buttons; the save dialog text and the PresetSaveRequest in
     * $4 both use it.
     */
    public Integer presetIndex;
    //Pan Tilt
    public FloatingActionButton upFab;
    public FloatingActionButton downFab;
    public FloatingActionButton leftFab;
    public FloatingActionButton rightFab;
    public FrameLayout upProgress;
    public FrameLayout downProgress;
    public FrameLayout rightProgress;
    public FrameLayout leftProgress;

    @Override
    public void H6(Bundle savedInstanceState) {
        w7(true);
        super.H6(savedInstanceState);

        Bundle arguments = this.r;
        Objects.requireNonNull(arguments);
        camera = arguments.getParcelable("camera_detail");

        // If no "camera_detail" parcelable is present, nothing below runs: no request is sent, and
        // snapshotHelper and toolPopup stay null.
        if (camera != null) {
            VideoLivePresenterImpl streamPresenter = (VideoLivePresenterImpl) presenter;
            streamPresenter.camera = camera;

            if (streamPresenter.camera.isReady) {
                AppLog.debug(streamPresenter.tag, "Camera ready");
                AppLog.debug(streamPresenter.tag, "is camera ready fired");
                // The reply to this request arrives as api key 70. On success onApiResponse calls
                // startRemoteStreaming, which posts message 109. On failure both error callbacks
                // handle operation 70.
                CameraReadyRequest cameraReadyRequest = new CameraReadyRequest(streamPresenter.camera.info.id, 2, 5, 10, 0, 0, 0);
                ApiClient.INSTANCE.send(cameraReadyRequest, AppContext.get(), streamPresenter.view.getListener());
            } else {
                AppLog.debug(streamPresenter.tag, "Snapshot");
                // A camera that is not ready goes straight to the snapshot view. The true argument
                // delays message 108 by one second in this class's startSnapshot.
                streamPresenter.view.startSnapshot(true);
            }

            // This class's startSnapshot only posts message 108, and that handler reads
            // snapshotHelper later on the main looper, so assigning the helper after the call is
            // still in time.
            snapshotHelper = new SnapshotHelper();
            snapshotHelper.callback = this;

            // The popup is created once, with hostContext, so onAttach must already have run; the
            // toolbox listener reuses this object on every opening.
            toolPopup = new PopupWindow(hostContext);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout, keeps references to every control the handlers update, and routes
        // the fab clicks to onClick.
        View view = inflater.inflate(R.layout.fragment_live_video, container, false);
        presetEditName = view.findViewById(R.id.preset_edit_name);
        rootLayout = view.findViewById(R.id.root_layout);
        snapshotRoot = view.findViewById(R.id.root_snapshot_layout);
        snapshotView = view.findViewById(R.id.snapshot_player_view);

        recordingProgress = view.findViewById(R.id.progress_recording);
        loadingLayout = view.findViewById(R.id.loading_progress_layout);
        loadingText = view.findViewById(R.id.loading_text);
        flashView = view.findViewById(R.id.view_flash);
        snapshotProgress = view.findViewById(R.id.progress_snapshot);

        recordFab = view.findViewById(R.id.fab_record_video);
        captureFab = view.findViewById(R.id.fab_capture_screenshot);
        FloatingActionButton cancelFab = view.findViewById(R.id.fab_cancel_preset);
        cancelPresetFab = cancelFab;
        FloatingActionButton saveFab = view.findViewById(R.id.fab_save_preset);
        savePresetFab = saveFab;
        videoControls = view.findViewById(R.id.video_stream_controls);
        panTiltEdit = view.findViewById(R.id.pan_tilt_edit);

        panTiltFab = view.findViewById(R.id.fab_pan_tilt);
        presetFab = view.findViewById(R.id.fab_preset);
        upFab = view.findViewById(R.id.fab_up);
        downFab = view.findViewById(R.id.fab_down);
        leftFab = view.findViewById(R.id.fab_left);
        rightFab = view.findViewById(R.id.fab_right);
        upProgress = view.findViewById(R.id.progress_up);
        downProgress = view.findViewById(R.id.progress_down);
        leftProgress = view.findViewById(R.id.progress_left);
        rightProgress = view.findViewById(R.id.progress_right);

        recordFab.setOnClickListener(this);
        captureFab.setOnClickListener(this);
        cancelPresetFab.setOnClickListener(this);
        savePresetFab.setOnClickListener(this);
        panTiltFab.setOnClickListener(this);
        presetFab.setOnClickListener(this);
        upFab.setOnClickListener(this);
        downFab.setOnClickListener(this);
        leftFab.setOnClickListener(this);
        rightFab.setOnClickListener(this);

        // Registers this fragment for surface callbacks; only surfaceChanged acts, and it passes
        // the Surface to the presenter for the streaming path in message 109.
        SurfaceView surface = view.findViewById(R.id.surfaceView);
        surface.getHolder().addCallback(this);

        videoView = view.findViewById(R.id.videoview);
        // Playback errors from the VideoView go to onError, which tells the presenter about them.
        videoView.setOnErrorListener(this);

        // Reads camera.settings, so camera must already be set. The preset and pan/tilt fabs
        // appear only when pan/tilt is supported and the settings contain WLLED=1; otherwise both
        // are hidden.
        if (((VideoLivePresenterImpl) presenter).supportsPanTilt(camera.settings) && isLedOn(camera.settings)) {
            if (presetFab != null) {
                presetFab.setVisibility(View.VISIBLE);
            }
            if (panTiltFab != null) {
                panTiltFab.setVisibility(View.VISIBLE);
            }
        } else {
            if (presetFab != null) {
                presetFab.setVisibility(View.GONE);
            }
            if (panTiltFab != null) {
                panTiltFab.setVisibility(View.GONE);
            }
        }
        // This call replaces the onClick listener set earlier on presetFab, so the preset fab
        // opens the toolbox; onClick has no case for it.
        presetFab.setOnClickListener(toolboxClickListener);
        closeVideoView = view.findViewById(R.id.close_video);
        closeVideoView.setOnClickListener(this);
        // MediaHelper gets hostContext and this fragment as its callback; screenshots and
        // permission results go through it.
        mediaHelper = new MediaHelper(hostContext, this);
        return view;
    }

    @Override
    public void startSnapshot(boolean isJobRequired) {
        if (isJobRequired) {
            uiHandler.sendEmptyMessageDelayed(108,
                    1000L);
        } else {
            uiHandler.sendEmptyMessage(108);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The four action buttons (ids 1000 to 1003) start disabled through the presenter's view,
        // and onStreamReady enables them again.
        VideoLivePresenterImpl streamPresenter = (VideoLivePresenterImpl) presenter;
        streamPresenter.view.setButtonEnabled(false, 1003);
        streamPresenter.view.setButtonEnabled(false, 1002);
        streamPresenter.view.setButtonEnabled(false, 1000);
        streamPresenter.view.setButtonEnabled(false, 1001);
    }

    @Override
    public void onSaveCameraError() {
        // Runs for a save-preset failure reported as operation 68 in onMoveCameraError. It hides
        // the progress dialog opened by $4 and shows a toast.
        hideProgressDialog();
        Toast.makeText(hostContext,
                hostContext.getString(R.string.msg_unable_to_save_camera),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveCameraFailed() {
        // The same as onSaveCameraError, but reached from onMoveCameraCompletedWithError for
        // operation 68.
        hideProgressDialog();
        Toast.makeText(hostContext,
                hostContext.getString(R.string.msg_unable_to_save_camera),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPresetSaved() {
        hideProgressDialog();
        setPresetMode(false, false);
        Toast.makeText(hostContext,
                hostContext.getString(R.string.changes_to_preset) + presetIndex + hostContext.getString(R.string.have_been_saved),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCameraReady() {
        // Does nothing once the fragment is detached or finishing. Otherwise it posts message 199,
        // which shows the streaming error dialog handled by $8.
        if (isDetachedOrFinishing())
            return;

        uiHandler.sendEmptyMessage(199);
    }

    @Override
    public void startRemoteStreaming() {
        // Posted rather than run directly, so the streaming state changes in message 109 always
        // happen on the main thread.
        uiHandler.sendEmptyMessage(109);
    }

    @Override
    public void onStreamReady() {
        // Enables the pan/tilt, preset, capture and record buttons through buttonHandler, then
        // hides the loading layout.
        setButtonEnabled(true, 1003);
        setButtonEnabled(true, 1002);
        setButtonEnabled(true, 1000);
        setButtonEnabled(true, 1001);
        hideLoadingLayout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The record fab is swapped for its progress. Reply 113 restores the fab: success
            // shows the go-to-activity dialog, and failure shows the video clip toast.
            case R.id.fab_record_video: {
                Analytics.logEvent(hostContext, "Video Recording");
                if (recordFab != null) {
                    recordFab.setVisibility(View.GONE);
                }
                if (recordingProgress != null) {
                    recordingProgress.setVisibility(View.VISIBLE);
                }
                VideoLivePresenterImpl streamPresenter = (VideoLivePresenterImpl) presenter;
                ApiClient.INSTANCE.send(new TriggerVideoCaptureRequest(streamPresenter.camera.info.id),
                        AppContext.get(), streamPresenter.view.getListener());
                break;
            }
            case R.id.fab_capture_screenshot:
                Analytics.logEvent(hostContext, "Snapshot");
                mediaHelper.takeScreenshot(this);
                break;
            case R.id.fab_save_preset:
                // The overwrite confirmation is shown only while the fragment is visible. Its $4
                // listener sends the save request, and the reply arrives as key 68.
                if (getIsVisible()) {
                    ConfirmationDialogFragment confirmationDialog = new ConfirmationDialogFragment();
                    confirmationDialog.setDialogContent(getString(R.string.set_preset) + presetIndex + getString(R.string.close_bracket),
                            getString(R.string.msg_you_are_about_to) + presetIndex + getString(R.string.close_bracket) + getString(R.string.msg_this_will_overwrite),
                            getString(R.string.cancel),
                            getString(R.string.ok),
                            new VideoLiveStreamFragment$4(this));
                    confirmationDialog.F7(false);
                    confirmationDialog.show(Objects.requireNonNull(getActivity()).A0(), "set_preset_dialog");
                }
                break;
            case R.id.fab_cancel_preset:
                // Leaves pan/tilt mode by restoring all four arrows, hiding their progress views
                // and leaving preset mode.
                setViewVisibility(View.GONE, upProgress, downProgress, rightProgress, leftProgress);
                setViewVisibility(View.VISIBLE, upFab, downFab, leftFab, rightFab);
                downFab.setEnabled(true);
                leftFab.setEnabled(true);
                rightFab.setEnabled(true);
                upFab.setEnabled(true);
                setPresetMode(false, false);
                break;
            // Each arrow hides itself behind its progress view and disables the other arrows and
            // the save fab; it then passes its own value to moveCamera (up 1, down 5, left 7,
            // right 3). The controls return through resetPanTiltControls when reply 65 arrives,
            // whether it succeeds or fails.
            case R.id.fab_up:
                if (upFab != null) {
                    upFab.setVisibility(View.GONE);
                }
                if (upProgress != null) {
                    upProgress.setVisibility(View.VISIBLE);
                }
                downFab.setEnabled(false);
                leftFab.setEnabled(false);
                rightFab.setEnabled(false);
                savePresetFab.setEnabled(false);
                ((VideoLivePresenterImpl) presenter).moveCamera(camera.info.id, 1, 10, 5, 5);
                break;
            case R.id.fab_down:
                if (downFab != null) {
                    downFab.setVisibility(View.GONE);
                }
                if (downProgress != null) {
                    downProgress.setVisibility(View.VISIBLE);
                }
                upFab.setEnabled(false);
                leftFab.setEnabled(false);
                rightFab.setEnabled(false);
                savePresetFab.setEnabled(false);
                ((VideoLivePresenterImpl) presenter).moveCamera(camera.info.id, 5, 10, 5, 5);
                break;
            case R.id.fab_left:
                if (leftFab != null) {
                    leftFab.setVisibility(View.GONE);
                }
                if (leftProgress != null) {
                    leftProgress.setVisibility(View.VISIBLE);
                }
                downFab.setEnabled(false);
                upFab.setEnabled(false);
                rightFab.setEnabled(false);
                savePresetFab.setEnabled(false);
                ((VideoLivePresenterImpl) presenter).moveCamera(camera.info.id, 7, 10, 5, 5);
                break;
            case R.id.fab_right:
                if (rightFab != null) {
                    rightFab.setVisibility(View.GONE);
                }
                if (rightProgress != null) {
                    rightProgress.setVisibility(View.VISIBLE);
                }
                downFab.setEnabled(false);
                leftFab.setEnabled(false);
                upFab.setEnabled(false);
                savePresetFab.setEnabled(false);
                ((VideoLivePresenterImpl) presenter).moveCamera(camera.info.id, 3, 10, 5, 5);
                break;
            case R.id.fab_pan_tilt:
                // The pan/tilt fab enters preset mode with isCancel true, which hides the save fab
                // and gives the cancel fab the save_green icon.
                setPresetMode(true, true);
                break;
            case R.id.layout_led: {
                VideoLivePresenterImpl streamPresenter = (VideoLivePresenterImpl) presenter;
                // The request carries ledState, the inverse of the last reported LED state. Reply
                // 66 then flips the icon through toggleLed.
                ApiClient.INSTANCE.send(new LedRequest(streamPresenter.camera.info.id, ledState),
                        AppContext.get(), streamPresenter.view.getListener());
                if (ledToggle != null) {
                    ledToggle.setVisibility(View.GONE);
                }
                if (ledProgress != null) {
                    ledProgress.setVisibility(View.VISIBLE);
                }
                break;
            }

            case R.id.close_video:
                AppLog.debug(logTag, "close video tapped");
                if (getActivity() != null) {
                    f7().s.b();
                }
                break;
            case R.id.layout_autopan: {
                // Auto-pan sends a MoveCameraRequest with slot 102. Its progress view stays up
                // until a key 69 reply with slotNumber 102 or any other value besides 1 to 4 and
                // 100, which all reach setAutoPanState.
                Analytics.logEvent(hostContext, "PTT");
                VideoLivePresenterImpl streamPresenter = (VideoLivePresenterImpl) presenter;
                MoveCameraRequest moveRequest = new MoveCameraRequest(streamPresenter.camera.info.id, Integer.valueOf(102), -1);
                ApiClient.INSTANCE.send(moveRequest, AppContext.get(), streamPresenter.view.getListener());
                ErrorLog.log("SERCOM - constantMove Invoked: Slot Number: 102");
                if (autoPanView != null) {
                    autoPanView.setVisibility(View.GONE);
                }
                if (autoPanProgress != null) {
                    autoPanProgress.setVisibility(View.VISIBLE);
                }
                break;
            }

            case R.id.video_home_preset_layout:
                // Both the home row and the home button move to slot 100. setAutoPanState(100)
                // later restores the home button.
                Analytics.logEvent(hostContext, "PTT");
                setProgressVisibility(homePresetProgress, homePresetButton, true);
                ((VideoLivePresenterImpl) presenter).moveToPreset(camera.info.id, 100);
                break;
            case R.id.preset_home:
                Analytics.logEvent(hostContext, "PTT");
                setProgressVisibility(homePresetProgress, homePresetButton, true);
                ((VideoLivePresenterImpl) presenter).moveToPreset(camera.info.id, 100);
                break;
            case R.id.presets_one:
                // The chosen preset shows its progress view and the other three preset buttons are
                // disabled. setAutoPanState enables all four again whatever slot the reply names.
                setProgressVisibility(presetOneProgress, presetOneButton, true);
                presetTwoButton.setEnabled(false);
                presetThreeButton.setEnabled(false);
                presetFourButton.setEnabled(false);
                ((VideoLivePresenterImpl) presenter).moveToPreset(camera.info.id, 1);
                break;
            case R.id.presets_two:
                setProgressVisibility(presetTwoProgress, presetTwoButton, true);
                presetOneButton.setEnabled(false);
                presetThreeButton.setEnabled(false);
                presetFourButton.setEnabled(false);
                ((VideoLivePresenterImpl) presenter).moveToPreset(camera.info.id, 2);
                break;
            case R.id.presets_three:
                setProgressVisibility(presetThreeProgress, presetThreeButton, true);
                presetOneButton.setEnabled(false);
                presetTwoButton.setEnabled(false);
                presetFourButton.setEnabled(false);
                ((VideoLivePresenterImpl) presenter).moveToPreset(camera.info.id, 3);
                break;
            case R.id.presets_four:
                setProgressVisibility(presetFourProgress, presetFourButton, true);
                presetOneButton.setEnabled(false);
                presetTwoButton.setEnabled(false);
                presetThreeButton.setEnabled(false);
                ((VideoLivePresenterImpl) presenter).moveToPreset(camera.info.id, 4);
                break;
            case R.id.presets_one_edit:
                // Each edit button records its slot in presetIndex, labels the edit bar, closes
                // the toolbox and enters preset mode with the save fab visible.
                presetIndex = 1;
                presetEditName.setText(getString(R.string.preset_1_edit_mode));
                toolPopup.dismiss();
                setPresetMode(true, false);
                break;
            case R.id.presets_two_edit:
                presetIndex = 2;
                presetEditName.setText(getString(R.string.preset_2_edit_mode));
                toolPopup.dismiss();
                setPresetMode(true, false);
                break;
            case R.id.presets_three_edit:
                presetIndex = 3;
                presetEditName.setText(getString(R.string.preset_3_edit_mode));
                toolPopup.dismiss();
                setPresetMode(true, false);
                break;
            case R.id.presets_four_edit:
                presetIndex = 4;
                presetEditName.setText(getString(R.string.preset_4_edit_mode));
                toolPopup.dismiss();
                setPresetMode(true, false);
                break;
            default:
                break;
        }
    }

    /**
     * Swaps the normal controls (videoControls and the close button) for the edit bar. isCancel
     * picks pan/tilt mode, where the save fab and name are hidden and the cancel fab shows
     * save_green, over slot edit mode, where both are shown and the cancel fab shows close_red.
     */
    public final void setPresetMode(Boolean isPresetMode, Boolean isCancel) {
        if (isPresetMode) {
            setViewVisibility(View.GONE, videoControls, closeVideoView);
            setViewVisibility(View.VISIBLE, panTiltEdit, presetEditName);
            if (isCancel) {
                setViewVisibility(View.GONE, savePresetFab, presetEditName);
                setViewVisibility(View.VISIBLE);
                cancelPresetFab.setImageDrawable(d0.a_2.c_2.b(Objects.requireNonNull(getActivity()), R.drawable.save_green));
            } else {
                setViewVisibility(View.VISIBLE, savePresetFab, presetEditName);
                setViewVisibility(View.GONE);
                cancelPresetFab.setImageDrawable(d0.a_2.c_2.b(Objects.requireNonNull(getActivity()), R.drawable.close_red));
            }
        } else {
            setViewVisibility(View.VISIBLE, closeVideoView, videoControls);
            setViewVisibility(View.GONE, panTiltEdit, presetEditName);
        }
    }

    /**
     * Splits the settings on "&" and lets the first part containing WLLED=0 or WLLED=1 decide.
     * Example: "A=1&WLLED=1&B=0" returns true, and "A=1" or an empty string returns false.
     */
    public final boolean isLedOn(String settings) {
        String[] ledSettings = settings.split("&");
        boolean isLedOn = false;
        for (String ledSetting : ledSettings) {
            if (ledSetting.contains("WLLED=0")) {
                isLedOn = false;
                break;
            } else if (ledSetting.contains("WLLED=1")) {
                isLedOn = true;
                break;
            }
        }
        return isLedOn;
    }

    /**
     * Stops the snapshot helper before releasing the presenter, then finishes the host activity
     * when one is attached; otherwise it only logs.
     */
    public void exitFragment() {
        AppLog.debug(logTag, "on finishActivity");
        snapshotHelper.stopSnapshot();
        //Release presenter
        ((VideoLivePresenterImpl) presenter).release();
        //Finish activity
        if (getActivity() != null) {
            AppLog.debug(logTag, "finishing activity ");
            getActivity().finish();
        } else {
            AppLog.debug(logTag, "unable to finish activity ");
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        VideoLivePresenterImpl streamPresenter = (VideoLivePresenterImpl) presenter;
        AppLog.debug(streamPresenter.tag, "Not able to play video." + "what: " + what + " extra: " + extra);
        streamPresenter.onVideoError();
        return true;
    }

    @Override
    public void Q6() {
        super.Q6();
        if (!BaseFragment.isConfigChanging) {
            AppLog.debug(logTag, "on pause called");
            exitFragment();
        }
    }

    @Override
    public void showToast(int stringID) {
        Toast.makeText(hostContext, stringID, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setButtonEnabled(boolean isButtonEnabled, int buttonID) {
        AppLog.verbose(logTag, "Is Enabled:" + isButtonEnabled);

        if (hostContext != null) {
            new BitmapDrawable(hostContext.getResources());

            Bundle bundle = new Bundle();
            bundle.putInt("ButtonID", buttonID);
            bundle.putBoolean("isButtonEnabled", isButtonEnabled);
            Message msg = new Message();
            msg.setData(bundle);
            buttonHandler.sendMessage(msg);
        }
    }

    @Override
    public void onMoveCameraFailed() {
        resetPanTiltControls();
        Toast.makeText(hostContext,
                hostContext.getString(R.string.msg_unable_to_change_cameras),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void resetPanTiltControls() {
        setViewVisibility(View.GONE, upProgress, downProgress, leftProgress, rightProgress);
        setViewVisibility(View.VISIBLE, upFab, downFab, leftFab, rightFab);
        upFab.setEnabled(true);
        downFab.setEnabled(true);
        leftFab.setEnabled(true);
        rightFab.setEnabled(true);
        savePresetFab.setEnabled(true);
    }

    @Override
    public ResponseListener getListener() {
        return this;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showLedToggle() {
        if (ledToggle != null) {
            ledToggle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLedProgress() {
        if (ledProgress != null) {
            ledProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLedState(int ledState) {
        if (ledState == 0) {
            ledToggle.setImageResource(R.drawable.bulb_off);
            this.ledState = 1;
        } else {
            ledToggle.setImageResource(R.drawable.bulb_on_100);
            this.ledState = 0;
        }
    }

    @Override
    public void onSnapshotRequested() {
        SnapshotLoader loader = new SnapshotLoader(new SnapshotCallback(this));
        loader.load(camera.snapshot.url);

        if (captureFab != null) {
            captureFab.setVisibility(View.GONE);
        }
        if (snapshotProgress != null) {
            snapshotProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostContext = context;
    }

    @Override
    public void K6() {
        super.K6();
    }

    @Override
    public boolean onMoveCameraError(int operationId, Exception exception) {
        AppLog.debug(logTag, "moveCamera OnError");
        if (getIsVisible()) {
            VideoLivePresenterImpl streamPresenter = (VideoLivePresenterImpl) presenter;
            switch (operationId) {
                case 66:
                    // 66 is the LED change, which shows a toast; 67 is the LED state read, which
                    // only brings back the toggle icon in place of its progress.
                    streamPresenter.view.showToast(R.string.msg_unable_to_change_led);
                    break;
                case 67:
                    streamPresenter.view.showLedToggle();
                    streamPresenter.view.hideLedProgress();
                    break;
                case 69:
                    Analytics.logEvent(streamPresenter.view.getHostContext(), "Error Playing");
                    // Passing 0 reaches the default case of setAutoPanState, which restores every
                    // preset button and the auto-pan icon.
                    streamPresenter.view.setAutoPanState(0);
                    streamPresenter.view.showToast(R.string.msg_unable_to_move_to);
                    ErrorLog.log("SERCOM - moveToPreset Failure: Slot Number: 0");
                    break;

                case 65:
                    streamPresenter.view.resetPanTiltControls();
                    streamPresenter.view.showToast(R.string.msg_unable_to_change_cameras);
                    ErrorLog.log("SERCOM - panAndTiltOperation Failure");
                    break;

                case 70:
                    // A camera-ready failure (70) is treated as a video error by the presenter.
                    AppLog.debug(streamPresenter.tag, "error with camera ready");
                    streamPresenter.onVideoError();
                    break;

                case 113:
                    Analytics.logEvent(streamPresenter.view.getHostContext(), "Error Playing");
                    streamPresenter.view.showToast(R.string.msg_your_video_clip);
                    streamPresenter.view.hideRecordingProgress();
                    streamPresenter.view.showRecordButton();
                    break;

                case 68:
                    streamPresenter.view.onSaveCameraError();
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public void onMoveCameraCompletedWithError(int operationId, ErrorResponse errorResponse) {
        AppLog.debug(logTag, "moveCamera onCompletedWithError");

        if (!getIsVisible()) {
            return;
        }

        VideoLivePresenterImpl streamPresenter = (VideoLivePresenterImpl) presenter;
        switch (operationId) {
            case 70:
                AppLog.debug(streamPresenter.tag, "handleOnCompletedWithError CAMERA_READY");
                // For camera-ready, error code -5027 goes to the presenter's onVideoError; any
                // other code calls onCameraReady, which shows the streaming error dialog.
                if (errorResponse.errorCode != -5027) {
                    streamPresenter.view.onCameraReady();
                } else {
                    streamPresenter.onVideoError();
                }
                break;
            case 65:
                streamPresenter.view.onMoveCameraFailed();
                ErrorLog.log("SERCOM - panAndTiltOperation Failure");
                break;

            case 113:
                streamPresenter.view.onVideoClipError();
                break;

            case 68:
                streamPresenter.view.onSaveCameraFailed();
                break;
            case 69:
                Analytics.logEvent(streamPresenter.view.getHostContext(), "Error Playing");
                // a preset error response restores every preset control and shows a message
                MoveCameraErrorResponse presetError = (MoveCameraErrorResponse) errorResponse;
                // The response cast above is not used further; 0 reaches the default case of
                // setAutoPanState.
                streamPresenter.view.setAutoPanState(0);
                streamPresenter.view.showToast(R.string.msg_unable_to_move_to);
                ErrorLog.log("SERCOM - moveToPreset Failure: Slot Number: 0");
                break;
            default:
                break;
        }
    }

    @Override
    public void toggleLed() {
        if (ledState == 0) {
            ledToggle.setImageResource(R.drawable.bulb_off);
            this.ledState = 1;
        } else {
            ledToggle.setImageResource(R.drawable.bulb_on_100);
            this.ledState = 0;
        }
    }

    @Override
    public void setAutoPanState(int preset) {
        presetOneButton.setEnabled(true);
        presetTwoButton.setEnabled(true);
        presetThreeButton.setEnabled(true);
        presetFourButton.setEnabled(true);
        switch (preset) {
            case 1:
                setProgressVisibility(presetOneProgress, presetOneButton, false);
                break;
            case 2:
                setProgressVisibility(presetTwoProgress, presetTwoButton, false);
                break;
            case 3:
                setProgressVisibility(presetThreeProgress, presetThreeButton, false);
                break;
            case 4:
                setProgressVisibility(presetFourProgress, presetFourButton, false);
                break;
            case 100:
                setProgressVisibility(homePresetProgress, homePresetButton, false);
                break;
            case 102:
                if (autoPanView != null) {
                    autoPanView.setVisibility(View.VISIBLE);
                }
                if (autoPanProgress != null) {
                    autoPanProgress.setVisibility(View.GONE);
                }
                break;
            default:
                setProgressVisibility(homePresetProgress, homePresetButton, false);
                setProgressVisibility(presetOneProgress, presetOneButton, false);
                setProgressVisibility(presetTwoProgress, presetTwoButton, false);
                setProgressVisibility(presetThreeProgress, presetThreeButton, false);
                setProgressVisibility(presetFourProgress, presetFourButton, false);
                if (autoPanView != null) {
                    autoPanView.setVisibility(View.VISIBLE);
                }
                if (autoPanProgress != null) {
                    autoPanProgress.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * True hides the button and shows its progress view; false does the reverse. Null views are
     * skipped.
     */
    public final void setProgressVisibility(ProgressBar progress, View button, boolean isStart) {
        if (isStart) {
            if (button != null) {
                button.setVisibility(View.GONE);
            }
            if (progress != null) {
                progress.setVisibility(View.VISIBLE);
            }
        } else {
            if (button != null) {
                button.setVisibility(View.VISIBLE);
            }
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onVideoClipError() {
        Toast.makeText(getContext(),
                R.string.msg_your_video_clip,
                Toast.LENGTH_LONG).show();
        if (recordFab != null) {
            recordFab.setVisibility(View.VISIBLE);
        }
        if (recordingProgress != null) {
            recordingProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onApiResponse(BaseResponseModel responseModel) {
        AppLog.debug(logTag, "API key is " + responseModel.getApiKey());

        if (!getIsVisible()) {
            return;
        }

        VideoLivePresenterImpl streamPresenter = (VideoLivePresenterImpl) presenter;
        switch (responseModel.getApiKey()) {

            case 67:
                LedStateResponse ledStateResponse = (LedStateResponse) responseModel;
                // Sets the icon and next LED value from the reported state, then swaps the
                // progress view back to the icon.
                streamPresenter.view.setLedState(ledStateResponse.ledState);
                streamPresenter.view.showLedToggle();
                streamPresenter.view.hideLedProgress();
                break;
            case 66:
                streamPresenter.view.toggleLed();
                streamPresenter.view.showLedToggle();
                streamPresenter.view.hideLedProgress();
                break;
            case 69:
                PresetMoveResponse response = (PresetMoveResponse) responseModel;
                streamPresenter.view.setAutoPanState(response.slotNumber);
                String logMessage;
                // Chooses the log prefix by slot, and a slot without a case is logged with no
                // prefix. Example: slot 3 logs "SERCOM - moveToPreset Success: Slot Number: 3",
                // and slot 50 logs just "50".
                switch (response.slotNumber) {
                    case 102:
                        logMessage = "SERCOM - constantMove Success: Slot Number: ";
                        break;
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        logMessage = "SERCOM - moveToPreset Success: Slot Number: ";
                        break;
                    case 100:
                        logMessage = "SERCOM - moveToHome Success: Slot Number: ";
                        break;
                    default:
                        logMessage = "";
                        break;
                }
                ErrorLog.log(logMessage + response.slotNumber);
                break;

            case 113:
                // A successful video clip request offers the go-to-activity dialog and swaps the
                // recording progress back to the record fab.
                streamPresenter.view.showGoToActivityDialog(R.string.video_clip_requested, R.string.msg_you_have_requested);
                streamPresenter.view.hideRecordingProgress();
                streamPresenter.view.showRecordButton();
                break;

            case 65:
                streamPresenter.view.resetPanTiltControls();
                ErrorLog.log("SERCOM - panAndTiltOperation Success");
                break;

            case 70:
                AppLog.debug(streamPresenter.tag, "V L S P and camera is ready");
                // The camera reports ready, so remote streaming starts through message 109.
                streamPresenter.view.startRemoteStreaming();
                break;

            case 68:
                streamPresenter.view.onPresetSaved();
                break;
            default:
        }
    }


    @Override
    public void showGoToActivityDialog(int titleId, int messageId) {
        if (getIsVisible()) {
            ConfirmationDialogFragment confirmationDialog = new ConfirmationDialogFragment();
            confirmationDialog.setDialogContent(q6().getString(titleId),
                    q6().getString(messageId),
                    getString(R.string.ok),
                    getString(R.string.go_to_activity),
                    new ConfirmationDialogFragment.OkCancelListener() {
                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            Analytics.logChoice(hostContext, "Yes");
                            Intent intent = new Intent();
                            intent.putExtra("edimax_go_to_events", true);
                            Activity activity = getActivity();
                            Objects.requireNonNull(activity);
                            activity.setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog) {
                            Analytics.logChoice(hostContext, "No");
                            dialog.dismiss();
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            AppLog.verbose(logTag, "writeToParcel");
                        }
                    });
            confirmationDialog.F7(false);
            confirmationDialog.show(Objects.requireNonNull(getActivity()).A0(), "goto_events_dialog");
        }
    }

    @Override
    public Context getHostContext() {
        return hostContext;
    }

    @Override
    public void hideRecordingProgress() {
        if (recordingProgress != null) {
            recordingProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecordButton() {
        if (recordFab != null) {
            recordFab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppLog.verbose(logTag, "Inside PermisisonResult ");
        if (requestCode == 111) {
            mediaHelper.onRequestPermissionsResult(permissions, grantResults, getActivity());
        }
    }

    @Override
    public void showProgressMessage(int message) {
        Bundle bundle = new Bundle();
        bundle.putInt("progress_message", message);

        Message msg = new Message();
        msg.what = 110;
        msg.setData(bundle);
        uiHandler.sendMessage(msg);
    }

    /**
     * INVISIBLE rather than GONE, so the layout keeps its space and the surrounding views do not
     * shift.
     */
    public void hideLoadingLayout() {
        AppLog.debug(logTag, "hideProgressDialog");
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showStoragePermissionRationale() {
        UIUtils.showRationaleDialog(hostContext, Objects.requireNonNull(getActivity()),
                R.string.storage_permission,
                R.string.msg_to_take_a);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ((VideoLivePresenterImpl) presenter).surface = holder.getSurface();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
