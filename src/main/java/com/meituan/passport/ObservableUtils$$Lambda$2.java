/*
 * Stateless Func2 that acts as the scan accumulator in onceInInterval, adding one to the running
 * count for each new item.
 */
package com.meituan.passport;

import rx.functions.Func2;

final class ObservableUtils$$Lambda$2 implements Func2 {
    private static final ObservableUtils$$Lambda$2 instance = new ObservableUtils$$Lambda$2();

    private ObservableUtils$$Lambda$2() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func2
    public Object call(Object first, Object second) {
        // The second argument is the mapped item (always 1) and is ignored; only the previous
        // count is used.
        return ObservableUtils.incrementCount((Integer) first, (Integer) second);
    }
}
