/*
 * Polls the owner's last frame time. On each run, if the last frame is no older than the timeout,
 * it re-posts itself on the owner's handler after the freeze threshold; otherwise nothing
 * reschedules it and polling stops.
 */
package app.webrtc;

/**
 * Repeating timer task: re-posts itself while the last frame is within the timeout.
 */
public final class RepeatingTimerTask implements Runnable {

    public final FrameRateMonitor owner;

    public RepeatingTimerTask(FrameRateMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        long currentTimeMillis = System.currentTimeMillis();
        long lastFrameTimeMillis = this.owner.getLastFrameTime();
        long timeoutMs = this.owner.getTimeoutMs();

        // With a timeout of 5000, a frame 4000 old re-posts the task, while one 6000 old ends the
        // loop.
        if (currentTimeMillis - lastFrameTimeMillis <= timeoutMs) {
            long freezeThresholdMs = this.owner.getFreezeThresholdMs();
            this.owner.getHandler().postDelayed(this, freezeThresholdMs);
        }
    }
}
