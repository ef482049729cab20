package ui.click;

import android.view.View;

/**
 * Generic view click listener to transport position.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final PositionCallback listener;
    /**
     * Fixed at construction; if the item moves and no new listener is made, clicks report the old
     * position.
     */
    public final int position;

    public ItemClickListener(PositionCallback positionCallback, int position) {
        this.listener = positionCallback;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.listener.onPositionClicked(this.position);
    }

    public interface PositionCallback {
        /**
         *
         * @param position position of current item
         */
        void onPositionClicked(int position);
    }
}
