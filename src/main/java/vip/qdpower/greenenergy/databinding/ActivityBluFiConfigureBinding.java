/*
 * Binding for the BluFi page: looks up the state text and the device list by id in the inflated
 * root.
 */
package vip.qdpower.greenenergy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import vip.qdpower.greenenergy.R;

/**
 * 布局 activity_blu_fi_configure
 */
public class ActivityBluFiConfigureBinding extends BaseBinding {

    public final TextView stateTv;
    public final RecyclerView recyclerView;

    public ActivityBluFiConfigureBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // findViewById returns null when the layout lacks the id, so these final fields can be
        // null.
        stateTv = root.findViewById(R.id.stateTv);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
