/*
 * Marker interface with no members, declared beside the fragment.
 */
package com.caldeto.tc2.home.view;

public interface SensorAlarmMarker {}
