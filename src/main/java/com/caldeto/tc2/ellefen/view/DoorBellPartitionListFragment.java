/*
 * Lets the user pick a partition for a door bell and sends the choice to the server, in one of two
 * flows chosen by the from_settings argument. In the enrollment flow, a selection enables Next.
 * onClick then sends an AssociatePartitionsRequest, and a success fetches the lock list. The
 * sorted locks go to the parent PartitionSelectFragment, or, when there are none, the activity
 * result is set and the parent advances or finishes. In the settings flow, a selection that
 * differs from the door bell's current partition enables Save, which sends a
 * SaveDoorbellSettingsRequest and on success goes back. selectedPartitionId, partnerId and
 * fromSettings are shared by the click handler and the request callbacks onSubscribed, onResponse
 * and onResult, which branch on API codes.
 */
package com.caldeto.tc2.ellefen.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import logging.AppLog;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.ElleFenEnrollment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.genericlist.TCItemDividerDecorationHorizontal;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.network.partition.Partitions;
import com.caldeto.tc2.video.model.camera.Camera;
import com.caldeto.tc2.video.model.camera.DoorBell;
import com.caldeto.tc2.video.model.device.Device;
import com.caldeto.tc2.video.model.device.Partner;
import com.caldeto.tc2.ellefen.settings.model.ElleFenSettings;
import com.caldeto.tc2.ellefen.settings.view.DoorBellSettingsFragment;

import text.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import apierror.ApiFailedException;
import app.adapter.AppConfig;
import app.api.dispatch.RequestDispatcher;
import app.cache.CommonCache;
import app.subscription.RequestManager;
import app.helper.AppHelper;
import app.wifi.model.AutomationLockListResponse;
import com.caldeto.tc2.core.data.model.AutomationLockInfo;

import models.AuthHeaders;
import models.DoorBellEnrollmentData;

import requests.AssociatePartitionsRequest;
import requests.SaveDoorbellSettingsRequest;

import enrollment.EnrollmentManager;

import partitions.ui.PartitionSelectAdapter;

/**
 * Acts as the click listener for Next and Save and as the adapter's selection listener, and is
 * passed as the listener for every request it makes.
 */
public final class DoorBellPartitionListFragment extends DoorBellSettingsFragment implements View.OnClickListener, PartitionSelectAdapter.PartitionSelectListener {
    /*--------------------------------------< Companion Object >--------------------------------------*/

    public static final Factory factory = null;

    /**
     * Set in onAttach and used for the list's LinearLayoutManager in onCreateView.
     */
    public Context context;
    public final String logTag = DoorBellPartitionListFragment.class.getSimpleName();
    public static final String TAG = DoorBellPartitionListFragment.class.getSimpleName();
    /**
     * Bundle key for selectedPartitionId; written in onSaveInstanceState and read only in the
     * saved-state branch of onCreate.
     */
    public final String selectedPartitionKey = "current_selected_partition";
    /**
     * -1 means nothing chosen yet; the value is handed to the adapter as the preselected id, and
     * in the settings flow it is replaced by the door bell's current partition.
     */
    public int selectedPartitionId = -1;

    /*--------------------------------------< Variables >-------------------------------------*/
    public Button nextButton, saveButton;
    /**
     * Rows shown in the list; onPartitionSelected indexes into this same list, so it has to be the
     * list the adapter was built from.
     */
    public ArrayList<Partitions> partitions;
    public EnrollmentManager partitionManager;
    /**
     * Filled lazily in onClick from doorBell's camera, device and partner when the arguments do
     * not supply it, then reused on later clicks.
     */
    public String partnerId;
    public boolean fromSettings;
    public PartitionSelectAdapter adapter;
    public DoorBell doorBell;
    /**
     * Copied unchanged into the DoorBellEnrollmentData sent on Next.
     */
    public int existingUser;


