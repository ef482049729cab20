/*
 * Binds freemium_learnmore_layout: inflate builds the layout against an optional parent and adds
 * it only when asked, and bind looks up the learn-more button and close icon under a root that
 * must be a LinearLayout.
 */
package com.caldeto.tc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.caldeto.tc2.R;

/**
 * View binding of freemium_learnmore_layout: the learn-more button and its close icon.
 */
public final class FreemiumLearnmoreLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button freemiumLearnMoreText;
    @NonNull
    public final AppCompatImageView freemiumLearnMoreClose;

    private FreemiumLearnmoreLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button freemiumLearnMoreText,
                                           @NonNull AppCompatImageView freemiumLearnMoreClose) {
        this.rootView = rootView;
        this.freemiumLearnMoreText = freemiumLearnMoreText;
        this.freemiumLearnMoreClose = freemiumLearnMoreClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FreemiumLearnmoreLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Inflating against the parent without attaching lets the root take layout params suited
        // to the parent's type while the inflater returns the inflated root itself; attaching here
        // would make it return the parent instead.
        View root = inflater.inflate(R.layout.freemium_learnmore_layout, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FreemiumLearnmoreLayoutBinding bind(@NonNull View rootView) {
        // Each id is found anywhere under the root; an absent one leaves its field null, and a
        // root that is not a LinearLayout throws ClassCastException.
        return new FreemiumLearnmoreLayoutBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.freemium_learn_more_text),
                rootView.findViewById(R.id.freemium_learn_more_close));
    }
}
