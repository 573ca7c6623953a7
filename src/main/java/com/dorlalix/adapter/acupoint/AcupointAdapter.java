/*
 * Shows acupoint names, one per row. The constructor starts with an empty list, and
 * setAcupointList swaps in the caller's list and refreshes everything. A click reports the
 * bind-time position to the listener, and getAcupoint turns such a position back into an entity or
 * null.
 */
package com.dorlalix.adapter.acupoint;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.R;
import com.dorlalix.entity.IndexAcupointEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 穴位查询：所选经脉或部位下的穴位。放在HeaderAndFooterWrapper里，位置是本列表自己的位置（不含头部）
 */
public class AcupointAdapter extends RecyclerView.Adapter<AcupointAdapter.ViewHolder> {

    private Context context;
    private List<IndexAcupointEntity> acupointList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public AcupointAdapter(Context context) {
        this.context = context;
        this.acupointList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.acupoint_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Reads by position without a check, since getItemCount keeps bound positions within the
        // list.
        holder.nameView.setText(acupointList.get(position).getName());
        // The listener must be set before rows bind; rows bound earlier have no handler until they
        // are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return acupointList == null ? 0 : acupointList.size();
    }

    public IndexAcupointEntity getAcupoint(int position) {
        // Out-of-range positions, such as -1 or the list size, give null instead of throwing.
        if (acupointList != null && position >= 0 && acupointList.size() > position) {
            return acupointList.get(position);
        } else {
            return null;
        }
    }

    public void setAcupointList(List<IndexAcupointEntity> acupointList) {
        // The caller's list is stored by reference; a null list shows zero rows.
        this.acupointList = acupointList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameView)
        TextView nameView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
