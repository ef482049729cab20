package com.caldeto.tc2.ellefen.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.k_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import applog.AppLog;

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

import apiconfig.ApiConfig;

import models.AuthHeaders;
import models.DoorBellEnrollmentData;

import requests.AssociatePartitionsRequest;
import requests.LockListRequest;

import apiclient.ApiClient;

import responses.DoorBellDetailResponse;

import repository.EnrollmentRepository;

import navigation.FlowNavigator;

import enrollment.EnrollmentManager;

import errors.ErrorResponse;

import logutil.LogHelper;

import apistatus.ApiStatus;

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

    /**
     * -1 means no row position is recorded.
     */
    public int adapterPosition = -1;
    public Button saveButton;
    public Button nextButton;

    public int selectedPartition = -1;
    public int existingUser;

    public String partnerId;

    /**
     * lockId is the lock currently associated, and selectedLockId is the user's pick. -1 means
     * none for both, the same ID the "None" row carries.
     */
    public long lockId = -1;
    public long selectedLockId = -1;
    public boolean fromSettings;
    public DoorBell doorBell;
    public Context context;
    public FlowNavigator navigator;
    public EnrollmentManager enrollmentManager;

    /**
     * doorBell must be non-null, because the partner id is read from it to fill the bundle.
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
        bundle.putString("doorbell_partner_id", doorBell.info.data.partner.id);
        bundle.putParcelable("doorbell_settings", settings);
        lockFragment.o7(bundle);
        return lockFragment;
    }

    /**
     * A fresh start reads r. If r is null it returns early, leaving every field at its default and
     * settings unset. A restore reads everything from savedInstanceState. Either way, settings
     * comes from the bundle that was used.
     */
    @Override
    public void H6(Bundle savedInstanceState) {
        super.H6(savedInstanceState);
        enrollmentManager = EnrollmentManager.getInstance();
        Bundle extras;
        if (null == savedInstanceState) {
            if (null == r) {
                return;
            }
            extras = r;
            fromSettings = extras.getBoolean("from_settings", false);
            existingUser = extras.getInt("doorbell_existing_user");
            if (null != extras.getParcelableArrayList("doorbell_lock_list")) {

                lockList = extras.getParcelableArrayList("doorbell_lock_list");

                // The "None" row is added only on a fresh start from settings. The saved list
                // already holds it, so a restore does not add it twice.
                if (fromSettings && null != lockList) {
                    // "None" entry lets the user remove the lock association
                    ArrayList<AutomationLockInfo> temp = new ArrayList<>();
                    AutomationLockInfo removePartition = new AutomationLockInfo();
                    removePartition.setLockName(u6(R.string.none));
                    removePartition.setLockID(-1);
                    temp.add(removePartition);
                    temp.addAll(lockList);
                    lockList = temp;
                }
            }
            partnerId = extras.getString("doorbell_partner_id");
            doorBell = extras.getParcelable("skybell_object");
            selectedPartition = extras.getInt("doorbell_selected_partition");
        } else {

            // If no list was saved, lockList keeps its current value.
            if (null != savedInstanceState.getParcelableArrayList("doorbell_lock_list")) {
                lockList = savedInstanceState.getParcelableArrayList("doorbell_lock_list");
            }

            fromSettings = savedInstanceState.getBoolean("from_settings");

            selectedLockId = savedInstanceState.getLong("selected_lock_id");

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
        nextButton.setEnabled(false);

        saveButton = rootView.findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        saveButton.setEnabled(false);

        final TCRecyclerView mRecyclerView = rootView.findViewById(R.id.lock_device_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.h(new TCItemDividerDecorationHorizontal(f7(), null));

        // With no pick yet, the adapter marks the current lockId. A restored pick enables Save and
        // Next only when it differs from the current lock. For example, lockId 5 with a pick of 5
        // leaves both disabled, while a pick of 7 enables them.
        if (selectedLockId == -1) {
            lockAdapter = new LockListAdapter(lockList, lockId, this);
        } else {
            lockAdapter = new LockListAdapter(lockList,
                                              selectedLockId, this);
            saveButton.setEnabled(selectedLockId != lockId);
            nextButton.setEnabled(selectedLockId != lockId);
        }

        // From settings only Save is visible. During enrollment Skip and Next are visible and Save
        // is hidden.
        if (fromSettings) {
            setViewsVisibility(View.GONE, skipButton, nextButton);
        } else if (null != saveButton) {
            saveButton.setVisibility(View.GONE);
        }
        mRecyclerView.setAdapter(lockAdapter);
        return rootView;
    }

    @Override
    public void S6() {
        super.S6();
        AppLog.verbose(logTag, "onResume");
        if (fromSettings) {
            LockListRequest request = new LockListRequest(doorBell.getDeviceId());
            ApiClient.INSTANCE.execute(request, ApiConfig.getInstance(), this);
        }
    }

    @Override
    public void onClick(View view) {

        int i = view.getId();
        // Skip marks enrollment as successful and leaves the flow without associating any lock.
        if (i == R.id.skip) {
            markEnrollmentSuccess();
            exitDiyFlow();

        } else if (i == R.id.save || i == R.id.next) {

            // The pick is sent as is. Choosing the "None" row sends -1.
            long lockId = selectedLockId;

            int existingUser = this.existingUser;
            String token = k_2.A();
            EnrollmentRepository enrollmentRepository
                    = EnrollmentRepository.getInstance();
            ElleFenEnrollment enrollment = enrollmentRepository.getEnrollment(token, -1);
            // If partnerId is missing from the bundle, it falls back to the doorbell's partner id.
            if ((partnerId == null) && (doorBell != null)) {
                partnerId = doorBell.info.data.partner.id;
            }

            // Without a stored enrollment for the token, no request is sent and nothing is shown
            // to the user.
            if (enrollment != null) {
                EnrollmentManager enrollmentManager = this.enrollmentManager;
                DoorBellEnrollmentData enrollmentData
                        = new DoorBellEnrollmentData();
                enrollmentData.setExistingUser(existingUser);
                enrollmentData.setSelectedPartition(selectedPartition);
                enrollmentData.setRequestType(4);
                enrollmentData.setLockId(lockId);
                enrollmentData.setPartnerId(partnerId);

                AuthHeaders authHeaders = enrollmentManager
                        .createAuthHeaders((enrollment.getAccessToken()));
                AppLog.debug(logTag, "doorbell value " + enrollmentData.getValue());
                AssociatePartitionsRequest request = new AssociatePartitionsRequest(enrollmentData, authHeaders);
                ApiClient.INSTANCE.execute(request, ApiConfig.getInstance(), this);
            }

        }
    }

    @Override
    public void onCompleted(BaseResponseModel baseResponseModel) {
        hideProgress();
        // Save is disabled after every response, even when the fragment is not visible.
        saveButton.setEnabled(false);
        if (getIsVisible()) {
            switch (baseResponseModel.getApiKey()) {
                // The returned doorbell replaces the local one, and the adapter's marked lock is
                // reset to the server's lockId.
                case 40:
                    DoorBellDetailResponse detailResponse
                            = (DoorBellDetailResponse) baseResponseModel;
                    doorBell = detailResponse.doorBell;
                    existingUser = doorBell.existingUser;
                    lockId = doorBell.lockId;
                    lockAdapter.selectedLockId = lockId;
                    lockAdapter.l.b();
                    break;
                // On success from settings, lockItems receives the list including the "None" row
                // before navigating. During enrollment the DIY flow is exited.
                case 39:
                    markEnrollmentSuccess();
                    if (fromSettings) {
                        StringBuilder builder = new StringBuilder("DoorBell settings lock info: ");
                        LogHelper.appendAndLog(lockList, builder, logTag);
                        lockItems = lockList;
                        navigator.navigate(1022);
                    } else {
                        exitDiyFlow();
                    }
                    break;
            }
        }
    }

    @Override
    public void onStarting(int requestCode) {

        // Request 39 always shows progress when visible. Request 40 shows it only when
        // ApiStatus.errorCode is not 2002.
        if (getIsVisible() &&
                ((requestCode == 39)
                        || (requestCode == 40
                        && ApiStatus.errorCode
                        != 2002))) {
            showProgress(u6(R.string.please_wait));
        }

    }

    @Override
    public void onCompletedWithError(int requestCode, final ErrorResponse exception) {
        // Progress is hidden even when the fragment is not visible. A failed 39 shows a fixed text
        // chosen by fromSettings. Other failures show the server message, and are silent when it
        // is null.
        hideProgress();
        if (!getIsVisible()) {
            return;
        }
        if (39 == requestCode) {
            String errorTitle = u6(R.string.error);
            String errorMessage;
            if (fromSettings) {
                errorMessage = u6(R.string.msg_we_are_unable_to_skybell);
            } else {
                errorMessage = u6(R.string.msg_we_are_unable_from_Skybell);
            }
            showErrorDialog(errorTitle, errorMessage);
        } else if (null != exception.message) {
            String errorTitle = u6(R.string.error);

            String errorMessage = exception.message;
            showErrorDialog(errorTitle, errorMessage);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so context is set when the layout manager is built.
        this.context = context;
    }

    /**
     * These keys must match the ones read back in H6's restore branch.
     */
    @Override
    public void T6(Bundle outState) {

        outState.putParcelableArrayList("doorbell_lock_list", lockList);
        outState.putBoolean("from_settings", fromSettings);
        outState.putLong("selected_lock_id", selectedLockId);
        outState.putLong("lock_id", lockId);
        outState.putInt("adapter_position", adapterPosition);
        outState.putInt("doorbell_selected_partition", selectedPartition);
        outState.putInt("doorbell_existing_user", existingUser);
        outState.putParcelable("skybell_object", doorBell);
        outState.putParcelable("doorbell_settings", settings);
        super.T6(outState);
    }

    /**
     * Does nothing unless the host activity is a DIYBaseActivity.
     */
    public final void exitDiyFlow() {
        if (!(a6() instanceof DIYBaseActivity)) {
            return;
        }
        DIYBaseActivity activity = (DIYBaseActivity) a6();
        activity.g1();
    }

    /**
     * The result -1 is Activity.RESULT_OK. The extra key must match its reader exactly.
     */
    public final void markEnrollmentSuccess() {
        a6().getIntent().putExtra("enrollement_sucess", true);
        a6().setResult(-1);
    }

    /**
     * The positive button only dismisses. The negative handler, from settings, marks success and
     * calls a6().s.b() when a6() is non-null. During enrollment it exits the DIY flow.
     */
    public final void showErrorDialog(String errorTitle, String errorMessage) {
        AppLog.debug(logTag, "showDialog: message: " + errorMessage);
        ConfirmationDialogFragment mConfirmationDialogFragment
                = new ConfirmationDialogFragment();
        mConfirmationDialogFragment.setupDialog(errorTitle, errorMessage, null, u6(R.string.ok),
                                                                                                    new ConfirmationDialogFragment
                                                                                                                  .OkCancelListener() {
                                                                                                               @Override
                                                                                                               public void onNegative(
                                                                                                                       DialogInterface dialog) {
                                                                                                                   dialog.dismiss();
                                                                                                                   if (fromSettings) {
                                                                                                                       if (a6() != null) {
                                                                                                                           markEnrollmentSuccess();
                                                                                                                           a6()
                                                                                                                                   .s
                                                                                                                                   .b();
                                                                                                                       }
                                                                                                                   } else {
                                                                                                                       exitDiyFlow();
                                                                                                                   }
                                                                                                               }

                                                                                                               @Override
                                                                                                               public void onPositive(
                                                                                                                       DialogInterface dialog) {
                                                                                                                   dialog.dismiss();
                                                                                                               }

                                                                                                               @Override
                                                                                                               public void writeToParcel(
                                                                                                                       Parcel parcel,
                                                                                                                       int i) {
                                                                                                                   AppLog.verbose(logTag,
                                                                                                                            "writeToParcel");
                                                                                                               }

                                                                                                               @Override
                                                                                                               public int describeContents() {
                                                                                                                   return 0;
                                                                                                               }
                                                                                                           });
        mConfirmationDialogFragment.H7(f7()
                                                                                                                                                                 .A0(),
                                                                                                                                                         "error_dialog");
    }
}
