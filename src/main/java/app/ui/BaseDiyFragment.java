package app.ui;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import app.framework.NavGroup;
import app.framework.NavItem;
import app.framework.ScreenItem;
import app.voice.VoiceCommandHandler;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.KeyedList;
import com.caldeto.tc2.core.utils.PermissionUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.diy.view.DIYBaseActivity;
import com.caldeto.tc2.home.panelwifisetup.view.PanelWifiSetupSuccessFragment;

import java.util.Objects;

/**
 * Abstract base class for the steps of the do-it-yourself setup flow hosted by a DIYBaseActivity.
 */
@SuppressWarnings({"SameReturnValue", "unused"})
public abstract class BaseDiyFragment
        extends BaseFragment {

    public Bundle arguments = null;
    public String title;

    // A null activity is a no-op; the decor view's token hides the keyboard whichever view has
    // focus
    public static void hideKeyboard(@Nullable FragmentActivity activity) {
        if (activity == null)
            return;

        View view = activity.getWindow().getDecorView();

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public final String getPageName() {
        // Null until a subclass sets title
        return title;
    }

    // Fragment lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(true);
    }

    // Replaces any existing arguments with an empty Bundle
    public void initArguments() {
        arguments = new Bundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DIYBaseActivity) requireActivity()).styleNextButton(true);
        ((DIYBaseActivity) requireActivity()).setBottomBarColor(R.color.home_bg);
        // Returns no view; overriding steps supply the layout
        return null;
    }

    // Subclasses override these to change the navigation behaviour
    public boolean canGoBack() {
        return true;
    }

    public boolean isSkippable() {
        return true;
    }

    @StringRes
    public int getNextButtonTextRes() {
        return R.string.next;
    }

    // 0 is not a valid resource id, so the default points at no help text
    public
    @StringRes
    int getHelpRes() {
        return 0;
    }

    // Only the success step hides navigation; every other step shows it
    public boolean isNavigationVisible() {
        return !(this instanceof PanelWifiSetupSuccessFragment);
    }

    public boolean canSave() {
        return true;
    }

    // Moves the flow to the owner of the current group's last item and shows that item, passing on
    // this step's arguments; with no item left the activity finishes
    public final void popFragment() {

        // Navigation methods do nothing unless getActivity() is a DIYBaseActivity
        if (getActivity() instanceof DIYBaseActivity) {

            // Take the last item of the current group
            DIYBaseActivity activity = ((DIYBaseActivity) getActivity());
            Bundle args = arguments;
            NavGroup graph = activity.flow;
            KeyedList items = graph.children;

            NavItem screen = (NavItem) (items.isEmpty() ? null : items.get(items.size() - 1));

            // Without an item left the flow is finished
            if (screen != null) {

                // The flow moves even when the item is not a ScreenItem, in which case nothing is
                // shown
                activity.flow = (NavGroup) screen.args.parent;

                if (screen instanceof ScreenItem) {
                    BaseDiyFragment fragment = ((ScreenItem) screen).createScreen();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    activity.showStep(fragment);
                }

            } else {
                activity.finishWithResult();
            }

        }
    }

    public void navigateTo(String pageKey) {

        if (getActivity() instanceof DIYBaseActivity) {
            ((DIYBaseActivity) getActivity()).navigateTo(pageKey, arguments);
        }
    }

    // The Next button calls goBack and steps go on through it, so it moves to the next step;
    // onNext is the back arrow and the back key, so it moves to the previous one.
    public void goBack() {
        // Overriding canGoBack to return false turns this into a no-op
        if (canGoBack() && getActivity() instanceof DIYBaseActivity)
            ((DIYBaseActivity) getActivity()).navigateForward(this.arguments);
    }

    public void onNext() {

        if (getActivity() instanceof DIYBaseActivity)
            ((DIYBaseActivity) getActivity()).navigateBackward(this.arguments);

    }

    // Vibrates unless the ringer is in normal mode, where the text is spoken instead
    public final void alertUser(String displayText) {
        // Throws if the context is gone or the audio service is missing
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        Objects.requireNonNull(am);
        if (am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            String[] permissions = {Manifest.permission.VIBRATE};
            // Without the VIBRATE permission, a silent or vibrate ringer mode gives no alert at
            // all
            if (PermissionUtils.hasPermissions(getContext(), permissions)) {
                // Get instance of Vibrator from current Context
                Vibrator mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                Objects.requireNonNull(mVibrator);
                mVibrator.vibrate(1000L); // 1000ms / 1s
            }
        } else {
            VoiceCommandHandler.getInstance().
                    speak(displayText, true);
        }
    }

    public final void registerFragment() {
        if (getActivity() instanceof DIYBaseActivity)
            ((DIYBaseActivity) getActivity()).updateControls(this);
    }
}
