/*
 * Binding for the welcome layout. It looks up no views and only stores the WelcomeActivity passed
 * to setActivity, which getActivity returns and which is null until set.
 */
package vip.qdpower.greenenergy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import vip.qdpower.greenenergy.main.activity.WelcomeActivity;

/**
 * 布局 activity_welcome
 */
public class ActivityWelcomeBinding extends BaseBinding {

    private WelcomeActivity mActivity;

    public ActivityWelcomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public void setActivity(WelcomeActivity activity) {
        mActivity = activity;
    }

    public WelcomeActivity getActivity() {
        return mActivity;
    }
}
