package com.meituan.passport.api;

import com.meituan.passport.Data;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.ServerLoginCodeResult;
import com.meituan.passport.pojo.User;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * The passport account calls. The last two arguments of each come from
 * ObservableUtils.additionalParams: the fingerprint goes in the form-encoded body, the uuid in the
 * query string.
 */
public interface AccountApi {

    @FormUrlEncoded
    @POST("/user/login")
    Observable<User> login(@Field("username") String username, @Field("password") String password,
                           @Field("captcha") String captcha, @Field("fingerprint") String fingerprint, @Query("uuid") String uuid);

    @FormUrlEncoded
    @POST("/user/oauthlogin")
    Observable<User> oauthLogin(@Field("type") String type, @Field("token") String token, @Field("openid") String openid,
                                @Field("fingerprint") String fingerprint, @Query("uuid") String uuid);

    /**
     * Sends a login code to the mobile by SMS; captcha is null until the server asks for one.
     */
    @FormUrlEncoded
    @POST("/user/mobilelogincode")
    Observable<Result<Data>> mobileLoginCode(@Field("mobile") String mobile, @Field("captcha") String captcha,
                                             @Field("fingerprint") String fingerprint, @Query("uuid") String uuid);

    @FormUrlEncoded
    @POST("/user/mobilelogin")
    Observable<User> mobileLogin(@Field("mobile") String mobile, @Field("code") String code,
                                 @Field("fingerprint") String fingerprint, @Query("uuid") String uuid);

    /**
     * Asks how the mobile gets its login code: sent by the server, or texted by the user (SMS up).
     */
    @FormUrlEncoded
    @POST("/user/serverlogincode")
    Observable<ServerLoginCodeResult> serverLoginCode(@Field("mobile") String mobile,
                                                      @Field("fingerprint") String fingerprint, @Query("uuid") String uuid);

    /**
     * Logs in once the server has received the code texted from the mobile.
     */
    @FormUrlEncoded
    @POST("/user/serverlogin")
    Observable<User> serverLogin(@Field("mobile") String mobile, @Field("code") String code,
                                 @Field("fingerprint") String fingerprint, @Query("uuid") String uuid);

    @FormUrlEncoded
    @POST("/user/mobilesignupcode")
    Observable<Result> mobileSignUpCode(@Field("mobile") String mobile, @Field("captcha") String captcha,
                                        @Field("fingerprint") String fingerprint, @Query("uuid") String uuid);

    @FormUrlEncoded
    @POST("/user/mobilesignupcheck")
    Observable<Result> mobileSignUpCheck(@Field("mobile") String mobile, @Field("code") String code,
                                         @Field("fingerprint") String fingerprint, @Query("uuid") String uuid);

    @FormUrlEncoded
    @POST("/user/mobilesignup")
    Observable<User> mobileSignUp(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password,
                                  @Field("cityid") int cityId, @Field("fingerprint") String fingerprint, @Query("uuid") String uuid);

    @FormUrlEncoded
    @POST("/user/signupbynick")
    Observable<User> signUpByNick(@Field("username") String username, @Field("password") String password,
                                  @Field("captcha") String captcha, @Field("fingerprint") String fingerprint, @Query("uuid") String uuid);

    /**
     * Logs in with a token that another flow gave, e.g. the unlock page.
     */
    @FormUrlEncoded
    @POST("/user/sharelogin")
    Observable<User> shareLogin(@Field("token") String token,
                                @Field("fingerprint") String fingerprint, @Query("uuid") String uuid);
}
