/*
 * Binds activity_unicorn_base_layout: bind looks up the toolbar and container under a root that
 * must be a LinearLayout, and inflate builds that root without a parent, so the caller attaches
 * getRoot() itself.
 */
package com.caldeto.tc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.caldeto.tc2.R;

/**
 * View binding of activity_unicorn_base_layout: a toolbar over the container the flow's fragments
 * go in.
 */
public final class ActivityUnicornBaseLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout container;

    private ActivityUnicornBaseLayoutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
                                             @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUnicornBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not applied until the view is added
        // to a parent.
        return bind(inflater.inflate(R.layout.activity_unicorn_base_layout, null, false));
    }

    @NonNull
    public static ActivityUnicornBaseLayoutBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the root is not a LinearLayout; findViewById
        // searches the root's whole subtree and returns null for an id it does not find.
        return new ActivityUnicornBaseLayoutBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.container));
    }
}
