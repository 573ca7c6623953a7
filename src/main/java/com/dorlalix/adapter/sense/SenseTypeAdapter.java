/*
 * Shows sense categories in a RecyclerView, one row per category with an icon loaded through Glide
 * and its name. It keeps a reference to the list passed to its constructor and has no methods to
 * change it, so a caller that edits that list must notify the adapter itself. Row clicks go to the
 * registered OnItemClickListener with the row view and the position, which indexes the caller's
 * list.
 */
package com.dorlalix.adapter.sense;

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
import com.dorlalix.entity.SenseTypeEntity;

import java.util.List;

/**
 * 感应分类：每行一个图标和名称
 */
public class SenseTypeAdapter extends RecyclerView.Adapter<SenseTypeAdapter.ViewHolder> {

    private Context context;
    private List<SenseTypeEntity> typeList;
    private OnItemClickListener onItemClickListener;

    public SenseTypeAdapter(Context context, List<SenseTypeEntity> typeList) {
        this.context = context;
        // A null list is allowed and shows no rows, because getItemCount returns 0 for it.
        this.typeList = typeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sense_type_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        SenseTypeEntity entity = typeList.get(position);
        holder.nameView.setText(entity.getName());
        GlideApp.with(context).load(entity.getIcon()).into(holder.iconView);
        // Rows bound while no listener is set get no click handler, so the listener should be set
        // before the first layout.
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int i);
    }
}
