/*
 * Shows one camera's motion detection settings as a list built around a snapshot of the camera
 * view, and lets the user toggle detection or open the area adjustment screen. The setting and
 * connection data come from saved state or from the arguments. On resume the snapshot is taken
 * from the host, loaded from an asset in demo mode, or fetched through the LiveManager singleton.
 * When the bytes arrive, computeViewSize derives a 16:9 height from the view's width,
 * updateAdapterData scales the motion areas to that size, and handler message 100 rebuilds the
 * items. Changes, and the adjustment screen's result, are saved and committed through the host
 * callbacks.
 */
package com.caldeto.tc2.video.edimax.settings.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.IntentCompat;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AppConfig;
import apierror.ApiFailedException;
import app.settings.list.SettingsAdapter;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.settings.SettingsItem;
import com.caldeto.tc2.core.utils.AppContextHolder;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;
import com.edimax.honlivesdk.ConnectData;
import com.edimax.honlivesdk.JsonUtils;
import com.edimax.honlivesdk.LiveManager;
import com.edimax.honlivesdk.UIDdata;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import edimaxsettings.EdimaxSettingsCallbacks;
import settingsutil.ViewFinder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A fragment with functionality for displaying motion detection area on snapshot
 */
public class EdimaxDeviceInfoFragment extends BaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, LiveManager.LiveCallbackListener, ActivityResultCallback {
    public static final int DEFAULT_INDEX = 0;
    public LiveManager liveManager;
    public PartnerCameraSetting cameraSetting;
    public String serialNo;
    public String accessToken;
    public String liveUrl;
    public String snapshotUrl;
    public RecyclerView deviceInfoList;
    public SettingsAdapter adapter;
    public EdimaxSettingsCallbacks callback;
    public Context context;
    /**
     * The bytes of the current snapshot; null until one is loaded from an asset, fetched from the
     * camera or taken from the host.
     */
    public byte[] snapshotBytes;
    public ArrayList<SettingsItem> settingsItems;
    /**
     * Set when connecting or fetching fails and cleared when bytes arrive; it is passed to the
     * item builder.
     */
    public boolean snapshotUnavailable;
    /**
     * Display size of the snapshot in pixels; both values stay 0 until computeViewSize has run.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Camera frame width at index 0 and height at index 1, used as the divisors when the zones are
     * scaled.
     */
    public int[] cameraResolution;
    public ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Runs on the looper of the thread that constructs the fragment. Message 100 rebuilds the list
     * items from the current fields, message 101 loads the demo snapshot, and handleMessage
     * returns false for both.
     */
    public final Handler handler12 = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch(msg.what) {
                case 100:
                    // Skipped when no setting is loaded; otherwise the whole item list is rebuilt
                    // and redrawn.
                    if (cameraSetting != null) {
                        // Rebuild the settings array
                        settingsItems = ViewFinder.buildSettingsItems(context, cameraSetting.getMotionDetection(),
                                cameraSetting, snapshotBytes, snapshotUnavailable, viewWidth, viewHeight);
                        // Update the adapter
                        adapter.setSettingsItems(settingsItems);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                    // Load the snapshot from the app's assets
                case 101:
                    // The asset is decoded and re-encoded as PNG, a format that ignores the
                    // quality argument. On IOException the bytes stay as they were and no refresh
                    // is posted.
                    try (InputStream is = AppContextHolder.INSTANCE.getContext().
                                getAssets().open(snapshotUrl)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        snapshotBytes = bos.toByteArray();
                        callback.setSnapshot(snapshotBytes);
                        computeViewSize();
                    } catch (IOException ignore) {
                        int index = DEFAULT_INDEX;
                        ignore.getMessage();
                    }
                    break;
            }

            return false;
        }
    });

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        Intent intent = activityResult.getData();
        // A result that carries no data is ignored.
        if (intent == null) {
            return;
        }
        int requestCode = intent.getIntExtra("requestCode", -1);

        // The setting is updated only when the result carries request code 100, the code put into
        // the launch intent in onClick, together with RESULT_OK.
        if (requestCode == 100 && activityResult.getResultCode() == Activity.RESULT_OK) {
            if (DeviceUtils.isTablet()) {
                cameraSetting = IntentCompat.getParcelableExtra(intent, "edimax_settings", PartnerCameraSetting.class);
            } else {
                cameraSetting = intent.getParcelableExtra(
                        "edimax_settings");
            }

            // The new setting is saved and committed through the host, and then the zones are
            // rescaled for it.
            callback.saveCameraSetting(cameraSetting);
            callback.commit();
            this.computeViewSize();

        }
    }

    /**
     * Called when a request fails.
     * @param method        The request's API key
     * @param failureReason Reason for the failure if available
     */
    @Override
    public boolean onError(int method, Exception failureReason) {
        // Only hides the progress, and always returns true.
        if (getIsVisible()) {
            dismissProgressBar();
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host does not implement the callbacks.
        this.callback = (EdimaxSettingsCallbacks)context;
        this.context = context;
    }

    @Override
    public void onResponse(BaseResponseModel response) {
        if (getIsVisible()) {
            // Key 79 is the save request: onSubscribed shows a saving progress for it, and this
            // response hides that progress and tells the host the save is done.
            if (response.getApiKey() == 79) {
                dismissProgressBar();
                // Notify the parent that save was completed
                this.callback.onSaveComplete();
            }
        }
    }

    @Override
    public void onSubscribed(int requestType) {
        if (79 == requestType) {
            showProgress(context.getString(R.string.msg_saving_camera_settings));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get the live manager instance
        this.liveManager = LiveManager.getInstance();
        // The singleton keeps this listener until onDestroy clears it.
        this.liveManager.setLiveCallbackListener(this);

        // Saved state takes precedence, and the arguments are read only on a fresh start.
        if (savedInstanceState != null) {
            cameraSetting = savedInstanceState.getParcelable("edimax_settings");
            serialNo = savedInstanceState.getString("edimax_device_serial_no");
            accessToken = savedInstanceState.getString("edimax_access_token_tag");
            liveUrl = savedInstanceState.getString("edimax_url_tag");
            snapshotUrl = savedInstanceState.getString("edimax_snapshot_url");
        } else {
            Bundle args = this.getArguments();
            if (args != null) {
                cameraSetting = args.getParcelable("edimax_settings");
                serialNo = args.getString("edimax_device_serial_no");
                accessToken = args.getString("edimax_access_token_tag");
                liveUrl = args.getString("edimax_url_tag");
                snapshotUrl = args.getString("edimax_snapshot_url");
            }
        }

        // cameraSetting must be set by now, since both this call and getMotionDetection read it.
        // The first items are built with no snapshot and a 0 by 0 view size.
        this.cameraResolution = ViewFinder.getFrameDimensions(cameraSetting);
        // Build initial settings items
        settingsItems = ViewFinder.buildSettingsItems(context, cameraSetting.getMotionDetection(),
                cameraSetting, snapshotBytes, snapshotUnavailable,viewWidth, viewHeight);

        // Registered in onCreate so that the launcher exists before the fragment starts, as the
        // Activity Result API requires.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_edimax_device_info, container, false);
        this.deviceInfoList = rootView.findViewById(R.id.rv_edimax_device_info);
        // The fragment is passed twice to the adapter, which takes the item list built in
        // onCreate.
        this.adapter = new SettingsAdapter(getContext(), this.settingsItems, this,
                this);
        deviceInfoList.setAdapter(this.adapter);
        deviceInfoList.setHasFixedSize(true);
        deviceInfoList.setLayoutManager(new LinearLayoutManager(getContext()));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A snapshot the host already holds is reused, without connecting to the camera.
        if (this.callback.getSnapshot() == null) {
            // In demo mode with an asset path, the snapshot is loaded through message 101 after
            // 2000 ms.
            if (snapshotUrl != null && AppConfig.deviceType == AppConfig.MODE_DEMO) {
                this.handler12.sendEmptyMessageDelayed(101, 2000);
            } else {
                // Connect to the camera to fetch a snapshot
                ConnectData data = new ConnectData();
                data.devid = serialNo;
                data.token = accessToken;
                data.rule = 0;
                data.url = liveUrl;
                // The connection result arrives in onLiveJobCallback with type 1, which then
                // requests the snapshot.
                liveManager.connect(JsonUtils.jsonFromObject(data));
            }
        } else {
            snapshotBytes = this.callback.getSnapshot();
            snapshotUnavailable = false;
            this.computeViewSize();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The snapshot bytes and view size are not saved; onResume gets them again from the host
        // or by a new fetch.
        outState.putParcelable("edimax_settings", cameraSetting);
        outState.putString("edimax_device_serial_no", serialNo);
        outState.putString("edimax_access_token_tag",accessToken);
        outState.putString("edimax_url_tag", liveUrl);
        outState.putString("edimax_snapshot_url", snapshotUrl);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Stops the shared manager from calling back into a destroyed fragment.
        if (this.liveManager != null) {
            this.liveManager.setLiveCallbackListener(null);
        }
        super.onDestroy();
    }

    /**
     * Calculate the width and height of the snapshot or surface to display.
     */
    public final void computeViewSize() {
        // Determine dimensions and then compute zone
        View view = this.getView();
        // Before onCreateView, or after the view is destroyed, there is nothing to measure.
        if (view == null) {
            return;
        }
        this.viewWidth = view.getWidth();
        // A width of 0 means the view is not laid out yet. The size is then computed on the next
        // global layout, and the listener removes itself so it runs only once.
        if (viewWidth == 0) {
            this.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    viewWidth = view.getWidth();
                    // Figure out height relative to view width
                    int defaultHeight = 9 * viewWidth / 16;
                    // Account for screen density
                    float density = UIUtils.getScreenDensity(context);
                    // For a width of 1080, the integer height is 9 * 1080 / 16 = 607; with a
                    // density of 2.625 the sum 609.625 rounds to 610.
                    viewHeight = Math.round(defaultHeight + density);
                    updateAdapterData();
                    // Remove the listener
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int index = DEFAULT_INDEX;
                    int width = viewWidth;
                    int height = viewHeight;
                }
            });
        } else {
            // Figure out height relative to view width
            int defaultHeight = 9 * viewWidth / 16;
            // Account for screen density
            float density = UIUtils.getScreenDensity(context);
            // The same calculation as in the layout listener, done at once because the width is
            // already known.
            viewHeight = Math.round(defaultHeight + density);
            this.updateAdapterData();
        }
    }

    /**
     * Constructs and sets sensitivity zones (if any) to be displayed on the motion detection view.
     */
    public final void updateAdapterData() {
        // Calculate the scale factors
        float scaleX = (float) ((double) viewWidth / (double) cameraResolution[0]);
        // The scale is view size over camera frame size, computed in double; a view 1080 wide on a
        // 1920-wide frame gives 0.5625. A zero frame dimension gives an infinite scale instead of
        // an exception.
        float scaleY = (float) ((double) viewHeight / (double) cameraResolution[1]);

        // Build the sensitivity zones available for this camera
        SparseArray sensitivityZones =
                ViewFinder.buildSensitivityZones(cameraSetting, scaleX, scaleY);
        // Pass the zones to the adapter
        adapter.setMaxFrames(cameraSetting.getMotionAreas().size());
        // The adapter gets one frame for each motion area plus the scaled zones, and message 100
        // then rebuilds the items with the new view size.
        adapter.setSensitivityZones(sensitivityZones);
        // Redraw the items
        handler12.sendEmptyMessage(100);
    }

    /**
     * Called when a request fails.
     * @param method        The request's API key
     * @param failureReason Reason for the failure if available
     */
    @Override
    public void onResult(int method, ApiFailedException failureReason) {
        // Only hides the progress, such as the saving progress shown for key 79.
        if (getIsVisible()) {
            dismissProgressBar();
        }
    }

    /**
     * This method is called when the checked state of a compound button changes.
     *
     * @param buttonView The compound button view whose state has changed.
     * @param isChecked  The new checked state of buttonView.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.switch_selection) {
            // Toggle motion detection
            if (cameraSetting.getMotionDetection() == 1) {
                cameraSetting.setMotionDetection(0);
            } else {
                cameraSetting.setMotionDetection(1);
            }

            // Save the camera setting
            this.callback.saveCameraSetting(cameraSetting);
            this.callback.commit();

            // Update the adapter data
            handler12.sendEmptyMessage(100);
        }
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // The extras use the keys AdjustMotionFrameFragment reads, and that fragment reads the
        // snapshot's length, so snapshotBytes must already be loaded. Request code 100 is the code
        // that onActivityResult checks for.
        if (v.getId() == R.id.btn_adjust_area) {
            // Start the adjust motion area
            Intent intent = new Intent(this.getActivity(), AdjustMotionFrameActivity.class);
            intent.putExtra("edimax_settings", cameraSetting);
            intent.putExtra("edimax_device_serial_no", serialNo);
            intent.putExtra("edimax_snapshot_bitmap", snapshotBytes);
            intent.putExtra("requestCode", 100);
            // Launch the adjust motion area activity
            resultLauncher.launch(intent);
        } else {
            // v must be a direct child of the list. The items are rebuilt from the current fields
            // so that the clicked position can be looked up, and each detection area title logs
            // its own event code: 10007 to 10010 for areas 1 to 4.
            int index = deviceInfoList.getChildAdapterPosition(v);
            // Build the settings items
            ArrayList<SettingsItem> items = ViewFinder.buildSettingsItems(context,
                    cameraSetting.getMotionDetection(),
                    cameraSetting, snapshotBytes, snapshotUnavailable,viewWidth, viewHeight);
            // Get the selected item
            SettingsItem item = items.get(index);
            // Determine which item is clicked
            if (item.getTitleId() == R.string.detection_area_1) {
                // Log event
                callback.trackEvent(10007);
            }

            if (item.getTitleId() == R.string.detection_area_2) {
                // Log event
                callback.trackEvent(10008);
            }

            if (item.getTitleId() == R.string.detection_area_3) {
                // Log event
                callback.trackEvent(10009);
            }

            if (item.getTitleId() == R.string.detection_area_4) {
                // Log event
                callback.trackEvent(10010);
            }
        }
    }

    @Override
    public void onLiveJobCallback(String uid, int type, int connectId, byte[] data, int len, int status) {
        // Type 1 reports the connection. Status 0 or -21 counts as connected and leads to a
        // snapshot request for the uid; any other status marks the snapshot unavailable.
        if (1 == type) {
            if (0 == status || -21 == status) {
                String uidDataJson = JsonUtils.jsonFromObject(UIDdata.createNewUIDdata(uid));
                this.liveManager.getSnapshot(uidDataJson);
            } else {
                // Not able to connect
                // Mark the snapshot as unavailable and refresh the list
                snapshotUnavailable = true;
                this.handler12.sendEmptyMessage(100);
            }
        } else if (100 == type) {
            if (0 == status && data != null) {
                // Save the byte bitmap
                snapshotBytes = data;
                snapshotUnavailable = false;

                // Save for reuse
                this.callback.setSnapshot(snapshotBytes);
                this.computeViewSize();
            } else {
                // Mark the snapshot as unavailable and refresh the list
                snapshotUnavailable = true;
                this.handler12.sendEmptyMessage(100);
            }
        }
    }

    @Override
    public void onLiveViewClick() {

    }

}
