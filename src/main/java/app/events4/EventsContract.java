package app.events4;

import android.content.Context;

import app.subscription.SubscriptionCallback;
import app.ui.base.BaseView;

/**
 * The interface Events contract.
 */
public interface EventsContract extends BaseView {
    /**
     * Gets app context.
     *
     * @return the app context
     */
    Context getAppContext();

    /**
     * Gets session token.
     *
     * @return the session token
     */
    String getSessionToken();

    /**
     * Gets model.
     *
     * @return the model
     */
    SubscriptionCallback getModel();

    /**
     * Views attached to EventsPresenter must implement this whole interface, including this name
     * accessor.
     */
    String getDisplayName();
}
