/*
 * Shows each Location with its name and either its own bitmap or a default image. Rows can be
 * reordered through onMove. onMove swaps the two entries in locationList, which is the list object
 * the caller passed in, so the caller sees the new order. It then tells the list that the item
 * moved and sets ManageLocationsFragment.manualSortPending.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.location.view.ManageLocationsFragment;
import com.caldeto.tc2.genericlist.GenericListAdapter;

import java.util.Collections;
import java.util.List;

/**
 * The rows of the manage-locations list. Moving a row reorders locationList and marks a manual
 * sort as pending, so the fragment stores the new order when it is left.
 */
public final class LocationsAdapter extends GenericListAdapter {
    public final Context context;
    public List<Location> locationList;

    public static final class LocationViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView imageView;

        public LocationViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.loc_name);
            this.imageView = view.findViewById(R.id.loc_img);
            // The shared row layout has an arrow that is hidden for every row in this list.
            view.findViewById(R.id.geo_arrow).setVisibility(View.GONE);
        }
    }

    public LocationsAdapter(Context context, List<Location> locationList) {
        this.context = context;
        this.locationList = locationList;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return locationList == null ? 0 : locationList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.geo_location_item, parent, false);
        return new LocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Location location = locationList.get(position);
        LocationViewHolder row = (LocationViewHolder) holder;
        row.nameView.setText(location.getLocationName());
        // A location without a bitmap gets the default location image, so a recycled row never
        // keeps the previous location's picture.
        if (location.getImageBitmap() != null) {
            row.imageView.setImageBitmap(location.getImageBitmap());
        } else {
            row.imageView.setImageResource(R.drawable.default_geo_loc);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPosition = from.getBindingAdapterPosition();
        int toPosition = to.getBindingAdapterPosition();
        // A negative position means one of the holders is not tied to a row (NO_POSITION is -1);
        // returning false reports that nothing moved.
        if (locationList == null || fromPosition < 0 || toPosition < 0) {
            return false;
        }
        // When called for neighbouring rows, the swaps add up to a move: 0↔1 then 1↔2 turns
        // [A,B,C] into [B,C,A].
        Collections.swap(locationList, fromPosition, toPosition);
        // The notification must match the swap just made so the shown rows and locationList stay
        // in the same order.
        notifyItemMoved(fromPosition, toPosition);
        // The flag is set on every successful move, even one that later returns a row to its old
        // place.
        ManageLocationsFragment.manualSortPending = true;
        return true;
    }
}
