/*
 * Runs a step-by-step flow: a NavGroup tree supplies the steps, and each leaf that is a ScreenItem
 * becomes a BaseDiyFragment in the content frame. The navigate methods move flow to the group
 * holding the chosen leaf, build its fragment and hand it to showStep. showStep swaps or refreshes
 * the fragment, and updateControls then matches the next button, bottom bar and up arrow to that
 * step. Running off either end of the flow calls finishWithResult, and an OK result from a
 * launched activity advances the flow. Back presses and the toolbar arrow are delegated to the
 * current step.
 */
package com.caldeto.tc2.diy.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.Toolbar;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import callback.ActivityResultListener;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.core.view.BaseFragment;

import compat.ResourceCompat;
import app.framework.NavGroup;
import app.framework.NavItem;
import app.framework.ScreenItem;
import app.ui.BaseDiyFragment;

import java.util.Objects;

@SuppressLint({"Registered"})
public class DIYBaseActivity extends BaseActivity implements ActivityResultListener {
    // Saved together with the flow name. It is read back in onCreate with -1 as default, which
    // matches no theme, so the fallback styling is used.
    private static final String KEY_DIY_BUTTON_THEME = "diy_button_theme_key";
    static final String KEY_DIY_FLOW = "DiyActivity.CurrentFlow";
    // The step on screen. While it is null, back and the toolbar arrow fall through to ordinary
    // back handling.
    public BaseDiyFragment currentStep;
    public ViewGroup bottomLayout;
    public Toolbar toolbar;
    public LinearLayout pageProgressLayout;
    public LinearLayout linearLayout;
    public Button nextButton;
    public final NextClickListener nextClickListener;
    public final NavigationClickListener navigationClickListener;
    public int buttonTheme;
    // The group whose children the navigate methods walk. It is replaced by the parent group of
    // each leaf reached and cleared once the flow finishes.
    public NavGroup flow;
    // When non-null, leaving through finishWithResult, or pressing back with no step shown,
    // returns it with RESULT_OK.
    public Intent resultIntent;

    // Attached to the next button in onCreate. It asks the current step to goBack and does nothing
    // before a step is shown.
    final class NextClickListener implements View.OnClickListener {
        NextClickListener() {
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            if (currentStep != null) {
                currentStep.goBack();
            }
        }
    }

    // Attached to the toolbar navigation icon. It mirrors onBackPressed, handing control to the
    // step's onNext, or to the back dispatcher when no step is shown.
    final class NavigationClickListener implements View.OnClickListener {
        NavigationClickListener() {
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            if (currentStep == null) {
                getOnBackPressedDispatcher().onBackPressed();
            } else {
                currentStep.onNext();
            }
        }
    }

    public DIYBaseActivity() {
        this.flow = null;
        this.nextClickListener = new NextClickListener();
        this.navigationClickListener = new NavigationClickListener();
    }

    @Override
    public final void onActivityResult(Object result) {
        // -1 is RESULT_OK, so any other outcome, including cancellation, leaves the flow where it
        // is.
        if (((ActivityResult) result).getResultCode() != -1) {
            return;
        }
        navigateForward(null);
    }

    public void setNavigationEnabled(boolean enabled) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public final void styleNextButton(boolean enabled) {
        // Blue, black and the fallback share one background drawable. Black and white also paint
        // the bottom bar white, and the fallback leaves the text colour unchanged.
        if (this.buttonTheme == R.style.TCButton_pillButton_blue) {
            this.nextButton.setTextColor(ResourceCompat.ColorApi.getColor(this, R.color.white));
            this.nextButton.setBackground(ResourceCompat.DrawableApi.getDrawable(this, R.drawable.black_button_rounded_border));
        } else if (this.buttonTheme == R.style.TCButton_pillButton_black) {
            this.nextButton.setTextColor(ResourceCompat.ColorApi.getColor(this, R.color.white));
            this.nextButton.setBackground(ResourceCompat.DrawableApi.getDrawable(this, R.drawable.black_button_rounded_border));
            setBottomBarColor(R.color.white);
        } else if (this.buttonTheme == R.style.TCButton_pillButton_white) {
            this.nextButton.setBackground(ResourceCompat.DrawableApi.getDrawable(this, R.drawable.white_button_pill_shape_background));
            this.nextButton.setTextColor(ResourceCompat.ColorApi.getColor(this, R.color.security_button_background));
            setBottomBarColor(R.color.white);
        } else {
            this.nextButton.setBackground(ResourceCompat.DrawableApi.getDrawable(this, R.drawable.black_button_rounded_border));
        }
        this.nextButton.setEnabled(enabled);
    }

