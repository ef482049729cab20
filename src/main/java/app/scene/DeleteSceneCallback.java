/*
 * Handles the result of deleting one scene and reports it back to ScenesManager. On a reply with
 * result code 0, it drops the scene from the manager's scene list and from the row items in its
 * LiveData, then calls deleteScene with true. A message or an ApiFailedException calls deleteScene
 * with false for the same scene ID. Any other reply is thrown out of onSuccess as an
 * ApiFailedException.
 */
package app.scene;

import androidx.lifecycle.MutableLiveData;

import com.caldeto.tc2.core.data.model.Result;
import com.caldeto.tc2.core.data.model.response.scenes.DeleteSceneResponse;

import java.util.Collection;
import java.util.List;

import app.helper.BaseResponse;
import app.network.RetryCallback;
import apierror.ApiFailedException;
import trigger.selection.SceneRowItem;
import kotlin.collections.CollectionsKt;

/**
 * A callback for deleting a scene.
 */
public final class DeleteSceneCallback extends RetryCallback {
    public final SceneRowItem listener;
    public final ScenesManager sceneListener;

    public DeleteSceneCallback(final SceneRowItem listener,
                               final ScenesManager sceneListener,
                               int maxRetries, int[] retryStatusCodes) {
        super(maxRetries, retryStatusCodes);
        this.listener = listener;
        this.sceneListener = sceneListener;
    }

    @Override
    public final void onMessage(final String message) {
        ScenesManager.deleteScene(sceneListener, false, listener.sceneId);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final void onSuccess(final Object object) {
        final BaseResponse baseResponse = (BaseResponse) object;
        if (baseResponse != null && baseResponse.getResultCode() == 0) {
            final DeleteSceneResponse deleteSceneResponse = new DeleteSceneResponse(listener.sceneId);

            final long sceneId = deleteSceneResponse.getSceneId();

            // The scene list is pruned before buildSceneItems runs; a null list is skipped.
            if (null != sceneListener.sceneList) CollectionsKt.removeAll(sceneListener.sceneList, new SceneIdMatcher(sceneId));
            sceneListener.buildSceneItems();

            // now also remove the scene item from scene item list as well
            final MutableLiveData sceneItemListLiveData = sceneListener.sceneListLiveData;
            // Only a Result.Success value is edited; any other LiveData state is left as it is.
            final Object existing = sceneItemListLiveData.getValue();
            if (existing instanceof Result.Success) {
                final Result.Success successResult = (Result.Success) existing;
                final Collection items = (List) successResult.getData();
                if (null != items) {
                    final SceneItemIdMatcher matcher = new SceneItemIdMatcher(sceneId);
                    items.removeIf(item -> matcher.invoke((SceneRowItem) item));
                    // The matching row is removed from the existing list in place, and a new
                    // Result.Success wraps that list so the LiveData emits a fresh value; setValue
                    // must run on the main thread.
                    sceneItemListLiveData.setValue(new Result.Success<>(items));
                }
            }

            ScenesManager.deleteScene(sceneListener, true, deleteSceneResponse.getSceneId());
        } else {
            // A null reply gives an ApiFailedException with a null result code and null data.
            throw sneakyThrow(new ApiFailedException(null != baseResponse ? baseResponse.getResultCode() : null,
                    null != baseResponse ? baseResponse.getResultData() : null));
        }
    }

    @Override
    public final void onFailure(final ApiFailedException apiFailedException) {
        ScenesManager.deleteScene(sceneListener, false, listener.sceneId);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is erased at runtime,
        // so the checked exception escapes; the method never returns normally.
        throw (T) throwable;
    }
}
