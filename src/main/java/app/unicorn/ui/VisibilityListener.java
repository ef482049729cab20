/*
 * Reports that a view, identified by its hash code, has become visible or hidden.
 */
package app.unicorn.ui;

public interface VisibilityListener
{
    void onVisibilityChanged(int viewHashcode, boolean isVisible);
}
