package com.meituan.passport;

import android.support.v4.app.Fragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * A fragment whose streams deliver on the main thread and end with its view.
 */
public class RxFragment extends Fragment {

    private final PublishSubject<Object> viewDestroyed = PublishSubject.create();

    private final BehaviorSubject<Boolean> resumed = BehaviorSubject.create(false);

    /**
     * Delivers the items on the main thread until the fragment's view is destroyed.
     */
    protected <T> Observable<T> bindLifeCycle(Observable<T> observable) {
        return observable.observeOn(AndroidSchedulers.mainThread()).takeUntil(viewDestroyed);
    }

    /**
     * Like bindLifeCycle, but holds each item until the fragment is resumed, so that no dialog or
     * transaction runs after the state is saved.
     */
    protected <T> Observable<T> avoidStateLoss(Observable<T> observable) {
        return observable.observeOn(AndroidSchedulers.mainThread())
                .concatMap(item -> resumed.filter(isResumed -> isResumed).first().map(isResumed -> item))
                .takeUntil(viewDestroyed);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed.onNext(true);
    }

    @Override
    public void onPause() {
        resumed.onNext(false);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        viewDestroyed.onNext(null);
        super.onDestroyView();
    }
}
