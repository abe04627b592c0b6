/*
 * Builds an ObservableTransformer for compose() on request observables: the work runs on the io
 * scheduler and the results arrive on the Android main thread.
 */
package com.dravefen.databinding.rxjava3;

import com.dravefen.databinding.vm.IBaseView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 请求线程切换：在 io 线程执行，在主线程回调
 */
public class ComposeUtil {

    public static <T> ObservableTransformer<T, T> compose(IBaseView view) {
        return compose(view, false);
    }

    /**
     * 这里不显示加载框，isShowLoading 不改变行为
     */
    public static <T> ObservableTransformer<T, T> compose(IBaseView view, boolean isShowLoading) {
        // subscribeOn moves the network call off the main thread, and observeOn lets onNext touch
        // views.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
