/*
 * Stateless Func2 that acts as the withLatestFrom combiner in onceInInterval, pairing each source
 * item with the latest count.
 */
package com.meituan.passport;

import rx.functions.Func2;

final class ObservableUtils$$Lambda$3 implements Func2 {
    private static final ObservableUtils$$Lambda$3 instance = new ObservableUtils$$Lambda$3();

    private ObservableUtils$$Lambda$3() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func2
    public Object call(Object first, Object second) {
        // The item stays first and the count second; countOf and itemOf read the pair in that
        // order.
        return ObservableUtils.pairWithCount(first, (Integer) second);
    }
}
