package com.meituan.passport;

import android.support.v4.app.DialogFragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * A dialog fragment whose streams deliver on the main thread and end with its view (the dialog
 * goes with it).
 */
public class RxDialogFragment extends DialogFragment {

    private final PublishSubject<Object> viewDestroyed = PublishSubject.create();

    /**
     * Delivers the items on the main thread until the fragment's view is destroyed.
     */
    protected <T> Observable<T> bindLifeCycle(Observable<T> observable) {
        return observable.observeOn(AndroidSchedulers.mainThread()).takeUntil(viewDestroyed);
    }

    @Override
    public void onDestroyView() {
        viewDestroyed.onNext(null);
        super.onDestroyView();
    }
}
