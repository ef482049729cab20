package com.caldeto.tc2.core.utils;

/**
 * Exceptions delivered to handleException are dropped after reading their message; nothing is rethrown.
 */
public final class CoroutineErrorHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements kotlinx.coroutines.CoroutineExceptionHandler {
    @Override
    public final void handleException(kotlin.coroutines.CoroutineContext context, Throwable exception) {
        exception.getMessage();
    }

    public CoroutineErrorHandler(kotlin.coroutines.CoroutineContext.Key<?> key) {
        super(key);
    }
}
