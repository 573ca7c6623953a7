/*
 * Backs the daily recommendation list with CourseEntity rows in the item_course layout; addList
 * appends and redraws everything. Each bind loads the cover, sets the name and content, puts the
 * day mark in the count slot, and styles the subscribe button from subscribeFlg through TextUtil.
 * Row taps report the position. Subscribe taps report the subscribeFlg read when tapped, so the
 * receiver gets the current state along with the position.
 */
package com.dorlalix.adapter.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalix.GlideApp;
import com.dorlalix.R;
import com.dorlalix.activity.course.TextUtil;
import com.dorlalix.entity.CourseEntity;
import com.dorlalix.utils.DensityUtil;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 每日推荐 on the course tab: cover, name, content, how recent, and the subscribe button (its
 * listener gets the course's subscribeFlg as type).
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {

    private Context context;
    private List<CourseEntity> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnSubscribeClickListener onSubscribeClickListener;

    public RecommendAdapter(Context context) {
        this.context = context;
    }

    /**
     * Append only, with no clear; a null argument throws.
     */
    public void addList(List<CourseEntity> courses) {
        list.addAll(courses);
        notifyDataSetChanged();
    }

    /**
     * Null outside the list.
     */
    public CourseEntity getItem(int position) {
        // Bounds-checked, so a stale position gives null rather than an exception.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CourseEntity course = list.get(position);
        GlideApp.with(context).load(course.getCover()).placeholder(R.mipmap.default_image).error(R.mipmap.default_image)
                .transforms(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dp2px(5), 0))
                .into(holder.ivCover);
        holder.tvName.setText(course.getName());
        holder.tvContent.setText(course.getContent());
        // Here tvNum holds getDayMark, not a listen count as in CourseListAdapter.
        holder.tvNum.setText(course.getDayMark());
        // The same styling helper that CourseListAdapter's default bindSubscribe uses.
        TextUtil.subscribeTextView(holder.tvSubscribe, course.getSubscribeFlg());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
        holder.tvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubscribeClickListener != null) {
                    // The type argument carries getSubscribeFlg rather than a list type. It is
                    // read when tapped, so if the caller updates the entity, the new flag is
                    // passed even before the row is bound again.
                    onSubscribeClickListener.onSubscribeClick(v, course.getSubscribeFlg(), position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnSubscribeClickListener(OnSubscribeClickListener onSubscribeClickListener) {
        this.onSubscribeClickListener = onSubscribeClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvName;
        TextView tvContent;
        TextView tvNum;
        TextView tvSubscribe;

        ViewHolder(View view) {
            super(view);
            ivCover = view.findViewById(R.id.iv_cover);
            tvName = view.findViewById(R.id.tv_name);
            tvContent = view.findViewById(R.id.tv_content);
            tvNum = view.findViewById(R.id.tv_num);
            tvSubscribe = view.findViewById(R.id.tv_subscribe);
        }
    }
}
