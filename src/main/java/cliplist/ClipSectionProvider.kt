package cliplist

import clipmodel.ClipStream

/**
 * Groups the clips list by day: each clip's section is the date part of its event time
 * ("2024-05-01T10:15:00" is in section "2024-05-01").
 */
class ClipSectionProvider(private val clips: List<ClipStream>) {

    fun getSectionTitle(position: Int): String? =
        clips.getOrNull(position)?.takeIf { !it.isLoadMore }?.eventTime?.take(10)

    /** A position starts a section when its day differs from the one before it. */
    fun isSectionStart(position: Int): Boolean {
        val title = getSectionTitle(position) ?: return false
        return position == 0 || title != getSectionTitle(position - 1)
    }
}
