package com.caldeto.tc2.core.utils;

/**
 * Exceptions delivered to F are dropped after reading their message; nothing is rethrown.
 */
public final class CoroutineErrorHandler extends bs.a_2 implements bv.z_2 {
    @Override
    public final void F(bs.f_2 context, Throwable exception) {
        exception.getMessage();
    }

    public CoroutineErrorHandler(bs.f_2.c_2 key) {
        super(key);
    }
}
