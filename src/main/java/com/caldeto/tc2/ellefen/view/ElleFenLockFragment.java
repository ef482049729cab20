/*
 * Shows the locks from the arguments in a list and sends the user's pick as a doorbell association
 * request, both during enrollment and from settings. From settings the list gains a leading "None"
 * row with ID -1, only Save is shown, and each resume sends a CameraDetailsRequest; a key-40 reply
 * resets lockId and the adapter's highlighted row. During enrollment Skip and Next are shown, and
 * Skip ends the flow without any request. Save or Next wraps the picked lock in
 * DoorBellEnrollmentData with the partition, partner and existing-user values, and a key-39 reply
 * marks success, then either hands the list to navigator or leaves the DIY flow. Selection state
 * survives recreation through onSaveInstanceState and the restore branch of onCreate.
 */
package com.caldeto.tc2.ellefen.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import logging.AppLog;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.AutomationLockInfo;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.ElleFenEnrollment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.diy.view.DIYBaseActivity;
import com.caldeto.tc2.genericlist.TCItemDividerDecorationHorizontal;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.video.model.camera.DoorBell;
import com.caldeto.tc2.ellefen.settings.model.ElleFenSettings;
import com.caldeto.tc2.ellefen.settings.view.DoorBellSettingsFragment;

import java.util.ArrayList;

import apierror.ApiFailedException;
import app.adapter.AppConfig;
import app.api.dispatch.RequestDispatcher;
import app.cache.CommonCache;
import app.doorbell.request.CameraDetailsRequest;
import app.live.view.StreamListener;
import app.subscription.RequestManager;
import app.helper.AppHelper;
import app.wifi.model.DoorBellInfoResponse;

import models.AuthHeaders;
import models.DoorBellEnrollmentData;

import requests.AssociatePartitionsRequest;

import enrollment.EnrollmentManager;

import adapters.LockListAdapter;

/**
 * Lets the user pick a lock to associate with the doorbell.
 */

