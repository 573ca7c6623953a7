package com.dorlalix.adapter.coll;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalix.GlideApp;
import com.dorlalix.R;
import com.dorlalix.entity.CollEntity;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程收藏列表：每行课程封面、课程名和简介，搜索词标红
 */
public class CourseCollListAdapter extends RecyclerView.Adapter<CourseCollListAdapter.ViewHolder> {

    private Context context;
    private List<CollEntity> collList;
    private String search;
    private OnItemClickListener onItemClickListener;

    public CourseCollListAdapter(Context context) {
        this.context = context;
        collList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.coll_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CollEntity entity = collList.get(position);
        String name = entity.getName() == null ? "" : entity.getName();
        if (!StringUtils.isEmpty(search)) {
            holder.nameView.setText(Html.fromHtml(name.replace(search, "<font color=\"#f06067\">" + search + "</font>")));
        } else {
            holder.nameView.setText(name);
        }
        holder.introView.setText(entity.getIntro());
        GlideApp.with(context).load(entity.getImg()).into(holder.imageView);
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
        return collList == null ? 0 : collList.size();
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void clear() {
        collList.clear();
        this.notifyDataSetChanged();
    }

    public void addCollList(List<CollEntity> list) {
        if (list != null) {
            collList.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns null past the end.
     */
    public CollEntity getColl(int position) {
        if (collList != null && collList.size() > position) {
            return collList.get(position);
        } else {
            return null;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView nameView;
        TextView introView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            nameView = itemView.findViewById(R.id.nameView);
            introView = itemView.findViewById(R.id.introView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
