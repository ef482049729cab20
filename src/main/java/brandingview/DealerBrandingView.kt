package brandingview

import callbacks.RequestSource

/**
 * The screen that shows the dealer's branding card; the branding request reports to its source.
 */
interface DealerBrandingView : RequestSource {
    /** Branding is present: show the dealer card. */
    fun refreshView()

    /** No branding: hide the dealer card and forget the stored dealers. */
    fun release()
}
