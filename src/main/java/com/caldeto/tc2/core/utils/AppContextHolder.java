/*
 * Process-wide singleton that holds the Application through a WeakReference, so code with no
 * Context passed in can still reach one.
 */
package com.caldeto.tc2.core.utils;

import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

public final class AppContextHolder {

    public static final AppContextHolder INSTANCE = new AppContextHolder();
    /**
     * This must be assigned before either getter runs, or they throw. Once set, get() can still
     * return null if the Application is collected, and both getters pass that null on.
     */
    public WeakReference<Application> applicationRef;

    public final Application getApplication() {
        if (applicationRef != null) {
            return applicationRef.get();
        } else {
            throw new RuntimeException("Application is not present");
        }
    }

    public final Context getContext() {
        if (applicationRef == null) {
            throw new RuntimeException("Context is null");
        }
        return applicationRef.get();
    }
}
