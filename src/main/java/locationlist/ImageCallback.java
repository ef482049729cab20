/*
 * Receives the result of one row's image download and applies it to both the row view and the
 * Location model. LocationListAdapter creates one for each download, giving it the holder and the
 * location of that row.
 */
package locationlist;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.utils.ImageDownloader;

public final class ImageCallback implements ImageDownloader.ImageDownloadListener {
    public final Location location;
    public final RecyclerView.ViewHolder viewHolder;

    public ImageCallback(RecyclerView.ViewHolder viewHolder, Location location) {
        this.viewHolder = viewHolder;
        this.location = location;
    }

    @Override
    public final void onImageError(int position) {
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, int position) {
        // Only update the row if it still shows the same position
        if (this.viewHolder.getBindingAdapterPosition() == position) {
            ((LocationListAdapter.LocationViewHolder) this.viewHolder).imageView.setImageBitmap(bitmap);
        }
        // The bitmap is cached on the location even when the row was recycled, so a later bind
        // shows it without downloading again.
        this.location.setImageBitmap(bitmap);
    }
}
