/*
 * Source for the sticky-header decoration: gives each position a group id and creates and binds
 * header holders.
 */
package app.stickyheader;

import androidx.recyclerview.widget.RecyclerView;

public interface HeaderAdapter<HeaderViewHolder extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    RecyclerView.ViewHolder createHeaderViewHolder(RecyclerView parent);

    void bindHeaderViewHolder(HeaderViewHolder holder, int position);

}
