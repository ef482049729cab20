package com.caldeto.tc2.geofence.view;

/**
 * Runnable which redraws the geofence circle view every 16 ms until the animation time has elapsed
 */
public final class CircleAnimationRunnable implements Runnable {

    public final GeofenceCircleView circleView;

    public CircleAnimationRunnable(final GeofenceCircleView circleView) {
        this.circleView = circleView;
    }

    @Override
    public void run() {

        circleView.invalidate();
        // Each run adds one 16 ms frame and reposts until the total reaches radius. It then resets
        // to 0 so that the next start runs the full length again.
        circleView.animationProgress = circleView.animationProgress + 16;

        if (circleView.animationProgress < circleView.radius) {
            circleView.handler.postDelayed(circleView.animator, 16L);
        } else {
            // reset animation
            circleView.animationProgress = 0;
        }
    }
}
