/*
 * Matches DoorBell objects whose mode is 1; any other kind of object fails the cast with a
 * ClassCastException.
 */
package com.caldeto.tc2.video.camera.view;

import com.caldeto.tc2.video.model.camera.DoorBell;

import java.util.function.Predicate;

public final class DoorBellFlagPredicate implements Predicate {

    @Override
    public final boolean test(final Object object) {
        final DoorBell it = (DoorBell) object;
        int debugEnabled = CameraTabFragment.DEBUG_ENABLED;

        return it.getMode() == 1;
    }
}
