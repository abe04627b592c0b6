/*
 * Splash screen that waits 2 seconds, then either asks WelcomeViewModel to load data when the
 * "isPermission" preference is not true, or opens MainActivity and closes itself.
 */
package vip.qdpower.greenenergy.main.activity;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.dravefen.databinding.DataBindingActivity;
import com.dravefen.databinding.rxjava3.AsyncUtil;
import com.dravefen.utils.SPUtils;

import vip.qdpower.greenenergy.R;
import vip.qdpower.greenenergy.databinding.ActivityWelcomeBinding;
import vip.qdpower.greenenergy.main.vm.WelcomeViewModel;

public class WelcomeActivity extends DataBindingActivity<WelcomeViewModel, ActivityWelcomeBinding> {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected WelcomeViewModel createViewModel() {
        isDarkFont = false;
        // The factory's create builds a fresh instance outside any ViewModelStore; it is also
        // stored in viewModel so the delayed task in initData can use it.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())
                .create(WelcomeViewModel.class);
        return viewModel;
    }

    @Override
    protected void initData() {
        dataBinding.setActivity(this);
        AsyncUtil.runOnUiThreadDelayed(2000L, new Runnable() {
            @Override
            public void run() {
                // If the user left the screen within the 2-second delay, the task does nothing.
                if(isFinishing() || isDestroyed()){
                    return;
                }
                // A missing preference reads as false, so on first run the view model path is
                // taken.
                if(!SPUtils.getBoolean("isPermission",false)){
                    viewModel.loadData();
                }else {
                    startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
                    finish();
                }
            }
        });
    }
}
