/*
 * Builds the list of camera kinds a user can enroll, shows it in a RecyclerView, and routes the
 * chosen kind into the host CameraEnrollmentActivity's enrollment flow. onCreateView picks entries
 * by feature flags and per-type maximum device counts from DeviceUtils, then hands the adapter and
 * presenter counts computed from the cameras list. That list comes from the fragment arguments or
 * CamerasManager, and a camera-list API response (key 61) replaces it and refreshes the counts.
 * Tapping the "how many cameras" text opens a non-cancelable capacity dialog. onCreateView must
 * run before onResponse or handleCameraSelected, because it creates presenter and sets
 * enrollmentState.
 */
package com.caldeto.tc2.video.edimax.enrollment.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import apierror.ApiFailedException;
import app.helper.AppHelper;
import app.cache.CommonCache;
import cameralist.CameraListAdapter;
import camera.response.CameraListResponse;
import app.camera2.CamerasManager;
import cameraview.CameraSelectionView;
import app.video.layout.CameraHardwareModel;
import app.video.layout.CameraType;
import app.video.layout.CoSensorType;
import app.video.layout.ThumbnailStyle;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.video.model.camera.Camera;
import com.caldeto.tc2.video.model.camera.CameraModel;
import com.caldeto.tc2.video.model.camera.DoorBell;
import com.caldeto.tc2.video.model.camera.EdiMaxCamera;
import com.caldeto.tc2.video.model.camera.ICamera;
import com.caldeto.tc2.video.model.device.Device;
import com.caldeto.tc2.ellefen.view.SkybellGen5NewRegistrationSetUpActivity;
import app.ui.BaseDiyFragment;
import app.cardbrand.HelpLauncher;
import location.GeofenceSync;
import onboarding.OnboardingType;
import app.camera.presenter.EdimaxCameraCounter;
import app.settings2.AppSettings;
import ellefen.repository.SkybellGen5Repository;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter listener, the click listener and the presenter's CameraSelectionView.
 * handleCameraSelected casts the presenter's view back to this class, so the presenter must be
 * built with this fragment.
 */
