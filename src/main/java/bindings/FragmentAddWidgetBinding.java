/*
 * Calls go from inflate, which creates the root without attaching it, to bind, which finds the
 * title and the list by id and throws when either is absent. A binding is therefore only ever
 * built holding both views, and callers reach the root, title and recyclerView directly.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldeto.tc2.R;
import com.caldeto.tc2.customviews.TCTextView;

/**
 * View binding of fragment_add_widget: a title above the widget list.
 */
public final class FragmentAddWidgetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TCTextView title;
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentAddWidgetBinding(@NonNull LinearLayout rootView, @NonNull TCTextView title,
                                     @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.title = title;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without attaching it to the parent, which only supplies layout params.
     */
    @NonNull
    public static FragmentAddWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.fragment_add_widget, parent, false);
        return bind(root);
    }

    @NonNull
    public static FragmentAddWidgetBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so the exception below names the first view
        // that was not found.
        int id = R.id.title;
        TCTextView title = rootView.findViewById(id);
        if (title != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView != null) {
                // The cast requires the layout's root to be a LinearLayout; any other root type
                // throws ClassCastException here.
                return new FragmentAddWidgetBinding((LinearLayout) rootView, title, recyclerView);
            }
        }
        // Reached when the title is missing, or the title is found but the list is not;
        // getResourceName turns the int id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
