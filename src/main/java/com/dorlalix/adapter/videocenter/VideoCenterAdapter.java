/*
 * RecyclerView adapter that shows video entries as rows with a name and a cover image. Entries are
 * appended with addVideoCenterList and removed with clear, and each change triggers a full
 * refresh. onBindViewHolder fills a row and attaches a click handler that reports the bound
 * position. The handler is attached only if a listener was set before the row was bound.
 */
package com.dorlalix.adapter.videocenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.GlideApp;
import com.dorlalix.R;
import com.dorlalix.entity.VideoCenterEntity;

import java.util.ArrayList;
import java.util.List;

public class VideoCenterAdapter extends RecyclerView.Adapter<VideoCenterAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    private Context context;
    private List<VideoCenterEntity> videoCenterList;

    public VideoCenterAdapter(Context context) {
        this.context = context;
        videoCenterList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root layout_ attributes of the item layout are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.videocenter_item, null);
        return new ViewHolder(view);
    }

    /**
     * Appends rather than replaces; a null list makes addAll throw.
     */
    public void addVideoCenterList(List<VideoCenterEntity> mDatas) {
        videoCenterList.addAll(mDatas);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        VideoCenterEntity videoCenterEntity = videoCenterList.get(position);
        holder.nameView.setText(videoCenterEntity.getName());
        GlideApp.with(context).load(videoCenterEntity.getCover()).into(holder.coverView);
        // A listener set after rows are bound reaches those rows only once they are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time; each notifyDataSetChanged rebinds, so
                    // it stays current.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    public void clear() {
        videoCenterList.clear();
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1.
     */
    public VideoCenterEntity getVideoCenter(int position) {
        return videoCenterList.get(position);
    }

    @Override
    public int getItemCount() {
        // The constructor always creates the list, so this returns its size.
        return videoCenterList == null ? 0 : videoCenterList.size();
    }

    /**
     * ButterKnife.bind fills both fields through the generated ViewHolder binding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coverView)
        ImageView coverView;
        @BindView(R.id.nameView)
        TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
