/*
 * Shows disease types as icon-and-name rows over a list supplied by the constructor. The adapter
 * keeps that reference and has no method to change it, so a caller who changes the list must
 * notify the adapter. Icons load through GlideApp with no placeholder, and taps report the bound
 * position to the listener.
 */
package com.dorlalix.adapter.disease;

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
import com.dorlalix.entity.DiseaseTypeEntity;

import java.util.List;

/**
 * 疾病分类：每行图标和名称
 */
public class DiseaseTypeAdapter extends RecyclerView.Adapter<DiseaseTypeAdapter.ViewHolder> {

    private Context context;
    private List<DiseaseTypeEntity> typeList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public DiseaseTypeAdapter(Context context, List<DiseaseTypeEntity> typeList) {
        this.context = context;
        // Not copied: changes made to the caller's list show once the caller triggers a redraw.
        this.typeList = typeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.disease_type_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        DiseaseTypeEntity entity = typeList.get(position);
        holder.nameView.setText(entity.getName());
        // Loaded without a placeholder or error image, unlike in the course adapters.
        GlideApp.with(context).load(entity.getIcon()).into(holder.iconView);
        // Attached only if a listener is already set at bind time.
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
        // A null list from the constructor shows no rows.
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

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
