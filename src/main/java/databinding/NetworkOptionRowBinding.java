package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.camera.setup.RowItemInfo;
import app.databinding.HorizontalDividerBinding;

/**
 * Binding of row_item_outdoor_network_options: a network option with its summary and a navigate
 * icon. The row's text follows item, which setItem changes.
 */
public abstract class NetworkOptionRowBinding extends androidx.databinding.ViewDataBinding {

    // views with id
    public final HorizontalDividerBinding divisorLine;
    public final TextView titleView;
    public final TextView summaryView;
    public final ImageView navigateIcon;

    // variables with id
    protected RowItemInfo mItem;

    public NetworkOptionRowBinding(Object _bindingComponent, View _root, HorizontalDividerBinding divisorLine,
            TextView titleView, TextView summaryView, ImageView navigateIcon) {
        super(_bindingComponent, _root, 0);
        this.divisorLine = divisorLine;
        this.titleView = titleView;
        this.summaryView = summaryView;
        this.navigateIcon = navigateIcon;
    }

    public RowItemInfo getItem() {
        return mItem;
    }

    public abstract void setItem(RowItemInfo item);
}
