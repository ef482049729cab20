package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of an included horizontal divider line: a row hides its divider through getRoot().
 */
public final class HorizontalDividerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private HorizontalDividerBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HorizontalDividerBinding bind(@NonNull View rootView) {
        return new HorizontalDividerBinding(rootView);
    }
}
