/*
 * Stateless Func1 that acts as the distinctUntilChanged key in onceInInterval, returning the count
 * half of each pair.
 */
package com.meituan.passport;

import android.util.Pair;

import rx.functions.Func1;

final class ObservableUtils$$Lambda$4 implements Func1 {
    private static final ObservableUtils$$Lambda$4 instance = new ObservableUtils$$Lambda$4();

    private ObservableUtils$$Lambda$4() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object input) {
        // Pairs whose key repeats the previous one are dropped, so only the first item per count
        // survives.
        return ObservableUtils.countOf((Pair) input);
    }
}
