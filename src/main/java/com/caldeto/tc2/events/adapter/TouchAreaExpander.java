/*
 * Widens a view's touch area by 100 pixels on each side and installs it as the parent's touch
 * delegate, replacing any delegate the parent had.
 */
package com.caldeto.tc2.events.adapter;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class TouchAreaExpander implements Runnable {
    public final View targetView;
    public final View parentView;

    public TouchAreaExpander(View targetView, View parentView) {
        this.targetView = targetView;
        this.parentView = parentView;
    }

    @Override
    public final void run() {
        Rect rect = new Rect();
        // The hit rect is in parent coordinates, so it only has real bounds once the target is
        // laid out.
        this.targetView.getHitRect(rect);
        rect.top -= 100;
        rect.left -= 100;
        rect.bottom += 100;
        rect.right += 100;
        this.parentView.setTouchDelegate(
                new TouchDelegate(rect, this.targetView));
    }
}
