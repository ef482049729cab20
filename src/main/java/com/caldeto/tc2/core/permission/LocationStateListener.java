/*
 * Single-method callback that receives a boolean enabled flag through onStateChanged.
 */
package com.caldeto.tc2.core.permission;

public interface LocationStateListener {

    void onStateChanged(boolean enabled);
}
