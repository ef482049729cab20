/*
 * Click listener that consumes clicks on a view and performs no action.
 */
package com.caldeto.tc2.scenes.view;

import android.view.View;

public final class SceneWidgetClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Clicks are intentionally ignored.
    }
}
