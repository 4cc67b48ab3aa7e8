/*
 * Stateless Func1 used by onceInInterval to turn each item of the second observable into the
 * number 1, whatever that item is.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class ObservableUtils$$Lambda$1 implements Func1 {
    private static final ObservableUtils$$Lambda$1 instance = new ObservableUtils$$Lambda$1();

    private ObservableUtils$$Lambda$1() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object input) {
        // The item is ignored and passed only to satisfy the signature.
        return ObservableUtils.countAsOne(input);
    }
}
