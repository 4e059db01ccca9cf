/* Stand-in for RxLife (com.rxjava.rxlife.ObservableLife, not served): an Observable bound to a lifecycle. */
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Observes upstream on the main thread; the subscription is disposed when the owner's lifecycle
 * reaches ON_DESTROY. Subscribe on the main thread.
 */
public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /**
     * Nothing is delivered when the owner is already destroyed.
     */
    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        final Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return Disposable.disposed();
        }
        // This always switches to the main thread, as RxLife.asOnMain does, whereas RxLife.as
        // keeps the upstream's thread.
        final Disposable[] subscription = new Disposable[1];
        final LifecycleEventObserver watcher = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                subscription[0].dispose();
            }
        };
        // Events arrive through the main-thread queue, never during this call, so the watcher is
        // in place before doFinally can remove it.
        subscription[0] = upstream.observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> lifecycle.removeObserver(watcher))
                .subscribe(onNext, onError);
        lifecycle.addObserver(watcher);
        return subscription[0];
    }
}
