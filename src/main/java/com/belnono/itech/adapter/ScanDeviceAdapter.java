/*
 * Lists Bluetooth devices found during a scan with name, address and last signal strength, and can
 * mark one row as connecting. addDevices appends unseen devices and refreshes only when a new
 * device appears or a known one's RSSI changes; clearDevices empties both stores.
 * updateItemChanged sets or clears the connecting row, which swaps its RSSI text for a progress
 * bar. Row clicks go through one shared listener that reads the position from the item view's tag
 * and passes it on.
 */
package com.belnono.itech.adapter;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnono.itech.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanDeviceAdapter extends RecyclerView.Adapter<ScanDeviceAdapter.ScanDeviceViewHolder> {

    private List<BluetoothDevice> mLeDevices = new ArrayList<>();
    /**
     * Latest RSSI per device address, kept in step with mLeDevices by addDevices and clearDevices.
     */
    private Map<String, Integer> mDevRssiValues = new HashMap<>();
    private OnItemClickListener onItemClickListener;

    /**
     * Row currently connecting, or -1 for none.
     */
    private int position = -1;

    public void addDevices(BluetoothDevice device, int rssi) {
        // Duplicates are detected with List.contains, which relies on BluetoothDevice.equals.
        if (!mLeDevices.contains(device)) {
            mLeDevices.add(device);
            mDevRssiValues.put(device.getAddress(), rssi);
            notifyDataSetChanged();
        } else {
            Integer lastRssi = mDevRssiValues.get(device.getAddress());
            // lastRssi unboxes here, which works because every device in mLeDevices had its RSSI
            // stored when it was added.
            if (lastRssi != rssi) {
                mDevRssiValues.put(device.getAddress(), rssi);
                notifyDataSetChanged();
            }
        }

    }

    public void clearDevices() {
        mLeDevices.clear();
        mDevRssiValues.clear();
        notifyDataSetChanged();
    }

    public void updateItemChanged(int position, boolean connecting) {
        // Passing connecting = false clears the marker, whatever position is given.
        if (!connecting) position = -1;
        this.position = position;
        notifyDataSetChanged();
    }

    public BluetoothDevice getItemAtPosition(int position) {
        return mLeDevices.get(position);
    }

    @Override
    public ScanDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_list, parent, false);
        return new ScanDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScanDeviceViewHolder holder, int position) {
        // The position tag is refreshed on every bind, so the shared click listener reports the
        // row's current position.
        holder.itemView.setTag(position);
        BluetoothDevice mDevice = mLeDevices.get(position);
        holder.tv_name.setText(mDevice.getName());
        holder.tv_address.setText(mDevice.getAddress());
        // The connecting row hides its RSSI behind a spinner, and every other row is reset, so a
        // recycled holder never keeps a stale spinner.
        if (ScanDeviceAdapter.this.position == position) {
            holder.tv_rssi.setVisibility(View.INVISIBLE);
            holder.progressbar.setVisibility(View.VISIBLE);
        } else {
            holder.progressbar.setVisibility(View.INVISIBLE);
            holder.tv_rssi.setVisibility(View.VISIBLE);
            holder.tv_rssi.setText(String.valueOf(mDevRssiValues.get(mDevice.getAddress())));
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored until a listener is registered.
            if (onItemClickListener != null) {
                int position = (int) v.getTag();
                onItemClickListener.onItemClick(position);
            }
        }
    };

    @Override
    public int getItemCount() {
        return mLeDevices == null ? 0 : mLeDevices.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class ScanDeviceViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_address, tv_rssi;
        ProgressBar progressbar;

        public ScanDeviceViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_rssi = itemView.findViewById(R.id.tv_rssi);
            progressbar = itemView.findViewById(R.id.progressbar);
            itemView.setOnClickListener(onClickListener);
        }
    }
}
