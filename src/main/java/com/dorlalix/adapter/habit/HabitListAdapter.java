/*
 * Shows habit entries in a RecyclerView, one row per entry with an image loaded through Glide and
 * a name in which each occurrence of the current search text is wrapped in a colored font tag. The
 * entries live in a list owned by the adapter: addHabitList appends to it, clear empties it, and
 * getHabit reads it back by position, with both changes redrawing every row. setSearch only stores
 * the text, so it takes effect on the next redraw. Row clicks go to the registered
 * OnItemClickListener with the row view and the position.
 */
package com.dorlalix.adapter.habit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.GlideApp;
import com.dorlalix.R;
import com.dorlalix.entity.HabitEntity;
import com.dorlalix.entity.HabitTypeEntity;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康资讯列表：每行图片和标题，搜索词标红
 */
public class HabitListAdapter extends RecyclerView.Adapter<HabitListAdapter.ViewHolder> {

    private Context context;
    private List<HabitEntity> habitList;
    /**
     * Read on every bind; null or empty leaves names as plain text.
     */
    private String search;
    private OnItemClickListener onItemClickListener;

    public HabitListAdapter(Context context, HabitTypeEntity habitType) {
        this.context = context;
        habitList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.habit_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        HabitEntity entity = habitList.get(position);
        String name = entity.getName();
        if (!StringUtils.isEmpty(search)) {
            // String.replace is literal and case-sensitive: with name "Evening walk" and search
            // "walk", the text becomes "Evening <font ...>walk</font>" before Html.fromHtml
            // renders it, while a search of "Walk" leaves the name unchanged.
            holder.nameView.setText(Html.fromHtml(name.replace(search, "<font color=\"#f06067\">" + search + "</font>")));
        } else {
            holder.nameView.setText(name);
        }
        GlideApp.with(context).load(entity.getImgUrl()).into(holder.imageView);
        // Rows bound while no listener is set get no click handler from this method, so the
        // listener should be registered before the list is filled.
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
        return habitList == null ? 0 : habitList.size();
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void clear() {
        habitList.clear();
        this.notifyDataSetChanged();
    }

    public void addHabitList(List<HabitEntity> list) {
        if (list != null) {
            habitList.addAll(list);
        }
        // Notifies even for a null list, so every row is still redrawn, for example after
        // setSearch.
        this.notifyDataSetChanged();
    }

    /**
     * Returns null past the end.
     */
    public HabitEntity getHabit(int position) {
        // Only the upper bound is checked: with three entries, position 3 returns null and
        // position 2 returns the last entry.
        if (habitList != null && habitList.size() > position) {
            return habitList.get(position);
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
