/*
 * Provides a kotlin.random.Random in which each draw uses the calling thread's own
 * ThreadLocalRandom generator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER") // the stdlib's platform random base is internal

package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : kotlin.random.AbstractPlatformRandom() {
    /**
     * The getter calls current() on every access, so one instance can be shared by threads without
     * sharing a generator.
     */
    public override val impl: Random get() = ThreadLocalRandom.current()

}
