/*
 * Exposes the passport permission name as a compile-time constant, so code can refer to it without
 * repeating the string.
 */
package com.meituan.passport;

public final class Manifest {
    public static final class permission {
        public static final String PASSPORT = "com.meituan.PASSPORT";
    }
}
