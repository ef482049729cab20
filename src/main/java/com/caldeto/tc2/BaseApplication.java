/*
 * Starts the app process: onCreate registers an activity lifecycle tracker, points a shared holder
 * at this application through a weak reference, calls a bitmap loader, wipes two preference stores
 * when the Android SDK level differs from the one saved at the last launch, refreshes connectivity
 * state, installs Helpshift when a secure "appId" is stored, and runs one Flutter engine that it
 * caches by id.
 */
package com.caldeto.tc2;

import android.app.Application;
import android.os.Build;
import android.preference.PreferenceManager;

import com.caldeto.tc2.core.utils.AppContextHolder;
import com.caldeto.tc2.core.utils.GetBitmapCoroutine;
import com.caldeto.tc2.core.utils.ConnectivityUtils;
import com.caldeto.tc2.core.utils.LogUtils;
import com.caldeto.tc2.core.utils.PreferenceHelper;

import lifecycle.ActivityLifecycleTracker;

import helpdesk.HelpshiftBridge;
import helpdesk.HelpshiftInitException;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;


public class BaseApplication extends Application {
    public ActivityLifecycleTracker lifecycleCallbacks;
    /**
     * Passed unchanged as the options map to HelpshiftBridge.install, so entries must be put in
     * before initHelpshift runs to reach it.
     */
    public final HashMap<String, Object> helpshiftConfig = new HashMap<>();

    /**
     * Installs only when a secure "appId" is stored, passing it with the stored "domain"; a
     * HelpshiftInitException is logged and swallowed, so that failure does not abort onCreate.
     */
    public final void initHelpshift() {
        try {
            if (!Objects.isNull(PreferenceHelper.getSecureString(this, "appId"))) {
                HelpshiftBridge.install(this, PreferenceHelper.getSecureString(this, "appId"), PreferenceHelper.getSecureString(this, "domain"), helpshiftConfig);
            }
        } catch (HelpshiftInitException e) {
            LogUtils.log("Helpshift - Init Failed");
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        lifecycleCallbacks = new ActivityLifecycleTracker();
        AppContextHolder contextHolder = AppContextHolder.INSTANCE;
        // The old reference is cleared before a new weak reference to this application replaces
        // it; being weak, the holder does not keep the application alive.
        Reference previousContext = contextHolder.applicationRef;
        if (previousContext != null) {
            previousContext.clear();
        }
        contextHolder.applicationRef = new WeakReference<>(this);
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // The sign-in screen's background and card logo are decoded off the main thread.
        new GetBitmapCoroutine(this).getBitmap();

        int lastOSVersion = PreferenceHelper.getIntPref(this, "lastOSVersion");
        int currentOSVersion = Build.VERSION.SDK_INT;
        // A stored 0 skips the clear; for example, stored 33 with current 34 clears both stores,
        // then 34 is written below.
        if(lastOSVersion != 0 && lastOSVersion != currentOSVersion) {
            // OS version has changed; clear stored preferences.
            PreferenceManager.getDefaultSharedPreferences(this).edit().clear().apply();
            getSharedPreferences("analytics_pref", MODE_PRIVATE).edit().clear().apply();
        }
        // Written after any clear, so the next launch compares against the current SDK level.
        PreferenceHelper.putIntPref(currentOSVersion, this, "lastOSVersion");

        ConnectivityUtils.updateConnectivityState(this);

        if(!Objects.isNull(PreferenceHelper.getSecureString(this, "appId"))){
            initHelpshift();
        }
         // No Dart VM flags, plugins registered automatically, no wait for restoration data.
         io.flutter.embedding.engine.FlutterEngine flutterEngine = new io.flutter.embedding.engine.FlutterEngine(this, new io.flutter.plugin.platform.PlatformViewsController(), null, true, false);

        io.flutter.embedding.engine.dart.DartExecutor.DartEntrypoint dartEntrypoint = io.flutter.embedding.engine.dart.DartExecutor.DartEntrypoint.createDefault();
        flutterEngine.getDartExecutor().executeDartEntrypoint(dartEntrypoint, null);


        // Later screens can take this already running engine from FlutterEngineCache under this
        // exact id instead of starting a new one.
        io.flutter.embedding.engine.FlutterEngineCache.getInstance().put("tc2_flutter_engine_id", flutterEngine);
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        if (Objects.nonNull(lifecycleCallbacks)) {
            unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }
}
