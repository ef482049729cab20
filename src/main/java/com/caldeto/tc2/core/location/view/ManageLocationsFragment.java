/*
 * Lets the user reorder their locations and restore the default order. onCreateView loads the
 * saved sorted list into a draggable, swipeable recycler view. When manualSortPending is set,
 * onPause writes each location's position as an int preference keyed by its location ID, sets the
 * manual sorting flag and saves the list. The restore button opens a confirmation dialog. Its Yes
 * path removes those preferences, rebuilds the available locations, saves them and reloads the
 * adapter.
 */
package com.caldeto.tc2.core.location.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.LocationsAdapter;
import analytics.AnalyticsHelper;
import mvp.Presenter;
import app.helper.AppHelper;
import app.ui.touch.ElevationTouchCallback;
import presenters.AboutPresenter;

import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.genericlist.TCRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ManageLocationsFragment extends BaseFragment implements View.OnClickListener {
    public LocationsAdapter locationsAdapter;
    public ConfirmationDialogFragment confirmDialog;
    public TCRecyclerView locationsRecyclerView;
    /**
     * Static, so it is shared by every instance; in this class it is only read and cleared, in
     * onPause and after a restore.
     */
    public static boolean manualSortPending;
    public AboutPresenter presenter;

    @Override
    public final void onCreate(Bundle savedInstState) {
        super.onCreate(savedInstState);
        // The presenter is created per fragment and given this fragment as its view before
        // getPresenter() can return it.
        presenter = new AboutPresenter();
        presenter.view = this;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.caldeto.tc2.R.layout.fragment_manage_locations, container, false);

        // Remove margins when opened from settings
        if (getArguments() != null && getArguments().getBoolean("from_settings")) {
            // The from_settings argument replaces the margin layout's params with zero start and
            // end margins; without arguments the layout keeps its own.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMarginEnd(0);
            lp.setMarginStart(0);
            rootView.findViewById(com.caldeto.tc2.R.id.manage_locations_layout_margin).setLayoutParams(lp);
        }

        // set the listener
        View btnRestoreLocation = rootView.findViewById(com.caldeto.tc2.R.id.btn_restore_locations);
        btnRestoreLocation.setOnClickListener(this);

        locationsRecyclerView = rootView.findViewById(com.caldeto.tc2.R.id.locations_list_recycler_view);

        ArrayList<Location> sortedLocations = AppHelper.getSortedLocations2();
        locationsAdapter = new LocationsAdapter(getContext(), sortedLocations);
        locationsRecyclerView.setAdapter(locationsAdapter);
        // The adapter is set both as the regular adapter and through attachAdapter; the touch
        // callback read next is then configured on the same view.
        locationsRecyclerView.attachAdapter(locationsAdapter, locationsRecyclerView);

        ElevationTouchCallback dragTouchHelper = locationsRecyclerView.touchCallback;
        // Swiping is turned on, and long-press dragging too: dragging reorders the rows.
        dragTouchHelper.swipeEnabled = true;
        dragTouchHelper.dragEnabled = true;

        locationsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Track event when user views manage locations fragment
        String duration = DeviceUtils.formatDuration(getPageViewTime());
        // The time on the page is reported on each pause, so every leave or backgrounding logs one
        // view event with its duration.
        AnalyticsHelper.trackEventWithCategory(getContext(), "Settings - Manage Locations - View", "Duration", duration);

        // A confirmation dialog still open from onClick is dismissed so it does not outlive the
        // paused screen.
        if (null != confirmDialog) {
            BaseFragment.dismissFragments(confirmDialog);
        }

        if (manualSortPending) {
            manualSortPending = false;
            // Reads the adapter's current list so the saved order is what the view shows.
            List<Location> locations = ((LocationsAdapter) locationsRecyclerView.getAdapter()).locationList;
            // Positions are stored in descending order: with three locations the first gets 2, the
            // second 1 and the last 0, so a higher value means earlier in the list.
            int sortOrder = locations.size() - 1;
            for (Location l : locations) {
                String keyName = l.getLocationID() + "";
                PreferenceHelper.putIntPref(sortOrder, requireActivity(), keyName);
                sortOrder--;
            }
            PreferenceHelper.putBooleanPref(requireActivity(), "manualLocationSorting", true);
            // A copy of the list is saved, so later changes to the adapter's list do not alter the
            // saved list object.
            AppHelper.saveSortedLocations(new ArrayList<>(locations));
        }
    }

    @Override
    public final Presenter getPresenter() {
        return presenter;
    }

    @Override
    public final void onClick(View view) {
        // Each tap builds a new dialog and replaces the one onPause would dismiss.
        confirmDialog = new ConfirmationDialogFragment();
        confirmDialog.setDialogContent(null, getString(com.caldeto.tc2.R.string.msg_are_you_sure_clear),
                getString(com.caldeto.tc2.R.string.no), getString(com.caldeto.tc2.R.string.yes), new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public final void onConfirm(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        // Removes the manual sorting flag, then each location's sort key, using
                        // the same location-ID-as-string keys that onPause writes.
                        PreferenceHelper.removeSecureString(getContext(),
                                "manualLocationSorting");
                        // Clear sort order for every location
                        ArrayList<Location> sortedLocations = AppHelper.getSortedLocations2();
                        if (null != sortedLocations) {
                            for (Location l : sortedLocations) {
                                String keyName = l.getLocationID() + "";
                                PreferenceHelper.removeSecureString(getContext(), keyName);
                            }
                            // Rebuild the location list
                            LongSparseArray<Location> dynamicLocations = new LongSparseArray<>();
                            // A fresh, empty sparse array is passed in; the rebuilt list is saved
                            // as the new sorted order only when it is not null.
                            ArrayList<Location> availableLocations = AppHelper.buildAvailableLocations(getContext(), dynamicLocations);
                            if (null != availableLocations) {
                                AppHelper.saveSortedLocations(availableLocations);
                                // The adapter is given the list read back from storage rather than
                                // availableLocations, and is redrawn in full.
                                ManageLocationsFragment.this.locationsAdapter.locationList = AppHelper.getSortedLocations2();
                                ManageLocationsFragment.this.locationsAdapter.notifyDataSetChanged();
                            }
                        }
                        // The toast is shown whether or not the rebuild succeeded.
                        Toast.makeText(requireActivity(), com.caldeto.tc2.R.string.msg_manual_sorting_order, Toast.LENGTH_SHORT).show();
                        // Prevents onPause from writing the manual order straight back over the
                        // defaults just restored.
                        manualSortPending = false;
                    }

                    @Override
                    public final void onCancel2(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }

                    @Override
                    public final int describeContents() { return 0; }

                    @Override
                    public final void writeToParcel(Parcel parcel, int flags) { }
                });
        // Not cancelable, so the dialog closes only through Yes or No.
        confirmDialog.setCancelable(false);
        confirmDialog.show(requireActivity().getSupportFragmentManager(), "restore_default_dialog");
    }


}
