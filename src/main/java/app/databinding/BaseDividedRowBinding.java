package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.caldeto.tc2.customviews.TCTextView;

import app.camera.setup.RowItemInfo;

/**
 * Row with a title and an info view. titleView and infoButton take their text from settingsItem in
 * RowInfoBinding, and the two layouts receive no bound value.
 */
public abstract class BaseDividedRowBinding extends a1.i_2 {

    /**
     * Null when the bottom divider is absent; RowInfoBinding checks the slot before building it.
     */
    public final CrossProcessLock switchBinding;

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
            CrossProcessLock switchBinding,
            LinearLayout rowLayout,

            TCTextView titleView,

            LinearLayout infoLayout,
            TCTextView infoButton) {
        super(0,
                _root,
                _bindingComponent);
        this.switchBinding = switchBinding;
        this.rowLayout = rowLayout;

        this.titleView = titleView;

        this.infoLayout = infoLayout;
        this.infoButton = infoButton;

    }

    /**
     * Implementations set settingsItem, then OR in bit 0x1 for the next h2.
     */
    public abstract void setItem(final RowItemInfo item);

}
