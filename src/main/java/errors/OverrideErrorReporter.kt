package errors

/** Told of members that can't be combined while overrides are resolved. */
interface OverrideErrorReporter {
    fun reportConflict(member: Any?, other: Any?)
}
