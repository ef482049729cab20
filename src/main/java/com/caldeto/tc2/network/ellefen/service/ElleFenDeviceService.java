package com.caldeto.tc2.network.ellefen.service;

import doorbell.AssetFile;

import okhttp3.RequestBody;

import rx.c_2;

import xx.Body;
import xx.HTTP;
import xx.Header;
import xx.Headers;
import xx.POST;
import xx.Path;

public interface ElleFenDeviceService {

    @POST("/api/v3/devices/{deviceId}/calls")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    c_2<AssetFile> invite(
            @Header("Authorization") String token,
            @Header("x-skybell-app-id") String appId,
            @Header("x-skybell-client-id") String clientId,
            @Path("deviceId") String deviceId,
            @Body RequestBody body);

    @HTTP(hasBody = true, method = "DELETE", path = "/api/v3/devices/{deviceId}/calls")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    c_2<Void> hangUp(
            @Header("Authorization") String token,
            @Header("x-skybell-app-id") String appId,
            @Header("x-skybell-client-id") String clientId,
            @Path("deviceId") String deviceId,
            @Body RequestBody body);
}
