package app.sort

/**
 * The candidates of a track selection that SortComparator's kind 0 orders in groups.
 */
object SelectionRanker {
    /** A candidate compares with another by its rank and, separately, by its score. */
    interface Candidate {
        fun compareRank(other: Candidate): Int

        fun compareScore(other: Candidate): Int
    }
}
