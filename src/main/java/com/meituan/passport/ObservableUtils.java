/*
 * Small RxJava helpers for the passport code. async turns a blocking Func0 into a one-item
 * Observable; onceInInterval thins a stream using a counter driven by a second stream;
 * additionalParams feeds fingerprint and UUID strings from the passport plugins into a
 * request-building function. The static methods at the bottom are the steps those chains call
 * through the adapter classes in this package.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.passport.plugins.FingerPrintHook;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.plugins.UUIDHook;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.functions.Func2;

public class ObservableUtils {
    /**
     * Lazy: func runs only when someone subscribes, and runs again for each new subscriber; it
     * runs on the subscribing thread unless a scheduler is applied.
     */
    public static <T> Observable<T> async(Func0<T> func) {
        return Observable.create(ObservableUtils$$Lambda$6.lambdaFactory$(func));
    }

    // Passes on only the first item of observable after each emission of observable2.
    public static <T, R> Observable<T> onceInInterval(Observable<T> observable, Observable<R> observable2) {
        // Trace: the counter starts at 0 via startWith. Source emits a → (a,0) passes; b → (b,0)
        // is dropped as a repeat; observable2 emits, scan makes 1; c → (c,1) passes. Items that
        // arrive before observable2 ever emits still get through the first time, because of the
        // seed 0.
        return observable.withLatestFrom(observable2.map(ObservableUtils$$Lambda$1.lambdaFactory$()).scan(ObservableUtils$$Lambda$2.lambdaFactory$()).startWith(Integer.valueOf(0)), ObservableUtils$$Lambda$3.lambdaFactory$()).distinctUntilChanged(ObservableUtils$$Lambda$4.lambdaFactory$()).map(ObservableUtils$$Lambda$5.lambdaFactory$());
    }

    /**
     * Both plugin hooks are fetched once per call; the request is not made until the result is
     * subscribed.
     */
    public static <R> Observable<R> additionalParams(Func2<String, String, Observable<R>> func2) {
        FingerPrintHook fingerPrintHook = PassportPlugins.getInstance().getFingerPrintHook();
        UUIDHook uuidHook = PassportPlugins.getInstance().getUUIDHook();
        Observable<String> fingerPrintObservable = fingerPrintHook.fingerPrintObservable();
        Observable<String> uuidObservable = uuidHook.UUIDObservable();
        // combineLatest waits for both strings, then calls func2 again whenever either one emits,
        // and flatMap merges every inner Observable, so repeated emissions can start several
        // requests.
        return Observable.combineLatest(fingerPrintObservable, uuidObservable, func2).flatMap(ObservableUtils$$Lambda$7.lambdaFactory$());
    }

    static Observable unwrap(Observable observable) {
        return observable;
    }

    /**
     * Emits exactly one value then completes, unless the subscriber has already gone.
     */
    static void callAndEmit(Func0 func, Subscriber subscriber) {
        if (!subscriber.isUnsubscribed()) {
            try {
                subscriber.onNext(func.call());
                subscriber.onCompleted();
            } catch (Throwable e) {
                subscriber.onError(e);
            }
        }
    }

    static Integer countAsOne(Object item) {
        return 1;
    }

    static Integer incrementCount(Integer count, Integer item) {
        // Ignores the item; e.g. a count of 2 becomes 3.
        return count.intValue() + 1;
    }

    static Pair pairWithCount(Object item, Integer count) {
        return new Pair<>(item, count);
    }

    static Integer countOf(Pair pair) {
        return (Integer) pair.second;
    }

    static Object itemOf(Pair pair) {
        return pair.first;
    }
}
