/*
 * Second pager page: inflates fragment_x and gets an XViewModel scoped to this fragment; initData
 * has nothing to set up.
 */
package vip.qdpower.greenenergy.main.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.dravefen.databinding.DataBindingFragment;

import vip.qdpower.greenenergy.R;
import vip.qdpower.greenenergy.databinding.FragmentXBinding;
import vip.qdpower.greenenergy.main.vm.XViewModel;

/**
 * 首页 viewPager2 的第二页
 */
public class BleHomeFragment extends DataBindingFragment<XViewModel, FragmentXBinding> {

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_x;
    }

    @Override
    protected XViewModel createViewModel() {
        // ViewModelProvider(this) returns the same instance for as long as this fragment's store
        // lives.
        return new ViewModelProvider(this).get(XViewModel.class);
    }

    @Override
    protected void initData() {
    }
}
