/*
 * Runs one of three short jobs on whatever thread invokes call, chosen by the task id. Each id
 * casts the untyped target to its own type. Id 0 lazily creates the fragment's key-store cipher,
 * id 1 runs an API request and stores its result or an error on the request itself, and any other
 * id reads an atomic flag.
 */
package com.caldeto.tc2.login.view;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import com.caldeto.tc2.core.utils.KeyStoreCipher;

import apierror.ParseDataException;
import app.network.AsyncApiRequest;

/**
 * Callable that runs one of several small background tasks, selected by the task id.
 */
public final class BackgroundTask implements Callable {

    public final int taskId;
    public final Object target;

    public BackgroundTask(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public Object call() {
        switch (taskId) {
            case 0: {
                LoginFragment fragment = (LoginFragment) target;
                // The cipher is created once; later calls leave an existing one in place.
                if (fragment.cryptography == null) {
                    fragment.cryptography = new KeyStoreCipher(fragment.context);
                }
                return Boolean.FALSE;
            }
            case 1: {
                AsyncApiRequest request = (AsyncApiRequest) target;
                try {
                    request.result = request.execute();
                } catch (Exception e) {
                    request.error = new ParseDataException();
                }
                return Boolean.FALSE;
            }
            default: {
                // Returns the flag's current value, whereas ids 0 and 1 always return false.
                return ((AtomicBoolean) target).get();
            }
        }
    }
}