    public void onStepOptionChanged(boolean canSave) {
    }

    public void finishWithResult() {
        this.flow = null;
        Objects.toString(this.resultIntent);
        if (this.resultIntent != null) {
            setResult(-1, this.resultIntent);
            finish();
            return;
        }
        finish();
    }

    public final void showStep(BaseDiyFragment baseDiyFragment) {
        this.currentStep = baseDiyFragment;
        if (baseDiyFragment != null) {
            BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout_content);
            // Replaces the content whenever a different fragment is shown, using the step's title
            // as the fragment tag. commitAllowingStateLoss lets the swap run even after state has
            // been saved, at the cost of the change not being restored.
            if (baseFragment == null || baseFragment != baseDiyFragment) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.frame_layout_content, baseDiyFragment, baseDiyFragment.title);
                transaction.commitAllowingStateLoss();
            } else {
                // The step is already shown: detach and re-attach it to refresh its view.
                FragmentManager fragmentManager = baseFragment.requireActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.detach(baseFragment);
                transaction.attach(baseFragment);
                transaction.commitAllowingStateLoss();
            }
        }
        updateControls(baseDiyFragment);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.diy_base_layout);
        this.nextButton = (Button) findViewById(R.id.horizontal_button_next);
        if (this.nextButton != null) {
            this.nextButton.setOnClickListener(this.nextClickListener);
            this.nextButton.setVisibility(0);
        }
        this.pageProgressLayout = (LinearLayout) findViewById(R.id.horizontal_page_progress);
        this.bottomLayout = (ViewGroup) findViewById(R.id.diy_bottom_layout);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (this.toolbar != null) {
            this.toolbar.setTitle("");
            this.toolbar.setNavigationIcon(R.drawable.leftarrow);
            setSupportActionBar(this.toolbar);
            this.toolbar.setNavigationOnClickListener(this.navigationClickListener);
        }
        this.linearLayout = (LinearLayout) findViewById(R.id.activity_diy_main_layout);
        if (bundle != null) {
            this.buttonTheme = bundle.getInt(KEY_DIY_BUTTON_THEME, -1);
        }
        // Register for activity results; a successful result advances the flow.
        String stringBuilder = "activity_rq#" + System.identityHashCode(this);
        // The key includes the instance's identity hash, so each activity instance gets its own
        // registry entry. Registering in onCreate, with this activity as lifecycle owner, meets
        // the rule that lifecycle-bound registration happens before the activity starts, and
        // results reach onActivityResult.
        getActivityResultRegistry().register(stringBuilder, this, (ActivityResultContract) new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    public void onBackPressed() {
        // With no step shown, a pending result intent is returned as RESULT_OK instead of the
        // default back behaviour. Otherwise the step decides through onNext, just as the toolbar
        // arrow does.
        if (this.currentStep == null) {
            Objects.toString(this.resultIntent);
            if (this.resultIntent != null) {
                setResult(-1, this.resultIntent);
                finish();
                return;
            }
            super.onBackPressed();
            return;
        }
        this.currentStep.onNext();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Nothing is saved unless the flow has a current item, in which case the theme is not
        // saved either. The flow is stored by its name under KEY_DIY_FLOW.
        if (!(flow == null || flow.current == null)) {
            bundle.putString(KEY_DIY_FLOW, (String) flow.current.args.name);
            bundle.putInt(KEY_DIY_BUTTON_THEME, this.buttonTheme);
        }
        super.onSaveInstanceState(bundle);
    }

    public final void navigateForward(Bundle bundle) {
        // nextLeaf gives the leaf after the current one, and flow moves to that leaf's parent
        // group so later calls continue from there. A leaf that is not a ScreenItem updates flow
        // but shows nothing and keeps currentStep. When no leaf is left, the activity finishes.
        NavItem next = flow.nextLeaf();
        if (next != null) {
            flow = (NavGroup) next.args.parent;
            if (next instanceof ScreenItem) {
                BaseDiyFragment createScreen = ((ScreenItem) next).createScreen();
                if (bundle != null) {
                    createScreen.setArguments(bundle);
                }
                showStep(createScreen);
                return;
            }
            return;
        }
        finishWithResult();
    }

    public final void navigateBackward(Bundle bundle) {
        // Mirrors navigateForward in the other direction, so stepping back past the first leaf
        // also finishes with the result.
        NavItem previousLeaf = flow.previousLeaf();
        if (previousLeaf != null) {
            flow = (NavGroup) previousLeaf.args.parent;
            if (previousLeaf instanceof ScreenItem) {
                BaseDiyFragment createScreen = ((ScreenItem) previousLeaf).createScreen();
                if (bundle != null) {
                    createScreen.setArguments(bundle);
                }
                showStep(createScreen);
                return;
            }
            return;
        }
        finishWithResult();
    }

    public final void navigateTo(String name, Bundle bundle) {
        // Looks the name up among flow's children. An unknown name falls back to navigateForward,
        // and the bundle is dropped.
        NavItem findChild = flow.findChild(name);
        if (findChild != null) {
            flow = (NavGroup) findChild.args.parent;
            if (findChild instanceof ScreenItem) {
                BaseDiyFragment createScreen = ((ScreenItem) findChild).createScreen();
                if (bundle != null) {
                    createScreen.setArguments(bundle);
                }
                showStep(createScreen);
                return;
            }
            return;
        }
        navigateForward(null);
    }

    public final void updateControls(BaseDiyFragment baseDiyFragment) {
        // The step drives the button: getNextButtonTextRes gives the label, isSkippable the
        // enabled state, and getHelpRes is used directly as the visibility constant.
        this.nextButton.setText(baseDiyFragment.getNextButtonTextRes());
        this.nextButton.setEnabled(baseDiyFragment.isSkippable());
        this.nextButton.setVisibility(baseDiyFragment.getHelpRes());
        // 0 is VISIBLE and 8 is GONE. The bottom bar collapses, taking no space, only when both
        // the button and the page progress are hidden.
        if (this.nextButton.getVisibility() == 0 || this.pageProgressLayout.getVisibility() == 0) {
            this.bottomLayout.setVisibility(0);
        } else {
            this.bottomLayout.setVisibility(8);
        }
        setNavigationEnabled(baseDiyFragment.isNavigationVisible());
        onStepOptionChanged(baseDiyFragment.canSave());
    }

    public final void setNextButtonText(String text) {
        // Null or empty text is ignored, so the step's label stays.
        if (!TextUtils.isEmpty(text)) {
            this.nextButton.setText(text);
        }
    }

    public final void setToolbarTitle(String title) {
        // Only null is ignored, so an empty string clears the title.
        if (title != null) {
            this.toolbar.setTitle(title);
        }
    }

    public final void setBottomBarColor(int colorRes) {
        this.bottomLayout.setBackgroundColor(ResourceCompat.ColorApi.getColor(this, colorRes));
    }

    public final void setToolbarColor(int colorRes) {
        // The toolbar helpers resolve colours through the base context, while setBottomBarColor
        // and styleNextButton use the activity.
        this.toolbar.setBackgroundColor(ResourceCompat.ColorApi.getColor(getBaseContext(), colorRes));
    }

    public final void setNavigationIconColor(int colorRes) {
        Drawable drawable = ResourceCompat.DrawableApi.getDrawable(getBaseContext(), R.drawable.leftarrow);
        drawable.setTint(ResourceCompat.ColorApi.getColor(getBaseContext(), colorRes));
        this.toolbar.setNavigationIcon(drawable);
    }

    public final void setToolbarTitleColor(int colorRes) {
        this.toolbar.setTitleTextColor(ResourceCompat.ColorApi.getColor(getBaseContext(), colorRes));
    }
}
