package callback;

import androidx.activity.result.ActivityResultCallback;

/** Receives the result of an activity started for a result (an {@code ActivityResult}). */
public interface ActivityResultListener extends ActivityResultCallback<Object> {
}
