/*
 * Wraps one nullable motion string, stored under the JSON key "motion".
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class MotionData (@SerializedName("motion") var motion: String?)
