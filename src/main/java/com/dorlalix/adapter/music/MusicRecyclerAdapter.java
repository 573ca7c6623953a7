/*
 * Shows music categories in a RecyclerView, each cell with an icon loaded through Glide, a name
 * and an intro text. It shows the list given to its constructor as is, keeping a reference rather
 * than a copy, and has no methods to add or remove entries. A caller that changes that list must
 * call a notify method itself before the change appears. Cell clicks go to the registered
 * OnItemClickListener with the cell view and its position.
 */
package com.dorlalix.adapter.music;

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
import com.dorlalix.entity.MusicTypeEntity;

import java.util.List;

/**
 * 音乐分类：每格图标、名称和简介
 */
public class MusicRecyclerAdapter extends RecyclerView.Adapter<MusicRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<MusicTypeEntity> typeList;
    private OnItemClickListener onItemClickListener;

    public MusicRecyclerAdapter(Context context, List<MusicTypeEntity> typeList) {
        this.context = context;
        // A null list is allowed and shows no cells, because getItemCount returns 0 for it.
        this.typeList = typeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.music_type_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MusicTypeEntity entity = typeList.get(position);
        holder.nameView.setText(entity.getName());
        holder.introView.setText(entity.getIntro());
        GlideApp.with(context).load(entity.getIcon()).into(holder.iconView);
        // Cells bound while no listener is set get no click handler, so the listener should be set
        // before the RecyclerView first lays out.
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
        return typeList == null ? 0 : typeList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iconView)
        ImageView iconView;
        @BindView(R.id.nameView)
        TextView nameView;
        @BindView(R.id.introView)
        TextView introView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
