/*
 * Orders arguments by a rule that kind picks, casting both to that rule's type. Kinds 0 to 5 each
 * cover one type, and any other value falls back to partner device names, so one class serves
 * several sorted lists.
 */
package sorting

import com.caldeto.tc2.automation.common.data.model.DeviceLocationInfo
import com.caldeto.tc2.core.data.model.BaseWidgetModel
import com.caldeto.tc2.core.data.model.ElleFenData
import com.caldeto.tc2.home.data.model.response.ZoneInfo
import entries.OrderedEntry
import registry.Registry
import java.io.File
import java.util.Comparator

class ItemComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        // A null argument or one of the wrong type fails its cast with an exception instead of
        // returning a result.
        when (kind) {
            0 -> {
                // Sort by order first, then by key
                val code = Integer.compare((first as OrderedEntry).order, (second as OrderedEntry).order)
                // Entries with equal order fall back to their keys, e.g. two entries with order 2
                // are ranked by key.
                return if (code == 0) {
                    first.key.compareTo(second.key)
                } else code
            }
            1 -> {
                return Registry.Entry.compareEntries(first as Registry.Entry, second as Registry.Entry)
            }
            2 -> {
                return (first as DeviceLocationInfo).locationName
                    .compareTo((second as DeviceLocationInfo).locationName)
            }
            3 -> {
                // String compareTo is case-sensitive, so a name starting with "B" sorts before one
                // starting with "a".
                val name1 = (first as File).name
                val name2 = (second as File).name
                return name1.compareTo(name2)
            }
            4 -> {
                // Negative when the first sortOrder is smaller, e.g. 3 - 5 gives -2.
                return (first as BaseWidgetModel).sortOrder - (second as BaseWidgetModel).sortOrder
            }
            5 -> {
                return (first as ZoneInfo).zoneId.compareTo((second as ZoneInfo).zoneId)
            }
            else -> {
                return (first as ElleFenData).partnerDeviceName
                    .compareTo((second as ElleFenData).partnerDeviceName)
            }
        }
    }
}
