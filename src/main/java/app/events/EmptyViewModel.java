package app.events;

import androidx.lifecycle.z0_2;

/**
 * Adds no members; all of its behaviour comes from the superclass.
 */
public final class EmptyViewModel extends z0_2 {
}
