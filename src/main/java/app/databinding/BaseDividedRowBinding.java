/*
 * Base binding for a row that has a divider, a title and an info area, plus the RowItemInfo that
 * the row shows. The constructor receives the views once and keeps them in final fields. The item
 * is a plain mutable field that getItem reads. Subclasses implement setItem to store the item and
 * bring the views up to date.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.caldeto.tc2.customviews.TCTextView;

import app.camera.setup.RowItemInfo;

public abstract class BaseDividedRowBinding extends androidx.databinding.ViewDataBinding {

    public final HorizontalDividerBinding divisorLine;

    // views with id
    public final LinearLayout rowLayout;
    public final TCTextView infoButton;
    public final LinearLayout infoLayout;
    public final TCTextView titleView;


    // variables with id
    public RowItemInfo settingsItem;

    public BaseDividedRowBinding(
            Object _bindingComponent,
            View _root,
            HorizontalDividerBinding divisorLine,
            LinearLayout rowLayout,

            TCTextView titleView,

            LinearLayout infoLayout,
            TCTextView infoButton) {
        super(_bindingComponent, _root, 0);
        this.divisorLine = divisorLine;
        this.rowLayout = rowLayout;

        this.titleView = titleView;

        this.infoLayout = infoLayout;
        this.infoButton = infoButton;

    }

    public RowItemInfo getItem() {
        return settingsItem;
    }

    /**
     * RowInfoBinding's version stores the item, marks it dirty and requests a rebind, so the text
     * changes on the next binding pass and not during this call.
     */
    public abstract void setItem(final RowItemInfo item);

}
