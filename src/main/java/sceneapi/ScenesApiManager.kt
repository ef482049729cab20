package sceneapi

import app.helper.BaseResponse
import com.caldeto.tc2.scenes.data.model.Scene
import com.caldeto.tc2.scenes.data.model.SceneListResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The scenes API of a location: list, run, delete and add or edit (a scene id of 0 adds one).
 */
interface ScenesApiManager {
    /* scenes of the location (request 1038) */
    @GET("api/v1/locations/{locationId}/scenes")
    fun getSceneList(@Path("locationId") locationId: Long): Call<SceneListResponse?>

    /* run a scene (request 1041) */
    @PUT("api/v1/locations/{locationId}/scenes/{sceneId}/run")
    fun runScene(@Path("locationId") locationId: Long, @Path("sceneId") sceneId: Long): Call<BaseResponse?>

    /* delete a scene (request 1039) */
    @DELETE("api/v1/locations/{locationId}/scenes/{sceneId}")
    fun deleteScene(@Path("locationId") locationId: Long, @Path("sceneId") sceneId: Long): Call<BaseResponse?>

    /* add or edit a scene (request 1042) */
    @POST("api/v1/locations/{locationId}/scenes")
    fun addEditScene(@Path("locationId") locationId: Long, @Body scene: Scene): Call<BaseResponse?>
}
