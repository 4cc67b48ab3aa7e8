/*
 * Observable.OnSubscribe built by ObservableUtils.async: for each subscriber it runs the captured
 * Func0 through callAndEmit.
 */
package com.meituan.passport;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

final class ObservableUtils$$Lambda$6 implements Observable.OnSubscribe {
    private final Func0 arg$1;

    private ObservableUtils$$Lambda$6(Func0 func) {
        this.arg$1 = func;
    }

    private static Observable.OnSubscribe get$Lambda(Func0 func) {
        return new ObservableUtils$$Lambda$6(func);
    }

    /**
     * A new instance per call, because each one holds its own Func0.
     */
    public static Observable.OnSubscribe lambdaFactory$(Func0 func) {
        return new ObservableUtils$$Lambda$6(func);
    }

    /**
     * OnSubscribe extends Action1 of Subscriber, which is why the override is on call(Object).
     */
    @Override // rx.functions.Action1
    public void call(Object input) {
        // Runs once per subscription, so each subscriber triggers its own call of the Func0.
        ObservableUtils.callAndEmit(this.arg$1, (Subscriber) input);
    }
}
