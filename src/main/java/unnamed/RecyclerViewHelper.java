package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Gives a list a linear layout in the given orientation (RecyclerView.VERTICAL or HORIZONTAL). */
public final class RecyclerViewHelper {

    private RecyclerViewHelper() {
    }

    public static void setupLinearLayout(int orientation, RecyclerView view) {
        view.setLayoutManager(new LinearLayoutManager(view.getContext(), orientation, false));
    }

    public static void setLayoutManager(int orientation, RecyclerView view) {
        setupLinearLayout(orientation, view);
    }
}
