/*
 * Credential block that Gson nests inside a request body under capitalized keys.
 */
package app.lyric

import com.google.gson.annotations.SerializedName

/**
 * isEncrypted is a string, "false" unless given.
 */
data class LyricCustomInfo(
    @SerializedName("Username") private val username: String,
    @SerializedName("Password") private val password: String,
    @SerializedName("IsEncrypted") private val isEncrypted: String = "false"
) {
    override fun toString(): String =
        "CustomInfo(username=$username, password=$password, isEncrypted=$isEncrypted)"
}
