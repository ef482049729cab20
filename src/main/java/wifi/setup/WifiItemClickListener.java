/*
 * Handles a tap on a row of WifiListAdapter. The row becomes both the adapter's selectedIndex and
 * the securityType of the owning PanelSecurityTypeFragment, and the old and new rows are redrawn.
 */
package wifi.setup;

import android.view.View;

import com.caldeto.tc2.home.panelwifisetup.view.PanelSecurityTypeFragment;

public final class WifiItemClickListener implements View.OnClickListener {

    public final WifiListAdapter adapter;
    public final WifiListAdapter.WifiRowHolder holder;

    public WifiItemClickListener(WifiListAdapter adapter, WifiListAdapter.WifiRowHolder wifiRowHolder) {
        this.adapter = adapter;
        this.holder = wifiRowHolder;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectedIndex = holder.getAdapterPosition() ;
        WifiListAdapter.Listener listener = adapter.listener;
        int position = adapter.selectedIndex;
        PanelSecurityTypeFragment fragment = (PanelSecurityTypeFragment) listener;
        // The previous securityType is notified before it is overwritten, so its radio button is
        // unchecked on rebind.
        fragment.securityAdapter.notifyItemChanged(fragment.securityType);
        fragment.securityType = position;
        fragment.securityAdapter.notifyItemChanged(position);
        return;
    }
}