public class ElleFenLockFragment extends DoorBellSettingsFragment implements
        View.OnClickListener, LockListAdapter.LockSelectionListener {

    public static final String TAG = ElleFenLockFragment.class.getSimpleName();

    public final String logTag = ElleFenLockFragment.class.getSimpleName();
    public ArrayList<AutomationLockInfo> lockList;
    public LockListAdapter lockAdapter;

    public int adapterPosition = -1;
    public Button saveButton;
    public Button nextButton;

    /**
     * Partition ID sent with the association; it starts at -1, but onCreate's getInt yields 0 when
     * the key is absent.
     */
    public int selectedPartition = -1;
    /**
     * Sent as the existing-user value, and a key-40 reply overwrites it with the doorbell's mode.
     */
    public int existingUser;

    public String partnerId;

    /**
     * Lock currently associated with the doorbell, -1 for none; Save and Next are enabled only
     * when the pick differs from it.
     */
    public long lockId = -1;
    /**
     * The user's pick, which also starts at -1, so with no association and no pick the buttons
     * stay disabled.
     */
    public long selectedLockId = -1;
    /**
     * Becomes true once a row is picked; after a restore it makes onCreateView highlight
     * selectedLockId instead of lockId.
     */
    private boolean lockPicked;
    public boolean fromSettings;
    public DoorBell doorBell;
    /**
     * Stored in onAttach and used to build the list's layout manager.
     */
    public Context context;
    public StreamListener navigator;
    public EnrollmentManager enrollmentManager;

    /**
     * doorBell must be non-null with a camera, device and partner, because the partner ID is read
     * from it while the bundle is built; a null lock list leaves lockList unset in onCreate.
     */
    public static ElleFenLockFragment newInstance(DoorBell doorBell,
                                                       ArrayList<AutomationLockInfo>
                                                               lockList, boolean fromSettings, int existingUser, int selectedPartition, ElleFenSettings settings) {
        ElleFenLockFragment lockFragment = new ElleFenLockFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("skybell_object", doorBell);
        bundle.putParcelableArrayList("doorbell_lock_list", lockList);
        bundle.putBoolean("from_settings", fromSettings);
        bundle.putInt("doorbell_existing_user", existingUser);
        bundle.putInt("doorbell_selected_partition", selectedPartition);
        bundle.putString("doorbell_partner_id", doorBell.getCamera().getDevice().partner.getId());
        bundle.putParcelable("doorbell_settings", settings);
        lockFragment.setArguments(bundle);
        return lockFragment;
    }

    /**
     * A fresh start reads the arguments. If there are none it returns early, leaving every field at its default and
     * settings unset. A restore reads everything from savedInstanceState. Either way, settings
     * comes from the bundle that was used.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enrollmentManager = EnrollmentManager.getInstance();
        Bundle extras;
        if (null == savedInstanceState) {
            if (null == getArguments()) {
                return;
            }
            extras = getArguments();
            // from_settings defaults to false, so arguments without it put the screen in
            // enrollment mode.
            fromSettings = extras.getBoolean("from_settings", false);
            existingUser = extras.getInt("doorbell_existing_user");
            if (null != extras.getParcelableArrayList("doorbell_lock_list")) {

                lockList = extras.getParcelableArrayList("doorbell_lock_list");

                if (fromSettings && null != lockList) {
                    // "None" entry lets the user remove the lock association
                    ArrayList<AutomationLockInfo> temp = new ArrayList<>();
                    AutomationLockInfo removePartition = new AutomationLockInfo();
                    removePartition.setLockName(getString(R.string.none));
                    removePartition.setLockID(-1);
                    temp.add(removePartition);
                    // None goes first, so it is row 0 and the real locks follow in their given
                    // order; for example, [A, B] becomes [None(-1), A, B].
                    temp.addAll(lockList);
                    lockList = temp;
                }
            }
            partnerId = extras.getString("doorbell_partner_id");
            doorBell = extras.getParcelable("skybell_object");
            // getInt returns 0 for a missing key, so selectedPartition and existingUser become 0
            // rather than their field defaults.
            selectedPartition = extras.getInt("doorbell_selected_partition");
        } else {

            // A list saved from settings already holds the None row, so this branch does not
            // prepend it again.
            if (null != savedInstanceState.getParcelableArrayList("doorbell_lock_list")) {
                lockList = savedInstanceState.getParcelableArrayList("doorbell_lock_list");
            }

            fromSettings = savedInstanceState.getBoolean("from_settings");

            selectedLockId = savedInstanceState.getLong("selected_lock_id");
            lockPicked = savedInstanceState.getBoolean("lock_picked");

            lockId = savedInstanceState.getLong("lock_id");
            adapterPosition = savedInstanceState.getInt("adapter_position");
            existingUser = savedInstanceState.getInt("doorbell_existing_user");
            doorBell = savedInstanceState.getParcelable("skybell_object");
            partnerId = savedInstanceState.getString("doorbell_partner_id");
            selectedPartition = savedInstanceState.getInt("doorbell_selected_partition");
            extras = savedInstanceState;
        }
        settings = extras.getParcelable("doorbell_settings");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ellefen_associate_lock,
                                         container, false);
        Button skipButton = rootView.findViewById(R.id.skip);
        skipButton.setOnClickListener(this);

        nextButton = rootView.findViewById(R.id.next);
        nextButton.setOnClickListener(this);
        // Next and Save start disabled until a pick differs from lockId.
        nextButton.setEnabled(false);

        saveButton = rootView.findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        saveButton.setEnabled(false);

        final TCRecyclerView mRecyclerView = rootView.findViewById(R.id.lock_device_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new TCItemDividerDecorationHorizontal(requireActivity(), null));

        // With no pick yet the adapter highlights the current association; after a restore with a
        // pick it highlights that pick and recomputes both buttons the same way onLockSelected
        // does.
        if (!lockPicked) {
            lockAdapter = new LockListAdapter(lockList, lockId, this);
        } else {
            lockAdapter = new LockListAdapter(lockList,
                                              selectedLockId, this);
            saveButton.setEnabled(selectedLockId != lockId);
            nextButton.setEnabled(selectedLockId != lockId);
        }

        // From settings, Skip and Next get View.GONE and Save remains; during enrollment, Save is
        // hidden instead.
        if (fromSettings) {
            setVisibilityAll(View.GONE, skipButton, nextButton);
        } else if (null != saveButton) {
            saveButton.setVisibility(View.GONE);
        }
        mRecyclerView.setAdapter(lockAdapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.verbose(logTag, "onResume");
        if (fromSettings) {
            // doorBell must be non-null here; the request is sent on every resume from settings,
            // with this fragment as the callback.
            CameraDetailsRequest request = new CameraDetailsRequest(doorBell.getDeviceId());
            RequestManager.makeRequest(request, RequestDispatcher.getInstance(), this);
        }
    }

    @Override
    public void onClick(View view) {

        int i = view.getId();
        // Skip records success and leaves the flow without sending any association.
        if (i == R.id.skip) {
            markEnrollmentSuccess();
            exitDiyFlow();

        } else if (i == R.id.save || i == R.id.next) {

            // This local lockId shadows the field, so the value sent is the user's pick, not the
            // current association.
            long lockId = selectedLockId;

            int existingUser = this.existingUser;
            // The enrollment is looked up for the selected location with -1 as the second
            // argument; if none is found, nothing is sent and no message is shown.
            long locationId = AppHelper.getSelectedLocationId2();
            CommonCache enrollmentRepository
                    = CommonCache.getInstance();
            ElleFenEnrollment enrollment = enrollmentRepository.findEnrollment(locationId, -1);
            // partnerId is not among the saved keys, so after a restore it is null and is rebuilt
            // here from doorBell when one is present.
            if ((partnerId == null) && (doorBell != null)) {
                partnerId = doorBell.getCamera().getDevice().partner.getId();
            }

            if (enrollment != null) {
                EnrollmentManager enrollmentManager = this.enrollmentManager;
                DoorBellEnrollmentData enrollmentData
                        = new DoorBellEnrollmentData();
                // The request carries existingUser, the selected partition, enrollment type 4, the
                // picked lock ID (-1 for the None row) and the partner ID.
                enrollmentData.setExistingUser(existingUser);
                enrollmentData.setPartitionId(selectedPartition);
                enrollmentData.setEnrollmentType(4);
                enrollmentData.setLockId(lockId);
                enrollmentData.setPartnerId(partnerId);

                AuthHeaders authHeaders = enrollmentManager
                        .createAuthHeaders((enrollment.getAccessToken()));
                AppLog.debug(logTag, "doorbell value " + enrollmentData.getValue());
                AssociatePartitionsRequest request = new AssociatePartitionsRequest(enrollmentData, authHeaders);
                // Sent with this fragment as the callback, so onSubscribed, onResponse and
                // onResult receive its events.
                RequestManager.makeRequest(request, RequestDispatcher.getInstance(), this);
            }

        }
    }

    /**
     * A picked row becomes the pick sent by Save or Next, which are enabled only when it differs
     * from the lock currently associated.
     */
    @Override
    public void onLockSelected(AutomationLockInfo lock) {
        // The None row gives -1; with lockId 7, picking None gives -1 != 7, so Save and Next are
        // enabled, while with lockId already -1 they stay disabled.
        selectedLockId = lock.getLockID();
        lockPicked = true;
        saveButton.setEnabled(selectedLockId != lockId);
        nextButton.setEnabled(selectedLockId != lockId);
    }

    @Override
    public void onResponse(BaseResponseModel baseResponseModel) {
        // Progress is dismissed and Save disabled on every response, even when the fragment is not
        // visible; only a new pick that differs from lockId enables Save again.
        dismissProgressBar();
        saveButton.setEnabled(false);
        if (getIsVisible()) {
            switch (baseResponseModel.getApiKey()) {
                case 40:
                    DoorBellInfoResponse detailResponse
                            = (DoorBellInfoResponse) baseResponseModel;
                    // The fetched doorBell replaces the one from the arguments, and lockId becomes
                    // its current lock.
                    doorBell = detailResponse.doorBell;
                    existingUser = doorBell.getMode();
                    lockId = doorBell.getLockId();
                    // Only the adapter's highlight follows the new lockId; selectedLockId and
                    // lockPicked keep any earlier pick.
                    lockAdapter.selectedLockId = lockId;
                    // Redraws every row so the highlight moves to the refreshed lock.
                    lockAdapter.notifyDataSetChanged();
                    break;
                // On success from settings, the navigator receives the list including the "None"
                // row. During enrollment the DIY flow is exited.
                case 39:
                    // Success is marked before either branch, so the activity result is set in
                    // both.
                    markEnrollmentSuccess();
                    if (fromSettings) {
                        StringBuilder builder = new StringBuilder("DoorBell settings lock info: ");
                        AppLog.debug(logTag, builder.append(lockList).toString());
                        navigator.onResult(1022, lockList);
                    } else {
                        exitDiyFlow();
                    }
                    break;
            }
        }
    }

    @Override
    public void onSubscribed(int requestCode) {

        // Request 39 always shows progress when visible. Request 40 shows it only when
        // the environment is not 2002.
        if (getIsVisible() &&
                ((requestCode == 39)
                        || (requestCode == 40
                        && AppConfig.environment
                        != 2002))) {
            showProgress(getString(R.string.please_wait));
        }

    }

    @Override
    public void onResult(int requestCode, final ApiFailedException exception) {
        // Progress is dismissed even when the fragment is not visible, but no dialog is shown in
        // that case.
        dismissProgressBar();
        if (!getIsVisible()) {
            return;
        }
        // A failed association shows a fixed message chosen by fromSettings, and the exception's
        // own text is not used.
        if (39 == requestCode) {
            String errorTitle = getString(R.string.error);
            String errorMessage;
            if (fromSettings) {
                errorMessage = getString(R.string.msg_we_are_unable_to_skybell);
            } else {
                errorMessage = getString(R.string.msg_we_are_unable_from_Skybell);
            }
            showLockErrorDialog(errorTitle, errorMessage);
        } else if (null != exception.resultData) {
            String errorTitle = getString(R.string.error);

            String errorMessage = exception.resultData;
            showLockErrorDialog(errorTitle, errorMessage);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * These keys must match the ones read back in onCreate's restore branch.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putParcelableArrayList("doorbell_lock_list", lockList);
        outState.putBoolean("from_settings", fromSettings);
        outState.putLong("selected_lock_id", selectedLockId);
        outState.putBoolean("lock_picked", lockPicked);
        outState.putLong("lock_id", lockId);
        outState.putInt("adapter_position", adapterPosition);
        outState.putInt("doorbell_selected_partition", selectedPartition);
        outState.putInt("doorbell_existing_user", existingUser);
        outState.putParcelable("skybell_object", doorBell);
        outState.putParcelable("doorbell_settings", settings);
        super.onSaveInstanceState(outState);
    }

    public final void exitDiyFlow() {
        // With any host other than a DIYBaseActivity this does nothing and the screen stays open.
        if (!(getActivity() instanceof DIYBaseActivity)) {
            return;
        }
        DIYBaseActivity activity = (DIYBaseActivity) getActivity();
        activity.finishWithResult();
    }

    public final void markEnrollmentSuccess() {
        // Flags success on the activity's own intent and sets the result to -1, the value of
        // Activity.RESULT_OK; the activity must be attached.
        getActivity().getIntent().putExtra("enrollement_sucess", true);
        getActivity().setResult(-1);
    }

    /**
     * The positive button only dismisses. The negative handler, from settings, marks success and
     * goes back when the activity is non-null. During enrollment it exits the DIY flow.
     */
    public final void showLockErrorDialog(String errorTitle, String errorMessage) {
        AppLog.debug(logTag, "showDialog: message: " + errorMessage);
        ConfirmationDialogFragment mConfirmationDialogFragment
                = new ConfirmationDialogFragment();
        mConfirmationDialogFragment.setDialogContent(errorTitle, errorMessage, null, getString(R.string.ok),
                                                                                                    new ConfirmationDialogFragment
                                                                                                                  .OkCancelListener() {
                                                                                                               @Override
                                                                                                               public void onConfirm(
                                                                                                                       DialogInterface dialog) {
                                                                                                                   dialog.dismiss();
                                                                                                                   // Confirming from settings marks success and
                                                                                                                   // triggers back navigation only while the fragment
                                                                                                                   // still has an activity; during enrollment it exits
                                                                                                                   // the DIY flow instead.
                                                                                                                   if (fromSettings) {
                                                                                                                       if (getActivity() != null) {
                                                                                                                           markEnrollmentSuccess();
                                                                                                                           getActivity()
                                                                                                                                   .getOnBackPressedDispatcher()
                                                                                                                                   .onBackPressed();
                                                                                                                       }
                                                                                                                   } else {
                                                                                                                       exitDiyFlow();
                                                                                                                   }
                                                                                                               }

                                                                                                               @Override
                                                                                                               public void onCancel2(
                                                                                                                       DialogInterface dialog) {
                                                                                                                   // Cancelling only dismisses the dialog.
                                                                                                                   dialog.dismiss();
                                                                                                               }

                                                                                                               @Override
                                                                                                               public void writeToParcel(
                                                                                                                       Parcel parcel,
                                                                                                                       int i) {
                                                                                                                   // Parcelling this listener stores no state and only
                                                                                                                   // writes a log line.
                                                                                                                   AppLog.verbose(logTag,
                                                                                                                            "writeToParcel");
                                                                                                               }

                                                                                                               @Override
                                                                                                               public int describeContents() {
                                                                                                                   return 0;
                                                                                                               }
                                                                                                           });
        // requireActivity throws IllegalStateException if the fragment is detached; onResult
        // reaches this call only after its visibility check.
        mConfirmationDialogFragment.show(requireActivity()
                                                                                                                                                                 .getSupportFragmentManager(),
                                                                                                                                                         "error_dialog");
    }
}
