/*
 * Keeps the root container and three child views of the Bluetooth activation screen as typed
 * fields. Nothing here inflates or looks views up, so the caller builds it from views it has
 * already found.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.genericlist.TCRecyclerView;

/**
 * View binding of fragment_activate_bluetooth: description, recycler_view, title.
 */
public final class ActivateBluetoothBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TCTextView description;
    @NonNull
    public final TCRecyclerView recyclerView;
    @NonNull
    public final TCTextView title;

    public ActivateBluetoothBinding(@NonNull ConstraintLayout rootView, @NonNull TCTextView description,
            @NonNull TCRecyclerView recyclerView, @NonNull TCTextView title) {
        this.rootView = rootView;
        this.description = description;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
