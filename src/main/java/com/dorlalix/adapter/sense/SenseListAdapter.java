/*
 * Shows sense entries in a RecyclerView, one row per entry with an icon loaded through Glide and a
 * name in which each occurrence of the search text is wrapped in a colored font tag. An entry
 * without its own icon URL uses the icon of the category given to the constructor, if any. The
 * adapter owns its entry list: addSenseList appends, clear empties, and both redraw all rows,
 * while getSense reads by position. Row clicks go to the registered OnItemClickListener.
 */
package com.dorlalix.adapter.sense;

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
import com.dorlalix.entity.SenseEntity;
import com.dorlalix.entity.SenseTypeEntity;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 感应列表：每行图标和标题，搜索词标红；条目没有图标时用分类的图标
 */
public class SenseListAdapter extends RecyclerView.Adapter<SenseListAdapter.ViewHolder> {

    private Context context;
    /**
     * May be null, as SenseSearchAdapter passes; then entries without an icon load a null URL.
     */
    private SenseTypeEntity senseType;
    private List<SenseEntity> senseList;
    private String search;
    private OnItemClickListener onItemClickListener;

    public SenseListAdapter(Context context, SenseTypeEntity senseType) {
        this.context = context;
        this.senseType = senseType;
        senseList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sense_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        SenseEntity entity = senseList.get(position);
        String name = entity.getName();
        if (!StringUtils.isEmpty(search)) {
            // Literal, case-sensitive match: "Cold hands" with search "cold" stays plain, while
            // search "hands" wraps that word before Html.fromHtml renders it.
            holder.nameView.setText(Html.fromHtml(name.replace(search, "<font color=\"#f06067\">" + search + "</font>")));
        } else {
            holder.nameView.setText(name);
        }
        String icon = entity.getIconUrl();
        // Falls back only when the entry's URL is null or empty: an entry with no icon URL under a
        // category whose icon is set shows that category icon.
        if (StringUtils.isEmpty(icon) && senseType != null) {
            icon = senseType.getIcon();
        }
        GlideApp.with(context).load(icon).into(holder.iconView);
        // Rows bound while no listener is set get no click handler from this method.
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
        return senseList == null ? 0 : senseList.size();
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void clear() {
        senseList.clear();
        this.notifyDataSetChanged();
    }

    public void addSenseList(List<SenseEntity> list) {
        if (list != null) {
            senseList.addAll(list);
        }
        // Notifies even for a null list, so a search change set just before still redraws the
        // rows.
        this.notifyDataSetChanged();
    }

    /**
     * Returns null past the end.
     */
    public SenseEntity getSense(int position) {
        // Only the upper bound is checked: with two entries, position 2 returns null and position
        // 1 the last entry.
        if (senseList != null && senseList.size() > position) {
            return senseList.get(position);
        } else {
            return null;
        }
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
        void onItemClick(View view, int position);
    }
}