    /*--------------------------------------< LifeCycle Methods >-------------------------------------*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        partitionManager = EnrollmentManager.getInstance();
        // When r is non-null, every field is read from the requireArguments() bundle. Otherwise it is read from
        // the saved state.
        if (getArguments() != null) {
            existingUser = requireArguments().getInt("doorbell_existing_user");
            // A missing list leaves partitions null, and onCreateView then falls back to an empty
            // list.
            if (requireArguments().getParcelableArrayList("doorbell_partitions_list") != null) {
                ArrayList<Partitions> parcelableArrayList = requireArguments().getParcelableArrayList("doorbell_partitions_list");
                partitions = parcelableArrayList;
            }
            // Factory.newInstance never puts this key, so on that path partnerId stays
            // null and onClick derives it from doorBell.
            partnerId = requireArguments().getString("doorbell_partner_id");
            doorBell = requireArguments().getParcelable("skybell_object");
            fromSettings = requireArguments().getBoolean("from_settings", false);
            // settings is not declared in this class, so it is inherited; onClick writes the new
            // partition id into it before saving.
            settings = requireArguments().getParcelable("doorbell_settings");
            // Pointing savedInstanceState at the arguments lets the lock-list read below use one
            // bundle for both branches. Any real saved state is ignored when arguments exist, so
            // selectedPartitionId starts again at -1 on this path.
            savedInstanceState = requireArguments();
        } else {
            // With neither arguments nor saved state, onCreate stops early and every field read
            // below keeps its default, so the list will be empty.
            if (savedInstanceState == null) {
                AppLog.debug(logTag, "SonarQube issue - Other than argument null and savedInstance");
                return;
            }

            existingUser = savedInstanceState.getInt("doorbell_existing_user");
            doorBell = savedInstanceState.getParcelable("skybell_object");
            fromSettings = savedInstanceState.getBoolean("from_settings");
            partitions = savedInstanceState.getParcelableArrayList("doorbell_partitions_list");
            // -1 is the fallback when no selection was saved.
            selectedPartitionId = savedInstanceState.getInt(selectedPartitionKey, -1);
            settings = savedInstanceState.getParcelable("doorbell_settings");

        }
        lockList = savedInstanceState.getParcelableArrayList("doorbell_lock_list");


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_ellefen_associate_partition, container, false);

        nextButton = (Button) mView.findViewById(R.id.next);
        saveButton = (Button) mView.findViewById(R.id.save);

        if (fromSettings) {
            Button button = nextButton;
            if (button != null) {
                // The settings flow shows only Save.
                button.setVisibility(View.GONE);
            }

            Button save = saveButton;
            if (save != null) {
                save.setOnClickListener(this);
            }
            // Save starts disabled and is enabled by onPartitionSelected only for a partition
            // different from the current one.
            Button saveToDisable = saveButton;
            if (saveToDisable != null) {
                saveToDisable.setEnabled(false);
            }

            ((TCTextView) mView.findViewById(R.id.partition_info_text))
                    .setText(getString(com.caldeto.tc2.R.string.msg_which_partition_you));
        } else {
            // The enrollment flow shows only Next.
            Button save = saveButton;
            if (save != null) {
                save.setVisibility(View.GONE);
            }

            nextButton.setOnClickListener(this);

            // Next stays disabled until the first selection reaches onPartitionSelected.
            nextButton.setEnabled(false);
        }


        View findViewById = mView.findViewById(R.id.partition_list);

        TCRecyclerView recyclerView = (TCRecyclerView) findViewById;
        // Uses the Context stored in onAttach, which runs before onCreateView.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new TCItemDividerDecorationHorizontal(requireActivity(), null));

        // In the settings flow the door bell's current partition id string is parsed as the
        // preselection, for example "3" gives 3, so the adapter marks that row; this overrides any
        // id restored in onCreate.
        if (fromSettings) {
            DoorBell doorBell = this.doorBell;
            String partitionID = null;
            if (doorBell != null) {
                partitionID = doorBell.getPartitionId();
            }
            selectedPartitionId = Integer.parseInt(partitionID);
        }

        // The adapter is built once per fragment instance and reused when the view is recreated,
        // so the selection it holds survives; selectedPartitionId is read only at creation.
        if (adapter == null) {
            AppLog.debug(logTag, "create a new adapter value == " + selectedPartitionId);
            ArrayList<Partitions> partitionLIST = partitions;
            // Missing partitions give an empty list rather than a null one.
            if (partitionLIST == null) {
                partitionLIST = new ArrayList<>();
            }
            DoorBellPartitionListFragment doorBellPartitionFragment = this;
            this.adapter = new PartitionSelectAdapter(selectedPartitionId, partitionLIST, doorBellPartitionFragment);
        }
        recyclerView.setAdapter(adapter);

        return mView;
    }

    /**
     * PartitionSelectionListener implementation
     * called when user has selected a partition from list of partitions.
     */
    @Override
    public void onPartitionSelected(int index) {

        ArrayList<Partitions> arrayList = partitions;
        // index is a position in partitions; what is stored is that partition's own id, not the
        // position.
        int partitionID = arrayList.get(index).getPartitionId();

        /**
         * Save is only enabled when the selected partition differs from the door bell's current one,
         * next is enabled for any selection.
         */
        selectedPartitionId = partitionID;
        // Save stays disabled when the door bell or its partition id is null. Example: with
        // current partition "2", picking id 2 disables Save and picking id 5 enables it.
        boolean nonEqual = false;

        if (saveButton != null) {
            Button save = saveButton;

            DoorBell doorBell = this.doorBell;
            if (doorBell != null) {
                String partitionId = doorBell.getPartitionId();
                if (partitionId != null) {

                    if (!StringUtils.equals(partitionId, String.valueOf(partitionID), true)) {
                        nonEqual = true;
                    }
                }
            }
            save.setEnabled(nonEqual);
        }

        Button next = nextButton;
        if (next != null) {
            next.setEnabled(true);
        }
    }

