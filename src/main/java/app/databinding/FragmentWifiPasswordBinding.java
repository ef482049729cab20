/*
 * Holds the Wi-Fi password screen's root, its two labels and the password input as typed fields.
 * Nothing is inflated or looked up here; the caller supplies each view, and getRoot returns the
 * container.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_wifi_password: networkName, passwordEt, tvHeader.
 */
public final class FragmentWifiPasswordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView networkName;
    @NonNull
    public final EditText passwordEt;
    @NonNull
    public final TextView tvHeader;

    /**
     * networkName and tvHeader are both TextView, so passing them in the wrong order still
     * compiles.
     */
    public FragmentWifiPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView networkName,
            @NonNull EditText passwordEt, @NonNull TextView tvHeader) {
        this.rootView = rootView;
        this.networkName = networkName;
        this.passwordEt = passwordEt;
        this.tvHeader = tvHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