public class SelectCameraListFragment extends BaseDiyFragment implements CameraListAdapter.Listener, View.OnClickListener, CameraSelectionView {
    /**
     * Starts from the "camera_detail" argument, or else from the CamerasManager live data.
     * Response 61 replaces it. It stays null when neither source has a value and is passed as-is
     * to the presenter's count methods.
     */
    public ArrayList<ICamera> cameras;
    /**
     * Its skybellState and unicornState are filled from presenter counts in onCreateView and again
     * on response 61.
     */
    public CameraListAdapter cameraAdapter;
    /**
     * The AppSettings singleton, fetched in onCreateView. handleCameraSelected resets its panelId
     * to -1 before each dispatch.
     */
    public AppSettings enrollmentState;
    public TCRecyclerView cameraRecyclerView;
    /**
     * Rebuilt on every onCreateView with this fragment as its view. handleCameraSelected reads the
     * view back from it.
     */
    public EdimaxCameraCounter presenter;
    /**
     * Callbacks for the capacity dialog. Confirming opens the help entry identified by the string
     * passed to HelpLauncher, and cancelling just dismisses the dialog.
     */
    public final ConfirmationDialogFragment.OkCancelListener maxCapacityListener = new ConfirmationDialogFragment.OkCancelListener() {
        @Override
        public void onConfirm(DialogInterface dialog) {
            Context context = SelectCameraListFragment.this.getContext();
            GeofenceSync.isEmeaLocation();
            HelpLauncher.launchHelp(context, "148");
        }

        // Part of the Parcelable contract; 0 declares no file descriptors in the parcel.
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void onCancel2(DialogInterface dialog) {
            dialog.dismiss();
        }

        // Nothing is written, so a listener restored from a parcel carries no state of its own.
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
        }
    };
    /**
     * One instance is reused for every capacity dialog this fragment opens.
     */
    public final MaxCapacityKeyListener keyListener = new MaxCapacityKeyListener();

    /** Lets the back key close the non-cancelable max capacity dialog. */
    public static final class MaxCapacityKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // The listener sees both the down and the up event of a key press. Only the BACK
            // release dismisses the dialog and consumes the event; the BACK press returns false
            // and falls through.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dialog.dismiss();
                return true;
            }
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The key is read twice; the field is assigned only when a list is present, so an absent
        // argument leaves cameras null for the fallback in onCreateView.
        if (arguments != null && (arguments.getParcelableArrayList("camera_detail") != null)) {
            this.cameras = arguments.getParcelableArrayList("camera_detail");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_set_up_camera_list, container, false);
        this.presenter = new EdimaxCameraCounter(this);
        ((CameraEnrollmentActivity) requireActivity()).setToolbarTitle(requireContext().getString(R.string.select_camera));
        CameraEnrollmentActivity activity = (CameraEnrollmentActivity) requireActivity();
        activity.applyStatusBarColor(R.color.gray_60);
        activity.setToolbarColor(R.color.white);
        activity.setNavigationIconColor(R.color.black_87_opacity);
        activity.setToolbarTitleColor(R.color.black_87_opacity);
        // The flag is set before invalidateOptionsMenu so the rebuilt menu uses dark exit text on
        // the white toolbar.
        activity.exitMenuTextDark = true;
        activity.invalidateOptionsMenu();
        this.enrollmentState = AppSettings.getInstance();
        ((TCTextView) view.findViewById(R.id.how_many_cam_textview)).setOnClickListener(this);
        this.cameraRecyclerView = (TCRecyclerView) view.findViewById(R.id.camera_list);
        getActivity();
        this.cameraRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Falls back to the current value of the camera live data, copied into a new ArrayList so
        // this fragment owns its list.
        if (this.cameras == null) {
            List<ICamera> camerasList = (List<ICamera>) CamerasManager.instance.getCamerasLiveData().getValue();
            if (camerasList != null) {
                this.cameras = new ArrayList<>(camerasList);
            }
        }
        ArrayList<ICamera> cameraModels = new ArrayList<>();
        // Unicorn support needs both the flag and a unicorn count, while doorbell support needs
        // only one of them. Example: UnicornSupported is on but there is no unicorn count, so this
        // is false and no unicorn entries appear.
        boolean isUnicornCameraSupported = AppHelper.isFeatureEnabled("UnicornSupported") && DeviceUtils.getMaxDeviceCount("home.dt.unicorn") != null;
        boolean isDoorbellSupported = AppHelper.isFeatureEnabled("DoorBellSupported") || DeviceUtils.getMaxDeviceCount("home.dt.skybell") != null;
        // All Edimax and unicorn camera entries are gated here: video service on, or the
        // Edimax-disabled flag off.
        if (AppHelper.isFeatureEnabled("VideoServiceEnabled") || (!AppHelper.isFeatureEnabled("EdimaxServiceDisabled"))) {
            // A generic "Camera" entry tagged with the "edimaxHeader" token, added when either
            // unicorn or Edimax counts exist.
            if (isUnicornCameraSupported || DeviceUtils.getMaxDeviceCount("home.dt.edimax") != null) {
                Camera camera = createCamera(getString(R.string.camera));
                camera.setPartner(CameraType.ediMax);
                camera.setToken("edimaxHeader");
                EdiMaxCamera.EdiMaxCameraBuilder builder = new EdiMaxCamera.EdiMaxCameraBuilder();
                builder.camera = camera;
                cameraModels.add(builder.build());
            }
            // Entries are appended in display order. CX6T appears only while CommonCache.syncing
            // is set, and the three V4T models only while showingDialog is set. VX3 and VX5 always
            // appear when unicorn is supported.
            if (isUnicornCameraSupported) {
                if (CommonCache.getInstance().syncing) {
                    addEdimaxCamera(cameraModels, getString(R.string.cx6t_turret), CameraHardwareModel.CX6T_TURRET);
                }
                if (CommonCache.getInstance().showingDialog) {
                    addEdimaxCamera(cameraModels, getString(R.string.bullet), CameraHardwareModel.V4T_BULLET);
                    addEdimaxCamera(cameraModels, getString(R.string.turret), CameraHardwareModel.V4T_TURRET);
                    addEdimaxCamera(cameraModels, getString(R.string.dome), CameraHardwareModel.V4T_DOME);
                }
                addEdimaxCamera(cameraModels, getString(R.string.vx3_hd_outdoor_camera), CameraHardwareModel.VX3);
                addEdimaxCamera(cameraModels, getString(R.string.vx5_hd_indoor_camera), CameraHardwareModel.VX5);
            }
            // Four Edimax models, each tagged with a CoSensorType (C1, C2, CO, CO2).
            // handleCameraSelected maps these to panel codes, for example CO2 becomes "CA".
            if (DeviceUtils.getMaxDeviceCount("home.dt.edimax") != null) {
                Camera wic1Camera = createCamera(getString(R.string.ipcam_wic1));
                CameraType cameraType = CameraType.ediMax;
                wic1Camera.setPartner(cameraType);
                wic1Camera.setModel(new CameraModel(null, null, CoSensorType.C1, null));
                EdiMaxCamera.EdiMaxCameraBuilder wic1Builder = new EdiMaxCamera.EdiMaxCameraBuilder();
                wic1Builder.camera = wic1Camera;
                cameraModels.add(wic1Builder.build());
                Camera wic2Camera = createCamera(getString(R.string.ipcam_wic2));
                wic2Camera.setPartner(cameraType);
                wic2Camera.setModel(new CameraModel(null, null, CoSensorType.C2, null));
                EdiMaxCamera.EdiMaxCameraBuilder wic2Builder = new EdiMaxCamera.EdiMaxCameraBuilder();
                wic2Builder.camera = wic2Camera;
                cameraModels.add(wic2Builder.build());
                Camera woc1Camera = createCamera(getString(R.string.ipcam_woc1));
                woc1Camera.setPartner(cameraType);
                woc1Camera.setModel(new CameraModel(null, null, CoSensorType.CO, null));
                EdiMaxCamera.EdiMaxCameraBuilder woc1Builder = new EdiMaxCamera.EdiMaxCameraBuilder();
                woc1Builder.camera = woc1Camera;
                cameraModels.add(woc1Builder.build());
                Camera woc2Camera = createCamera(getString(R.string.ipcam_woc2));
                woc2Camera.setPartner(cameraType);
                woc2Camera.setModel(new CameraModel(null, null, CoSensorType.CO2, null));
                EdiMaxCamera.EdiMaxCameraBuilder woc2Builder = new EdiMaxCamera.EdiMaxCameraBuilder();
                woc2Builder.camera = woc2Camera;
                cameraModels.add(woc2Builder.build());
            }
        }
        // A doorbell entry tagged "skybellHeader", shown when either unicorn or doorbell is
        // supported.
        if (isUnicornCameraSupported || isDoorbellSupported) {
            Camera doorbellCamera = createCamera(getString(R.string.video_doorbell));
            doorbellCamera.setPartner(CameraType.skyBell);
            doorbellCamera.setToken("skybellHeader");
            DoorBell.DoorBellBuilder doorbellBuilder = new DoorBell.DoorBellBuilder();
            doorbellBuilder.camera = doorbellCamera;
            cameraModels.add(doorbellBuilder.build());
        }
        // The VX1 doorbell uses partner xavi with hardware model TBD. In handleCameraSelected the
        // TBD model selects enrollment type 4.
        if (isUnicornCameraSupported) {
            Camera vx1Camera = createCamera(getString(R.string.vx1_hd_video_doorbell));
            vx1Camera.setPartner(CameraType.xavi);
            vx1Camera.setModel(new CameraModel(null, null, null, CameraHardwareModel.TBD));
            EdiMaxCamera.EdiMaxCameraBuilder vx1Builder = new EdiMaxCamera.EdiMaxCameraBuilder();
            vx1Builder.camera = vx1Camera;
            cameraModels.add(vx1Builder.build());
        }
        // The SkyBell entry is told apart from the doorbell entry above only by its CLASSIC
        // thumbnail style.
        if (isDoorbellSupported) {
            Camera skybellCamera = createCamera(getString(R.string.skybell_caps));
            skybellCamera.setPartner(CameraType.skyBell);
            skybellCamera.setModel(new CameraModel(null, ThumbnailStyle.CLASSIC, null, null));
            DoorBell.DoorBellBuilder skybellBuilder = new DoorBell.DoorBellBuilder();
            skybellBuilder.camera = skybellCamera;
            cameraModels.add(skybellBuilder.build());
        }
        Context context = getContext();
        // The adapter shows cameraModels, the selectable kinds built above, and not the user's
        // existing cameras.
        this.cameraAdapter = new CameraListAdapter(context, cameraModels, this);
        this.cameraRecyclerView.setHasFixedSize(true);
        getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        this.cameraRecyclerView.setLayoutManager(layoutManager);
        this.cameraRecyclerView.setAdapter(this.cameraAdapter);
        // The counts come from the user's cameras list, which may still be null here if neither
        // source supplied one.
        this.cameraAdapter.skybellState = this.presenter.countSkyBell(this.cameras);
        this.cameraAdapter.unicornState = this.presenter.countXavi(this.cameras);
        this.presenter.updateEdimaxCount(this.cameras);
        return view;
    }

    /**
     * Builds a Camera around a fresh Device with only a name set. These objects represent list
     * choices, not enrolled devices.
     */
    public static Camera createCamera(String name) {
        Device device = new Device.DeviceBuilder().create();
        device.name = name;
        Camera.Builder builder = new Camera.Builder();
        builder.device = device;
        return builder.build();
    }

    /**
     * Despite the method name, entries get partner CameraType.xavi and a CameraHardwareModel
     * rather than a CO sensor type.
     */
    public static void addEdimaxCamera(ArrayList<ICamera> list, String name, CameraHardwareModel model) {
        Camera edimaxCamera = createCamera(name);
        edimaxCamera.setPartner(CameraType.xavi);
        edimaxCamera.setModel(new CameraModel(null, null, null, model));
        EdiMaxCamera.EdiMaxCameraBuilder builder = new EdiMaxCamera.EdiMaxCameraBuilder();
        builder.camera = edimaxCamera;
        list.add(builder.build());
    }

    @Override
    public int getHelpRes() {
        return 8;
    }

    @Override
    public void onNext() {
        // getActivity is null once the fragment is detached; in that case nothing happens.
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            // -1 is Activity.RESULT_OK, and the result data is the same intent that launched the
            // activity.
            getActivity().setResult(-1, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View view) {
        int totalMaxDbCount;
        // Each limit defaults to 0 when DeviceUtils has no count for its key. Note that
        // totalEdimaxCount holds the skybell limit and totalMaxDbCount holds the edimax limit.
        if (view.getId() == R.id.how_many_cam_textview) {
            int totalEdimaxCount = 0;
            if (DeviceUtils.getMaxDeviceCount("home.dt.skybell") != null) {
                totalEdimaxCount = DeviceUtils.getMaxDeviceCount("home.dt.skybell");
            }
            int unicornCamCount = 0;
            if (DeviceUtils.getMaxDeviceCount("home.dt.unicorn") != null) {
                unicornCamCount = DeviceUtils.getMaxDeviceCount("home.dt.unicorn");
            }
            if (DeviceUtils.getMaxDeviceCount("home.dt.edimax") != null) {
                totalMaxDbCount = DeviceUtils.getMaxDeviceCount("home.dt.edimax");
            } else {
                totalMaxDbCount = 0;
            }
            String dynamicMessage;
            // With UnicornSupported, the format arguments are unicorn, skybell, edimax; otherwise
            // they are edimax, skybell. Example: unicorn 4, skybell 2, edimax 3 gives (4, 2, 3) or
            // (3, 2).
            if (AppHelper.isFeatureEnabled("UnicornSupported")) {
                dynamicMessage = String.format(getString(R.string.msg_your_location_can_all_cam), Integer.valueOf(unicornCamCount), Integer.valueOf(totalEdimaxCount), Integer.valueOf(totalMaxDbCount));
            } else {
                dynamicMessage = String.format(getString(R.string.msg_your_location_can), Integer.valueOf(totalMaxDbCount), Integer.valueOf(totalEdimaxCount));
            }
            ConfirmationDialogFragment confirmationDialog = new ConfirmationDialogFragment();
            confirmationDialog.setDialogContent(getString(R.string.maximum_capacity), dynamicMessage, getString(R.string.ok), getString(R.string.go_to_faq), this.maxCapacityListener);
            // Being non-cancelable blocks both back and outside taps, which is why keyListener is
            // attached below to let BACK through.
            confirmationDialog.setCancelable(false);
            confirmationDialog.show(requireActivity().getSupportFragmentManager(), "MaxCapacityDialog");
            // Runs the pending show transaction now, so the dialog can exist before getDialog is
            // checked.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            fragmentManager.executePendingTransactions();
            // When the dialog is still null here, it gets no key listener.
            if (confirmationDialog.getDialog() != null) {
                confirmationDialog.getDialog().setOnKeyListener(this.keyListener);
            }
        }
    }

    /**
     * Ignored while the fragment is not visible. Key 61 is the camera-list call: the cameras list
     * is replaced and adapter and presenter counts are recomputed from it.
     */
    @Override
    public void onResponse(BaseResponseModel data) {
        data.getApiKey();
        getIsVisible();
        if (getIsVisible()) {
            dismissProgressBar();
            if (data.getApiKey() == 61) {
                CameraListResponse response = (CameraListResponse) data;
                this.cameras = response.cameras;
                CameraListAdapter cameraListAdapter = this.cameraAdapter;
                // The adapter is null until onCreateView has run, so the adapter counts are
                // skipped then, but the presenter update below still runs.
                if (cameraListAdapter != null) {
                    cameraListAdapter.unicornState = this.presenter.countXavi(response.cameras);
                    this.cameraAdapter.skybellState = this.presenter.countSkyBell(this.cameras);
                }
                this.presenter.updateEdimaxCount(this.cameras);
            }
        }
    }

    /**
     * Returns true on every path. A failed-to-load dialog appears only for key 61, and only while
     * the fragment is visible.
     */
    @Override
    public boolean onError(int apiKey, Exception error) {
        String errorMessage;
        if (!getIsVisible()) {
            return true;
        }
        dismissProgressBar();
        if (apiKey != 61) {
            return true;
        }
        String dialogTag = getErrorDialogTag();
        errorMessage = getString(R.string.msg_we_failed_to_load);
        showInfoDialog(dialogTag, errorMessage, false);
        return true;
    }

    /**
     * Mirrors onError for ApiFailedException results: it clears the loading state and reports only
     * key-61 failures.
     */
    @Override
    public void onResult(int apiKey, ApiFailedException exception) {
        if (getIsVisible()) {
            dismissProgressBar();
            if (apiKey == 61) {
                showInfoDialog(getErrorDialogTag(), getString(R.string.msg_we_failed_to_load), false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && (getActivity() instanceof CameraEnrollmentActivity)) {
            CameraEnrollmentActivity hostActivity = (CameraEnrollmentActivity) getActivity();
            // Re-navigates the host flow to its current enrollmentType only when the flow has more
            // than one child. In every case the exit menu is then hidden on this screen.
            if (hostActivity.flow != null && hostActivity.flow.children.size() > 1) {
                hostActivity.flow.onNavigate(hostActivity.enrollmentType);
            }
            hostActivity.setExitMenuVisible(false);
        }
    }

    /**
     * Routes the chosen list entry into an enrollment flow on the host activity. Every branch
     * checks that the host is a CameraEnrollmentActivity, and goBack runs afterwards in every
     * case, including unknown partners.
     */
    public void handleCameraSelected(ICamera edimaxCamera) {
        this.enrollmentState.panelId = -1;
        Camera camera = edimaxCamera.getCamera();
        CameraModel model = camera.getModel();
        CameraSelectionView selectionView = this.presenter.view;
        // Dispatch on the ordinal of the camera's CameraType
        switch (camera.getPartner().ordinal()) {
            case 1: {
                // Edimax: the panel code follows the camera's CO sensor type
                String panelCodeForEdimax;
                // Example: the WOC1 entry carries CO and yields "C0". Any sensor type not listed
                // falls back to "C1".
                switch (model.getEdimaxModel()) {
                    case CO:
                        panelCodeForEdimax = "C0";
                        break;
                    case CO2:
                        panelCodeForEdimax = "CA";
                        break;
                    case C1:
                        panelCodeForEdimax = "C1";
                        break;
                    case C2:
                        panelCodeForEdimax = "C2";
                        break;
                    default:
                        panelCodeForEdimax = "C1";
                        break;
                }
                // The panel code is stored on the shared AppSettings for later enrollment steps to
                // read.
                AppSettings.getInstance().panelCode = panelCodeForEdimax;
                Fragment fragment = (SelectCameraListFragment) selectionView;
                if (fragment.getActivity() != null && fragment.getActivity() instanceof CameraEnrollmentActivity) {
                    CameraEnrollmentActivity activity = (CameraEnrollmentActivity) fragment.getActivity();
                    // enrollmentType and flow.select receive the same number, and the styling
                    // repeats onCreateView's light toolbar setup.
                    activity.enrollmentType = 1;
                    activity.flow.select(1);
                    activity.buttonTheme = R.style.TCButton_pillButton_blue;
                    activity.applyStatusBarColor(R.color.gray_60);
                    activity.setToolbarColor(R.color.white);
                    activity.setNavigationIconColor(R.color.black_87_opacity);
                    activity.setToolbarTitleColor(R.color.black_87_opacity);
                    activity.exitMenuTextDark = true;
                    activity.invalidateOptionsMenu();
                    activity.setExitMenuVisible(false);
                }
                break;
            }
            case 4: {
                // SkyBell Gen5 uses its own registration screen
                Fragment fragment = (SelectCameraListFragment) selectionView;
                if (fragment.getActivity() != null && fragment.getActivity() instanceof CameraEnrollmentActivity) {
                    ComponentActivity activity = (CameraEnrollmentActivity) fragment.getActivity();
                    Intent intent = new Intent(activity, SkybellGen5NewRegistrationSetUpActivity.class);
                    // The onboarding type is stored on the repository first, then the registration
                    // activity starts with request code 1001.
                    SkybellGen5Repository.INSTANCE.setOnboardingType(OnboardingType.SKYBELL_GEN5_REGISTRATION);
                    activity.startActivityForResult(intent, 1001);
                }
                break;
            }
            case 5:
                // Each hardware model writes one number to AppSettings.cameraEnrollmentType,
                // activity.enrollmentType and flow.select: TBD→4, VX5→7, V4T→8, CX6T→10, any other
                // (e.g. VX3)→5. Keep the three in step when adding a model.
                switch (model.getXaviModel()) {
                    case TBD: {
                        Fragment fragment = (SelectCameraListFragment) selectionView;
                        if (fragment.getActivity() != null && fragment.getActivity() instanceof CameraEnrollmentActivity) {
                            CameraEnrollmentActivity activity = (CameraEnrollmentActivity) fragment.getActivity();
                            AppSettings.getInstance().cameraEnrollmentType = 4;
                            activity.enrollmentType = 4;
                            activity.flow.select(4);
                            activity.buttonTheme = R.style.TCButton_pillButton_black;
                            // Re-applies the black pill theme to the next button while keeping its
                            // current enabled state.
                            activity.styleNextButton(activity.nextButton.isEnabled());
                            activity.setExitMenuVisible(true);
                        }
                        break;
                    }
                    case VX5: {
                        Fragment fragment = (SelectCameraListFragment) selectionView;
                        if (fragment.getActivity() != null && fragment.getActivity() instanceof CameraEnrollmentActivity) {
                            CameraEnrollmentActivity activity = (CameraEnrollmentActivity) fragment.getActivity();
                            AppSettings.getInstance().cameraEnrollmentType = 7;
                            activity.enrollmentType = 7;
                            activity.flow.select(7);
                            activity.buttonTheme = R.style.TCButton_pillButton_black;
                            activity.styleNextButton(activity.nextButton.isEnabled());
                            activity.setExitMenuVisible(true);
                        }
                        break;
                    }
                    case V4T_BULLET:
                    case V4T_TURRET:
                    case V4T_DOME: {
                        // The three V4T models share enrollment type 8 and are told apart later
                        // only through the deviceVariant stored below.
                        String modelName = model.getDeviceTypeName();
                        Fragment fragment = (SelectCameraListFragment) selectionView;
                        if (fragment.getActivity() != null && fragment.getActivity() instanceof CameraEnrollmentActivity) {
                            CameraEnrollmentActivity activity = (CameraEnrollmentActivity) fragment.getActivity();
                            AppSettings.getInstance().cameraEnrollmentType = 8;
                            AppSettings.getInstance().deviceVariant = modelName;
                            activity.enrollmentType = 8;
                            activity.flow.select(8);
                            activity.buttonTheme = R.style.TCButton_pillButton_black;
                            activity.styleNextButton(activity.nextButton.isEnabled());
                            activity.setExitMenuVisible(true);
                        }
                        break;
                    }
                    case CX6T_TURRET: {
                        // CX6T also records its device type name as deviceVariant, so the type-10
                        // flow gets the same variant information as V4T.
                        String modelName = model.getDeviceTypeName();
                        Fragment fragment = (SelectCameraListFragment) selectionView;
                        if (fragment.getActivity() != null && fragment.getActivity() instanceof CameraEnrollmentActivity) {
                            CameraEnrollmentActivity activity = (CameraEnrollmentActivity) fragment.getActivity();
                            AppSettings.getInstance().cameraEnrollmentType = 10;
                            AppSettings.getInstance().deviceVariant = modelName;
                            activity.enrollmentType = 10;
                            activity.flow.select(10);
                            activity.buttonTheme = R.style.TCButton_pillButton_black;
                            activity.styleNextButton(activity.nextButton.isEnabled());
                            activity.setExitMenuVisible(true);
                        }
                        break;
                    }
                    default: {
                        Fragment fragment = (SelectCameraListFragment) selectionView;
                        if (fragment.getActivity() != null && fragment.getActivity() instanceof CameraEnrollmentActivity) {
                            CameraEnrollmentActivity activity = (CameraEnrollmentActivity) fragment.getActivity();
                            AppSettings.getInstance().cameraEnrollmentType = 5;
                            activity.enrollmentType = 5;
                            activity.flow.select(5);
                            activity.buttonTheme = R.style.TCButton_pillButton_black;
                            activity.styleNextButton(activity.nextButton.isEnabled());
                            activity.setExitMenuVisible(true);
                        }
                        break;
                    }
                }
                break;
            default:
                break;
        }
        // Runs after every branch, so the list screen is always left once a choice is handled,
        // even when no flow was selected.
        goBack();
    }

    @Override
    public void onPendingResume() {
        // Clears the loading indicator that onSubscribed showed.
        dismissProgressBar();
    }

    @Override
    public void onSubscribed(int apiKey) {
        // Shows the loading indicator; onResponse, onError and onResult dismiss it again only
        // while the fragment is visible.
        showLoading2();
    }
}
