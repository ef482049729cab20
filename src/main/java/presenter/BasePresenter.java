/*
 * Gives presenters empty defaults for lifecycle and subscription callbacks, so subclasses override
 * only what they need. onError passes the error to the view, returning false when getView() is
 * null and otherwise whatever the view's onError returns.
 */
package presenter;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import mvp.Presenter;
import apierror.ApiFailedException;
import app.subscription.SubscriptionCallback;

public abstract class BasePresenter implements Presenter, SubscriptionCallback {

    @Override
    public void onResponse(BaseResponseModel response) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(int requestId,ApiFailedException error){

    }

    public void onSuccess(Object response){

    }

    @Override
    public void onSubscribed(int requestId){

    }
    @Override
    public boolean onError(int requestId, Exception ex) {
        return getView() != null && getView().onError(requestId, ex);
    }
}
