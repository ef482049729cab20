package components

import errors.OverrideErrorReporter

/**
 * Collects what override resolution produces: the members (fake overrides included) go into
 * result in order; conflicts go to the error reporter. In a static context nothing is inherited
 * as an override, so conflicts there are not reported.
 */
class OverrideCollector(
    private val errorReporter: OverrideErrorReporter,
    private val result: MutableSet<Any?>,
    val isStaticContext: Boolean
) {

    fun addMember(member: Any?) {
        result.add(member)
    }

    fun conflict(member: Any?, other: Any?) {
        if (!isStaticContext) {
            errorReporter.reportConflict(member, other)
        }
    }
}
