package com.meituan.passport;

import android.support.v7.app.ActionBarActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * An activity whose streams deliver on the main thread and end when it is destroyed.
 */
public class RxActionBarActivity extends ActionBarActivity {

    private final PublishSubject<Object> destroyed = PublishSubject.create();

    private final BehaviorSubject<Boolean> resumed = BehaviorSubject.create(false);

    /**
     * Delivers the items on the main thread until the activity is destroyed, holding each one until
     * the activity is resumed, so that no dialog or transaction runs after the state is saved.
     */
    protected <T> Observable<T> avoidStateLoss(Observable<T> observable) {
        return observable.observeOn(AndroidSchedulers.mainThread())
                .concatMap(item -> resumed.filter(isResumed -> isResumed).first().map(isResumed -> item))
                .takeUntil(destroyed);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed.onNext(true);
    }

    @Override
    protected void onPause() {
        resumed.onNext(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        destroyed.onNext(null);
        super.onDestroy();
    }
}
