package overriding

import components.OverrideCollector
import descriptors.ClassModel
import names.SymbolName

/** Works out which members named name a class inherits or overrides, handing each to the collector. */
interface OverrideResolver {
    fun generateOverrides(
        name: SymbolName,
        membersFromSupertypes: Collection<*>,
        membersFromCurrent: Collection<*>?,
        current: ClassModel,
        collector: OverrideCollector
    )
}
