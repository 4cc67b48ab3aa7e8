package com.meituan.passport.api;

import android.graphics.Bitmap;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * The captcha image for a device; the server checks the typed captcha against the last image it
 * gave that uuid.
 */
public interface CaptchaApi {

    @GET("/captcha")
    Observable<Bitmap> captcha(@Query("uuid") String uuid);
}
