/*
 * Base AndroidViewModel. The base page fills dataBinding and mView right after creating it,
 * subclasses register Rx subscriptions through addDisposable, and all of them are disposed
 * together when the view model is cleared.
 */
package com.dravefen.databinding.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 视图模型基类：持有页面的 dataBinding 与页面本身（mView），请求在 onCleared 时取消
 *
 * @param <DB> 页面的 ViewDataBinding
 * @param <T>  数据类型
 */
public class BaseViewModel<DB extends ViewDataBinding, T> extends AndroidViewModel {

    /**
     * DataBindingActivity and DataBindingFragment assign this after construction, so it is still
     * null inside a constructor.
     */
    public DB dataBinding;
    public IBaseView mView;
    /**
     * Once onCleared has disposed it, anything added later is disposed at once.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        compositeDisposable.dispose();
    }
}
