package app.sync

/**
 * A lock that can be taken and released, as LockAdapter forwards it to a java.util.concurrent Lock.
 */
interface DoorBellOwner {
    fun lock()

    fun unlock()
}
