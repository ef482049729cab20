package app.request6

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Request 1066. originallyIdentifiedObject may be null, but actualObjectsExist must be a list.
 */
class ObjectFeedbackRequest(
    /* Used by the SDK only; marked Transient so it won't be part of the request body */
    @Transient
    val deviceId: String,

    @SerializedName("mediaId")
    private var mediaId: String,

    @SerializedName("correctlyIdentified")
    private var correctlyIdentified: Boolean,

    @SerializedName("originallyIdentifiedObject")
    private var originallyIdentifiedObject: String?,

    @SerializedName("actualObjectsExist")
    private var actualObjectsExist: ArrayList<String>,

    ) : BaseRequestModel(1066) {

    /**
     * Nothing here reassigns this private field, so the body carries "feedbackMessage" as an empty
     * string.
     */
    @SerializedName("feedbackMessage")
    private var feedbackMessage: String = ""

}
