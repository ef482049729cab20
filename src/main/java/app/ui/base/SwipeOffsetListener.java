package app.ui.base;

/**
 * Told the size of a motion-zone view once it has been measured, so the screen can lay the zone
 * frame out within it.
 */
public interface SwipeOffsetListener {
    void onSwipeOffsetChanged(float changeX, float changeY);
}
