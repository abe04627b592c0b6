/*
 * Base fragment: onCreateView inflates setLayoutId() without attaching it, wires a view model to
 * the binding and this fragment, runs initData() and returns the root. It also wraps a request for
 * several permissions. requestPermissions stores the consumer in a field and launches the request,
 * and the launcher's callback later tells that consumer whether every permission was granted. Only
 * one consumer is kept, so a second request made before the first answer replaces the first
 * consumer.
 */
package com.dravefen.databinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.dravefen.databinding.vm.BaseViewModel;
import com.dravefen.databinding.vm.IBaseView;

import java.util.Map;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Fragment 基类：绑定 setLayoutId() 的布局，创建视图模型并交给它 dataBinding 与本页，再 initData()
 */
public abstract class DataBindingFragment<VM extends BaseViewModel, DB extends ViewDataBinding> extends Fragment implements IBaseView {

    protected DB dataBinding;
    protected VM viewModel;

    /**
     * 等待权限结果的回调
     */
    private Consumer<Boolean> permissionsConsumer;
    /**
     * The launcher is registered in a field initializer, during construction, because the Fragment
     * API requires registration before the fragment is created.
     */
    private final ActivityResultLauncher<String[]> permissionsLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    try {
                        // An empty result counts as refused. For example, {CAMERA: true,
                        // RECORD_AUDIO: false} gives false, and only an all-true map gives true.
                        permissionsConsumer.accept(!result.isEmpty() && !result.containsValue(false));
                    } catch (Throwable e) {
                        // Consumer.accept is declared to throw Throwable, so it is wrapped and
                        // rethrown unchecked.
                        throw new RuntimeException(e);
                    }
                }
            });

    protected abstract int setLayoutId();

    protected abstract VM createViewModel();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager adds the returned root to the container
        // itself.
        dataBinding = DataBindingUtil.inflate(inflater, setLayoutId(), container, false);
        viewModel = createViewModel();
        if (viewModel != null) {
            viewModel.dataBinding = dataBinding;
            viewModel.mView = this;
        }
        initData();
        return dataBinding.getRoot();
    }

    /**
     * 申请权限，consumer 收到是否全部同意
     */
    public void requestPermissions(Consumer<Boolean> consumer, String... permissions) {
        permissionsConsumer = consumer;
        permissionsLauncher.launch(permissions);
    }

    @Override
    public void activityFinish() {
        // This closes the whole host activity, not just this fragment.
        requireActivity().finish();
    }
}
