/*
 * Comparator over untyped items whose constructor kind chooses the cast and the ordering. Kind 0
 * orders groups of SelectionRanker.Candidate. Kind 2 orders DeviceLocationInfo by locationName,
 * and kind 3 orders DeviceSettings by type. Every other kind, including 1, orders
 * AutomationLockInfo by lockName. Items of the wrong type for the kind throw ClassCastException.
 */
package app.sort

import app.device2.DeviceSettings
import com.caldeto.tc2.automation.common.data.model.DeviceLocationInfo
import com.caldeto.tc2.core.data.model.AutomationLockInfo
import java.util.Collections
import java.util.Comparator
import com.google.common.collect.ComparisonChain

// The kind chosen at construction decides which item type is compared and how.
class SortComparator(@JvmField val kind: Int) : Comparator<Any> {

    override fun compare(lhs: Any?, rhs: Any?): Int {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val leftGroup = lhs as List<SelectionRanker.Candidate>
                @Suppress("UNCHECKED_CAST")
                val rightGroup = rhs as List<SelectionRanker.Candidate>

                // The header is the group's highest candidate by compareRank. An empty group makes
                // Collections.max throw NoSuchElementException.
                val leftHeader = Collections.max(
                    leftGroup,
                    Comparator { left: SelectionRanker.Candidate, right: SelectionRanker.Candidate ->
                        left.compareRank(right)
                    }
                )
                val rightHeader = Collections.max(
                    rightGroup,
                    Comparator { left: SelectionRanker.Candidate, right: SelectionRanker.Candidate ->
                        left.compareRank(right)
                    }
                )

                // The title is the highest candidate by compareScore, which can differ from the
                // header.
                val leftTitle = Collections.max(
                    leftGroup,
                    Comparator { left: SelectionRanker.Candidate, right: SelectionRanker.Candidate ->
                        left.compareScore(right)
                    }
                )
                val rightTitle = Collections.max(
                    rightGroup,
                    Comparator { left: SelectionRanker.Candidate, right: SelectionRanker.Candidate ->
                        left.compareScore(right)
                    }
                )

                // Groups are ordered first by the sign of their headers' rank comparison, then by
                // size, then by their titles' score. For example, equal headers with sizes 2 and 3
                // give a negative result, so the smaller group sorts first.
                ComparisonChain.start().compare(
                    Comparator { left: SelectionRanker.Candidate, right: SelectionRanker.Candidate ->
                        left.compareRank(right)
                    }.compare(leftHeader, rightHeader), 0
                )
                    .compare(leftGroup.size, rightGroup.size)
                    .compare(
                        leftTitle,
                        rightTitle
                    ) { left: SelectionRanker.Candidate, right: SelectionRanker.Candidate ->
                        left.compareScore(right)
                    }
                    .result()
            }

            2 -> {
                val left = lhs as DeviceLocationInfo
                val right = rhs as DeviceLocationInfo
                // String.compareTo is case-sensitive and uses code points, so "Zone" sorts before
                // "attic".
                left.locationName.compareTo(right.locationName)
            }

            3 -> {
                val left = lhs as DeviceSettings
                val right = rhs as DeviceSettings
                left.type.compareTo(right.type)
            }

            else -> {
                val left = lhs as AutomationLockInfo
                val right = rhs as AutomationLockInfo
                left.lockName.compareTo(right.lockName)
            }
        }
    }
}
