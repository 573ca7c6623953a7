/*
 * RecyclerView adapter that shows ConnectDevice entries by name, one row per entry. The list
 * starts empty. addAll replaces its contents and removeDevice shrinks it, and each of these
 * refreshes the whole list. A row gets tap handlers for itself and its clear button only if a
 * listener is set when the row is bound. The divider is hidden on the last row.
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
import com.dorlalix.dao.ConnectDevice;

import java.util.ArrayList;
import java.util.List;

public class ConnectDeviceAdapter extends RecyclerView.Adapter<ConnectDeviceAdapter.ViewHolder> {

    private Context context;
    /**
     * Created in the constructor and never reassigned; getList hands out this same list object.
     */
    private List<ConnectDevice> deviceList;
    private ConnectDeviceAdapter.OnItemClickListener onItemClickListener;

    public ConnectDeviceAdapter(Context context) {
        this.context = context;
        deviceList = new ArrayList<>();
    }

    @Override
    public ConnectDeviceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the layout params on its root are not resolved
        // against the RecyclerView here.
        View view = LayoutInflater.from(context).inflate(R.layout.bluetooth_device_item1, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ConnectDevice entity = deviceList.get(position);
        holder.deviceNameView.setText(entity.getDeviceName());
        // With no listener set, no handlers are attached, and a recycled holder keeps whatever
        // handlers it got at an earlier bind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at this bind; every change made through this
                    // adapter calls notifyDataSetChanged, so rows are rebound afterwards.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
            holder.clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onClearClick(holder.clearView, position);
                }
            });
        }
        // Only the last row hides its divider. With 3 devices, position 2 hides it while 0 and 1
        // show it. The else branch resets recycled holders that were last before.
        if (position == deviceList.size() - 1) {
            holder.divView.setVisibility(View.GONE);
        } else {
            holder.divView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    public void setOnItemClickListener(ConnectDeviceAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Removes the first entry equal to device. If there is none, the list is unchanged but the
     * view still refreshes.
     */
    public void removeDevice(ConnectDevice device) {
        deviceList.remove(device);
        this.notifyDataSetChanged();
    }

    public int getDeviceCnt() {
        return deviceList == null ? 0 : deviceList.size();
    }

    public List<ConnectDevice> getList() {
        return deviceList;
    }

    public ConnectDevice getDevice(int position) {
        // Returns null for any position at or past the end, e.g. 3 in a 3-item list; a negative
        // position still reaches get and throws.
        if (deviceList != null && deviceList.size() > position) {
            return deviceList.get(position);
        } else {
            return null;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.deviceNameView)
        TextView deviceNameView;
        @BindView(R.id.divView)
        View divView;
        @BindView(R.id.clearView)
        View clearView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces the contents rather than appending: the elements of list are copied in after
     * clearing, so passing an empty list empties the adapter.
     */
    public void addAll(List<ConnectDevice> list) {
        this.deviceList.clear();
        this.deviceList.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Both callbacks receive the tapped view and the position captured when the row was bound.
     */
    public interface OnItemClickListener{
        void onItemClick(View itemView,int position);

        void onClearClick(View view, int position);
    }
}
