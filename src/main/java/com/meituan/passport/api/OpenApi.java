/*
 * Retrofit interface with one form-encoded POST to /user/resetpassword: user, both password fields
 * and fingerprint go in the body, uuid goes in the query string, and the reply arrives as an
 * Observable of Result.
 */
package com.meituan.passport.api;

import com.meituan.passport.pojo.Result;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface OpenApi {

    @FormUrlEncoded
    @POST("/user/resetpassword")
    Observable<Result> resetPassword(@Field("user") String user, @Field("password") String password,
                                     @Field("password2") String password2, @Field("fingerprint") String fingerprint, @Query("uuid") String uuid);
}
