/*
 * Gson-mapped pair of a feature's name and its enabled flag.
 */
package app.feature2

import com.google.gson.annotations.SerializedName

data class ProductFeatureResponse(@SerializedName("featureName") val featureName:String,
    @SerializedName("isEnabled") val isEnabled:Boolean) {

}
