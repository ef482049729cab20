/*
 * Tapping the add-network card casts the adapter's listener to PanelWifiSetupFragment and
 * navigates to "WIFI_ADD_NETWORK". A listener of any other type throws ClassCastException.
 */
package wifi.setup;

import android.view.View;

import com.caldeto.tc2.home.panelwifisetup.view.PanelWifiSetupFragment;

public final class AddNetworkClickListener implements View.OnClickListener {
    public final WifiNetworkAdapter adapter;

    public AddNetworkClickListener(WifiNetworkAdapter wifiNetworkAdapter) {
        this.adapter = wifiNetworkAdapter;
    }

    @Override
    public final void onClick(View view) {
        ((PanelWifiSetupFragment) adapter.listener).navigateTo("WIFI_ADD_NETWORK");
    }
}
