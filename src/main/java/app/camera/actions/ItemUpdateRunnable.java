/*
 * Deferred redraw of one CameraListAdapter row: running it calls notifyItemChanged with the
 * position fixed at construction, so it does not follow a row that has moved.
 */
package app.camera.actions;

public final class ItemUpdateRunnable implements Runnable {
    public final CameraListAdapter owner;
    public final int position;

    public ItemUpdateRunnable(final CameraListAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.notifyItemChanged(position);
    }
}
