/*
 * Gives the app's activities shared lifecycle behaviour. In onCreate it trims cached images when
 * memory is low, registers broadcast receivers and registers itself as the connectivity listener.
 * It also runs a dashboard floating button that opens either the keypad or voice input, shuts down
 * text-to-speech on destroy, and handles logout and session timeouts. It shares static state with
 * ConnectivityUtils.activeActivity, whose delayed no-internet task is stored in this class's
 * handler and handlerTask. Subclasses adjust it through overridable hooks such as
 * allowsNetworkDialogs, isSessionCheckEnabled, applyOrientationPolicy, onPlayerClosed and
 * isTransitionAllowed.
 */
package com.caldeto.tc2.core.view;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.broadcast.PushNotificationReceiver;
import com.caldeto.tc2.core.data.model.request.login.LogoutRequest;
import com.caldeto.tc2.core.utils.ConnectivityUtils;
import com.caldeto.tc2.core.utils.LogUtils;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.login.view.LoginActivity;
import com.caldeto.tc2.network.ConnectivityChangeReceiver;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import network.ApiRequestHandler;
import app.cache.CommonCache;
import app.adapter.AppConfig;
import app.network.NetworkCoroutine;
import app.events8.EventQueue;
import app.helper.AppHelper;
import app.subscription.RequestManager;
import app.signalr.SignalRManager;
import app.voice.SpeechCallback;
import app.voice.SpeechCallbackHolder;
import app.voice.TextToSpeechManager;
import app.voice.VoiceCommandHandler;

public class BaseActivity extends AppCompatActivity implements ConnectivityUtils.ConnectivityListener, EventQueue.Listener {

