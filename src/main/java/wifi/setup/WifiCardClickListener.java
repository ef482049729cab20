/*
 * Handles a tap on a network card. The tapped row becomes the selection in both the adapter and
 * the owning PanelWifiSetupFragment, the old and new rows are redrawn, and styleNextButton(true)
 * is called on the activity, which must be a DIYBaseActivity.
 */
package wifi.setup;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.caldeto.tc2.diy.view.DIYBaseActivity;
import com.caldeto.tc2.home.panelwifisetup.view.PanelWifiSetupFragment;

import java.util.Objects;

public final class WifiCardClickListener implements View.OnClickListener {
    public final WifiNetworkAdapter adapter;
    public final WifiNetworkAdapter.NetworkHolder holder;

    public WifiCardClickListener(WifiNetworkAdapter wifiNetworkAdapter, WifiNetworkAdapter.NetworkHolder networkHolder) {
        this.adapter = wifiNetworkAdapter;
        this.holder = networkHolder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time so recycled holders stay correct; it is -1
        // (NO_POSITION) while the holder has no adapter position.
        adapter.selectedIndex = holder.getAdapterPosition() ;
        PanelWifiSetupFragment fragment = (PanelWifiSetupFragment) adapter.listener;
        // The old fragment index is redrawn before it is overwritten, otherwise its radio button
        // would stay checked.
        fragment.adapter.notifyItemChanged(fragment.selectedIndex);
        fragment.selectedIndex = adapter.selectedIndex;
        fragment.adapter.notifyItemChanged(adapter.selectedIndex);
        FragmentActivity activity = fragment.getActivity();
        Objects.requireNonNull(activity);
        ((DIYBaseActivity) activity).styleNextButton(true);
    }
}
