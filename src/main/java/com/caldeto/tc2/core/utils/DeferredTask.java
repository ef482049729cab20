package com.caldeto.tc2.core.utils;

import android.content.Context;

import com.caldeto.tc2.settings.view.SecuritySettingsFragment;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.LongAccumulator;

/**
 * Callable that runs one of several small tasks on its payload, selected by {@code taskType}.
 */
public final class DeferredTask implements Callable<Object> {

    /**
     * 0 appends a log entry, 1 creates the cipher, and any other value reads an accumulator. The
     * payload must have the matching type or call() throws ClassCastException.
     */
    public final int taskType;

    public final Object payload;

    public DeferredTask(int taskType, Object payload) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public Object call() {
        switch (taskType) {
            case 0: {
                // Appends the log entry to the "tempLog" file
                String logEntry = (String) payload;
                // MODE_APPEND keeps earlier entries. try-with-resources closes the stream even on
                // failure, and all exceptions are swallowed.
                try (FileOutputStream fos = AppContextHolder.INSTANCE.getContext().openFileOutput("tempLog", Context.MODE_APPEND)) {
                    // getBytes uses the platform default charset.
                    fos.write(logEntry.getBytes());
                } catch (Exception e) {
                    e.toString();
                }
                return false;
            }
            case 1: {
                // Creates the cipher unless the flag is already set
                SecuritySettingsFragment frag = (SecuritySettingsFragment) payload;
                if (!PreferenceHelper.getBooleanPref(frag.fragmentContext, "isKeyCreated")) {
                    // The instance is discarded; only the constructor's effects matter.
                    new KeyStoreCipher(frag.fragmentContext);
                }
                return false;
            }
            default: {
                // Current value of the accumulator
                return ((LongAccumulator) payload).longValue();
            }
        }
    }
}
