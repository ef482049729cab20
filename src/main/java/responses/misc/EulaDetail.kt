/*
 * Gson-mapped EULA text for one language, with privacy statement text and an EULA id; any field
 * absent from the JSON stays null.
 */
package responses.misc

import com.google.gson.annotations.SerializedName

class EulaDetail {
    @SerializedName("LanguageID")
    val languageId: Int? = null

    @SerializedName("LanguageText")
    val languageText: String? = null

    @SerializedName("PrivacyStatementText")
    val privacyStatementText: String? = null

    @SerializedName("EulaID")
    val eulaId: Int? = null
}