    public static final int DEFAULT_CODE = 0;
    /**
     * Static, so it is shared by every activity; onUserInteraction sets it to the epoch
     * milliseconds of the latest touch or key event.
     */
    public static long lastInteractionTime;
    public final String tag = getClass().getSimpleName();
    public ConnectivityChangeReceiver connectivityReceiver;
    public LogoutCleanupReceiver logoutReceiver;
    public PushNotificationReceiver pushReceiver;
    public FloatingActionButton dashFab;
    public boolean voiceInputPending;
    /**
     * The handler and handlerTask are not created here;
     * ConnectivityUtils.notifyConnectivityChanged creates them on its first delayed call, and
     * onDestroy cancels and clears them.
     */
    public Handler handler;
    public Runnable handlerTask;
    /**
     * Enabled from the start, so a system back press goes to onPlayerClosed instead of finishing
     * the activity; since the default is empty, back does nothing unless a subclass overrides it
     * or calls setBackCallbackEnabled(false).
     */
    public final androidx.activity.OnBackPressedCallback backCallback = new androidx.activity.OnBackPressedCallback(true) {
        @Override
        public final void handleOnBackPressed() {
            BaseActivity.this.onPlayerClosed();
        }
    };
    /**
     * True between onResume and onPause; the logout receiver reads it to decide whether to show
     * the login screen.
     */
    public boolean isResumed;
    /**
     * Registered only while the activity is resumed; the arming state passed to onEvent is ignored
     * there, so the broadcast simply refreshes the button.
     */
    public final BroadcastReceiver signalRDisconnectReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            onEvent(CommonCache.getInstance().armingState);
        }
    };

    public final View.OnClickListener clickListener = v -> onDashFabClicked();

    /**
     * The first activity supplies resources for the toast, and the second starts the login screen.
     * An invalid session adds a flag that asks for a dialog, while any other logout shows a toast
     * instead.
     */
    public static void startLoginScreen(BaseActivity baseActivity, BaseActivity context, boolean isSessionInvalid) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("com.tc.universal.INTENT_EXTRA_FILL_SCREEN_CONTENTS", true);
        if (isSessionInvalid) {
            intent.putExtra("com.tc.universal.INTENT_EXTRA_SHOW_WEIRD_DIALOG", true);
        } else {
            Toast.makeText(baseActivity.getApplicationContext(), baseActivity.getString(R.string.msg_for_security_your), Toast.LENGTH_LONG).show();
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Free headroom is maxMemory minus used memory. For example, with 256 MB max and 200 MB
        // used, 56 MB are free; a 12 MB thumbnail gives 12 × 5 = 60 MB, which exceeds 56, so the
        // thumbnail and snapshot are dropped and pinned is set.
        long usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        long maxMemory = Runtime.getRuntime().maxMemory();
        Bitmap thumbnail = CommonCache.getInstance().thumbnail;
        if (thumbnail != null && thumbnail.getByteCount() * 5 > maxMemory - usedMemory) {
            CommonCache.getInstance().thumbnail = null;
            CommonCache.getInstance().snapshot = null;
            CommonCache.getInstance().pinned = true;
            System.gc();
        }
        // While pinned stays set, each onCreate asks for a garbage collection before the activity
        // is built.
        if (CommonCache.getInstance().pinned) {
            System.gc();
        }
        super.onCreate(savedInstanceState);
        // A launcher MAIN intent reaching an activity that is not the task's root means the app is
        // already running; finishing returns the user to the existing stack instead of a second
        // copy.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory("android.intent.category.LAUNCHER") && action != null && action.equals("android.intent.action.MAIN")) {
                finish();
            }
        }
        // Registration here needs both hooks to be true, whereas onResume registers with
        // allowsNetworkDialogs alone.
        if (allowsNetworkDialogs() && isSessionCheckEnabled()) {
            Objects.toString(this);
            ConnectivityUtils.activeActivity = this;
        }
        connectivityReceiver = new ConnectivityChangeReceiver();
        IntentFilter connectivityIntentFilter = new IntentFilter();
        connectivityIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        connectivityIntentFilter.addAction("android.os.action.DEVICE_IDLE_MODE_CHANGED");
        // The permission argument means only broadcasters holding CHANGE_NETWORK_STATE are
        // delivered to this receiver.
        registerReceiver(connectivityReceiver, connectivityIntentFilter, "android.permission.CHANGE_NETWORK_STATE", null);
        pushReceiver = PushNotificationReceiver.getInstance();
        IntentFilter filter = new IntentFilter("custom.action.PUSHNOTIFICATION_RECEIVED");
        // From API 33 the platform overload takes the exported flag directly; below that,
        // ContextCompat applies the flag.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(pushReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, pushReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        if (AppConfig.appMode != AppConfig.MODE_DEMO) {
            // In demo mode this receiver is never created or registered.
            logoutReceiver = new LogoutCleanupReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, new IntentFilter("com.caldeto.tc2.INTENT_LOGOUT_CLEANUP"));
        }
        // Runs after super.onCreate so subclasses can override the orientation, as
        // VideoPlayerActivity does to force landscape.
        applyOrientationPolicy();
        // Passing this activity as the LifecycleOwner ties the callback to the activity's
        // lifecycle.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    public void applyOrientationPolicy() {
        if (getResources().getBoolean(R.bool.portrait_only)) {
            // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; when the resource is false the
            // orientation is left as it is.
            setRequestedOrientation(1);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Reached through backCallback; the default does nothing, and subclasses override it to handle
     * back presses.
     */
    public void onPlayerClosed() {
    }

    public final void setBackCallbackEnabled(boolean enabled) {
        backCallback.setEnabled(enabled);
    }

    /**
     * False only for TransitionActivity and its subclasses, which the logout receiver then leaves
     * open.
     */
    public boolean isTransitionAllowed() {
        return !(this instanceof TransitionActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        isTransitionAllowed();
        if (this.connectivityReceiver != null) {
            unregisterReceiver(this.connectivityReceiver);
        }
        if (pushReceiver != null) {
            unregisterReceiver(pushReceiver);
            pushReceiver = null;
        }
        TextToSpeechManager textToSpeechManager = VoiceCommandHandler.getInstance().speaker;
        // Stop and shutdown run only when the manager holds a live engine and its state is 1; the
        // state is reset to 0 whenever a manager exists.
        if (!(textToSpeechManager == null || textToSpeechManager.engineRef == null || textToSpeechManager.engineRef.get() == null || textToSpeechManager.state != 1)) {
            if (textToSpeechManager.engineRef != null) {
                TextToSpeech speech = textToSpeechManager.engineRef.get();
                if (speech != null) {
                    speech.stop();
                }
            }
            try {
                // The engine is shut down while the reference still holds it, then the reference is cleared.
                if (textToSpeechManager.engineRef != null) {
                    TextToSpeech speech = textToSpeechManager.engineRef.get();
                    if (speech != null) {
                        speech.shutdown();
                    }
                    textToSpeechManager.engineRef.clear();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        if (textToSpeechManager != null) {
            textToSpeechManager.state = 0;
        }
        // Cancels a no-internet opening still pending from ConnectivityUtils so that it cannot run
        // after the activity is gone.
        if (handlerTask != null) {
            handler.removeCallbacks(handlerTask);
        }
        if (handler != null) {
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The button is looked up again on each resume, so it follows the current layout.
        setupDashFab();
        if (voiceInputPending) {
            voiceInputPending = false;
        }
        isResumed = true;
        // Opens the no-internet screen when a session exists and the maintenance check reports
        // false, except on NoInternetActivity itself or when a fragment tagged
        // "NoInternetActivity" is shown; the lookup uses the framework FragmentManager.
        if (CommonCache.getInstance().sessionId != null && !NetworkCoroutine.MaintenanceCheck.isMaintenanceMode() && !(this instanceof NoInternetActivity) && getFragmentManager().findFragmentByTag("NoInternetActivity") == null) {
            openNoInternetScreen();
        }
        if (allowsNetworkDialogs()) {
            Objects.toString(this);
            // Registered on every resume, so the foreground activity takes over as the listener.
            ConnectivityUtils.activeActivity = this;
        }
        EventQueue.getInstance().getClass();
        LocalBroadcastManager.getInstance(this).registerReceiver(signalRDisconnectReceiver, new IntentFilter("com.caldeto.tc2.INTENT_SIGNALR_DISCONNECT"));
    }

    public boolean isSessionCheckEnabled() {
        return true;
    }

    @Override
    public final void onUserInteraction() {
        lastInteractionTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (NetworkCoroutine.MaintenanceCheck.isMaintenanceMode()) {
            // The listener is cleared only when maintenance mode is reported; otherwise a paused
            // activity stays registered until another activity replaces it.
            ConnectivityUtils.activeActivity = null;
        }
        EventQueue.getInstance().getClass();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(signalRDisconnectReceiver);
        isResumed = false;
    }

    public final void applyStatusBarColor(int colorRes) {
        Window window = getWindow();
        // Drop translucent status bar and let the window draw the status bar background
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    public boolean allowsNetworkDialogs() {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        voiceInputPending = false;
    }

    /**
     * The button is hidden when the layout has no dash_fab or mediaLoaded is set; otherwise
     * updateFabVisibility decides its visibility and icon.
     */
    public final void setupDashFab() {
        dashFab = findViewById(R.id.dash_fab);
        FloatingActionButton fab = dashFab;
        if (fab != null) {
            fab.setOnClickListener(clickListener);
        }
        if (dashFab == null || CommonCache.getInstance().mediaLoaded) {
            FloatingActionButton fabToHide = dashFab;
            if (fabToHide != null) {
                fabToHide.setVisibility(View.GONE);
                return;
            }
            return;
        }
        updateFabVisibility();
    }

    public final void updateFabVisibility() {
        // Without security features the button is always hidden; otherwise it is shown and its
        // icon refreshed only while mediaLoaded is false.
        if (AppHelper.isNoSecurityFeatures()) {
            if (dashFab != null) {
                dashFab.setVisibility(View.GONE);
            }
        } else if (dashFab != null && !CommonCache.getInstance().mediaLoaded) {
            dashFab.setVisibility(View.VISIBLE);
            updateFabIcon();
        }
    }

    public final void updateFabIcon() {
        if (AppHelper.isFeatureEnabled("Security")) {
            boolean armingStateAvailable = CommonCache.getInstance().ready;
            FloatingActionButton fab = dashFab;
            if (fab != null) {
                if (armingStateAvailable) {
                    fab.setImageResource(R.drawable.mike);
                } else {
                    fab.setImageResource(R.drawable.keypad);
                }
            }
        } else {
            // Without the Security feature the icon is always the mike; the only caller here,
            // updateFabVisibility, has already checked that dashFab is not null.
            dashFab.setImageResource(R.drawable.mike);
        }
    }

    public final void openNoInternetScreen() {
        // Skipped in debug or demo mode and on NoInternetActivity itself. SignalR is disconnected
        // first, and CLEAR_TOP reuses any NoInternetActivity already in the stack by removing the
        // activities above it.
        if (!CommonCache.debugEnabled && AppConfig.appMode != AppConfig.MODE_DEMO && !(this instanceof NoInternetActivity)) {
            SignalRManager signalRManager = SignalRManager.instance;
            SignalRManager current = SignalRManager.instance;
            if (current != null) {
                current.disconnect();
            }
            Intent intent = new Intent(this, NoInternetActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    @Override
    public void onEvent(int state) {
        // The state value is unused; the UI update is sent to the main thread because events may
        // arrive from other threads.
        runOnUiThread(this::updateFabVisibility);
    }

    /**
     * The button shows the keypad icon while Security is on and the cache is not ready, and opens
     * the keypad then; with the mike icon it starts voice input.
     */
    public final void onDashFabClicked() {
        if (AppHelper.isFeatureEnabled("Security") && !CommonCache.getInstance().ready) {
            UIUtils.openKeyPad(this);
        } else {
            startVoiceInput();
        }
    }

    /**
     * voiceInputPending is set before the recognizer launches and cleared in onResume or onStop.
     * Request code 100 must match the check in onActivityResult. The intent asks for up to five
     * results with a 10 ms silence length, and a device without a recognizer gets a toast instead.
     */
    public final void startVoiceInput() {
        LogUtils.log("Google Voice - Invoked");
        voiceInputPending = true;
        VoiceCommandHandler voiceHandler = VoiceCommandHandler.getInstance();
        voiceHandler.getClass();
        voiceHandler.holder.getClass();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 10);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.msg_please_say_a));
        try {
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.msg_sorry_your_device), Toast.LENGTH_SHORT).show();
            e.getMessage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VoiceCommandHandler voiceHandler = VoiceCommandHandler.getInstance();
        voiceHandler.getClass();
        SpeechCallbackHolder holder = voiceHandler.holder;
        holder.getClass();
        // Only request 100 is handled. A cancelled or empty result is logged and never reaches the
        // callback, while a null results list is still passed on.
        if (requestCode == 100) {
            if (resultCode != RESULT_OK || data == null) {
                LogUtils.log("Google Voice - Failed");
                return;
            }
            ArrayList<String> texts = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (texts != null) {
                for (String s : texts) {
                }
            }
            SpeechCallback callback = holder.callback;
            if (callback != null) {
                callback.onSpeak(this, texts);
            }
        }
    }

    /**
     * Every non-demo activity registers one, so a single cleanup broadcast reaches all of them.
     * Each activity that allows transitions reacts on its own: on a timeout it shows the login
     * screen if it is resumed or non-application content is displayed, it sends a logout request
     * when maintenance mode is reported, and then it finishes.
     */
    public final class LogoutCleanupReceiver extends BroadcastReceiver {
        public LogoutCleanupReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            isTransitionAllowed();
            if (isTransitionAllowed()) {
                if (intent != null && intent.getBooleanExtra("com.caldeto.tc2.INTENT_EXTRA_IS_TIMEOUT", false)) {
                    if (isResumed) {
                        startLoginScreen(BaseActivity.this, BaseActivity.this, intent.getBooleanExtra("com.caldeto.tc2.INTENT_EXTRA_IS_SESSION_INVALID", false));
                    } else if (CommonCache.getInstance().nonApplicationContentDisplayed) {
                        startLoginScreen(BaseActivity.this, BaseActivity.this, intent.getBooleanExtra("com.caldeto.tc2.INTENT_EXTRA_IS_SESSION_INVALID", false));
                    }
                }
                if (NetworkCoroutine.MaintenanceCheck.isMaintenanceMode()) {
                    RequestManager.INSTANCE.makeRequest(new LogoutRequest(), ApiRequestHandler.getInstance(), new ActivityRequestCallbacks(BaseActivity.this));
                }
                // Finishing happens whether or not the login screen was started, which closes
                // every activity that allows transitions.
                finish();
            }
        }
    }
}
