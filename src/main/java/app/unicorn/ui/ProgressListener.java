/*
 * Callback interface that receives a float progress value whenever the progress changes.
 */
package app.unicorn.ui;

public interface ProgressListener {
    void onProgressChanged(float progress);
}
