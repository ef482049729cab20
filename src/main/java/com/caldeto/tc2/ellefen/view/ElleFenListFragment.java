/*
 * Shows the doorbells read from r in a list and moves the enrollment flow forward from the results
 * of two requests, keyed 60 and 39. A key-39 result with more than one partition from
 * PartitionSyncManager fills extras and calls showDetails; otherwise it asks EnrollmentManager to
 * fetch locks. A key-60 result carries the lock list, which is sorted by name, stored in extras
 * with the partitions and followed by showDetails. The progress, result and error callbacks act
 * only while getIsVisible is true, and a failed key-39 request offers a retry. The fields lockList
 * and partitions are shared between these callbacks and addExtrasToBundle.
 */
package com.caldeto.tc2.ellefen.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import applog.AppLog;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.AutomationLockInfo;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.ElleFenData;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.network.partition.Partitions;

import doorbellbase.BaseDoorBellFragment;

import responses.LockListResponse;

import enrollment.EnrollmentManager;

import adapters.DoorBellListAdapter;

import partitionsync.PartitionSyncManager;

import errors.ErrorResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Lists the Wi-Fi doorbells passed in the arguments so one can be selected.
 */

public class ElleFenListFragment extends BaseDoorBellFragment {
    public final String tag = ElleFenListFragment.class.getSimpleName();

    public EnrollmentManager enrollmentManager;
    public ArrayList<ElleFenData> doorBellList;
    /**
     * Filled from the key-60 response and written to extras under doorbell_lock_list; it stays
     * null until that response arrives.
     */
    public ArrayList<AutomationLockInfo> lockList;
    /**
     * Set from PartitionSyncManager on a key-39 result, and its size decides whether locks are
     * fetched next.
     */
    public List<Partitions> partitions;
    public String accessToken;
    public String partnerId;

    public PartitionSyncManager partitionSyncManager;

    /**
     * Takes the PartitionSyncManager singleton when the fragment is constructed; onCompleted
     * checks it for null and only logs in that case.
     */
    public ElleFenListFragment() {

        partitionSyncManager = PartitionSyncManager.getInstance();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_wifidoor_bell_list_devices, container, false);
        ((ElleFenSetUpActivity) Objects.requireNonNull(a6())).setToolbarTitle(u6(R.string.skybell_selection));

        // The token and doorbell list come from r only when it is non-null; otherwise both stay
        // null and the adapter is built with a null list.
        if (null != r) {
            accessToken = r.getString("SkyBellAccessToken", null);
            doorBellList = r.getParcelableArrayList("Skybell_List");
        }

        // Logs only whether the token arrived, not the token itself.
        AppLog.debug(tag, "Access token " + (accessToken != null ? "received" : "missing"));

        final TCRecyclerView listView = mRootView.findViewById(R.id.wifi_door_bell_list);
        listView.setLayoutManager(new LinearLayoutManager(a6()));
        DoorBellListAdapter mDoorBellListAdapter = new DoorBellListAdapter(doorBellList);
        listView.setAdapter(mDoorBellListAdapter);

        // Row clicks go to a DoorBellClickListener built with this fragment.
        mDoorBellListAdapter.listener = new DoorBellClickListener(this);

