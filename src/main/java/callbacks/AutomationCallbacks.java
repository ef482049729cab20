/*
 * Contract for lock controls that lets callers show or hide progress, refresh, get the
 * subscription session, a context and the lock info, and close, navigate back, dismiss or show a
 * message dialog.
 */
package callbacks;

import android.content.Context;

import app.subscription.SubscriptionCallback;

import com.caldeto.tc2.core.data.model.AutomationLockInfo;

/**
 * Methods for lock controls in a device
 */
@SuppressWarnings({"UnnecessaryInterfaceModifier", "unused"})
public interface AutomationCallbacks {

    public abstract void showProgress();

    public abstract void hideProgress();

    public abstract void refresh();

    public abstract SubscriptionCallback getSession();

    public abstract Context getLockContext();

    public abstract AutomationLockInfo getLockInfo();

    public abstract void close();

    public abstract void navigateBack();

    public abstract void dismiss();

    public abstract void showDialog(String message);

}
