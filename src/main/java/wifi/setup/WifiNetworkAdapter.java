/*
 * Lists Wi-Fi networks as selectable cards followed by one add-network card, or shows only that
 * card when the list is null or empty. getItemCount and getItemViewType share that layout.
 * onCreateViewHolder builds the matching holder and click listener for each type, and
 * onBindViewHolder fills only network cards. selectedIndex is read here to check one radio button
 * and written by WifiCardClickListener; both click listeners cast listener to
 * PanelWifiSetupFragment.
 */
package wifi.setup;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.automation.adapters.MapBuilder;

import com.caldeto.tc2.R;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.genericlist.GenericListAdapter;
import com.caldeto.tc2.network.diy.model.wifi.Network;

import java.security.InvalidParameterException;
import java.util.ArrayList;

import unnamed.SdkHelpers;

public final class WifiNetworkAdapter extends GenericListAdapter {
    /**
     * May be null; the item count and view types treat null like an empty list.
     */
    public ArrayList<Network> networks;

    public final Context context;

    /**
     * Adapter position of the checked network card. It is compared with positions, which match
     * network indexes because network cards come first.
     */
    public int selectedIndex;

    public final Listener listener;

    public WifiNetworkAdapter(ArrayList<Network> networks, Listener listener, FragmentActivity fragmentActivity, int selectedIndex) {
        this.networks = networks;
        this.listener = listener;
        this.context = fragmentActivity;
        this.selectedIndex = selectedIndex;
    }

    public interface Listener {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Add-network cards have nothing to bind.
        if (getItemViewType(position) == 0) {
            NetworkHolder networkHolder = (NetworkHolder) holder;
            Network network = networks.get(position);
            String ssid = network.ssid;
            TCTextView textView = networkHolder.nameView;
            textView.setText(ssid);
            // Signal ordinals 0 to 3 map to the one- to four-bar icons; any other ordinal sets no
            // image.
            int ordinal = network.signalStrength.ordinal();
            ImageView imageView = networkHolder.signalView;
            if (ordinal == 0) {
                imageView.setImageDrawable(context.getDrawable(R.drawable.signal_wifi_1_bar));
            } else if (ordinal == 1) {
                imageView.setImageDrawable(context.getDrawable(R.drawable.signal_wifi_2_bar));
            } else if (ordinal == 2) {
                imageView.setImageDrawable(context.getDrawable(R.drawable.signal_wifi_3_bar));
            } else if (ordinal == 3) {
                imageView.setImageDrawable(context.getDrawable(R.drawable.signal_wifi_4_bar));
            }

            // The lock icon is cleared for open networks, so a recycled card that showed a secured
            // one does not keep it.
            if (network.isSecured()) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.lock), null);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            CompoundButton radioButton = networkHolder.radioButton;
            // Clearing the listener before setChecked keeps rebinding from firing a stale
            // checked-change callback.
            radioButton.setOnCheckedChangeListener(null);
            radioButton.setChecked(position == selectedIndex);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup viewGroup, int viewType) {
        View viewInflate;
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            viewInflate = MapBuilder.inflate(viewGroup, R.layout.edimax_wifi_list_card, viewGroup, false);
            NetworkHolder networkHolder = new NetworkHolder(viewInflate);
            viewInflate.setOnClickListener(new WifiCardClickListener(this, networkHolder));
            viewHolder = networkHolder;
        } else {
            // Any view type other than 0 or 1 throws InvalidParameterException naming that type.
            if (viewType != 1) {
                throw new InvalidParameterException(SdkHelpers.concatStringInt("There is no such viewType : ", viewType));
            }
            viewInflate = MapBuilder.inflate(viewGroup, R.layout.edimax_wifi_new_network_card, viewGroup, false);
            viewHolder = new AddNetworkHolder(viewInflate);
            viewInflate.setOnClickListener(new AddNetworkClickListener(this));
        }

        return viewHolder;

    }

    // The last position (or the only one when there are no networks) is the "add network" card
    @Override
    public int getItemViewType(int position) {
        // For example, with three networks, positions 0 to 2 are type 0 and position 3 is type 1.
        if (networks != null && !networks.isEmpty()) {
            if (position == this.networks.size()) {
                return 1;
            }
        } else if (position == 0) {
            return 1;
        }

        return 0;
    }

    @Override
    public final int getItemCount() {
        ArrayList<Network> arrayList = this.networks;
        // For example, three networks give four rows, and a null or empty list gives one row, the
        // add-network card.
        if (arrayList != null && !arrayList.isEmpty()) {
            return this.networks.size() + 1;
        }

        return 1 ;
    }

    public static final class AddNetworkHolder extends RecyclerView.ViewHolder {
        public AddNetworkHolder(View view) {
            super(view);
        }
    }

    /**
     * The views are looked up once per inflated card and cast to their widget types.
     */
    public static final class NetworkHolder extends RecyclerView.ViewHolder {
        public final ImageView signalView;

        public final TCTextView nameView;

        public final AppCompatRadioButton radioButton;

        public NetworkHolder(View itemView) {
            super(itemView);
            this.signalView = (ImageView) itemView.findViewById(R.id.imgv_signal_strength);
            this.nameView = (TCTextView) itemView.findViewById(R.id.tv_wifi_name);
            this.radioButton = (AppCompatRadioButton) itemView.findViewById(R.id.radiobtn_wifi);
        }
    }
}
