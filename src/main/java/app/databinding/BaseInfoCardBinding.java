/*
 * Base binding for an information card. It has title, subtitle, value and action texts, an icon
 * and the card layout, plus the ContactRecord that the card shows. The views are fixed when the
 * binding is built. The record is held in a mutable field that subclasses fill through
 * setInfoItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caldeto.tc2.customviews.TCTextView;

import contact.ContactRecord;

public abstract class BaseInfoCardBinding extends androidx.databinding.ViewDataBinding {

    // views with id
    public final ConstraintLayout cardLayout;
    public final TCTextView actionView;
    public final ImageView iconView;
    public final TCTextView subtitleView;
    public final TCTextView titleView;
    public final TCTextView valueView;

    // vars with id
    public ContactRecord infoItem;

    public BaseInfoCardBinding(
            Object _bindingComponent,
            View _root,

            TCTextView titleView,
            TCTextView subtitleView,
            TCTextView valueView,
            TCTextView actionView,
            ImageView iconView,
            ConstraintLayout cardLayout) {
        // Zero observable fields are watched, so only setInfoItem, and not changes inside the
        // record, can cause a refresh.
        super(_bindingComponent,
                _root,
                0);

        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.actionView = actionView;
        this.iconView = iconView;
        this.cardLayout = cardLayout;
    }

    public abstract void setInfoItem(ContactRecord infoItem);

}
