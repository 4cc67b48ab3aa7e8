package com.meituan.passport.plugins;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.view.OnClickEvent;
import rx.schedulers.Schedulers;

/**
 * Interface for the application to provide valid fingerprint
 *
 * @see com.meituan.passport.plugins.PassportPlugins
 */
public class FingerPrintHook {

    private Observable<String> fingerPrintRequestObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    try {
                        String fingerPrint = syncRequestfingerPrint();
                        if (TextUtils.isEmpty(fingerPrint)) {
                            throw new IOException("fingerPrint is empty");
                        }
                        subscriber.onNext(fingerPrint);
                        subscriber.onCompleted();
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Subclasses should overwrite this function to support subscriber who need to upload
     * fingerprint.
     *
     * @return Observable of register event
     */
    public Observable<String> fingerPrintObservable() {
        return fingerPrintRequestObservable();
    }

    /**
     * Subclasses should overwrite this function to provide valid fingerprint.
     *
     * @throws java.io.IOException when network error occurs.
     * @return fingerprint information
     */
    protected String syncRequestfingerPrint() throws IOException {

        return "testfingerPrint";
    }

    /**
     * Methods derived from subclasses used to record text changes of {@link android.widget.EditText}
     *
     * @param textView provide view
     * @param type Which event will happen to the view
     */
    public void recordTexts(TextView textView, String type) {
        // nothing
    }

    /**
     * Methods derived from subclasses used to record click events
     *
     * @param view provide view
     * @param observable Provide information about the click event and control the timing of recycling
     */
    public void recordClicks(View view, Observable<OnClickEvent> observable) {
        // nothing
    }
}
