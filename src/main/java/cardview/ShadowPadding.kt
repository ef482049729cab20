package cardview

/**
 * The room a card's shadow takes around its content. The shadow reaches 1.5 times the elevation
 * below and above, 1 times at the sides; with corner-overlap prevention the part of the corner
 * radius outside the inscribed rectangle, (1 - cos 45°) * radius, is added too.
 */
object ShadowPadding {

    private val COS_45 = Math.cos(Math.toRadians(45.0))

    @JvmStatic
    fun verticalPadding(maxShadowSize: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float {
        return if (addPaddingForCorners) {
            (maxShadowSize * 1.5f + (1 - COS_45) * cornerRadius).toFloat()
        } else {
            maxShadowSize * 1.5f
        }
    }

    @JvmStatic
    fun horizontalPadding(maxShadowSize: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float {
        return if (addPaddingForCorners) {
            (maxShadowSize + (1 - COS_45) * cornerRadius).toFloat()
        } else {
            maxShadowSize
        }
    }
}
