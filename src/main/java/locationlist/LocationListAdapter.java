/*
 * Shows a list of locations, each row with the location name, a fixed arrow and an optional photo.
 * AppConfig.appVariant chooses how photos load. Variant 2001 uses ImageDownloader with an
 * ImageCallback that caches the bitmap on the Location, and other variants use Glide with a
 * placeholder on error. Taps go to LocationListener with the row position and the location id as
 * text.
 */
package locationlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AppConfig;
import app.automation.adapters.MapBuilder;
import app.ui.touch.Highlightable;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.utils.ImageDownloader;
import com.caldeto.tc2.genericlist.GenericListAdapter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class LocationListAdapter extends GenericListAdapter {
    public final Context context;
    /**
     * Sized from the list at construction and indexed by row position. A new bind at the same
     * position replaces the earlier downloader.
     */
    public final ImageDownloader[] imageLoaders;
    public final LocationListener listener;
    public final ArrayList<Location> locations;

    public interface LocationListener {
        void onLocationAction(int action, String data);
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
            this.itemView.setBackgroundColor(0);
        }

        @Override
        public final void highlight() {
            // Sets a fixed background color. unhighlight restores 0, which Android treats as fully
            // transparent.
            this.itemView.setBackgroundColor(-3355444);
        }
    }

    public LocationListAdapter(ArrayList<Location> arrayList, LocationListener locationListener, FragmentActivity fragmentActivity) {
        this.imageLoaders = new ImageDownloader[arrayList.size()];
        this.locations = arrayList;
        this.listener = locationListener;
        this.context = fragmentActivity;
    }

    @Override
    public final int getItemCount() {
        return this.locations.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Location location = this.locations.get(position);
        location.getPhotoURL();
        ImageView rowImageView = ((LocationViewHolder) viewHolder).imageView;
        // Cancels any Glide load still tied to this recycled view before rebinding. Variant 2001
        // skips this because it does not load through Glide here.
        if (AppConfig.appVariant != 2001) {
            Glide.with(this.context).clear(rowImageView);
        }
        // Clears the previous image so a recycled row never shows another location's photo while
        // the new one loads or when there is none.
        rowImageView.setImageDrawable(null);
        // A null or empty photo URL leaves the image blank.
        if (location.getPhotoURL() != null && !location.getPhotoURL().isEmpty()) {
            if (AppConfig.appVariant == 2001) {
                // A bitmap cached by an earlier ImageCallback is reused. Only locations without
                // one start a download.
                if (location.getImageBitmap() == null) {
                    this.imageLoaders[position] = new ImageDownloader(new ImageCallback(viewHolder, location));
                    // Width and height use the same dimension resource, so the requested image is
                    // square.
                    int dimension = (int) this.context.getResources().getDimension(R.dimen.location_list_row_image_padding);
                    ImageDownloader imageDownloader = this.imageLoaders[position];
                    // The row position becomes the request id. ImageCallback compares the position
                    // it receives with the holder's current position before drawing.
                    imageDownloader.setRequestId(position);
                    imageDownloader.setTargetWidth(dimension);
                    imageDownloader.setTargetHeight(dimension);
                    imageDownloader.fetchImage(location.getPhotoURL());
                } else {
                    ((LocationViewHolder) viewHolder).imageView.setImageBitmap(location.getImageBitmap());
                }
            } else {
                // Glide loads the photo into the row and, if that fails, loads the placeholder
                // drawable instead.
                Glide.with(this.context).load(location.getPhotoURL()).error(Glide.with(this.context).load(R.drawable.ic_select_location_image_place_holder)).into(((LocationViewHolder) viewHolder).imageView);
            }
        }
        LocationViewHolder locationViewHolder = (LocationViewHolder) viewHolder;
        String locationName = location.getLocationName();
        locationViewHolder.nameView.setText(locationName);
        locationViewHolder.arrowView.setImageResource(R.drawable.rightarrowsettings);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = MapBuilder.inflate(viewGroup, R.layout.geo_location_item, viewGroup, false);
        LocationViewHolder holder = new LocationViewHolder(view);
        // A tap hands the row position and the location id to the listener.
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            // The position is -1 (NO_POSITION) while the adapter is updating, or may be past the
            // end after removals. Such taps are dropped.
            if (position >= 0 && position < this.locations.size()) {
                this.listener.onLocationAction(position, String.valueOf(this.locations.get(position).getLocationID()));
            }
        });
        return holder;
    }
}
