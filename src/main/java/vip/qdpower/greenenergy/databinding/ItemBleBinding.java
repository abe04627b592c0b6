/*
 * Binding for one BLE list row: finds the device name text and the connect view by id.
 */
package vip.qdpower.greenenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import vip.qdpower.greenenergy.R;

/**
 * 布局 item_ble
 */
public class ItemBleBinding extends BaseBinding {

    public final TextView name;
    public final View connectBluFi;

    public ItemBleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        name = root.findViewById(R.id.name);
        connectBluFi = root.findViewById(R.id.connectBluFi);
    }

    public static ItemBleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Going through DataBindingUtil means DataBinderMapperImpl builds this class. RecyclerView
        // rows must be inflated with attachToRoot false.
        return DataBindingUtil.inflate(inflater, R.layout.item_ble, root, attachToRoot);
    }
}
