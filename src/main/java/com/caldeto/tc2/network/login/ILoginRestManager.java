/*
 * Declares the Retrofit calls for signing in, refreshing and ending a session, reading user
 * authority, the interface schema, app keys and session details, and reading, signing and
 * accepting end-user agreements. Each method only builds a Call, and nothing is sent until the
 * caller executes or enqueues it. The base URL and converters come from the Retrofit instance that
 * creates this interface.
 */
package com.caldeto.tc2.network.login;

import com.caldeto.tc2.core.data.model.InterfaceSchemaInfo;
import com.caldeto.tc2.core.data.model.UserAuthorityResponse;

import app.auth.AuthTokenModel;

import app.helper.BaseResponse;

import responses.misc.EulaTextResponse;
import responses.misc.GetAllAppKeysResponse;
import responses.misc.GetEulasResponse;
import responses.misc.SessionDetailsResponse;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ILoginRestManager {
    /**
     * Sent as a form-encoded body with the language in the Accept-Language header, and otpCustom
     * is sent under the otprequired field.
     */
    @FormUrlEncoded
    @POST("token")
    Call<AuthTokenModel> loginUser(
            @Header("Accept-Language") String language, @Field("username") String username,
            @Field("password") String password, @Field("grant_type") String grantType,
            @Field("client_id") String clientId,
            @Field("otprequired") String otpCustom);

    /**
     * The second argument is sent as the refresh_token form field, whatever the caller's variable
     * is named.
     */
    @FormUrlEncoded
    @POST("api/v1/refresh")
    Call<AuthTokenModel> refreshToken(
            @Header("Accept-Language") String language, @Field("refresh_token") String accessToken,
            @Field("grant_type") String grantType, @Field("client_id") String clientId);

    @POST("api/v1/authentication/logout")
    Call<BaseResponse> postLogout();

    @GET("api/v1/account/users/{userId}/partitions/userauthority")
    Call<UserAuthorityResponse> getAuthority(@Path("userId") String userId);

    /**
     * appId fills the path, while appVersion is appended as a query parameter.
     */
    @GET("api/v2/interfaceSchema/clientId/{appId}/clientAppVersion")
    Call<InterfaceSchemaInfo> getInterfaceSchema(@Path("appId") int appId,
                                                 @Query("appVersion") String appVersion);

    @GET("api/v1/eula/PostloginEula/{IsPostLoginEula}")
    Call<GetEulasResponse> getEulaInfo(@Path("IsPostLoginEula") Boolean IsPostLoginEula);

    @GET("api/v1/eula/{EulaID}/language/{LanguageID}/eulaText")
    Call<EulaTextResponse> getEulaText(@Path("EulaID") long eulaID, @Path("LanguageID") long languageID);

    /**
     * All three ids are substituted into the path, and the PUT carries no body.
     */
    @PUT("api/v1/eula/{EulaId}/language/{LanguageId}/conuntry/{CountryId}/signEula")
    Call<BaseResponse> signEULA(@Path("EulaId") long eulaID,
                                @Path("LanguageId") long languageID, @Path("CountryId") long countryID);

    @GET("api/v1/authentication/apps/{appId}/info")
    Call<GetAllAppKeysResponse> getAllAppKeys(@Path("appId") int appId);

    @GET("api/v1/authentication/sessiondetails")
    Call<SessionDetailsResponse> getSessionDeatils(@Query("appId") String appID, @Query("appVersion") String appVersion);

    @PUT("api/v1/eula/acceptRootedDeviceUsage")
    Call<BaseResponse> acceptRootedDeviceUsage();

}
