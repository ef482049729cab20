/*
 * Drives the panel security control: a slider whose ticks offer disarm and arm actions, a state
 * text line, and a floating button that replaces the slider during alarm or not-ready states. The
 * constructor registers the fragment with PanelStatusManager and EventsBroadcaster. Panel
 * responses go to the AutomationLockPresenter, which calls back through the PanelCallbacks methods
 * to rebuild the slider, text and button. A slider selection goes to the presenter; when a code is
 * needed, setIconRes opens a keypad whose result returns through onActivityResult to
 * presenter.sendSecurityEvent. While a command is pending, a spinner sits over the thumb and the
 * slider is disabled; each state-rendering callback removes it first.
 */
package com.caldeto.tc2.core.panelsecurityactions.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import apierror.ApiFailedException;
import app.cache.CommonCache;
import callbacks.PanelCallbacks;
import app.cardbrand.HelpLauncher;
import app.automation.lock.AutomationLockPresenter;
import app.helper.AppHelper;
import app.helper.PanelResponse;
import location.GeofenceSync;
import app.panel2.PanelStatusManager;
import app.panel2.PartitionCallback;
import app.seekbar.ThumbDrawables;
import app.subscription.RequestManager;
import app.subscription.SubscriptionCallback;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.DispatcherType;
import com.caldeto.tc2.core.utils.EventsBroadcaster;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.customviews.MaterialSeekBar.SecuritySeekBarView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class PanelSecurityActionFragment extends BaseFragment implements PanelCallbacks, SecuritySeekBarView.OnSecuritySeekBarChangeListener, PartitionCallback {
    public static final int DEFAULT_CODE = 0;
    /**
     * Last code passed to setPosition or setLevel; showError reads it to choose the confirmation
     * title.
     */
    public int alarmCode;
    public FloatingActionButton alarmFab;
    public Context context;
    /**
     * Tick value of the layout last built: -1 from setVisibility, or 0, 1, 4 or 5 from the
     * two-tick layouts; restoreSeekBarState uses it to snap the thumb back after a cancel.
     */
    public int currentAction;
    /**
     * Created in onCreateView; setStateText drops everything queued on it.
     */
    public Handler handler;
    /**
     * Must be assigned before panel data arrives, since onLoaded, onUpdated, onSuccess, onError2,
     * onActivityResult and slider selections all dereference it.
     */
    public AutomationLockPresenter presenter;
    /**
     * Action handed to setIconRes, held until the keypad returns and then sent with the entered
     * code.
     */
    public int pendingCode;
    /**
     * Created on the first showProgressBar call and reused afterwards, being detached and re-added
     * each time.
     */
    public ProgressBar progressBar;
    public SecuritySeekBarView seekBar;
    public TextView stateTextView;
    public FrameLayout switchContainer;
    public boolean statusFlag;
    /**
     * State code used by clearInput; it is not among the red alarm codes, so the text keeps the
     * default colour.
     */
    public final int noActionValue = -1;
    /**
     * Set through setEnabled; setVisibility adds the night stay tick and uses the wider bar only
     * when both this and nightEnabled are true.
     */
    public boolean nightMode = false;
    public boolean nightEnabled = true;
    /**
     * Shared by setPosition and setLevel, so every alarm or not-ready button opens the same
     * showError confirmation.
     */
    public final View.OnClickListener clickListener = view -> showError();

    /**
     * Registration happens at construction, before any view exists; the PanelStatusManager
     * listener is removed again in onDestroy. The four event names match the object types that
     * onSuccess forwards.
     */
    public PanelSecurityActionFragment() {
        if (PanelStatusManager.getInstance() != null) {
            PanelStatusManager.getInstance().addListener(this);
        }
        EventsBroadcaster eventsBroadcaster = EventsBroadcaster.INSTANCE;
        eventsBroadcaster.collectEvent("FlagStatus", DispatcherType.IO, this);
        eventsBroadcaster.collectEvent("PartitionStatus", DispatcherType.IO, this);
        eventsBroadcaster.collectEvent("ZoneStatus", DispatcherType.IO, this);
        eventsBroadcaster.collectEvent("BLEEnableStatus", DispatcherType.IO, this);
    }

    /**
     * Removes the spinner only when it has a parent, so calling this before any showProgressBar or
     * twice in a row is harmless. The slider is re-enabled either way, which needs seekBar bound
     * by onCreateView.
     */
    public final void hideProgressBar() {
        if (this.progressBar != null && this.progressBar.getParent() != null) {
            this.switchContainer.removeView(this.progressBar);
        }
        this.seekBar.setEnabled(true);
    }

    /**
     * Position 0 is the disarm tick and position 1 the second tick of the two-tick layouts. Values
     * other than -1, 0, 1 and 4, such as 5, leave the slider untouched. Example: a cancelled
     * keypad with currentAction 1 puts the thumb at 1 with previous action 1.
     */
    public final void restoreSeekBarState(int action) {
        if (action == -1) {
            this.seekBar.setProgress(0);
            this.seekBar.setPriousAction(-1);
        } else if (action != 0) {
            if (action != 1) {
                if (action == 4) {
                    this.seekBar.setProgress(1);
                    this.seekBar.setPriousAction(4);
                }
            } else {
                this.seekBar.setProgress(1);
                this.seekBar.setPriousAction(1);
            }
        } else {
            this.seekBar.setProgress(1);
            this.seekBar.setPriousAction(0);
        }
    }

    public final void setSeekBarSize(int barWidth, int barHeight, int progress) {
        // The existing params object is changed and then set back so the view lays itself out
        // again at the new size.
        ViewGroup.LayoutParams layoutParams = this.seekBar.getLayoutParams();
        layoutParams.height = barHeight;
        layoutParams.width = barWidth;
        this.seekBar.setLayoutParams(layoutParams);
        // Progress is applied after the resize so the thumb is placed on the new width.
        this.seekBar.setProgress(progress);
    }

    /**
     * Configures the dialog entirely through its arguments bundle: title, message, a single
     * enabled primary button and the listener as a Parcelable. The listener's callbacks do
     * nothing. Requires an attached activity for the fragment manager.
     */
    public final void showErrorDialog(String title, String message, String buttonText) {
        WatchLiveErrorDialogFragment watchLiveErrorDialogFragment = new WatchLiveErrorDialogFragment();
        WatchLiveErrorDialogFragment.OkCancelListener listener = new WatchLiveErrorDialogFragment.OkCancelListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void onOk() {
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
            }
        };
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("primary_btn_txt", buttonText);
        bundle.putParcelable("OkCancelListener", listener);
        bundle.putBoolean("primary_btn_enabled", true);
        bundle.putBoolean("secondary_btn_enabled", false);
        watchLiveErrorDialogFragment.setArguments(bundle);
        watchLiveErrorDialogFragment.show(getActivity().getSupportFragmentManager(), "error_keypad");
    }

    public final void showProgressBar() {
        // The spinner is square, with both sides taken from one dimension resource.
        int dimension = (int) this.context.getResources().getDimension(R.dimen.automation_row_item_progress_bar_width_height);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dimension, dimension, 16);
        if (this.progressBar == null) {
            this.progressBar = new ProgressBar(this.context);
        } else {
            // A spinner that is still attached is detached first, because addView throws if the
            // child already has a parent.
            hideProgressBar();
        }
        // Aligns the spinner with the thumb. Example: thumb x at 200 px and thumb offset 24 px
        // give a left margin of 176 px.
        layoutParams.leftMargin = (int) (((double) this.seekBar.getThumbXaxis()) - this.seekBar.getThumbOffset());
        this.progressBar.setBackground(ContextCompat.getDrawable(this.context, R.drawable.ic_automation_progress_bar_bg));
        this.switchContainer.addView(this.progressBar, layoutParams);
        // The slider stays disabled until hideProgressBar runs, which blocks a second command
        // while one is pending.
        this.seekBar.setEnabled(false);
    }

    public final void showSeekBar() {
        // 0 and 8 are the platform's View.VISIBLE and View.GONE values, so the slider and the
        // alarm button swap places.
        setViewVisibility(this.seekBar, 0);
        setViewVisibility(this.alarmFab, 8);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onLoaded(final PanelResponse panelResponse) {
        // onLoaded and onUpdated both hand the panel response to the same presenter method.
        this.presenter.onPartitionStatus(panelResponse);
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public void setIconRes(int action) {
        // The keypad opens only while the fragment is visible. Request code 100 with this fragment
        // as target is what onActivityResult checks before sending the command.
        if (getIsVisible()) {
            UserCodeDialogFragment userCodeDialogFragment = new UserCodeDialogFragment();
            userCodeDialogFragment.setCancelable(true);
            userCodeDialogFragment.setTargetFragment(this, 100);
            userCodeDialogFragment.show(requireActivity().getSupportFragmentManager(), "security_keypad");
            // Stored after show so the pending action is available when the keypad result arrives.
            this.pendingCode = action;
        }
    }

    @Override
    public void setLabel(String message) {
        // Shows the message with an OK button and no title, only while visible.
        if (getIsVisible()) {
            showErrorDialog(null, message, getString(R.string.ok));
        }
    }

    @Override
    public void showLoading() {
        if (getIsVisible()) {
            getIsVisible();
            ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
            // The dialog's onCancel2 dismisses it and opens help article "185"; onConfirm only
            // dismisses it.
            confirmationDialogFragment.setDialogContent(null, getString(R.string.msg_we_are_unable_to_perform_the), getString(R.string.know_more), getString(R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel parcel, int flags) {
                }

                @Override
                public void onCancel2(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                    FragmentActivity activity = PanelSecurityActionFragment.this.getActivity();
                    GeofenceSync.isEmeaLocation();
                    HelpLauncher.openHelpArticle(activity, "185");
                }

                @Override
                public void onConfirm(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }
            });
            confirmationDialogFragment.show(getActivity().getSupportFragmentManager(), "Arm/Disarm failed");
        }
    }

    @Override
    public void setMode(int action) {
        // For disarm, the thumb snaps to the disarm tick before the spinner is added, because
        // showProgressBar reads the thumb position for its margin. For 0, 1 and 4 the thumb stays
        // where the user dropped it. Other values change nothing.
        if (action == -1) {
            this.stateTextView.setText(this.context.getString(R.string.disarming));
            restoreSeekBarState(-1);
            showProgressBar();
        } else if (action == 0 || action == 1 || action == 4) {
            this.stateTextView.setText(this.context.getString(R.string.arming));
            showProgressBar();
        }
    }

    @Override
    public void setPosition(int alarmCode) {
        // The button gets a yellow tint and a 24 dp icon, and any pending spinner is removed.
        // Codes 1001 and 1007 set their own icon and text, which stay in the default colour
        // because neither is a red alarm code. Any other code keeps the previous icon and text but
        // still swaps the button in.
        this.alarmCode = alarmCode;
        this.alarmFab.setMaxImageSize(app.util.AppHelper.dpToPxInt(24));
        this.alarmFab.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.alarmFab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.yellow)));
        hideProgressBar();
        if (alarmCode == 1001) {
            this.alarmFab.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_disarm_enabled));
            setStateText(alarmCode, getString(R.string.not_ready));
        } else if (alarmCode == 1007) {
            this.alarmFab.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.watch_live_alarm_cancel));
            setStateText(alarmCode, getString(R.string.alarm_cancel));
        }
        setViewVisibility(this.alarmFab, 0);
        setViewVisibility(this.seekBar, 8);
        this.alarmFab.setOnClickListener(this.clickListener);
    }

    @Override
    public void setLevel(int alarmCode) {
        this.alarmCode = alarmCode;
        // Alarm variant: red tint with a 48 dp icon. Only 1005 also sets a content description. An
        // unknown code keeps the previous icon and text but still shows the button and hides the
        // slider.
        this.alarmFab.setMaxImageSize(app.util.AppHelper.dpToPxInt(48));
        this.alarmFab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.armed_state_red)));
        hideProgressBar();
        switch (alarmCode) {
            case 1004:
                this.alarmFab.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.watch_live_fire_alarm_icon));
                setStateText(alarmCode, getString(R.string.fire_alarm));
                break;
            case 1005:
                this.alarmFab.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.watch_live_co_alarm_icon));
                setStateText(alarmCode, getString(R.string.carbon_monoxide_alarm));
                this.alarmFab.setContentDescription(getString(R.string.carbon_monoxide_alarm));
                break;
            case 1006:
                this.alarmFab.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.watch_live_sensor_alarm_icon));
                setStateText(alarmCode, getString(R.string.sensor_alarm));
                break;
            case 10123:
                this.alarmFab.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_panic_police));
                setStateText(alarmCode, getString(R.string.police_alarm_sent));
                break;
            case 10124:
                this.alarmFab.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_panic_medical));
                setStateText(alarmCode, getString(R.string.medical_alarm_sent));
                break;
            case 10125:
                this.alarmFab.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_panic_fire));
                setStateText(alarmCode, getString(R.string.fire_alarm_sent));
                break;
            default:
                break;
        }
        setViewVisibility(this.alarmFab, 0);
        setViewVisibility(this.seekBar, 8);
        this.alarmFab.setOnClickListener(this.clickListener);
    }

    @Override
    public void setProgress(int stateCode) {
        // Builds the two-tick layout for night stay: disarm at -1 and night stay at 4, starting at
        // position 1 so the thumb rests on night stay. currentAction becomes 4; previous action is
        // not set here, unlike the stay, away and custom layouts.
        hideProgressBar();
        setStateText(stateCode, UIUtils.getLocalizedStatusText(CommonCache.getInstance().armingState, this.context));
        this.currentAction = 4;
        ThumbDrawables disarmThumb = new ThumbDrawables(ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_disarm_enabled), ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_disarm_disabled), -1);
        ThumbDrawables nightStayThumb = new ThumbDrawables(ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_nightstay_enabled), ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_nightstay_disabled), 4);
        ArrayList<ThumbDrawables> arrayList = new ArrayList<>();
        arrayList.add(disarmThumb);
        arrayList.add(nightStayThumb);
        this.seekBar.setSecurityTicksList(arrayList);
        setSeekBarSize((int) this.context.getResources().getDimension(R.dimen.security_bar_width_100), (int) this.context.getResources().getDimension(R.dimen.security_bar_height), 1);
        showSeekBar();
    }

    @Override
    public void setTitleRes(int stateCode) {
        // Builds the two-tick layout for custom arming: disarm and tick 5. Because
        // restoreSeekBarState has no case for 5, a cancelled keypad or an unhandled selection in
        // this layout leaves the thumb where it is.
        hideProgressBar();
        setStateText(stateCode, UIUtils.getLocalizedStatusText(CommonCache.getInstance().armingState, this.context));
        this.currentAction = 5;
        ThumbDrawables disarmThumb = new ThumbDrawables(ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_disarm_enabled), ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_disarm_disabled), -1);
        ThumbDrawables customThumb = new ThumbDrawables(ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_arm_custom_enabled), ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_arm_custom_disabled), 5);
        ArrayList<ThumbDrawables> arrayList = new ArrayList<>();
        arrayList.add(disarmThumb);
        arrayList.add(customThumb);
        this.seekBar.setSecurityTicksList(arrayList);
        setSeekBarSize((int) this.context.getResources().getDimension(R.dimen.security_bar_width_100), (int) this.context.getResources().getDimension(R.dimen.security_bar_height), 1);
        this.seekBar.setPriousAction(5);
        showSeekBar();
    }

    @Override
    public void showMessage(String title, String message) {
        if (getIsVisible()) {
            showErrorDialog(title, message, getString(R.string.ok));
        }
    }

    @Override
    public void setSubtitleRes(int stateCode) {
        // Builds the two-tick layout for away arming: disarm at -1 and away at 0, with the thumb
        // on the away tick and currentAction 0.
        hideProgressBar();
        setStateText(stateCode, UIUtils.getLocalizedStatusText(CommonCache.getInstance().armingState, this.context));
        this.currentAction = 0;
        ThumbDrawables disarmThumb = new ThumbDrawables(ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_disarm_enabled), ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_disarm_disabled), -1);
        ThumbDrawables awayThumb = new ThumbDrawables(ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_arm_away_enabled), ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_arm_away_disabled), 0);
        ArrayList<ThumbDrawables> arrayList = new ArrayList<>();
        arrayList.add(disarmThumb);
        arrayList.add(awayThumb);
        this.seekBar.setSecurityTicksList(arrayList);
        setSeekBarSize((int) this.context.getResources().getDimension(R.dimen.security_bar_width_100), (int) this.context.getResources().getDimension(R.dimen.security_bar_height), 1);
        this.seekBar.setPriousAction(0);
        showSeekBar();
    }

    @Override
    public void setVisibility(int stateCode) {
        // Builds the disarmed layout with disarm, away and stay ticks, the thumb at position 0 and
        // currentAction -1. Example: with nightMode and nightEnabled both true, a fourth night
        // stay tick is added and the bar takes the wider night width; otherwise it uses the
        // standard width.
        int barWidth;
        int dimension = (int) this.context.getResources().getDimension(R.dimen.security_bar_width);
        int barHeight = (int) this.context.getResources().getDimension(R.dimen.security_bar_height);
        hideProgressBar();
        setStateText(stateCode, UIUtils.getLocalizedStatusText(CommonCache.getInstance().armingState, this.context));
        this.currentAction = -1;
        ThumbDrawables disarmThumb = new ThumbDrawables(ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_disarm_enabled), ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_disarm_disabled), -1);
        ThumbDrawables awayThumb = new ThumbDrawables(ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_arm_away_enabled), ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_arm_away_disabled), 0);
        ThumbDrawables stayThumb = new ThumbDrawables(ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_arm_stay_enabled), ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_arm_stay_disabled), 1);
        ThumbDrawables nightStayThumb = new ThumbDrawables(ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_nightstay_enabled), ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_nightstay_disabled), 4);
        ArrayList<ThumbDrawables> arrayList = new ArrayList<>();
        arrayList.add(disarmThumb);
        arrayList.add(awayThumb);
        arrayList.add(stayThumb);
        if (this.nightMode && this.nightEnabled) {
            barWidth = (int) this.context.getResources().getDimension(R.dimen.security_bar_width_night);
            arrayList.add(nightStayThumb);
        } else {
            barWidth = dimension;
        }
        this.seekBar.setSecurityTicksList(arrayList);
        setSeekBarSize(barWidth, barHeight, 0);
        this.seekBar.setPriousAction(-1);
        showSeekBar();
    }

    @Override
    public void clearInput() {
        // Shows the timeout message in the default colour and re-enables the slider, leaving its
        // tick layout unchanged.
        hideProgressBar();
        setStateText(this.noActionValue, getString(R.string.msg_taking_longer_than));
    }

    @Override
    public void setColor(int stateCode) {
        // Builds the two-tick layout for stay arming: disarm at -1 and stay at 1, with the thumb
        // on stay and currentAction 1.
        hideProgressBar();
        setStateText(stateCode, UIUtils.getLocalizedStatusText(CommonCache.getInstance().armingState, this.context));
        this.currentAction = 1;
        ThumbDrawables disarmThumb = new ThumbDrawables(ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_disarm_enabled), ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_disarm_disabled), -1);
        ThumbDrawables stayThumb = new ThumbDrawables(ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_arm_stay_enabled), ContextCompat.getDrawable(this.context, R.drawable.ic_skybell_arm_stay_disabled), 1);
        ArrayList<ThumbDrawables> arrayList = new ArrayList<>();
        arrayList.add(disarmThumb);
        arrayList.add(stayThumb);
        this.seekBar.setSecurityTicksList(arrayList);
        setSeekBarSize((int) this.context.getResources().getDimension(R.dimen.security_bar_width_100), (int) this.context.getResources().getDimension(R.dimen.security_bar_height), 1);
        this.seekBar.setPriousAction(1);
        showSeekBar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Most methods read this.context, so they must run after attach.
        this.context = context;
    }

    @Override
    public void onCancel3() {
    }

    @Override
    public void onError2(int requestKey, Exception exc) {
        // Errors are ignored while the fragment is not visible. ApiFailedException goes to the
        // presenter; any other exception goes to this fragment's own onError.
        if (getIsVisible()) {
            if (exc instanceof ApiFailedException) {
                this.presenter.onError(requestKey, (ApiFailedException) exc);
            } else {
                onError(requestKey, exc);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (PanelStatusManager.getInstance() != null) {
            // Undoes the PanelStatusManager registration made in the constructor.
            PanelStatusManager.getInstance().removeListener(this);
        }
    }

    @Override
    public void onUpdated(final PanelResponse panelResponse) {
        this.presenter.onPartitionStatus(panelResponse);
    }

    @Override
    public void resetPageViewTime() {
        // Each time page view time is reset, a panel refresh is requested with false.
        super.resetPageViewTime();
        if (PanelStatusManager.getInstance() != null) {
            PanelStatusManager.getInstance().refreshPanel(false);
        }
    }

    @Override
    public void setEnabled(boolean nightMode) {
        // Stored only; it affects the layout the next time setVisibility runs.
        this.nightMode = nightMode;
    }

    @Override
    public void showError() {
        String message = getString(R.string.msg_do_you_want_to);
        int alarmCode = this.alarmCode;
        // First pass over the not-ready, cancel and sent-panic codes; any other code yields null.
        String title = alarmCode != 1001 ? alarmCode != 1007 ? alarmCode != 10123 ? alarmCode != 10124 ? alarmCode != 10125 ? null : getString(R.string.fire_alarm_sent) : getString(R.string.medical_alarm_sent) : getString(R.string.police_alarm_sent) : getString(R.string.alarm_cancel) : getString(R.string.msg_not_ready_to);
        if (title == null) {
            // Second pass over the alarm codes. Example: alarmCode 1005 gives null above and then
            // the carbon monoxide title here; an unlisted code falls through to the request
            // failure title.
            title = alarmCode != 1004 ? alarmCode != 1005 ? alarmCode != 1006 ? getString(R.string.request_failure) : getString(R.string.sensor_alarm) : getString(R.string.carbon_monoxide_alarm) : getString(R.string.fire_alarm);
        }
        ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
        confirmationDialogFragment.setDialogContent(title, message, getString(R.string.no), getString(R.string.yes), new ConfirmationDialogFragment.OkCancelListener() {
            @Override
            public void onCancel2(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }

            @Override
            public void onConfirm(DialogInterface dialogInterface) {
                // With the partitions feature on, the dashboard opens in its watch-live mode;
                // otherwise it receives notification 16 and the selected location id.
                if (AppHelper.isFeatureEnabled("partitions")) {
                    Intent intent = new Intent(PanelSecurityActionFragment.this.context, DashboardActivity.class);
                    intent.putExtra("is_from_watch_live", true);
                    intent.setFlags(872415232);
                    PanelSecurityActionFragment.this.context.startActivity(intent);
                } else {
                    Intent intent = new Intent(PanelSecurityActionFragment.this.context, DashboardActivity.class);
                    intent.putExtra("notification", 16);
                    intent.putExtra("com.tc.universal.INTENT_EXTRA_NOTIFICATION_ID", AppHelper.getSelectedLocationId());
                    intent.setFlags(872415232);
                    PanelSecurityActionFragment.this.context.startActivity(intent);
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
            }
        });
        confirmationDialogFragment.show(getActivity().getSupportFragmentManager(), "reinitiate_connection_dialog");
    }

    @Override
    public void finishPanel() {
        ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
        // Passes null as the third button label and gives both callbacks a plain dismiss, so the
        // dialog shows a single acknowledgement.
        confirmationDialogFragment.setDialogContent(null, this.context.getString(R.string.msg_you_do_not_have), null, this.context.getString(R.string.okay_caps), new ConfirmationDialogFragment.OkCancelListener() {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
            }

            @Override
            public void onConfirm(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }

            @Override
            public void onCancel2(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        // Shown only while attached to an activity, since the fragment manager comes from it.
        if (getActivity() != null) {
            confirmationDialogFragment.show(getActivity().getSupportFragmentManager(), "remote_disarm_disable_tag");
        }
    }

    @Override
    public SubscriptionCallback getSession() {
        // The fragment itself serves as the subscription callback.
        return this;
    }

    @Override
    public Context getPanelContext() {
        // Returns null before onAttach.
        return this.context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. Only request 100, the keypad, sends a command, pairing
        // pendingCode with the entered code parsed as an integer. An OK result for any other
        // request does nothing.
        if (-1 == resultCode) {
            if (requestCode == 100) {
                this.presenter.sendSecurityEvent(this.pendingCode, Integer.valueOf(intent.getStringExtra("user_code_key")));
            }
        } else {
            // Any non-OK result, such as a cancelled keypad, removes the spinner and snaps the
            // thumb back to the current layout's action.
            hideProgressBar();
            restoreSeekBarState(this.currentAction);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.panel_security_action_layout, viewGroup, false);
        this.switchContainer = inflate.findViewById(R.id.security_switch_container);
        SecuritySeekBarView securitySeekBarView = inflate.findViewById(R.id.security_seek_bar);
        this.seekBar = securitySeekBarView;
        // Slider selections arrive in onSecurityActionSelected.
        securitySeekBarView.setOnSecuritySeekBarChangeListener(this);
        this.stateTextView = inflate.findViewById(R.id.panel_security_state_text_view);
        TextView securityTextView = inflate.findViewById(R.id.panel_security_text_view);
        this.alarmFab = inflate.findViewById(R.id.security_alarm_disarm_not_ready_image);
        // Created here, so setStateText skips clearing it if it runs before the view exists.
        this.handler = new Handler();
        return inflate;
    }

    @Override
    public void onSuccess(BaseResponseModel baseResponseModel) {
        // Only the four status object types registered in the constructor are handled, and only
        // while visible. Each cancels request 15 before the response reaches the presenter; any
        // other type is ignored.
        if (getIsVisible()) {
            String objectType = baseResponseModel.getObjectType();
            switch (objectType) {
                case "FlagStatus":
                case "BLEEnableStatus":
                case "ZoneStatus":
                case "PartitionStatus":
                    RequestManager.INSTANCE.cancel(15);
                    this.presenter.onResponse(baseResponseModel);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The user slid to an action: -1 disarms, 0, 1 and 4 arm away, stay and night stay (the
     * presenter asks for the user code first where one is needed). Other ticks have no command,
     * and the slider goes back to the current action.
     */
    @Override
    public void onSecurityActionSelected(int action) {
        switch (action) {
            case -1:
                this.presenter.onDisarm();
                break;
            case 0:
                this.presenter.onArmOff();
                break;
            case 1:
                this.presenter.onArmAway();
                break;
            case 4:
                this.presenter.onArmStay();
                break;
            default:
                // Tick 5 from the custom layout lands here; when currentAction is also 5,
                // restoreSeekBarState changes nothing.
                restoreSeekBarState(this.currentAction);
                break;
        }
    }

    public final void setStateText(int stateCode, String text) {
        boolean isAlarm;
        this.stateTextView.setText(text);
        // Alarm states are shown in red, everything else in the default text colour.
        if (stateCode == 1004 || stateCode == 1005 || stateCode == 1006 || stateCode == 10123 || stateCode == 10124 || stateCode == 10125) {
            isAlarm = true;
        } else {
            isAlarm = false;
        }
        if (isAlarm) {
            this.stateTextView.setTextColor(ContextCompat.getColor(this.context, R.color.armed_state_red));
        } else {
            this.stateTextView.setTextColor(ContextCompat.getColor(this.context, R.color.black_button));
        }
        Handler handler = this.handler;
        // removeCallbacksAndMessages(null) clears every pending callback and message on the
        // handler each time the text changes; the null check covers calls made before
        // onCreateView.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