    /**
     * Called when a request fails.
     *
     * @param apiCode   - Network request code
     * @param errorResp - Api Error response with data
     */
    @Override
    public void onResult(int apiCode, ApiFailedException errorResp) {
        String title = "";
        String message = "";
        // The progress bar is dismissed even when the fragment is not visible, unlike onResponse,
        // which dismisses it only while visible.
        dismissProgressBar();
        if (getIsVisible()) {

            switch (apiCode) {

                // A failure on either code shows the same fixed association-failed message.
                case 39:
                case 52:

                    title = getString(R.string.error);
                    message = getString(R.string.partition_association_failed);
                    break;

                // A failure on code 60 is handled like an empty lock list in onResponse: the
                // activity result is set to success, then flowType 1 advances the parent and any
                // other type finishes the activity.
                case 60:
                    finishWithSuccess();
                    // Assumes the parent fragment is a PartitionSelectFragment. The cast throws
                    // otherwise.
                    PartitionSelectFragment doorBellParentFragment = (PartitionSelectFragment) requireParentFragment();
                    if (doorBellParentFragment.flowType == 1) {
                        doorBellParentFragment.showNextStep();
                    } else {
                        Activity activity = doorBellParentFragment.getActivity();
                        Objects.requireNonNull(activity);
                        activity.finish();
                    }
                    return;
                default:
                    // Other codes show a dialog only when the error carries resultData, which then
                    // becomes the message.
                    if (errorResp.resultData == null) {
                        return;
                    }
                    title = getString(R.string.error);
                    message = errorResp.resultData;
            }
            // Reached only for codes 39 and 52 and for other codes whose error has resultData.
            showPartitionErrorDialog(title, message);
        }

    }

    /**
     * Marks success on the host activity without finishing it; callers then advance the parent or
     * finish. The extra key is spelled as it stands, and readers must use the same spelling.
     */
    public final void finishWithSuccess() {

        requireActivity().getIntent().putExtra("enrollement_sucess", true);
        requireActivity().setResult(Activity.RESULT_OK);

    }

