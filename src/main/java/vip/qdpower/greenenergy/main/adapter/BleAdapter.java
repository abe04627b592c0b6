/*
 * RecyclerView adapter that lists Bluetooth LE scan results, one row per ScanResult taken from the
 * base class through getItem. Each row shows the device name, and a tap on its connect button is
 * forwarded to the base class itemListener together with the row's current adapter position.
 */
package vip.qdpower.greenenergy.main.adapter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravefen.databinding.BaseRecycleViewAdapter;

import vip.qdpower.greenenergy.databinding.ItemBleBinding;

public class BleAdapter extends BaseRecycleViewAdapter<ScanResult, BleAdapter.ItemHolder> {

    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row itself.
        ItemBleBinding dbBinding = ItemBleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemHolder(dbBinding);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
       holder.setViewData(position);
    }

    /**
     * Declared generic, but only an ItemBleBinding gets a click listener and data; any other
     * binding produces an empty row.
     */
    public class ItemHolder<DB extends ViewDataBinding> extends RecyclerView.ViewHolder {

        public DB dbBinding;

        public ItemHolder(DB dbBinding) {
            super(dbBinding.getRoot());
            this.dbBinding = dbBinding;
            if (dbBinding instanceof ItemBleBinding) {
                ((ItemBleBinding) dbBinding).connectBluFi.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            // The position is read at click time, so it follows moves made since
                            // binding; it can be NO_POSITION (-1) while the row is being removed.
                            itemListener.onItemClick(v, getBindingAdapterPosition());
                        }
                    }
                });
            }
        }

        private void setViewData(int position) {
            if(dbBinding instanceof ItemBleBinding){
                ItemBleBinding binding = (ItemBleBinding) dbBinding;
                ScanResult scanResult = getItem(position);
                // A null item leaves the row untouched, so a recycled view keeps its previous
                // name.
                if(scanResult!=null){
                    BluetoothDevice device = scanResult.getDevice();
                    String name = "";
                    // A device without a reported name shows a fixed placeholder label instead.
                    if(device.getName() == null){
                        name += "设备好未知";
                    }else {
                        name += device.getName();
                    }
                    binding.name.setText(name);
                }
            }
        }
    }
}
