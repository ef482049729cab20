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
        long lastFrameTimeMillis = this.owner.lastFrameTime;
        long timeoutMs = this.owner.timeoutMs;

        // The check keeps running while the last frame is at most timeoutMs old, polling every
        // freezeThresholdMs. With a 5000 ms timeout, a frame 5001 ms old stops the loop. Nothing
        // here restarts it.
        if (currentTimeMillis - lastFrameTimeMillis <= timeoutMs) {
            long freezeThresholdMs = this.owner.freezeThresholdMs;
            this.owner.handler.postDelayed(this, freezeThresholdMs);
        }
    }
}
