/*
 * Pairs an adapter view type with an optional model, so one list can hold several layouts.
 */
package app.adapters

data class WidgetAdapterItem<T>(val viewType: Int, val model: T?)
