/*
 * Declares an abstract binding for a list screen that holds a title, a subtitle, an empty text
 * view and a recycler view. The constructor stores these four views and registers no observed
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.customviews.TCTextView;

public abstract class RecyclerBinding extends androidx.databinding.ViewDataBinding {

    public final TCTextView titleView;

    public final TCTextView subtitleView;

    public final TextView emptyTextView;

    public final RecyclerView recyclerView;

    public RecyclerBinding(Object bindingComponent, View view, TCTextView titleView, TCTextView subtitleView, TextView emptyTextView, RecyclerView recyclerView) {
        super(bindingComponent, view, 0);

        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.emptyTextView = emptyTextView;
        this.recyclerView = recyclerView;
    }
}
