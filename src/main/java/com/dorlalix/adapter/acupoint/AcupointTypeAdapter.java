/*
 * Lists acupoint categories (meridians or body regions) and highlights the one whose id equals
 * selTypeId. That row is marked selected and gets the selected text colour and a white background.
 * The other rows get the unselected colour and the fragment background. The caller's list is shown
 * as given and is never changed here. setSelTypeId() does not redraw, so the caller must notify
 * the adapter before rows show the new selection.
 */
package com.dorlalix.adapter.acupoint;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.R;
import com.dorlalix.entity.AcupointTypeEntity;

import java.util.List;

/**
 * 经脉或部位的分类列表，选中的一项高亮
 */
public class AcupointTypeAdapter extends RecyclerView.Adapter<AcupointTypeAdapter.ViewHolder> {

    private Context context;
    private List<AcupointTypeEntity> typeList;
    private String selTypeId;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public AcupointTypeAdapter(Context context, List<AcupointTypeEntity> typeList, String selTypeId) {
        this.context = context;
        this.typeList = typeList;
        this.selTypeId = selTypeId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.acupoint_type_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        AcupointTypeEntity entity = typeList.get(position);
        holder.nameView.setText(entity.getName());
        // equals is called on the entity id, so every entity needs a non-null id; a null selTypeId
        // leaves all rows unselected.
        boolean sel = entity.getId().equals(selTypeId);
        holder.itemView.setSelected(sel);
        // Colour and background are set on every bind, so a recycled row that was highlighted is
        // reset when it is reused for another category.
        holder.nameView.setTextColor(ContextCompat.getColor(context, sel ? R.color.myCaseSelColor : R.color.myCaseNoSelColor));
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, sel ? R.color.white : R.color.bg_fragment));
        // The listener is read at bind time, so it has to be set before rows are bound.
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

    public void setSelTypeId(String selTypeId) {
        this.selTypeId = selTypeId;
    }

    public String getSelTypeId() {
        return selTypeId;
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
