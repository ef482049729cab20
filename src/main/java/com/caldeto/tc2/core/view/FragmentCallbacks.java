/*
 * Empty interface in the view package that declares no methods.
 */
package com.caldeto.tc2.core.view;

public interface FragmentCallbacks {
}
