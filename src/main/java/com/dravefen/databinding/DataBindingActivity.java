/*
 * Base activity that sets up the page in a fixed order: bind the layout, create and wire the view
 * model, set the status bar colour, then initData(). Because of this order, initData may use both
 * dataBinding and viewModel. A subclass that changes isDarkFont must do so before super.onCreate
 * runs.
 */
package com.dravefen.databinding;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravefen.databinding.vm.BaseViewModel;
import com.dravefen.databinding.vm.IBaseView;

/**
 * 页面基类：绑定 setLayoutId() 的布局，创建视图模型并交给它 dataBinding 与页面，再 initData()
 */
public abstract class DataBindingActivity<VM extends BaseViewModel, DB extends ViewDataBinding> extends AppCompatActivity implements IBaseView {

    protected DB dataBinding;
    protected VM viewModel;
    /**
     * 状态栏 深色字体
     */
    protected boolean isDarkFont = true;

    protected abstract int setLayoutId();

    /**
     * 可返回 null：页面不用视图模型
     */
    protected abstract VM createViewModel();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding = DataBindingUtil.setContentView(this, setLayoutId());
        viewModel = createViewModel();
        if (viewModel != null) {
            viewModel.dataBinding = dataBinding;
            viewModel.mView = this;
        }
        // A light status bar appearance means dark icons and text, which is what isDarkFont true
        // asks for.
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(isDarkFont);
        initData();
    }

    @Override
    public void activityFinish() {
        // A view model can close the page through IBaseView without holding an Activity.
        finish();
    }
}
