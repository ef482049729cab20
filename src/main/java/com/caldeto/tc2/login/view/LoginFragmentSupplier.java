/*
 * Supplies a fresh login fragment on each call, typed only as Object.
 */
package com.caldeto.tc2.login.view;

import java.util.function.Supplier;

/**
 * Produces a new LoginFragment.
 */
public final class LoginFragmentSupplier implements Supplier<Object> {

    @Override
    public Object get() {
        return new LoginFragment();
    }
}
