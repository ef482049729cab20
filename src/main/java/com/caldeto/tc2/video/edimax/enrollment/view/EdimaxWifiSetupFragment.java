/*
 * Lists the Wi-Fi networks the camera reports and lets the user pick one to join. fetchWifiList is
 * called from resetPageViewTime and from the refresh button. Its result reaches handleMessage as
 * code 5 with a "wifi_list" bundle, which replaces both networks and the adapter's list.
 * selectedIndex tracks the tapped row. goBack only proceeds when a row is selected, asking for
 * confirmation first when the network is not secured. initArguments then places the chosen Network
 * under "NETWORK" for the next page.
 */
package com.caldeto.tc2.video.edimax.enrollment.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.camera.presenter.RemovePartnerCameraPresenter;
import app.subscription.SubscriptionCallback;

import cameralist.WifiListAdapter;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.core.view.dialog.DialogEvent;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.diy.view.DIYBaseActivity;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.network.diy.model.wifi.Network;

import java.util.ArrayList;
import java.util.Objects;

public class EdimaxWifiSetupFragment extends BaseEdimaxEnrollmentFragment
        implements View.OnClickListener, WifiListAdapter.Listener, Handler.Callback {

    public final String logTag3 = EdimaxWifiSetupFragment.class.getSimpleName();
    public TCRecyclerView recyclerView;
    public WifiListAdapter adapter;
    public ArrayList<Network> networks;
    /**
     * Index into networks of the chosen row, or -1 when nothing is chosen; the adapter also
     * receives it so the row is drawn as selected.
     */
    public int selectedIndex = -1;
    /**
     * Saved in onAttach and later cast to DIYBaseActivity and to CameraEnrollmentActivity, so the
     * host activity has to be both.
     */
    public Context hostContext;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class sends its state messages through handler9.
        handler9 = new Handler(this);
    }

    @Override
    public final void resetPageViewTime() {
        super.resetPageViewTime();
        ((DIYBaseActivity) Objects.requireNonNull(hostContext)).styleNextButton(false);
        fetchWifiList();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edimax_camera_wifi_list, container, false);

        ((CameraEnrollmentActivity) Objects.requireNonNull(hostContext)).setToolbarTitle(getResources().getString(R.string.camera_setup));

        TCTextView textView = (TCTextView) view.findViewById(R.id.devices_found);
        textView.setText(getString(R.string.msg_now_tell_your));

        recyclerView = (TCRecyclerView) view.findViewById(R.id.camera_list);
        Button button = (Button) view.findViewById(R.id.help_link);
        button.setText(getString(R.string.refresh_networks));
        button.setOnClickListener(this);

        ((DIYBaseActivity) Objects.requireNonNull(hostContext)).styleNextButton(false);

        // networks may still be null at this point; the adapter gets its list when a code 5
        // message arrives.
        adapter = new WifiListAdapter(networks, this, hostContext, selectedIndex);
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        presenter = new RemovePartnerCameraPresenter();
        presenter.view = this;

        return view;
    }


    @Override
    public final void onNext() {
        showInfoDialog(getString(R.string.warning), getString(R.string.msg_the_enrollment_process), true);
    }


    @Override
    public final void goBack() {
        // Does nothing without a selection. A secured network moves on straight away; an open one
        // first needs OK (the left button) in a non-cancelable warning, while Cancel leaves the
        // page as it is.
        if (selectedIndex != -1) {
            if (networks.get(selectedIndex).isSecured()) {
                initArguments();
                super.goBack();
            } else {
                ConfirmationDialogFragment confirmationDlg = new ConfirmationDialogFragment();
                confirmationDlg.setDialogContent(getString(R.string.warning), getString(R.string.msg_you_have_selected), getString(R.string.ok), getString(R.string.cancel), new DialogEvent() {
                    @Override
                    public void onLeftButtonClicked() {
                        initArguments();
                        // Qualified super call, because inside the anonymous DialogEvent a plain
                        // super would refer to the callback's own superclass.
                        EdimaxWifiSetupFragment.super.goBack();
                    }

                    @Override
                    public void onRightButtonClicked() {
                        //do nothing
                    }
                });
                confirmationDlg.setCancelable(false);
                confirmationDlg.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), logTag3);
            }
        }
    }

    @Override
    public final void initArguments() {
        super.initArguments();
        // The network is only added when there is both a selection and a list, so in other cases
        // the next page gets no "NETWORK" argument.
        if (selectedIndex != -1 && networks != null) {
            arguments.putParcelable("NETWORK", networks.get(selectedIndex));
        }
    }

    @Override
    public final SubscriptionCallback getSubscriptionCallback() {
        return this;
    }

    /** A tapped network becomes the selection; Next is enabled once one is chosen. */
    @Override
    public final void onNetworkSelected(int index) {
        selectedIndex = index;
        ((DIYBaseActivity) Objects.requireNonNull(hostContext)).styleNextButton(true);
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Handles the same codes as the password page plus code 5, which carries the scan result
        // in its data bundle.
        if (getIsVisible()) {
            dismissProgressBar();
            switch (message.what) {
                case 0:
                    startProvisioning();
                    break;
                case 1:
                    showConnectionError();
                    break;
                case 4:
                    alertUser(getContext().getString(R.string.camera_setup_has));
                    showSetupError();
                    break;
                case 3:
                    cancelSetup();
                    finalizeRegistration();
                    break;
                case 7:
                    finalizeRegistration();
                    break;
                case 5:
                    Bundle data = message.getData();
                    networks = data.getParcelableArrayList("wifi_list");
                    // The adapter holds its own reference to the list, so it is replaced as well
                    // before refresh redraws the rows.
                    adapter.networks = networks;
                    adapter.refresh();
                    break;
            }
        } else {
            // Keep the message to handle once the fragment is visible again
            pendingWhat = message.what;
            // The bundle is kept too, because a deferred code 5 message needs its wifi_list data.
            pendingBundle = message.getData();
        }
        return true;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.help_link) {
            // The old index is copied first so its row can be redrawn unselected once the
            // adapter's selection is cleared. The selection is then reset and a new scan is
            // requested.
            int selectedIndex = this.selectedIndex;
            if (selectedIndex != -1) {
                adapter.selectedPosition = -1;
                adapter.refreshItem(selectedIndex);
            }
            this.selectedIndex = -1;
            fetchWifiList();
        }
    }
}
