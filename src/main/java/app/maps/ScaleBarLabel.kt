/*
 * Holds a scale bar's text and its length in pixels.
 */
package app.maps

class ScaleBarLabel(val text: String, val distance: Float)
