package com.meituan.passport;

/**
 * The data of the answer to a login code request; the screen reads only whether it succeeded.
 */
public class Data {
}
