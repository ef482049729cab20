/*
 * Contract for a panel view: callers push display state through setters for color, title, subtitle
 * and icon resources, mode, level, position, progress, label, visibility and enabled state, read
 * the session, context and active flag, and trigger messages, errors, loading, input clearing or
 * finishing.
 */
package callbacks;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import app.subscription.SubscriptionCallback;

/**
 * Callbacks for a panel view
 */
@SuppressWarnings({"UnnecessaryInterfaceModifier", "unused"})
public interface PanelCallbacks {

    void setColor(@ColorRes int color);

    void showMessage(String header, String long_msg);

    SubscriptionCallback getSession();

    Context getPanelContext();

    void clearInput();

    void showError();

    void setTitleRes(@StringRes int titleRes);

    void setMode(int mode);

    void setIconRes(@DrawableRes int iconRes);

    void setLevel(int level);

    void setPosition(int position);

    void setEnabled(boolean enabled);

    void setSubtitleRes(@StringRes int statusRes);

    void setProgress(int progress);

    void setLabel(String msg);

    void setVisibility(int status);

    boolean isActive();

    void showLoading();

    void finishPanel();

}
