package com.meituan.passport.pojo;

/**
 * The answer of a call that gives no user: whether it succeeded, and its data.
 */
public class Result<T> {
    public boolean success;
    public T data;

    public boolean success() {
        return success;
    }
}
