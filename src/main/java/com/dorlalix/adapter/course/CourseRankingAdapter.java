/*
 * Shows a ranked list of HotListBean names. refresh replaces the entries and redraws them all, and
 * each row gets the number position + 1 and the name. Rows at positions 0 to 2 are put in the
 * selected state so the layout can style them apart. A tap reports the bound position to the
 * optional listener.
 */
package com.dorlalix.adapter.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.model.CourseHomeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门排行: the rank (position + 1) and the course name.
 */
public class CourseRankingAdapter extends RecyclerView.Adapter<CourseRankingAdapter.ViewHolder> {

    private Context context;
    private List<CourseHomeModel.HotListBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public CourseRankingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces rather than appends, so the shown ranks start again at 1 for the new list.
     */
    public void refresh(List<CourseHomeModel.HotListBean> hotList) {
        list.clear();
        list.addAll(hotList);
        notifyDataSetChanged();
    }

    public CourseHomeModel.HotListBean getItem(int position) {
        // Returns null for any position outside 0..size-1.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The rank comes from the position, not from the bean: index 0 shows "1" and index 9 shows
        // "10".
        holder.tvRank.setText(String.valueOf(position + 1));
        // the first three stand out
        holder.tvRank.setSelected(position < 3);
        holder.tvName.setText(list.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked when tapped, so taps before setOnItemClickListener are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRank;
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            tvRank = view.findViewById(R.id.tv_rank);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