    /**
     * View click listener
     *
     * @param view - clicked view
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Save branch: sends the whole settings object with the selected partition id written into
        // it.
        if (viewId == R.id.save) {
            int partitionId = this.selectedPartitionId;

            ElleFenSettings tempSettings = this.settings;
            // partnerId falls back to the door bell's camera, device and partner chain, and stays
            // null if any link is null.
            if (this.partnerId == null) {
                DoorBell doorBell = this.doorBell;
                if (doorBell != null) {
                    Camera camera = doorBell.getCamera();
                    Device device = camera == null ? null : camera.getDevice();
                    Partner partner = device == null ? null : device.partner;
                    this.partnerId = partner == null ? null : partner.getId();
                }
            }
            // doorBellSettings and tempSettings refer to the same object, so setting the id here
            // changes what the request below carries even though tempSettings was read first.
            ElleFenSettings doorBellSettings = this.settings;
            if (doorBellSettings != null) {
                doorBellSettings.setPartitionId(partitionId);
            }

            // String.valueOf turns a still-null partnerId into the text "null" rather than
            // throwing.
            SaveDoorbellSettingsRequest saveDoorbellRequest = new SaveDoorbellSettingsRequest(String.valueOf(this.partnerId), tempSettings);

            // This fragment is passed as the listener; onResponse and onResult branch on the
            // returned API code.
            RequestManager.makeRequest(saveDoorbellRequest, RequestDispatcher.getInstance(), this);

        } else if (viewId == R.id.next) {
            int partitionId = this.selectedPartitionId;
            // Look up the pending door bell enrollment
            CommonCache enrollmentRepository = CommonCache.getInstance();
            // The pending enrollment is looked up by the selected location id; when none is found,
            // Next sends nothing and shows nothing.
            ElleFenEnrollment doorBellEnrollment = enrollmentRepository.findEnrollment(AppHelper.getSelectedLocationId2(), -1L);

            if (this.partnerId == null) {
                DoorBell doorBell = this.doorBell;
                if (doorBell != null) {
                    Camera camera = doorBell.getCamera();
                    Device device = camera == null ? null : camera.getDevice();
                    Partner partner = device == null ? null : device.partner;
                    this.partnerId = partner == null ? null : partner.getId();
                }
            }
            // -1 is sent as the lock id unless the settings flow supplies the door bell's own.
            long lockId = -1;
            /**
             * if from settings updated lockId here.
             */
            if (this.fromSettings) {
                DoorBell doorBell = this.doorBell;
                if (doorBell != null) {
                    lockId = doorBell.getLockId();
                }
            }
            /**
             * Add partition to device
             */
            if (doorBellEnrollment != null) {
                // Combines the existing-user flag, the selected partition, the lock id and the
                // partner id; the enrollment type value is passed as it stands.
                DoorBellEnrollmentData doorbell = new DoorBellEnrollmentData();
                doorbell.setExistingUser(existingUser);
                doorbell.setPartitionId(partitionId);
                doorbell.setEnrollmentType(4);
                doorbell.setLockId(lockId);

                doorbell.setPartnerId(String.valueOf(this.partnerId));

                EnrollmentManager enrollmentManager = this.partitionManager;
                // Auth headers are built from the found enrollment's access token.
                AuthHeaders authHeaders = enrollmentManager.createAuthHeaders(doorBellEnrollment.getAccessToken());

                AppLog.debug(logTag, "doorbell value " + doorbell.getValue());
                AssociatePartitionsRequest associatePartitionRequest = new AssociatePartitionsRequest(doorbell, authHeaders);

                RequestManager.makeRequest(associatePartitionRequest, RequestDispatcher.getInstance(), this);
            }
        }
    }

    /**
     * Called when a request completes.
     *
     * @param baseModel - Api response with data
     */

    @Override
    public void onResponse(BaseResponseModel baseModel) {
        AppLog.debug(logTag, "onCompleted " + baseModel.getApiKey());
        // Responses that arrive while the fragment is not visible are dropped without dismissing
        // the progress bar.
        if (getIsVisible()) {
            dismissProgressBar();
            final int apiCode = baseModel.getApiKey();
            switch (apiCode) {
                case 39:
                case 52:
                    // Settings flow: the in-memory door bell takes the new id, so later
                    // comparisons in onPartitionSelected use it, then a back press leaves the
                    // screen.
                    if (fromSettings) {
                        DoorBell doorBell = this.doorBell;
                        if (doorBell != null) {
                            doorBell.setPartitionId(String.valueOf(this.selectedPartitionId));
                        }

                        ComponentActivity activity = getActivity();
                        if (activity != null) {

                            OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                            if (dispatcher != null) {
                                dispatcher.onBackPressed();
                            }
                        }
                    } else {
                        // Enrollment flow: once the partition is associated, the lock list is
                        // fetched with this fragment as listener.
                        EnrollmentManager.getInstance().fetchLockList(this);
                    }
                    break;
                case 60:
                    // The response for code 60 is cast to AutomationLockListResponse, so it has to
                    // be one.
                    AutomationLockListResponse lockListResp = (AutomationLockListResponse) baseModel;

                    // Sort the locks before handing them to the parent fragment
                    ArrayList<AutomationLockInfo> listS = lockListResp.lockInfoList;

                    if (listS != null && listS.size() > 0) {
                        // Sorted in place with the parent's LOCK_ORDER comparator before the
                        // parent shows it together with the selected partition id.
                        Collections.sort(listS, PartitionSelectFragment.LOCK_ORDER);

                        ((PartitionSelectFragment) requireParentFragment()).showLockList(listS, selectedPartitionId);
                        return;
                    }
                    // A null or empty lock list skips the lock step: success is recorded, then
                    // flowType 1 moves the parent on and any other type finishes the activity.
                    finishWithSuccess();
                    PartitionSelectFragment doorBellParentFragment = (PartitionSelectFragment) requireParentFragment();
                    if (doorBellParentFragment.flowType == 1) {
                        doorBellParentFragment.showNextStep();
                    }

                    else {
                        Activity activity = doorBellParentFragment.getActivity();
                        Objects.requireNonNull(activity);
                        activity.finish();
                    }
                    return;
                default:
                    break;
            }
        }

    }

    /**
     * Called when a request starts; shows a loader for the known requests.
     *
     * @param apiCode - Network request code
     */

    @Override
    public void onSubscribed(int apiCode) {
        if (getIsVisible()) {
            String loaderText = "";
            // Each known code picks a loader text; any other code shows no loader.
            switch (apiCode) {
                case 39:
                    loaderText = getString(R.string.please_wait);
                    break;
                case 60:
                    loaderText = getString(R.string.loading);
                    break;
                case 52:
                    loaderText = getString(R.string.please_wait);
                    break;
                case 40:
                    // No loader for this request while the status is 2002
                    if (AppConfig.environment == AppConfig.MODE_DEMO) {
                        return;
                    }
                    loaderText = getString(R.string.please_wait);
                    break;
                default:
                    return;
            }
            showProgress(loaderText);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Saves the current state of the view, e.g. across orientation changes.
     *
     * @param savedInstanceState - bundle the state is written to
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // State is written only when partitions is set; otherwise nothing is saved, and a restore
        // without arguments falls back to defaults.
        if (partitions != null) {
            savedInstanceState.putInt(selectedPartitionKey, selectedPartitionId);
            savedInstanceState.putParcelable("skybell_object", doorBell);
            savedInstanceState.putBoolean("from_settings", fromSettings);
            savedInstanceState.putInt("from_settings", existingUser);
            savedInstanceState.putParcelableArrayList("doorbell_partitions_list", partitions);
            savedInstanceState.putParcelable("doorbell_settings", settings);
            savedInstanceState.putParcelableArrayList("doorbell_lock_list", lockList);

        }
        super.onSaveInstanceState(savedInstanceState);

    }

    /**
     * showPartitionErrorDialog - shows a alert dialog with given title and message.
     *
     * @param title   - alert dialog title
     * @param message - alert dialog message.
     */
    public final void showPartitionErrorDialog(String title, String message) {
        AppLog.debug(logTag, "showDialog: message: " + message);
        ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
        // The dialog has no negative text, only an OK button.
        dialogFragment.setDialogContent(title, message, null, getString(com.caldeto.tc2.R.string.ok),
                new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {

                        dialog.dismiss();
                        // OK in the settings flow leaves the screen. In the enrollment flow it
                        // reports the failure to the parent only when the parent is a
                        // PartitionSelectFragment, and otherwise does nothing more.
                        if (fromSettings) {
                            requireActivity().getOnBackPressedDispatcher().onBackPressed();
                        } else {
                            Fragment baseFragment = getParentFragment();

                            PartitionSelectFragment partitionSelectFragment = baseFragment instanceof PartitionSelectFragment ? (PartitionSelectFragment) baseFragment : null;
                            if (partitionSelectFragment != null) {
                                partitionSelectFragment.onAssociationFailed();
                            }
                        }
                    }

                    // Cancel only dismisses the dialog.
                    @Override
                    public void onCancel2(DialogInterface dialog) {

                        dialog.dismiss();
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    // The listener is Parcelable but writes no fields, only a log line.
                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                        AppLog.verbose(logTag, "writeToParcel");
                    }
                });
        // Shown through the activity's support fragment manager under the tag error_dialog.
        dialogFragment.show(requireActivity().getSupportFragmentManager(), "error_dialog");
    }

    /*--------------------------------------< Companion Object >---------------------------------------*/
    public static final class Factory {

        /**
         * Builds the fragment with every argument onCreate reads except the partner id; locks go
         * under the key onCreate reads into lockList.
         */
        public static final DoorBellPartitionListFragment newInstance(DoorBell doorBell, ArrayList<Partitions> partitions,
                                                                 boolean isFromSettings, int existingUser, ElleFenSettings settings, ArrayList locks) {
            DoorBellPartitionListFragment doorBellPartitionFragment = new DoorBellPartitionListFragment();
            Bundle bundle = new Bundle();

            bundle.putParcelable("skybell_object", doorBell);
            bundle.putParcelableArrayList("doorbell_partitions_list", partitions);
            bundle.putBoolean("from_settings", isFromSettings);
            bundle.putInt("doorbell_existing_user", existingUser);
            bundle.putParcelable("doorbell_settings", settings);
            bundle.putParcelableArrayList("doorbell_lock_list", locks);

            doorBellPartitionFragment.setArguments(bundle);
            return doorBellPartitionFragment;
        }

    }
}
