/* Stand-in for RxLife (com.rxjava.rxlife, rxlife-rxjava3, not served): lifecycle-bound subscriptions. */
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

/**
 * Converters for Observable.to(...).
 */
public final class RxLife {

    private RxLife() {
    }

    /**
     * Delivers on the main thread and disposes when the owner is destroyed.
     * Example: observable.to(RxLife.toMain(this)).subscribe(onNext, onError).
     */
    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
