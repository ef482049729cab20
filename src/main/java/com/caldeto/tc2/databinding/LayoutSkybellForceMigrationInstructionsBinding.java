/*
 * Binds layout_skybell_force_migration_instructions: inflate builds the layout with no parent and
 * bind looks up the two upgrade buttons under a root that must be a LinearLayout, so the caller
 * attaches getRoot() where the notice is shown.
 */
package com.caldeto.tc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.caldeto.tc2.R;

/**
 * View binding of layout_skybell_force_migration_instructions: the upgrade-now and upgrade-later
 * buttons of the forced doorbell migration notice.
 */
public final class LayoutSkybellForceMigrationInstructionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button upgradeNow;
    @NonNull
    public final Button upgradeLater;

    private LayoutSkybellForceMigrationInstructionsBinding(@NonNull LinearLayout rootView, @NonNull Button upgradeNow,
                                                           @NonNull Button upgradeLater) {
        this.rootView = rootView;
        this.upgradeNow = upgradeNow;
        this.upgradeLater = upgradeLater;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSkybellForceMigrationInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout_ attributes are not applied until the view is added
        // to one.
        return bind(inflater.inflate(R.layout.layout_skybell_force_migration_instructions, null, false));
    }

    @NonNull
    public static LayoutSkybellForceMigrationInstructionsBinding bind(@NonNull View rootView) {
        // findViewById searches the root's whole subtree; a missing id leaves its button null.
        return new LayoutSkybellForceMigrationInstructionsBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.upgrade_now), rootView.findViewById(R.id.upgrade_later));
    }
}
