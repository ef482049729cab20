/*
 * Final view holder that only adds a view-type constant, set to zero.
 */
package app.touch;

import android.view.View;

public final class ItemViewHolder extends BaseWidgetViewHolder {
    public static final int DEFAULT_VIEW_TYPE;

    static {
        DEFAULT_VIEW_TYPE = 0;
    }

    public ItemViewHolder(View view) {
        super(view);
    }
}
