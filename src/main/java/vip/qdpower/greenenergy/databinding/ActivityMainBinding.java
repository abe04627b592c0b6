/*
 * Binding for the main layout: holds the view pager found by id and the owning MainActivity.
 */
package vip.qdpower.greenenergy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import vip.qdpower.greenenergy.R;
import vip.qdpower.greenenergy.main.activity.MainActivity;

/**
 * 布局 activity_main
 */
public class ActivityMainBinding extends BaseBinding {

    public final ViewPager2 viewPager2;
    /**
     * MainActivity.initData sets this; until then it is null.
     */
    private MainActivity mActivity;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        viewPager2 = root.findViewById(R.id.viewPager2);
    }

    public void setActivity(MainActivity activity) {
        mActivity = activity;
    }

    public MainActivity getActivity() {
        return mActivity;
    }
}
