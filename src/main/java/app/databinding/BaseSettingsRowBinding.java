/*
 * Base binding for a settings row. It has a divider, a row layout, a navigate icon, title and
 * description texts and an info area, plus the RowItemInfo that the row shows. The views are
 * passed in once and kept in final fields. getItem returns the current item, and subclasses
 * implement setItem to store a new item and refresh the texts.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caldeto.tc2.customviews.TCTextView;

import app.camera.setup.RowItemInfo;

public abstract class BaseSettingsRowBinding extends androidx.databinding.ViewDataBinding {

    public final HorizontalDividerBinding divisorLine;

    // views with id
    public final LinearLayout rowLayout;
    public final ImageView navigateIcon;
    public final TCTextView infoButton;
    public final LinearLayout infoLayout;
    public final TCTextView titleView;
    public final TCTextView descriptionView;

    // variables with id
    public RowItemInfo settingsItem;

    public BaseSettingsRowBinding(
            Object _bindingComponent,
            View _root,
            HorizontalDividerBinding divisorLine,
            LinearLayout rowLayout,
            ImageView navigateIcon,
            TCTextView titleView,
            TCTextView descriptionView,
            LinearLayout infoLayout,
            TCTextView infoButton) {
        // No observable fields are watched, so the texts change only through setItem or
        // invalidateAll in the subclass.
        super(_bindingComponent, _root, 0);
        this.divisorLine = divisorLine;
        this.rowLayout = rowLayout;
        this.navigateIcon = navigateIcon;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.infoLayout = infoLayout;
        this.infoButton = infoButton;
    }

    public RowItemInfo getItem() {
        return settingsItem;
    }

    /**
     * SettingsRowBinding stores the item, sets its dirty bit and requests a rebind. The text views
     * update on the next binding pass.
     */
    public abstract void setItem(RowItemInfo item);

}
