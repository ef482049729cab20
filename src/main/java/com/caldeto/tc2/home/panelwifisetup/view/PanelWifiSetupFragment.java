/*
 * Shows a list of Wi-Fi networks for the panel and lets the user pick one before going on.
 * onCreateView fills networks with two entries built in place and binds them to a
 * WifiNetworkAdapter. A message with what 5 later replaces that list with the "wifi_list" array
 * from the message bundle. The refresh button clears any selection, shows progress and sends a
 * request through BleDeviceManager; handleMessage dismisses the progress when a result arrives.
 * goBack passes the selected network on through initArguments under "NETWORK", and asks for
 * confirmation first when the network is open.
 */
package com.caldeto.tc2.home.panelwifisetup.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.camera3.PartnerCameraPresenter;
import app.subscription.SubscriptionCallback;
import ble.BleDeviceManager;
import app.util.AppHelper;
import wifi.ConnectionQuality;
import wifi.WifiSecurityType;
import wifi.setup.WifiNetworkAdapter;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.diy.view.DIYBaseActivity;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.network.diy.model.wifi.Network;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A fragment to let user get the wifi list and select one to further step
 *
 */
public class PanelWifiSetupFragment extends BasePanelEnrollmentFragment implements
        View.OnClickListener, WifiNetworkAdapter.Listener, Handler.Callback
{
    /**
     * Used as the fragment-manager tag for the open-network warning dialog.
     */
    public final String TAG                    = PanelWifiSetupFragment.class.getSimpleName();

    public static final int    DEFAULT_REQUEST = 0;

    public TCRecyclerView      networkList;

    /**
     * selectedIndex points into this list, so it must be the same list the adapter shows; case 5
     * in handleMessage replaces both together.
     */
    public ArrayList<Network>  networks;

    public WifiNetworkAdapter  adapter;

    /**
     * -1 means nothing is selected; while it holds -1, goBack does nothing and initArguments adds
     * no network.
     */
    public int selectedIndex = -1;

    @Override
    public final SubscriptionCallback getTracker() {
        // The fragment serves as its own subscription tracker.
        return this;
    }

    @Override
    public final void resetPageViewTime() {
        // Each reset of the page view also disables the Next button.
        super.resetPageViewTime();
        ((DIYBaseActivity) getActivity()).styleNextButton(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initArguments();
        // Results posted to this handler are delivered to handleMessage.
        handler6 = new Handler(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_panel_wifi_setup, container, false);
        ((PanelEnrollmentActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.setup_wifi));
        networkList = view.findViewById(R.id.panel_wifi_list);
        Button refreshNetworkButton = view.findViewById(R.id.refresh_network);
        refreshNetworkButton.setOnClickListener(this);
        ((DIYBaseActivity) getActivity()).styleNextButton(false);
        // Seeds the list with two networks, so the list has rows before a scan result replaces it.
        networks = new ArrayList<>();
        Network network = new Network();
        network.password = "123456";
        network.securityType = WifiSecurityType.OPEN;
        network.ssid = "fdsfs";
        network.signalStrength = ConnectionQuality.GOOD;
        networks.add(network);
        network = new Network();
        network.password = "123456";
        network.securityType = WifiSecurityType.WEP_PERSONAL;
        network.ssid = "12324ffdsf";
        network.signalStrength = ConnectionQuality.VERY_GOOD;
        networks.add(network);
        // The adapter starts with the same selectedIndex, -1 at this point, so no row is
        // highlighted.
        adapter = new WifiNetworkAdapter(networks, this, getActivity(), selectedIndex);
        // Content changes don't alter the RecyclerView's own size, so it can skip re-measuring
        // itself.
        networkList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        networkList.setLayoutManager(manager);
        networkList.setAdapter(adapter);
        presenter = new PartnerCameraPresenter(1);
        presenter.onSuccess(this);
        return view;
    }

    @Override
    public final void initArguments()
    {
        // This first runs from onCreate, before onCreateView creates networks, so the null check
        // skips the put there; the calls from goBack add the selected network.
        super.initArguments();
        Bundle arguments = this.arguments;
        if (selectedIndex != -1 &&
                networks != null)
        {
            // The key is the one PanelWifiPasswordFragment reads from its arguments.
            arguments.putParcelable("NETWORK",
                    networks.get(selectedIndex));
        }
    }

    @Override
    public final void onClick(View view)
    {
        if (view.getId() == R.id.refresh_network)
        {
            if (selectedIndex != -1)
            {
                // The adapter's index is cleared and the old row redrawn before the fragment's own
                // index is reset, because notifyItemChanged needs the old position; for example,
                // with row 1 selected, row 1 is redrawn without its highlight.
                adapter.selectedIndex = -1;
                adapter.notifyItemChanged(selectedIndex);
            }
            selectedIndex = -1;

            showProgress(getString(R.string.fetching_wifi_list));

            try {
                Objects.requireNonNull(AppHelper.getInstance());
                BleDeviceManager.INSTANCE.sendEncrypted(new byte[0]);
                // enrollmentState becomes 0 only when both calls above return normally; after an
                // exception the progress shown above is dismissed and an error is shown.
                enrollmentState = 0;
            } catch (Exception e) {
                e.getMessage();
                dismissProgressBar();
                // Same error dialog that handleMessage shows for a failed connection.
                showInfoDialog(getString(R.string.connection_error_camel), getString(R.string.msg_we_failed_to_connect), false);
            }
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // A hidden fragment stores both the code and its bundle, so a pending list result keeps
        // its data; a later message overwrites both.
        if (getIsVisible()) {
            dismissProgressBar();
            switch (msg.what) {
                case 0:
                    startProvisioning();
                    break;
                case 1:
                    showInfoDialog(getString(R.string.connection_error_camel), getString(R.string.msg_we_failed_to_connect), false);
                    app.helper.AppHelper.trackEventWithCategory(getContext(), "Connection Failure occurrence", "Video", "install connection failure");
                    break;

                case 3:
                    // The BLE link is closed before registration is finalized.
                    BleDeviceManager.INSTANCE.disconnect();
                    finalizeRegistration();
                    break;
                case 4:
                    showInfoDialog(getString(R.string.setup_error), getString(R.string.msg_your_panel_failed), false);
                    app.helper.AppHelper.trackEventWithCategory(getContext(), "Setup Failure occurrence", "Video", "install connection failure");
                    break;
                case 5:
                    // Fragment and adapter both switch to the received list, so later index
                    // lookups in goBack and initArguments read the rows the user sees.
                    networks = msg.getData().getParcelableArrayList("wifi_list");
                    adapter.networks = networks;
                    adapter.notifyDataSetChanged();
                    break;
            }
        } else {
            pendingMessage = msg.what;
            pendingBundle = msg.getData();
        }
        // Every message counts as handled, including codes that match no case.
        return true;
    }

    @Override
    public final void goBack()
    {
        // With no selection, back does nothing.
        if (selectedIndex != -1)
        {
            Network network = networks.get(selectedIndex);
            // An open network goes through a warning dialog first; Cancel only dismisses it and
            // leaves the user on the list.
            if (!network.isSecured())
            {
                ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
                dialogFragment.setDialogContent(getString(R.string.warning), getString(R.string.msg_you_have_selected_panel), getString(R.string.cancel), getString(R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
                    @Override public int describeContents() { return 0; }
                    @Override public void writeToParcel(android.os.Parcel parcel, int flags) { }
                    @Override public void onCancel2(android.content.DialogInterface dialog) { dialog.dismiss(); }

                    @Override
                    public void onConfirm(android.content.DialogInterface dialog) {
                        dialog.dismiss();
                        // Arguments must be built before moving on so the next screen receives the
                        // selected network. An open network needs no credentials: OK goes on to the
                        // success step.
                        initArguments();
                        navigateTo("PANEL_SETUP_WIFI_SUCCESS");
                    }
                });
                dialogFragment.setCancelable(false);
                dialogFragment.show(getActivity().getSupportFragmentManager(), TAG);
            }
            else
            {
                // Arguments are built before super.goBack, so the selected network travels with
                // them.
                initArguments();
                super.goBack();
            }
        }
    }

    @Override
    public final void onNext()
    {
        // Next doesn't advance directly; it shows a warning info dialog.
        showInfoDialog(getString(R.string.warning), getString(R.string.msg_the_enrollment_process), true);
    }

}
