/*
 * Shows the Wi-Fi networks a partner camera sees, one row each, with a single selection across
 * them. selectedPosition is the only selection state: onBindViewHolder checks a row's radio button
 * exactly when its position equals it, so select only changes the index and redraws the old and
 * new rows. Taps on the row and on its radio button both go through select, which then tells the
 * listener. After replacing or changing networks, callers call refresh so rows are rebuilt.
 */
package cameralist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.genericlist.GenericListAdapter;
import com.caldeto.tc2.network.diy.model.wifi.Network;

import java.util.ArrayList;

/**
 * The Wi-Fi networks a partner camera sees, one row each with a radio button; the row at
 * selectedPosition is checked. A tap selects the row and tells the listener its index.
 */
public final class WifiListAdapter extends GenericListAdapter {

    /** Told which network the user picked. */
    public interface Listener {
        void onNetworkSelected(int index);
    }

    /**
     * May be null, in which case getItemCount reports no rows and nothing is bound.
     */
    public ArrayList<Network> networks;
    /**
     * -1 means no row is checked; select then has no previous row to redraw.
     */
    public int selectedPosition;
    public final Listener selectionListener;
    public final Context context;

    public WifiListAdapter(ArrayList<Network> networks, Listener listener, Context context, int selectedPosition) {
        this.networks = networks;
        this.selectionListener = listener;
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    /** Redraws the whole list, for a new scan result. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** Redraws one row, for a changed selection. */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return networks != null ? networks.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_list_row, parent, false);
        final NetworkHolder holder = new NetworkHolder(itemView);
        // The position is read when the tap happens, not when the row was bound, so it stays right
        // after rows move.
        itemView.setOnClickListener(view -> select(holder.getAdapterPosition()));
        holder.radioButton.setOnClickListener(view -> select(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NetworkHolder holder = (NetworkHolder) viewHolder;
        Network network = networks.get(position);
        holder.nameView.setText(network.ssid);
        // The lock picture marks a network that needs a password.
        holder.imageView.setVisibility(network.isSecured() ? View.VISIBLE : View.GONE);
        holder.radioButton.setChecked(position == selectedPosition);
    }

    private void select(int position) {
        // A holder that is being removed or not yet laid out reports NO_POSITION; ignoring it
        // avoids indexing a row that is gone.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int previous = selectedPosition;
        selectedPosition = position;
        // Example: moving from row 2 to row 5 redraws row 2 unchecked, then row 5 checked; from -1
        // only row 5 is redrawn.
        if (previous != -1) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
        // The listener may be null; the selection and redraw still happen without it.
        if (selectionListener != null) {
            selectionListener.onNetworkSelected(position);
        }
    }

    static final class NetworkHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TCTextView nameView;
        final AppCompatRadioButton radioButton;

        NetworkHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.wifi_image);
            nameView = itemView.findViewById(R.id.wifi_name);
            radioButton = itemView.findViewById(R.id.wifi_radio_selected);
        }
    }
}
