package app.feature2

import oo.c_2

/**
 * Both properties are non-nullable; keys match the property names.
 */
data class ProductFeatureResponse(@c_2("featureName") val featureName:String,
    @c_2("isEnabled") val isEnabled:Boolean) {

}
