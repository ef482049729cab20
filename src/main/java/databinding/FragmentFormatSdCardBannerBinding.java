/*
 * Holds the views of the format SD card banner layout. inflate loads the layout and passes the
 * root to bind, which looks up the title text by id and throws if it is absent. The root itself
 * serves as both rootView and linearLayoutRoot, so both fields refer to the same LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.caldeto.tc2.R;

/**
 * View binding of fragment_format_sd_card_banner: linearLayoutRoot, tvTitle.
 */
public final class FragmentFormatSdCardBannerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout linearLayoutRoot;
    @NonNull
    public final TextView tvTitle;

    private FragmentFormatSdCardBannerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayoutRoot, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.linearLayoutRoot = linearLayoutRoot;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFormatSdCardBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFormatSdCardBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false and added afterwards so that the returned
        // view is the layout's own root, which bind casts. Passing true would return the parent
        // instead.
        View root = inflater.inflate(R.layout.fragment_format_sd_card_banner, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true, or this call
            // throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFormatSdCardBannerBinding bind(@NonNull View rootView) {
        LinearLayout linearLayoutRoot = (LinearLayout) rootView;
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_title));
        }
        return new FragmentFormatSdCardBannerBinding((LinearLayout) rootView, linearLayoutRoot, tvTitle);
    }
}
