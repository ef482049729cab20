package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder class for the views of a layout with a list.
 */
public final class ListHolder {

    /**
     * Outermost view of the layout.
     */
    public final ConstraintLayout rootLayout;

    /**
     * Recycler view holding the item views
     */
    public final RecyclerView itemList;

    public final TextView titleText;

    public final TextView messageText;

    /**
     * Stores the four views as given. None is checked for null, and none can be replaced later.
     */
    public ListHolder(ConstraintLayout rootLayout,
            RecyclerView itemList,
            TextView titleText,
            TextView messageText) {
        this.rootLayout = rootLayout;
        this.itemList = itemList;
        this.titleText = titleText;
        this.messageText = messageText;
    }
}
