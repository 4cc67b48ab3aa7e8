/*
 * Stateless Func1 used as the flatMap mapper in additionalParams; it returns the inner Observable
 * unchanged so its items are merged.
 */
package com.meituan.passport;

import rx.Observable;
import rx.functions.Func1;

final class ObservableUtils$$Lambda$7 implements Func1 {
    private static final ObservableUtils$$Lambda$7 instance = new ObservableUtils$$Lambda$7();

    private ObservableUtils$$Lambda$7() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object input) {
        // Identity mapping: flatMap does the flattening itself.
        return ObservableUtils.unwrap((Observable) input);
    }
}
