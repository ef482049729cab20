package databinding;

import android.view.View;
import android.widget.TextView;

import app.camera.setup.RowItemInfo;
import app.databinding.HorizontalDividerBinding;

/**
 * Binding of row_item_outdoor_wifi_info_type_1: a title with a text description, display only. The
 * row's text follows item, which setItem changes.
 */
public abstract class TextDescriptionRowBinding extends androidx.databinding.ViewDataBinding {

    // views with id
    public final HorizontalDividerBinding divisorLine;
    public final TextView titleView;
    public final TextView descriptionView;

    // variables with id
    protected RowItemInfo mItem;

    public TextDescriptionRowBinding(Object _bindingComponent, View _root, HorizontalDividerBinding divisorLine,
            TextView titleView, TextView descriptionView) {
        super(_bindingComponent, _root, 0);
        this.divisorLine = divisorLine;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }

    public RowItemInfo getItem() {
        return mItem;
    }

    public abstract void setItem(RowItemInfo item);
}
