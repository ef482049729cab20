package com.caldeto.tc2.core.utils;

import android.text.TextUtils;

/**
 * Checks what the user typed into a set-up form.
 */
public final class InputValidator {

    private InputValidator() {
    }

    /** True when the text holds something other than blanks. */
    public static boolean isValid(String text) {
        return !TextUtils.isEmpty(text) && !text.trim().isEmpty();
    }
}
