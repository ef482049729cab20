/*
 * Base RecyclerView holder for setup list rows; subclasses fill their view from a RowItemInfo and
 * position.
 */
package app.camera.setup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ScreenViewHolder extends RecyclerView.ViewHolder {
    public ScreenViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(RowItemInfo data, int position);
}
