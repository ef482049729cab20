/*
 * Routes LiveData updates to one of three fragment kinds fixed at construction, casting the model
 * to the type each kind expects. An event item fills a partition list view with items, visibility,
 * subtitle, empty or single state, an error view and a status line. For the home kind any delivery
 * only re-evaluates the panic buttons and the value is ignored. A camera list is copied into a
 * response for the camera tab's presenter and fragment, then CamerasManager's own state decides
 * whether the notification-settings and migration layouts show.
 */
package com.caldeto.tc2.partition.home.view;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.LatencyTracker;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.events.adapter.ClickActionListener;
import com.caldeto.tc2.partition.tab.view.ZenroRelFragment;
import com.caldeto.tc2.video.camera.view.CameraTabFragment;
import com.caldeto.tc2.video.camera.view.DoorBellFlagPredicate;
import com.caldeto.tc2.video.camera.view.MigrationStatePredicate;
import com.caldeto.tc2.video.model.camera.ICamera;

import camera.response.CameraListResponse;
import app.camera2.CamerasManager;
import app.video.layout.CameraType;
import alarm.status.PartitionsPresenter;
import partitionstate.EventItem;
import partitionsview.PartitionListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/* Shared observer; "kind" selects which fragment it serves: 0 partitions list, 1 partitions home, else camera tab. */
public final class PartitionHomeObserver implements Observer {
    public final int kind;
    public final BaseFragment fragment;

    /**
     * kind must match the runtime type of baseFragment (0 PartitionsFragment, 1
     * ZenroRelFragment, anything else CameraTabFragment), or the first onChanged throws
     * ClassCastException.
     */
    public PartitionHomeObserver(BaseFragment baseFragment, int i) {
        this.kind = i;
        this.fragment = baseFragment;
    }

