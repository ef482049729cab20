package listdecoration

import androidx.recyclerview.widget.RecyclerView
import cliplist.ClipSectionProvider

/** Collects the parts of a [ClipsDecoration]. */
class ClipsDecorationBuilder {
    var adapter: RecyclerView.Adapter<*>? = null
    var recyclerView: RecyclerView? = null
    var sectionProvider: ClipSectionProvider? = null

    /** When set, the header of the top section stays pinned while its rows scroll under it. */
    var isSticky = false

    fun build(): ClipsDecoration {
        val list = checkNotNull(recyclerView) { "recyclerView is required" }
        val sections = checkNotNull(sectionProvider) { "sectionProvider is required" }
        return ClipsDecoration(list.context, sections, isSticky)
    }
}
