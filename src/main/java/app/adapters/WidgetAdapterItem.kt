package app.adapters

/**
 * viewType is handed back by getItemViewType and selects the row layout; model may be null.
 */
data class WidgetAdapterItem<T>(val model: T?, val viewType: Int)
