/*
 * Acts as a single predicate whose test depends on kind. Kind 0 matches a DoorBell that is still
 * in the Initiated migration state more than 360 seconds after lastUpdated; lastUpdated is
 * compared in seconds, since the current time is divided by 1000. For example, with the current
 * time at 1000 s and lastUpdated at 600, the difference of 400 is over 360, so it matches. Kind 1
 * and every other kind pass the object, as a Throwable, to Awaitility.a and ConditionFactory.f.
 */
package com.caldeto.tc2.video.camera.view;

import com.caldeto.tc2.video.model.camera.DoorBell;
import com.caldeto.tc2.ellefen.modal.SkybellMigrationState;

import java.util.function.Predicate;

import org.awaitility.Awaitility;
import org.awaitility.core.ConditionFactory;

public final class MigrationStatePredicate implements Predicate {
    public final int kind;

    public MigrationStatePredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(final Object object) {
        switch (this.kind) {
            case 0: {
                final DoorBell it = (DoorBell) object;
                int debugEnabled = CameraTabFragment.DEBUG_ENABLED;
                // still initiated more than 360 seconds after the last update
                return it.migrationState == SkybellMigrationState.Initiated
                        && System.currentTimeMillis() / 1000 - it.lastUpdated > 360L;
            }
            case 1:
                return Awaitility.a((Throwable) object);

            default:
                return ConditionFactory.f((Throwable) object);
        }
    }
}
