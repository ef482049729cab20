/*
 * Declares Retrofit calls that start, end and keep open a call on a device, returning RxJava
 * types. invite and hangUp send the token, app id and client id headers plus a JSON body to the
 * device's calls path, with POST to start and DELETE to end. invite emits the JSON reply once; the
 * other two only complete or fail. keepAlive takes just the token and addresses one call by its
 * id.
 */
package com.caldeto.tc2.network.ellefen.service;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ElleFenDeviceService {

    @POST("/api/v3/devices/{deviceId}/calls")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Single<JsonObject> invite(
            @Header("Authorization") String token,
            @Header("x-skybell-app-id") String appId,
            @Header("x-skybell-client-id") String clientId,
            @Path("deviceId") String deviceId,
            @Body RequestBody body);

    @HTTP(hasBody = true, method = "DELETE", path = "/api/v3/devices/{deviceId}/calls")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Completable hangUp(
            @Header("Authorization") String token,
            @Header("x-skybell-app-id") String appId,
            @Header("x-skybell-client-id") String clientId,
            @Path("deviceId") String deviceId,
            @Body RequestBody body);

    /** Keeps the call {callId} of the doorbell open. */
    @PUT("/api/v3/devices/{deviceId}/calls/{callId}")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Completable keepAlive(
            @Header("Authorization") String token,
            @Path("deviceId") String deviceId,
            @Path("callId") String callId);
}
