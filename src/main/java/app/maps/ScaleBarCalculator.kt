/*
 * Picks a scale bar length for a map from the zoom, the latitude and the target width in pixels
 * held in index, and returns its label and pixel length. Callers set those fields before calling
 * calculateScaleBar; with the defaults it returns null.
 */
package app.maps

class ScaleBarCalculator(val density: Float) {
    private val metricSteps = floatArrayOf(0.2f, 0.5f, 1f, 2f, 5f, 10f, 20f, 50f, 100f, 200f, 500f, 1000f, 2000f, 5000f, 10000f, 20000f, 50000f, 100000f, 200000f, 500000f, 1000000f, 2000000f)
    private val imperialSteps = floatArrayOf(1f, 2f, 5f, 10f, 20f, 50f, 100f, 200f, 500f, 1000f, 2000f, 5280f, 10560f, 26400f, 52800f, 105600f, 264000f, 528000f, 1056000f, 2640000f, 5280000f, 10560000f)
    var index = 0
    var zoom = -1.0f
    var latitude = -100.0

    // Earth's circumference (meters / feet) spread over a 256 px tile
    private val metricTileSize = 40075016.686 / 256
    private val imperialTileSize = 131479713.537 / 256

    fun calculateScaleBar(metric: Boolean): ScaleBarLabel? {
        // A zoom below 0 or a latitude beyond ±90 returns null.
        if (!(zoom < 0 || Math.abs(latitude) > 90)) {
            var targetPixelDistance: Double
            val tileSize = (if (metric) metricTileSize else imperialTileSize) / density
            val steps = if (metric) metricSteps else imperialSteps
            targetPixelDistance = (index + 1).toDouble()
            var j = steps.size
            var meter = 0f
            var metersPerPixels: Double
            // Walk down from the largest step until the bar fits within [index] pixels
            while (targetPixelDistance > index && j > 0) {
                j -= 1
                meter = steps[j]
                // The ground size of one pixel shrinks with cos(latitude) and halves with each
                // zoom level. For example, metric, density 1, latitude 0 and zoom 10 give about
                // 152.9 m, so with index 100 the steps descend until 10000 m at about 65.4 px.
                metersPerPixels = tileSize * Math.cos(Math.PI * latitude / 180) / Math.pow(2.0, zoom.toDouble())
                targetPixelDistance = Math.abs(meter / metersPerPixels)
            }

            // If no step fits, the loop ends at the smallest step even when it exceeds index. The
            // label always converts to km or mi, so 500 m reads "0.50 km".
            val text = if (metric) {
                String.format("%.2f", meter / 1000)+" km"
            } else {
                String.format("%.2f", meter / 5280)+" mi"
            }
            return ScaleBarLabel(text, targetPixelDistance.toFloat())
        }
        return null
    }
}
