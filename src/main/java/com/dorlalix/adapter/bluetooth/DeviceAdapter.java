/*
 * RecyclerView adapter that lists DeviceEntity items by name and keeps at most one entry per
 * address. addDevice appends new addresses, and clear empties the list; both refresh every row.
 * Row taps go to an optional listener with the bound position. The divider line is hidden under
 * the last row.
 */
package com.dorlalix.adapter.bluetooth;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.R;
import com.dorlalix.entity.DeviceEntity;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

    private Context context;
    private List<DeviceEntity> deviceList;
    private OnItemClickListener onItemClickListener;

    public DeviceAdapter(Context context) {
        this.context = context;
        deviceList = new ArrayList<>();
    }

    @Override
    public DeviceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout params are not applied from the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.bluetooth_device_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DeviceEntity entity = deviceList.get(position);
        holder.deviceNameView.setText(entity.getDeviceName());

        // Handlers are only attached while a listener is set, so set it before items are bound.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView,position);
                }
            });
        }

        // With 4 devices, only position 3 hides the divider; the else branch restores it on
        // recycled holders.
        if(position == deviceList.size()-1){
            holder.divView.setVisibility(View.GONE);
        } else {
            holder.divView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.deviceNameView)
        TextView deviceNameView;
        @BindView(R.id.divView)
        View divView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void clear(){
        deviceList.clear();
        this.notifyDataSetChanged();
    }

    public void addDevice(DeviceEntity device) {
        // Linear scan by address equality. A device whose address is already listed is ignored,
        // and no refresh happens in that case.
        for(DeviceEntity entity: deviceList){
            if(entity.getAddress().equals(device.getAddress())){
                return;
            }
        }
        deviceList.add(device);
        this.notifyDataSetChanged();
    }

    public DeviceEntity getDevice(int position) {
        // There is no bounds check here, so a position outside the list throws.
        return deviceList.get(position);
    }

    public interface OnItemClickListener{
        void onItemClick(View itemView,int position);
    }
}
