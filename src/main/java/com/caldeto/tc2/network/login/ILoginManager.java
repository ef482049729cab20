/*
 * Retrofit definition of the login endpoints: two form-encoded POSTs to the same token path that
 * differ only in their fields, plus GETs for an app's interface schema and for a user's authority.
 * Each path is relative to the base URL of the Retrofit instance that creates the implementation.
 */
package com.caldeto.tc2.network.login;

import com.caldeto.tc2.common.data.models.InterfaceSchema;
import com.caldeto.tc2.common.data.models.UserAuthority;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ILoginManager {

    /**
     * Same endpoint as loginUser, but it sends a refresh token instead of a username and password,
     * and sends no Accept-Language header.
     */
    @FormUrlEncoded
    @POST("token")
    Call<TokenResponse> refreshToken(@Field("refresh_token") String refreshToken,
                                     @Field("grant_type") String grantType,
                                     @Field("client_id") String clientId);

    @FormUrlEncoded
    @POST("token")
    Call<TokenResponse> loginUser(@Header("Accept-Language") String locale,
                                  @Field("username") String userName, @Field("password") String password,
                                  @Field("grant_type") String grantType, @Field("client_id") String clientId);

    /**
     * appId fills the path segment and appVersion becomes a query parameter; for example, appId 5
     * and "1.2" give api/v2/interfaceSchema/clientId/5/clientAppVersion?appVersion=1.2.
     */
    @GET("api/v2/interfaceSchema/clientId/{appId}/clientAppVersion")
    Call<InterfaceSchema> getInterfaceSchema(@Path("appId") int appId, @Query("appVersion") String appVersion);

    @GET("api/v1/account/users/{userId}/partitions/userauthority")
    Call<UserAuthority> getAuthority(@Path("userId") String userId);

}
