/*
 * Shows case categories, each row with an icon loaded by Glide, a name and an introduction. The
 * adapter only reads the list it was given and holds no selection or search state. A click passes
 * the row position to the listener. There is no getter here, so the caller maps that position to
 * an entry in its own list.
 */
package com.dorlalix.adapter.cases;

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
import com.dorlalix.entity.CaseTypeEntity;

import java.util.List;

/**
 * 案例分类：图标、名称、简介
 */
public class CaseTypeAdapter extends RecyclerView.Adapter<CaseTypeAdapter.ViewHolder> {

    private Context context;
    private List<CaseTypeEntity> typeList;
    private OnItemClickListener onItemClickListener;

    public CaseTypeAdapter(Context context, List<CaseTypeEntity> typeList) {
        this.context = context;
        this.typeList = typeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.case_type_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes typeList directly, so the caller's list must not shrink without
        // notifying the adapter first.
        CaseTypeEntity type = typeList.get(position);
        holder.nameView.setText(type.getName());
        holder.introView.setText(type.getIntro());
        // Glide replaces any earlier load on the reused ImageView, so a recycled row shows only
        // its own category's icon.
        GlideApp.with(context).load(type.getIcon()).into(holder.iconView);
        // The listener is captured at bind time; set it before the list is shown.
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
        // A null list counts as zero rows.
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
