/*
 * Maps each layout id to its binding class, so DataBindingUtil.inflate and setContentView in the
 * base activity and fragment return a typed binding whose view fields come from findViewById. Only
 * the overload for a single root view creates bindings; the other overrides answer null or 0.
 */
package androidx.databinding;

import android.view.View;

import vip.qdpower.greenenergy.R;
import vip.qdpower.greenenergy.databinding.ActivityBluFiConfigureBinding;
import vip.qdpower.greenenergy.databinding.ActivityMainBinding;
import vip.qdpower.greenenergy.databinding.ActivityWebBinding;
import vip.qdpower.greenenergy.databinding.ActivityWelcomeBinding;
import vip.qdpower.greenenergy.databinding.FragmentHomeBinding;
import vip.qdpower.greenenergy.databinding.FragmentXBinding;
import vip.qdpower.greenenergy.databinding.ItemBleBinding;

/**
 * What a data-binding build would generate for the app, written by hand: DataBindingUtil loads this
 * class and asks it for the binding of each layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each case wraps the root view that is already inflated. A layout id without a case falls
        // to null, so a new layout needs both a case here and its own binding class.
        switch (layoutId) {
            case R.layout.activity_web:
                return new ActivityWebBinding(component, view);
            case R.layout.activity_welcome:
                return new ActivityWelcomeBinding(component, view);
            case R.layout.activity_main:
                return new ActivityMainBinding(component, view);
            case R.layout.activity_blu_fi_configure:
                return new ActivityBluFiConfigureBinding(component, view);
            case R.layout.fragment_home:
                return new FragmentHomeBinding(component, view);
            case R.layout.fragment_x:
                return new FragmentXBinding(component, view);
            case R.layout.item_ble:
                return new ItemBleBinding(component, view);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts given as several root views never get a binding.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Every tag maps to 0, which is not a valid resource id.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Every id maps to null.
        return null;
    }
}
