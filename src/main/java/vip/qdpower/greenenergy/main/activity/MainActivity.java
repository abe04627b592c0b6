/*
 * Main screen. It installs the splash screen before the base onCreate binds the layout, and builds
 * the pager pages through MainViewModel in initData. When the splash screen exits, the splash view
 * is handed to the view model, which decides when to remove it.
 */
package vip.qdpower.greenenergy.main.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.splashscreen.SplashScreenViewProvider;
import androidx.lifecycle.ViewModelProvider;

import com.dravefen.databinding.DataBindingActivity;

import vip.qdpower.greenenergy.R;
import vip.qdpower.greenenergy.databinding.ActivityMainBinding;
import vip.qdpower.greenenergy.main.adapter.Pager2Adapter;
import vip.qdpower.greenenergy.main.vm.MainViewModel;

public class MainActivity extends DataBindingActivity<MainViewModel, ActivityMainBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // installSplashScreen must be called before super.onCreate.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        // The splash view stays until the pages are built, see MainViewModel.removeSplashScreenView.
        splashScreen.setOnExitAnimationListener(new SplashScreen.OnExitAnimationListener() {
            @Override
            public void onSplashScreenExit(@NonNull SplashScreenViewProvider splashScreenViewProvider) {
                // super.onCreate has already created viewModel before this listener is set, so it
                // is non-null here.
                viewModel.splashScreenViewProvider = splashScreenViewProvider;
                viewModel.removeSplashScreenView();
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainViewModel createViewModel() {
        // Like WelcomeActivity: a fresh instance per activity, so a recreated activity builds its
        // pages once more instead of adding them to a kept list.
        return ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())
                .create(MainViewModel.class);
    }

    @Override
    protected void initData() {
        // This runs inside the base onCreate, before the splash exit listener is set, so the pager
        // adapter is in place before the splash view is handed over.
        dataBinding.setActivity(this);
        viewModel.pager2Adapter = new Pager2Adapter(this);
        viewModel.initView();
    }
}
