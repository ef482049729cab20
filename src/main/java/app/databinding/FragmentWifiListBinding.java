/*
 * Bundles the Wi-Fi list screen's root, its two buttons, a text view and the network list so
 * callers reach them as fields. The class only stores what its constructor receives; finding the
 * views is left to whoever builds it.
 */
package app.databinding;

import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_wifi_list: btnHelp, btnRefreshNetwork, tvIdontSee, wifiListRv.
 */
public final class FragmentWifiListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button btnHelp;
    @NonNull
    public final Button btnRefreshNetwork;
    @NonNull
    public final TextView tvIdontSee;
    @NonNull
    public final RecyclerView wifiListRv;

    /**
     * The two Button parameters are adjacent and share a type, so their order must be btnHelp then
     * btnRefreshNetwork.
     */
    public FragmentWifiListBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnHelp,
            @NonNull Button btnRefreshNetwork, @NonNull TextView tvIdontSee, @NonNull RecyclerView wifiListRv) {
        this.rootView = rootView;
        this.btnHelp = btnHelp;
        this.btnRefreshNetwork = btnRefreshNetwork;
        this.tvIdontSee = tvIdontSee;
        this.wifiListRv = wifiListRv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
