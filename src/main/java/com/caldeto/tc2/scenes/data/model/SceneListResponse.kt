/*
 * Gson fills sceneList from the "SceneList" key; it stays null when the key is absent.
 */
package com.caldeto.tc2.scenes.data.model

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The scenes of a location.
 */
class SceneListResponse : BaseResponse() {
    @SerializedName("SceneList")
    var sceneList: MutableList<Scene>? = null
}
