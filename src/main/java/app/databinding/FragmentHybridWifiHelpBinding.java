/*
 * Keeps the Wi-Fi help screen's root and its three text views as typed fields built by the caller.
 * The class neither inflates nor looks up views, and getRoot returns the stored container.
 */
package app.databinding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_hybrid_wifi_help: tcInstructions, tvDescription, tvHeader.
 */
public final class FragmentHybridWifiHelpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tcInstructions;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvHeader;

    public FragmentHybridWifiHelpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tcInstructions,
            @NonNull TextView tvDescription, @NonNull TextView tvHeader) {
        this.rootView = rootView;
        this.tcInstructions = tcInstructions;
        this.tvDescription = tvDescription;
        this.tvHeader = tvHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
