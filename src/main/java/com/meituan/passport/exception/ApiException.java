package com.meituan.passport.exception;

import retrofit.converter.ConversionException;

/**
 * Error reported by the API, carrying the error code and type from the response.
 */
public class ApiException extends ConversionException {

    public final int code;

    public final String type;

    public ApiException(String detailMessage, int code, String type) {
        super(detailMessage);
        this.code = code;
        this.type = type;
    }

    public ApiException(String detailMessage, Throwable th, int code, String type) {
        super(detailMessage, th);
        this.code = code;
        this.type = type;
    }
}
