/*
 * Declares two Retrofit account calls. updatePassword sends the old password, new password, app id
 * and app version all as URL path segments in a PUT with no body. getUserDetails fetches a user's
 * details by user id and user type id.
 */
package com.caldeto.tc2.network.user;

import panel.model.UserDetailsResponse;

import retrofit2.Call;

import app.helper.BaseResponse;

import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface IUserManager {

    @PUT("api/v1/account/updatePassword/{oldPassword}/{newPassword}/{appId}/{appVer}")
    Call<BaseResponse> updatePassword(@Path("oldPassword") String oldPassword,
                                      @Path("newPassword") String newPassword,
                                      @Path("appId") int appId,
                                      @Path("appVer") String appVer);

    @GET("api/v1/account/users/{userId}/Type/{userTypeId}")
    Call<UserDetailsResponse> getUserDetails(@Path("userId") long userId,
                                             @Path("userTypeId") int userTypeId);
}
