/*
 * Reports the outcome of running one scene to ScenesManager.runScene. A reply with result code 0
 * passes the scene ID with true and no message. A text message, or an ApiFailedException's result
 * data, is passed with false. Any other reply, including null, is thrown from onSuccess as an
 * ApiFailedException through an unchecked rethrow.
 */
package app.scene;

import com.caldeto.tc2.core.data.model.response.scenes.RunSceneResponse;

import app.helper.BaseResponse;
import app.network.RetryCallback;
import apierror.ApiFailedException;
import trigger.selection.SceneRowItem;

/**
 * A callback for running a scene.
 */
public final class RunSceneCallback extends RetryCallback {
    public final SceneRowItem listener;
    public final ScenesManager sceneListener;

    public RunSceneCallback(final SceneRowItem listener,
                            final ScenesManager sceneListener,
                            int maxRetries, int[] retryStatusCodes) {
        super(maxRetries, retryStatusCodes);
        this.listener = listener;
        this.sceneListener = sceneListener;
    }

    @Override
    public final void onMessage(final String message) {
        ScenesManager.runScene(sceneListener, listener.sceneId, false, message);
    }

    @Override
    public final void onSuccess(final Object object) {
        final BaseResponse baseResponse = (BaseResponse) object;
        if (baseResponse != null && baseResponse.getResultCode() == 0) {
           // The scene ID comes from the row item, passed through RunSceneResponse.
           final long sceneId = new RunSceneResponse(listener.sceneId).getSceneId();
           ScenesManager.runScene(sceneListener, sceneId, true, null);
        } else {
            throw sneakyThrow(new ApiFailedException(null != baseResponse ? baseResponse.getResultCode() : null,
                    null != baseResponse ? baseResponse.getResultData() : null));
        }
    }

    @Override
    public final void onFailure(final ApiFailedException apiFailedException) {
        ScenesManager.runScene(sceneListener, listener.sceneId, false, apiFailedException.resultData);

    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
        // The generic cast is erased, so a checked Throwable leaves here unchecked; the
        // RuntimeException return type only lets callers write throw.
        throw (T) throwable;
    }
}
