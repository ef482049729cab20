/*
 * Panel capability list and the isVopEnabled flag from JSON, both read-only and null when their
 * keys are absent.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class PanelCapabilities {

    @SerializedName("isVopEnabled")
    private var vopEnabled: Boolean? = null

    @SerializedName("panelSupportedCapabilities")
    private var panelSupportedCapabilities: List<PanelCapability>? = null

    fun getPanelSupportedCapabilities() = panelSupportedCapabilities

    fun getVopEnabled() = vopEnabled
}
