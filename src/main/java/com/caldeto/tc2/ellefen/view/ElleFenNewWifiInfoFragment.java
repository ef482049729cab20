/*
 * Fetches the list of networks the doorbell can see, shows them, and records the one the user
 * picks. fetchWifiList sends a ScheduleRequest with this fragment as the callback. onResponse,
 * onError and onResult act only on api key 47: they hide the progress, and then either list the
 * networks or show an error dialog. The adapter works as the "loaded" marker. Creating the view or
 * any lifecycle hook fetches only while the adapter is null, and setRetainInstance keeps the
 * adapter and list across recreation. Picking a network stores its name and turns Next on. goBack
 * copies the access token and that name into the outgoing arguments.
 */
package com.caldeto.tc2.ellefen.view;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.scan.NetworkScanResult;
import app.ui.BaseDiyFragment;
import app.ui.touch.ElevationTouchCallback;
import app.wifi.model.UserListResponse;
import apierror.ApiFailedException;
import app.subscription.RequestManager;
import app.api.dispatch.RequestDispatcher;
import requests.ScheduleRequest;
import wifilist.NetworkListScanAdapter;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.diy.view.DIYBaseActivity;
import com.caldeto.tc2.genericlist.GenericListAdapter;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.genericlist.TCSwipeDownRefresh;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class ElleFenNewWifiInfoFragment extends BaseDiyFragment implements GenericListAdapter.ItemClickListener, TCSwipeDownRefresh.RefreshListener, NetworkListScanAdapter.Listener {
    public static final int DEFAULT_ID = 0;
    public TCRecyclerView recyclerView;
    /**
     * Points at the response's own list after filtering, so the filter's removals change that
     * list.
     */
    public List<NetworkScanResult> wifiList;
    /**
     * Null until the first list is shown. Each showWifiList call replaces it with a new adapter.
     */
    public NetworkListScanAdapter adapter;
    /**
     * Stays null until a network is picked, and initArguments only writes it when it is non-null.
     */
    public String ssid;
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            // Message 111 is posted by the refresh button after a short delay
            if (message.what == 111) {
                ElleFenNewWifiInfoFragment.this.fetchWifiList();
            }
            // Returning false lets the Handler go on to its own handleMessage after this callback.
            return false;
        }
    });

    public final void fetchWifiList() {
        ScheduleRequest request = new ScheduleRequest();
        // The reply comes back to this fragment's onResponse, onError or onResult, and each of
        // them ignores every api key but 47.
        RequestManager.INSTANCE.makeRequest(request, RequestDispatcher.getInstance(), this);
    }

    public final void showWifiList(List<NetworkScanResult> list) {
        list.size();
        NetworkListScanAdapter networkListScanAdapter = new NetworkListScanAdapter(list, this);
        adapter = networkListScanAdapter;
        networkListScanAdapter.listener = this;
        recyclerView.setHasFixedSize(true);
        getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        TCRecyclerView recycler = this.recyclerView;
        // The touch helper is installed, then its drag and swipe are turned off, so rows can only
        // be tapped.
        recycler.initTouchHelper(this.adapter, recycler);
        ElevationTouchCallback elevationTouchCallback = this.recyclerView.touchCallback;
        elevationTouchCallback.dragEnabled = false;
        elevationTouchCallback.swipeEnabled = false;
        this.recyclerView.setAdapter(this.adapter);
    }

    public final void showNetworkErrorDialog() {
        ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
        confirmationDialogFragment.setDialogContent(null, getString(R.string.msg_your_skybell_was), null, getString(17039370), new ConfirmationDialogFragment.OkCancelListener() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancel2(DialogInterface dialog) {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
            }
        });
        confirmationDialogFragment.setCancelable(false);
        // Throws if the fragment is detached, so show is never handed a null activity.
        Objects.requireNonNull(getActivity());
        confirmationDialogFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "showNeworkErrorDialog");
    }

    @Override
    public final boolean onError(int apiKey, Exception exc) {
        // Errors that arrive while the fragment is hidden are swallowed, and the progress bar is
        // left as it is.
        if (!getIsVisible()) {
            return true;
        }
        dismissProgressBar();
        // An error for any other api key only hides the progress; no dialog is shown.
        if (apiKey != 47) {
            return true;
        }
        showNetworkErrorDialog();
        return true;
    }

    public final void onCancelled() {
    }

    @Override
    public final void onResponse(BaseResponseModel baseResponseModel) {
        if (getIsVisible()) {
            dismissProgressBar();
            if (baseResponseModel.getApiKey() == 47) {
                // The filter runs on the response's own list through its iterator, so removals are
                // made in place.
                Iterator<NetworkScanResult> it = (this.wifiList = ((UserListResponse) baseResponseModel).userList).iterator();
                while (it.hasNext()) {
                    NetworkScanResult networkScanResult = (NetworkScanResult) it.next();
                    // Networks with an empty name are dropped. For example, a reply of three
                    // entries with one blank name shows two rows.
                    if (networkScanResult.deviceName.isEmpty()) {
                        it.remove();
                    }
                }
                // An empty result shows the error dialog and still sets an empty adapter. Because
                // the adapter is now non-null, lifecycle hooks will not fetch again on their own.
                if (this.wifiList.isEmpty()) {
                    showErrorDialog(getString(R.string.msg_your_skybell_was), getString(R.string.error));
                }
                showWifiList(this.wifiList);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fields survive configuration changes, so onCreateView can rebuild the list from wifiList
        // without a new request.
        setRetainInstance(true);
    }

    @Override
    public final void resetPageViewTime() {
        super.resetPageViewTime();
        if (this.adapter == null) {
            fetchWifiList();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_wifi_door_bell_new_wifi_info, viewGroup, false);
        this.recyclerView = inflate.findViewById(R.id.wifi_list_recycler_view);
        ((TextView) inflate.findViewById(R.id.wifi_refresh)).setOnClickListener(view -> {
            // The list is fetched when message 111 arrives 2000 ms later; the progress stays until
            // a response or an error hides it.
            showProgress(getString(R.string.loading));
            handler.sendEmptyMessageDelayed(111, 2000);
            ((DIYBaseActivity) requireActivity()).styleNextButton(false);
        });
        ((TextView) inflate.findViewById(R.id.point)).setText(R.string.msg_choose_the_network);
        ((DIYBaseActivity) getActivity()).styleNextButton(false);
        // A retained adapter means the list is already loaded, so the stored wifiList is shown
        // again and no request is sent.
        if (this.adapter != null) {
            showWifiList(this.wifiList);
        } else {
            showProgress(getString(R.string.loading));
            fetchWifiList();
        }
        return inflate;
    }

    @Override
    public final void onOrientationChanged() {
        if (this.adapter == null) {
            fetchWifiList();
        }
    }

    @Override
    public final void onPendingResume() {
        if (this.adapter == null) {
            fetchWifiList();
        }
    }

    public final void onInfo(int i, String str) {
    }

    @Override
    public final void initArguments() {
        super.initArguments();
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            // Passes on the access token received in this fragment's own arguments, when it has
            // any.
            this.arguments.putString("access token", bundle.getString("access token"));
        }
        String ssid = this.ssid;
        if (ssid != null) {
            this.arguments.putString("ssid", ssid);
        }
    }

    @Override
    public final void onResult(int apiKey, ApiFailedException apiFailedException) {
        if (getIsVisible()) {
            // Handles failures the same way as onError: hide the progress, and show the network
            // dialog only for key 47.
            dismissProgressBar();
            if (apiKey != 47) {
                return;
            }
            showNetworkErrorDialog();
        }
    }

    public final void onProgress(int i, int i2) {
    }

    /**
     * Next hands the activity the fragment's incoming arguments, not the ones initArguments
     * builds.
     */
    @Override
    public final void onNext() {
        ((DIYBaseActivity) requireActivity()).navigateBackward(getArguments());
    }

    /** A picked network is the one the doorbell joins; Next becomes available. */
    @Override
    public final void onNetworkSelected(NetworkScanResult network) {
        // Only the network name is kept. initArguments adds it to the arguments when the fragment
        // goes back.
        this.ssid = network.deviceName;
        ((DIYBaseActivity) requireActivity()).styleNextButton(true);
    }

    /** A swipe down fetches the list again. */
    @Override
    public final void onRefresh() {
        fetchWifiList();
    }

    @Override
    public final void goBack() {
        // The arguments are filled with the token and the network name before the base class
        // navigates.
        initArguments();
        super.goBack();
    }
}
