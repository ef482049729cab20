/*
 * Holds the manual Wi-Fi entry screen's views as typed fields: five labels, two EditText inputs
 * and a Spinner. It has no inflate or bind. The caller finds each view and passes all eight, plus
 * the root, to the constructor, and getRoot then returns that root.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_wifi_add: networkName, passwordName, passwordEt, securitySp,
 * securityText, ssidEt, tvHeader, tvSubheader.
 */
public final class FragmentWifiAddBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView networkName;
    @NonNull
    public final TextView passwordName;
    @NonNull
    public final EditText passwordEt;
    @NonNull
    public final Spinner securitySp;
    @NonNull
    public final TextView securityText;
    @NonNull
    public final EditText ssidEt;
    @NonNull
    public final TextView tvHeader;
    @NonNull
    public final TextView tvSubheader;

    /**
     * Argument order matters because several parameters share a type: five are TextView and two
     * are EditText. Swapping two of the same type still compiles but binds the wrong view.
     */
    public FragmentWifiAddBinding(@NonNull ConstraintLayout rootView, @NonNull TextView networkName,
            @NonNull TextView passwordName, @NonNull EditText passwordEt, @NonNull Spinner securitySp,
            @NonNull TextView securityText, @NonNull EditText ssidEt, @NonNull TextView tvHeader,
            @NonNull TextView tvSubheader) {
        this.rootView = rootView;
        this.networkName = networkName;
        this.passwordName = passwordName;
        this.passwordEt = passwordEt;
        this.securitySp = securitySp;
        this.securityText = securityText;
        this.ssidEt = ssidEt;
        this.tvHeader = tvHeader;
        this.tvSubheader = tvSubheader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
