package app.ui.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import mvp.Presenter;

/**
 * A screen (or a part of one) that a presenter drives. The defaults answer from the fragment that
 * hosts the view; a view with no fragment is never active.
 */
public interface BaseView {

    default Fragment getFragment() {
        return null;
    }

    default FragmentActivity getFragmentActivity() {
        Fragment fragment = getFragment();
        return fragment != null ? fragment.getActivity() : null;
    }

    default Presenter getPresenter() {
        return null;
    }

    /** Whether the view is still attached, so that results may be shown on it. */
    default boolean isActive() {
        Fragment fragment = getFragment();
        return fragment != null && fragment.isAdded();
    }

    /** Whether the view is shown to the user now. */
    default boolean getIsVisible() {
        Fragment fragment = getFragment();
        return fragment != null && fragment.isVisible();
    }

    /** Offers a failed request to the view; returns whether the view handled it. */
    default boolean onError(int apiKey, Exception exception) {
        return false;
    }
}
