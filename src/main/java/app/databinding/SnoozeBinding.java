/*
 * Binds the snooze screen: the time list, the save button, the snooze-all row with its switch, and
 * a description. inflate creates the tree and passes its root to bind, which fetches each of the
 * five children through require. A missing id stops binding with a NullPointerException naming
 * that id, so a finished binding holds no null view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.caldeto.tc2.R;

/**
 * View binding of snooze: rvSnoozeTime, btnSave, llSnoozeAllVideo, tvDescription, snoozeAllSwitch.
 */
public final class SnoozeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvSnoozeTime;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final LinearLayout llSnoozeAllVideo;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final SwitchCompat snoozeAllSwitch;

    private SnoozeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvSnoozeTime, @NonNull Button btnSave,
                          @NonNull LinearLayout llSnoozeAllVideo, @NonNull TextView tvDescription,
                          @NonNull SwitchCompat snoozeAllSwitch) {
        this.rootView = rootView;
        this.rvSnoozeTime = rvSnoozeTime;
        this.btnSave = btnSave;
        this.llSnoozeAllVideo = llSnoozeAllVideo;
        this.tvDescription = tvDescription;
        this.snoozeAllSwitch = snoozeAllSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SnoozeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the layout's own root. When attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.snooze, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SnoozeBinding bind(@NonNull View rootView) {
        // The arguments are evaluated in order, so the first missing id in this list is the one
        // reported.
        return new SnoozeBinding((LinearLayout) rootView,
                require(rootView, R.id.rv_snooze_time),
                require(rootView, R.id.btn_save),
                require(rootView, R.id.ll_snooze_all_video),
                require(rootView, R.id.tv_description),
                require(rootView, R.id.snooze_all_switch));
    }

    /**
     * T is inferred from the constructor parameter each result fills. Because of erasure, a view
     * of the wrong class throws ClassCastException in bind rather than here.
     */
    private static <T extends View> T require(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