    @Override
    public final void onChanged(Object model) {
        int kind = this.kind;
        int i = 0;
        // 8 is View.GONE and i (0) is View.VISIBLE; both are used as visibility values below.
        int gone = 8;
        BaseFragment baseFragment = this.fragment;
        switch (kind) {
            case 0: {
                PartitionsFragment partitionsFragment = (PartitionsFragment) baseFragment;
                EventItem eventItem = (EventItem) model;
                PartitionsPresenter partitionsPresenter = partitionsFragment.presenter;
                PartitionListView partitionListView = partitionsPresenter.view;
                eventItem.getClass();
                // setItems receives a new ArrayList built from the event's items, not the event's
                // own list.
                partitionListView.setItems(new ArrayList<>(eventItem.items));
                if (!eventItem.hasError) {
                    partitionListView.showEventDetails(eventItem);
                    // && binds tighter than ||, so this reads (unfinished and
                    // pending-or-refreshing) or showProgress. E.g. finished=true and
                    // showProgress=false give 0, and the whole list view is set to GONE.
                    int shown = !eventItem.finished && (eventItem.pending || eventItem.refreshing) || eventItem.showProgress ? 1 : 0;
                    partitionListView.setVisibility(shown == 0 ? gone : i);
                    String str = eventItem.subtitle;
                    // setSubtitle is skipped for a null or empty subtitle.
                    if (str != null && !str.isEmpty()) {
                        partitionListView.setSubtitle(eventItem.subtitle);
                    }
                    // The count comes from entries, not items: zero shows the empty state, exactly
                    // one shows the single-item layout, and two or more make no extra call.
                    int size = eventItem.entries.size();
                    if (size != 0) {
                        if (size == 1) {
                            partitionListView.showSingleItem();
                        }
                    } else {
                        partitionListView.showEmptyState();
                    }
                } else {
                    // Codes map as read: -4502 session expired, -4106 login required, -4114 a
                    // resource message, 1001 the event's message or the default when that is
                    // empty, any other code the event's message as is.
                    int errorCode = eventItem.errorCode;
                    if (errorCode != -4502) {
                        if (errorCode == -4114) {
                            // For -4114, tablets get a different string resource than phones.
                            if (DeviceUtils.isTablet()) {
                                partitionListView.showErrorResId(R.string.msg_we_are_unable_to_perform_your);
                            } else {
                                partitionListView.showErrorResId(R.string.msg_we_are_unable_to_perform);
                            }
                        } else if (errorCode != -4106) {
                            if (errorCode != 1001) {
                                partitionListView.showErrorMessage(eventItem.errorMessage);
                            } else if (!TextUtils.isEmpty(eventItem.errorMessage)) {
                                partitionListView.showErrorMessage(eventItem.errorMessage);
                            } else {
                                partitionListView.showDefaultError();
                            }
                        } else {
                            partitionListView.showLoginRequired();
                        }
                    } else {
                        partitionListView.showSessionExpired();
                    }
                }
                // This runs after both branches, so the status line is rebuilt on error as well as
                // success; a null result hides it.
                String statusText = DeviceUtils.buildStatusText(partitionListView.getContext(), eventItem.statusValue, eventItem.statusDetail);
                if (statusText == null) {
                    partitionListView.hideStatus();
                } else {
                    partitionListView.showMessage(statusText);
                }
                return;
            }
            case 1: {
                ZenroRelFragment homeFragment = (ZenroRelFragment) baseFragment;
                int i3 = ZenroRelFragment.DEFAULT_ID;
                // The panic buttons are refreshed when the fragment is resumed or not stopped.
                if (homeFragment.isResumed || !homeFragment.isStopped) {
                    homeFragment.updatePanicButtonVisibility();
                }
                return;
            }
            default: {
                CameraTabFragment cameraFragment = (CameraTabFragment) baseFragment;
                List<ICamera> list = (List) model;
                int i4 = CameraTabFragment.SENTINEL_ZERO;
                cameraFragment.getClass();
                LatencyTracker latencyTracker = LatencyTracker.INSTANCE;
                Context context = cameraFragment.cameraContext;
                latencyTracker.getClass();
                // Latency is reported before the null check, so a null list is reported too.
                LatencyTracker.reportLatency(context, "Camera PL");
                // A null list goes to onError with request key 61 and a new Exception, and nothing
                // below runs.
                if (list == null) {
                    cameraFragment.onError(61, new Exception());
                    return;
                }
                list.size();
                CameraListResponse cameraListResponse = new CameraListResponse();
                // The same new copy of the delivered list goes both to the presenter and, inside
                // the response, to onResponse.
                ArrayList cameras = cameraListResponse.cameras = new ArrayList<>(list);
                cameraFragment.cameraPresenter.setCameras(cameras);
                cameraFragment.onResponse(cameraListResponse);
                // The row is hidden first and made visible only when the check below passes.
                cameraFragment.notificationSettingsLayout.setVisibility(8);
                // This filter reads CamerasManager's current camera value, not the delivered
                // model.
                List<ICamera> allCameras = (List) CamerasManager.INSTANCE.getCamerasLiveData().getValue();
                ArrayList<ICamera> xaviCameras = null;
                if (allCameras != null) {
                    xaviCameras = new ArrayList<>();
                    for (ICamera camera : allCameras) {
                        if (camera.getConnectionState() == CameraType.xavi) {
                            xaviCameras.add(camera);
                        }
                    }
                }
                // Phones always show the row; tablets show it only when some camera has connection
                // state xavi. E.g. a tablet whose cameras are all other types keeps it GONE.
                if (!DeviceUtils.isTablet() || (xaviCameras != null && !xaviCameras.isEmpty())) {
                    cameraFragment.notificationSettingsLayout.setVisibility(0);
                }
                // The listener gets the filtered list, which is null when CamerasManager held no
                // value.
                cameraFragment.notificationSettingsLayout.setOnClickListener(new ClickActionListener(2, cameraFragment, xaviCameras));
                CamerasManager instance = CamerasManager.INSTANCE;
                int i5 = gone;
                // The migration layout is visible only while the manager's migration check returns
                // true, else GONE.
                if (instance.hasSkybellNeedingMigration()) {
                    i5 = 0;
                }
                cameraFragment.migrationGen5Layout.setVisibility(i5);
                Collection doorBells = instance.getDoorBells();
                // Camera data reloads only when some doorbell matches MigrationStatePredicate(0);
                // its second argument is true only when every doorbell matches
                // DoorBellFlagPredicate.
                if (doorBells.stream().anyMatch(new MigrationStatePredicate(0))) {
                    cameraFragment.loadCameraData(false, doorBells.stream().allMatch(new DoorBellFlagPredicate()));
                }
                return;
            }
        }
    }
}