        return mRootView;
    }

    @Override
    public void H6(Bundle savedInstanceState) {
        super.H6(savedInstanceState);
        // enrollmentManager is assigned only here, while onCompleted calls
        // EnrollmentManager.getInstance() directly instead of reading this field.
        enrollmentManager = EnrollmentManager.getInstance();

    }

    @Override
    public void onStarting(int requestCode) {
        AppLog.debug(tag, "inside onStarting" + requestCode);
        int message = R.string.loading;
        // Nothing is shown while the fragment is not visible, and codes other than 60 and 39
        // return without progress; for example, code 39 shows the please-wait-adding text and code
        // 60 the loading text.
        if (getIsVisible()) {
            if (requestCode == 60) {
                message = R.string.loading;
            } else if (requestCode == 39) {
                message = R.string.msg_please_wait_adding;
            } else {
                return;
            }

            showProgress(u6(message));
        }
    }

    @Override
    public void onCompletedWithError(int requestCode, final ErrorResponse exception) {
        AppLog.debug(tag, "onCompletedWithError " + requestCode + " exception " + exception.message);

        if (getIsVisible()) {
            // Progress is hidden before the code check, so a failure on any other code still
            // clears it.
            hideProgress();

            if (39 == requestCode) {
                String message = exception.message;
                // A null error message falls back to the generic configure-failure string, so the
                // retry dialog always has text.
                message = (null == message) ? u6(R.string.msg_unable_to_configure) : message;
                showRetryDialog(message);

            } else if (60 == requestCode) {
                // A failed lock fetch shows the empty state with no retry offered.
                showEmptyState();
            }
        }
    }

    @Override
    public void onCompleted(BaseResponseModel baseResponseModel) {

        AppLog.debug(tag, "onCompleted " + baseResponseModel.getApiKey());
        if (getIsVisible()) {
            hideProgress();

            switch (baseResponseModel.getApiKey()) {

                case 60: {
                    LockListResponse response = (LockListResponse) baseResponseModel;
                    lockList = response.lockList;

                    // A null list and an empty list both end in the empty state, leaving extras
                    // unchanged and showDetails uncalled.
                    if (null == lockList || lockList.size() <= 0) {
                        showEmptyState();
                        return;
                    }

                    // Sorts in place with String.compareTo on lock names, which is case-sensitive:
                    // "Zeta" comes before "alpha" because uppercase letters have lower code
                    // points.
                    Collections.sort(lockList, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            AutomationLockInfo lock1 = (AutomationLockInfo) o1;
                            AutomationLockInfo lock2 = (AutomationLockInfo) o2;
                            return lock1.getLockName().compareTo(lock2.getLockName());
                        }
                    });

                    // Extras are filled after sorting, so the stored list is already in name
                    // order; partitions holds whatever an earlier key-39 result left there, or
                    // null.
                    addExtrasToBundle();
                    showDetails();

                    return;
                }

                case 39:

                    if (partitionSyncManager != null) {
                        // The cast requires getPartitions to return an ArrayList or null; with a
                        // null manager, partitions keeps its earlier value.
                        partitions = (ArrayList) partitionSyncManager.getPartitions();
                    } else {
                        AppLog.debug(tag, "onCompleted Update doorbell detail - PartitionSyncManager instance is null");
                    }

                    // Only more than one partition skips the lock fetch: a null list, 0 and 1 all
                    // go to fetchLocks, while 2 partitions go on to fill extras and call
                    // showDetails.
                    boolean isArmingPartitionODBEnabled = (partitions != null && partitions.size() > 1);

                    if (!isArmingPartitionODBEnabled) {
                        // Returns without showDetails, passing this fragment as the callback for
                        // the fetch.
                        EnrollmentManager.getInstance().fetchLocks(this);
                        return;
                    }
                    addExtrasToBundle();
                    break;

                // Any other key leaves the screen as it is, with progress already hidden.
                default:
                    return;

            }

            // Reached only from the key-39 branch with several partitions, since case 60 calls
            // showDetails itself and returns.
            showDetails();


        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides progress along with the view so a request still running cannot leave the indicator
        // up.
        hideProgress();

    }

    public final void showRetryDialog(String message) {


        // Cancel only dismisses; Retry dismisses and then calls retryEnrollment.
        final ConfirmationDialogFragment mConfirmationDialogFragment
                = new ConfirmationDialogFragment();
        mConfirmationDialogFragment.setupDialog(null, message, u6(R.string.cancel_caps),
                                                                                                u6(R.string.retry), new ConfirmationDialogFragment
                                                                                                                                  .OkCancelListener() {
                                                                                                               @Override
                                                                                                               public void onNegative(
                                                                                                                       DialogInterface dialog) {
                                                                                                                   dialog.dismiss();
                                                                                                               }

                                                                                                               @Override
                                                                                                               public void onPositive(
                                                                                                                       DialogInterface dialog) {
                                                                                                                   dialog.dismiss();
                                                                                                                   retryEnrollment();
                                                                                                               }

                                                                                                               // Parcelling this listener writes nothing and
                                                                                                               // reports no special contents.
                                                                                                               @Override
                                                                                                               public void writeToParcel(
                                                                                                                       Parcel parcel,
                                                                                                                       int i) {
                                                                                                               }

                                                                                                               @Override
                                                                                                               public int describeContents() {
                                                                                                                   return 0;
                                                                                                               }
                                                                                                           });
        mConfirmationDialogFragment.F7(false);
        mConfirmationDialogFragment.H7(Objects.requireNonNull(a6()).A0(), "skybellErrorDialog");
    }

    @Override
    public int getFlowType() {
        return 8;
    }

    @Override
    public void addExtrasToBundle() {

        // The superclass fills its entries first, and these four keys are added on top;
        // doorbell_existing_user is always true from this screen.
        super.addExtrasToBundle();
        extras.putParcelableArrayList("doorbell_lock_list", lockList);
        // The cast needs partitions to be an ArrayList or null, the same type the assignment in
        // onCompleted already requires.
        extras.putParcelableArrayList("doorbell_partitions_list", (ArrayList) partitions);
        extras.putBoolean("doorbell_existing_user", true);
        extras.putString("doorbell_partner_id", partnerId);
    }

}
