/*
 * Shows a list of Location records in a RecyclerView, each row with a name, a photo and a geofence
 * status icon. Binding picks one of three image sources: a default drawable when there is no photo
 * URL, the default plus a background download when no bitmap is cached yet, or the bitmap already
 * cached on the Location. A finished download caches its bitmap on the Location and updates the
 * row only if the row still shows that position. A tap resolves the row's current position,
 * reports it to ItemClickListener and, inside GeoFencingActivity, opens that location's geofence
 * map.
 */
package app.location.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.automation.adapters.MapBuilder;
import app.ui.touch.Highlightable;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.utils.ImageDownloader;
import com.caldeto.tc2.genericlist.GenericListAdapter;
import com.caldeto.tc2.geofence.view.GeoFencingActivity;
import com.caldeto.tc2.geofence.view.GeofenceMapFragment;

import compat.ResourceHelper;

import java.util.ArrayList;

public final class LocationListAdapter extends GenericListAdapter {
    public final Context context;
    /**
     * One downloader per position, replaced each time a row without a cached bitmap is bound.
     */
    public final ImageDownloader[] imageTasks;
    public final ArrayList<Location> locations;
    public final ItemClickListener listener;

    public interface ItemClickListener {
        void onItemSelected(int position, String name);
    }

    public static final class LocationViewHolder extends RecyclerView.ViewHolder implements Highlightable {
        public final ImageView arrowView;
        public final ImageView imageView;
        public final TextView nameView;

        public LocationViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.loc_name);
            this.imageView = (ImageView) view.findViewById(R.id.loc_img);
            this.arrowView = (ImageView) view.findViewById(R.id.geo_arrow);
        }

        @Override
        public final void unhighlight() {
            // An ARGB color of 0 is fully transparent, which clears the highlight.
            this.itemView.setBackgroundColor(0);
        }

        @Override
        public final void highlight() {
            // A packed ARGB color, written as a signed int.
            this.itemView.setBackgroundColor(-3355444);
        }
    }

    public LocationListAdapter(ArrayList arrayList, ItemClickListener itemClickListener, FragmentActivity fragmentActivity) {
        // Sized once from the list, so the list must not grow past this size, or storing a task at
        // that position overflows the array.
        this.imageTasks = new ImageDownloader[arrayList.size()];
        this.locations = arrayList;
        this.listener = itemClickListener;
        this.context = fragmentActivity;
    }

    @Override
    public final int getItemCount() {
        return this.locations.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final Location location = this.locations.get(position);
        location.getPhotoURL();
        if (TextUtils.isEmpty(location.getPhotoURL())) {
            Object obj = ResourceHelper.lock;
            ((LocationViewHolder) viewHolder).imageView.setImageDrawable(ResourceHelper.DrawableLoader.getDrawable(this.context, R.drawable.default_geo_loc));
        } else if (location.getImageBitmap() == null) {
            ((LocationViewHolder) viewHolder).imageView.setImageDrawable(ResourceHelper.DrawableLoader.getDrawable(this.context, R.drawable.default_geo_loc));
            ImageDownloader imageDownloader = new ImageDownloader(new ImageDownloader.ImageDownloadListener() {
                @Override
                public final void onImageError(int requestId) {
                }

                @Override
                public final void onImageLoaded(Bitmap bitmap, int requestId) {
                    // requestId is the position at bind time, so the bitmap is stored on the
                    // Location at that index, and later binds of that row take the cached branch
                    // instead of downloading again.
                    LocationListAdapter.this.locations.get(requestId).setImageBitmap(bitmap);
                    // Only update the row if it still shows this location
                    if (viewHolder.getBindingAdapterPosition() == requestId) {
                        ((LocationViewHolder) viewHolder).imageView.setImageBitmap(location.getImageBitmap());
                    }
                }
            });
            this.imageTasks[position] = imageDownloader;
            // getDimension returns pixels as a float, which is cut to an int here and used for
            // both sides, so the target is square.
            int dimension = (int) this.context.getResources().getDimension(R.dimen.location_list_row_image_padding);
            imageDownloader.setRequestId(position);
            imageDownloader.setTargetWidth(dimension);
            imageDownloader.setTargetHeight(dimension);
            imageDownloader.fetchImage(location.getPhotoURL());
        } else {
            ((LocationViewHolder) viewHolder).imageView.setImageBitmap(location.getImageBitmap());
        }
        ((LocationViewHolder) viewHolder).nameView.setText(location.getLocationName());
        // Status 0 shows the right arrow; any other status shows the done icon.
        if (location.getLocationModuleFlags().getGeofenceStatusForLocation() == 0) {
            ((LocationViewHolder) viewHolder).arrowView.setImageResource(R.drawable.rightarrowsettings);
        } else {
            ((LocationViewHolder) viewHolder).arrowView.setImageResource(R.drawable.done);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup recyclerView, int viewType) {
        View view = MapBuilder.inflate(recyclerView, R.layout.geo_location_item, recyclerView, false);
        LocationViewHolder holder = new LocationViewHolder(view);
        // The position is read at tap time rather than at bind time, so a row moved since binding
        // still resolves correctly; a detached row gives -1, which openGeofenceMap ignores.
        view.setOnClickListener(v -> openGeofenceMap(holder.getBindingAdapterPosition()));
        return holder;
    }

    /**
     * A tap on a row tells the listener and opens the geofence map of that location in the
     * geofencing screen.
     */
    public final void openGeofenceMap(int position) {
        if (position < 0 || position >= this.locations.size()) {
            return;
        }
        Location location = this.locations.get(position);
        // The listener is told before the host check, so it fires in any host activity.
        this.listener.onItemSelected(position, location.getLocationName());
        if (this.context instanceof GeoFencingActivity) {
            GeofenceMapFragment mapFragment = new GeofenceMapFragment();
            Bundle bundle = new Bundle();
            // The fragment receives the location id under the key geo_loc_id.
            bundle.putLong("geo_loc_id", location.getLocationID());
            mapFragment.setArguments(bundle);
            ((GeoFencingActivity) this.context).showFragment(mapFragment);
        }
    }
}
