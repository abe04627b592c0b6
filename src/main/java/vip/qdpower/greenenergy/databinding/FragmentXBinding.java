/*
 * Binding for fragment_x with no views to look up; it only connects the root to the binding base.
 */
package vip.qdpower.greenenergy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * 布局 fragment_x
 */
public class FragmentXBinding extends BaseBinding {

    public FragmentXBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
