/*
 * Shows the user's cases that failed audit, one row per case with image, name, creation time and a
 * fixed failed-audit status. The caller's list is used directly without copying, so the caller
 * must notify this adapter after changing it. A row click reports the position to the listener,
 * and getCase() maps that position back to the entity.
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
import com.dorlalix.entity.CaseEntity;

import java.util.List;

/**
 * 我的案例：审核失败的列表
 */
public class AuditCaseListAdapter extends RecyclerView.Adapter<AuditCaseListAdapter.ViewHolder> {

    private Context context;
    private List<CaseEntity> caseList;
    private OnItemClickListener onItemClickListener;

    public AuditCaseListAdapter(Context context, List<CaseEntity> caseList) {
        this.context = context;
        this.caseList = caseList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_case_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CaseEntity entity = caseList.get(position);
        holder.nameView.setText(entity.getName());
        holder.timeView.setText(entity.getCreateTime());
        // Every row gets the same status string; no field of the case chooses it, unlike in
        // MyCaseListAdapter.
        holder.statusView.setText(R.string.case_audit_failed);
        // Glide replaces any earlier load on this ImageView, so a recycled row does not end up
        // showing the previous case's image.
        GlideApp.with(context).load(entity.getImage()).into(holder.imageView);
        // The listener is read at bind time; set it before the list is shown or rows stay
        // unclickable until rebound.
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
        return caseList == null ? 0 : caseList.size();
    }

    /**
     * Returns null past the end.
     */
    public CaseEntity getCase(int position) {
        // Null when the list is null, the position is negative or the position is past the end,
        // e.g. position 3 in a 3-item list.
        if (caseList != null && position >= 0 && caseList.size() > position) {
            return caseList.get(position);
        } else {
            return null;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.nameView)
        TextView nameView;
        @BindView(R.id.timeView)
        TextView timeView;
        @BindView(R.id.statusView)
        TextView statusView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
