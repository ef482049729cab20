/*
 * Holds a header's title and subtitle texts and its left and right layouts as final references.
 * The constructor only stores the four views it is given.
 */
package app.databinding;

import android.widget.RelativeLayout;

import com.caldeto.tc2.customviews.TCTextView;

public final class HeaderHolder {

    public final TCTextView titleView;

    public final RelativeLayout leftLayout;

    public final RelativeLayout rightLayout;

    public final TCTextView subtitleView;

    public HeaderHolder(TCTextView titleView, RelativeLayout leftLayout, RelativeLayout rightLayout, TCTextView subtitleView) {
        this.titleView = titleView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.subtitleView = subtitleView;
    }
}
