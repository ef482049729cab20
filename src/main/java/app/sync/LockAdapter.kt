/*
 * Implements DoorBellOwner by delegating to a Lock, a new ReentrantLock by default; subclasses may
 * override lock but not unlock.
 */
package app.sync

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockAdapter @JvmOverloads constructor(
    @JvmField val lock: Lock = ReentrantLock()
) : DoorBellOwner {
    override fun lock() {
        lock.lock()
    }

    final override fun unlock() {
        lock.unlock()
    }
}
