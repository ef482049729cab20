/*
 * Binds fragment_entry_delay_switch, whose only bound child is the selection switch. Both inflate
 * overloads end in bind, which requires the switch to exist. If it is missing, bind throws a
 * NullPointerException naming the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.caldeto.tc2.R;

/**
 * View binding of fragment_entry_delay_switch: switchSelection.
 */
public final class FragmentEntryDelaySwitchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SwitchCompat switchSelection;

    private FragmentEntryDelaySwitchBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat switchSelection) {
        this.rootView = rootView;
        this.switchSelection = switchSelection;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEntryDelaySwitchBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the view is created detached and without any container's layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEntryDelaySwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root that bind casts. With
        // attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.fragment_entry_delay_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEntryDelaySwitchBinding bind(@NonNull View rootView) {
        SwitchCompat switchSelection = rootView.findViewById(R.id.switch_selection);
        if (switchSelection == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.switch_selection));
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new FragmentEntryDelaySwitchBinding((LinearLayout) rootView, switchSelection);
    }
}
