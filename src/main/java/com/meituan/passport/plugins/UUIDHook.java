package com.meituan.passport.plugins;

import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Interface for the application to provide the device uuid, which identifies the device to the
 * server (captchas and anti-spam go by it).
 *
 * @see com.meituan.passport.plugins.PassportPlugins
 */
public class UUIDHook {

    private final String uuid = UUID.randomUUID().toString();

    private Observable<String> UUIDRequestObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    try {
                        String uuid = syncRequestUUID();
                        if (TextUtils.isEmpty(uuid)) {
                            throw new IOException("uuid is empty");
                        }
                        subscriber.onNext(uuid);
                        subscriber.onCompleted();
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Subclasses should overwrite this function to support subscribers who need the uuid.
     *
     * @return Observable of the uuid
     */
    public Observable<String> UUIDObservable() {
        return UUIDRequestObservable();
    }

    /**
     * Subclasses should overwrite this function to provide the device uuid; the default is one
     * random uuid for the life of this hook.
     *
     * @throws java.io.IOException when network error occurs.
     * @return uuid
     */
    protected String syncRequestUUID() throws IOException {
        return uuid;
    }
}
