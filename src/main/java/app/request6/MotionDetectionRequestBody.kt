/*
 * Parameters object that extends RequestParameters and holds an optional object classification and
 * an optional motion threshold.
 */
package app.request6

import com.google.gson.annotations.SerializedName
import settings.payload.RequestParameters

class MotionDetectionRequestBody(
    @SerializedName("objectClassification")
    private val objectClassification: Gen5ObjectClassification?,
    @SerializedName("threshold")
    private val threshold: Gen5MotionThreshold?
) : RequestParameters() {
    /**
     * Two bodies are equal when both nullable fields are equal, counting null as equal to null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MotionDetectionRequestBody) return false

        if (objectClassification != other.objectClassification) return false
        if (threshold != other.threshold) return false

        return true
    }

    /**
     * Both fields are nullable, and Kotlin's Any?.hashCode() returns 0 for null, so a body with
     * both fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = objectClassification.hashCode()
        result = 31 * result + threshold.hashCode()
        return result
    }

    /**
     * Prints under the name Gen5MotionDetectionRequestBody, not the class's own name.
     */
    override fun toString(): String {
        return "Gen5MotionDetectionRequestBody(objectClassification=$objectClassification, threshold=$threshold)"
    }
}
