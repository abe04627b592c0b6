/*
 * Binding for the home layout: finds the WebLayout and the error view by id and holds the
 * HomeFragment passed to setFragment.
 */
package vip.qdpower.greenenergy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import vip.qdpower.greenenergy.R;
import vip.qdpower.greenenergy.main.fragment.HomeFragment;
import vip.qdpower.greenenergy.view.WebLayout;

/**
 * 布局 fragment_home
 */
public class FragmentHomeBinding extends BaseBinding {

    public final WebLayout web;
    public final View errorLayout;
    /**
     * HomeFragment.initData sets this; until then it is null.
     */
    private HomeFragment mFragment;

    public FragmentHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        web = root.findViewById(R.id.web);
        errorLayout = root.findViewById(R.id.errorLayout);
    }

    public void setFragment(HomeFragment fragment) {
        mFragment = fragment;
    }

    public HomeFragment getFragment() {
        return mFragment;
    }
}
