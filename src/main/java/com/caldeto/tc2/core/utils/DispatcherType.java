/*
 * Names five dispatcher choices; the enum attaches no behaviour to them.
 */
package com.caldeto.tc2.core.utils;

public enum DispatcherType {
    Main,
    Default,
    IO,
    ImmediateMain,
    Unconfined,
}
