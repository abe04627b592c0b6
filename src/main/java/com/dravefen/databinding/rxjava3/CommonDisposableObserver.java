/*
 * Base RxJava observer for requests. Subclasses supply onNext, onError only logs under one tag,
 * and completion does nothing.
 */
package com.dravefen.databinding.rxjava3;

import android.util.Log;

import com.dravefen.databinding.vm.IBaseView;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * 请求的观察者：出错只记日志，子类覆盖 onNext / onError
 */
public abstract class CommonDisposableObserver<T> extends DisposableObserver<T> {

    private static final String TAG = "CommonDisposableObserver";

    public CommonDisposableObserver() {
    }

    public CommonDisposableObserver(IBaseView view) {
    }

    @Override
    public void onError(Throwable e) {
        // The error is only logged, so the stream ends with no visible effect unless a subclass
        // overrides this.
        Log.e(TAG, "onError", e);
    }

    @Override
    public void onComplete() {
    }
}
