/*
 * Backs the acupoint selection list: each chosen acupoint is a row with a delete icon, and one
 * extra trailing row prompts the user to add another. Entries come in through addAcupoint, which
 * drops any whose id is already listed. The add row forwards taps to the registered
 * OnItemClickListener, while a delete icon removes its entry directly and refreshes the whole
 * list. Callers read the selection back with getAcupointList.
 */
package com.dorlalix.adapter.archives;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.R;
import com.dorlalix.entity.AcupointEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 穴位选择页面list adapter
 */
public class AcupointAdapter extends RecyclerView.Adapter<AcupointAdapter.ViewHolder> {
    private Context context;

    private List<AcupointEntity> acupointList;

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
        View view = LayoutInflater.from(context).inflate(R.layout.acupoint_sel_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The last position is always the add row, since getItemCount reserves one slot past the
        // list; e.g. with two acupoints, positions 0 and 1 show names and position 2 shows the add
        // prompt.
        if (position == getItemCount() - 1) {
            holder.itemView.setBackgroundResource(R.drawable.add_sel_xuewei);
            holder.textView.setText("点击添加穴位");
            holder.delView.setVisibility(View.GONE);
        } else {
            AcupointEntity acupoint = acupointList.get(position);
            holder.itemView.setBackgroundResource(R.drawable.had_sel_xuewei);
            holder.textView.setText(acupoint.getName());
            holder.delView.setVisibility(View.VISIBLE);
        }


        // Both the add tap and the delete icon are wired only when a listener has been set, so
        // without one neither row type reacts to taps.
        if (onItemClickListener != null) {
            if (position == getItemCount() - 1) {
                //添加穴位
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read from the holder at tap time rather than taken from
                        // the bound value.
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });
            } else {
                //删除穴位
                holder.delView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes by the position this row was bound with, then redraws every row
                        // so the add row moves up one slot.
                        acupointList.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Valid only for positions below the list size; the add row's position equals the size and has
     * no entity behind it.
     */
    public AcupointEntity getAcupoint(int position) {
        return acupointList.get(position);
    }

    @Override
    public int getItemCount() {
        // One more than the list size, for the add row, so an empty list still shows a single row.
        return acupointList != null ? acupointList.size() + 1 : 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView)
        TextView textView;
        @BindView(R.id.delView)
        ImageView delView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * An acupoint whose id equals one already listed is ignored, and no refresh happens in that
     * case.
     */
    public void addAcupoint(AcupointEntity acupoint) {
        boolean repFlg = false;
        for (AcupointEntity item : this.acupointList) {
            if (item.getId().equals(acupoint.getId())) {
                repFlg = true;
                break;
            }
        }
        if (!repFlg) {
            this.acupointList.add(acupoint);

            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it are not announced to
     * the RecyclerView.
     */
    public List<AcupointEntity> getAcupointList() {
        return acupointList;
    }
}
