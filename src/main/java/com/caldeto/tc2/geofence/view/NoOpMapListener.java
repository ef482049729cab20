package com.caldeto.tc2.geofence.view;

/**
 * Map listener which does not perform any operation
 */
public final class NoOpMapListener implements xk.a_2.e_2 {
}
