/*
 * Callback receiving a stream result tagged by an int, progress values and integer error codes.
 */
package app.live.view;

public interface StreamListener
{
    void onResult(int which, Object stream);

    void onProgress(int progress);

    void onError(int error);
}
