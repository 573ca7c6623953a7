/*
 * Shows LikeEntity items as cards, reusing the course card layout. refresh swaps the whole batch
 * in and redraws, and each bind loads the cover and sets the name. The holder hides the card's
 * content, count and subscribe views once, at creation, so only the cover and name are shown. A
 * tap reports the bound position to the optional listener, and getItem maps that position back to
 * the entity.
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
import com.dorlalix.entity.LikeEntity;
import com.dorlalix.utils.DensityUtil;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 猜你喜欢: cover and name; refresh replaces the batch ("换一换").
 */
public class GuessLikeAdapter extends RecyclerView.Adapter<GuessLikeAdapter.ViewHolder> {

    private Context context;
    private List<LikeEntity> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public GuessLikeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears before adding, so each batch replaces the last rather than growing the list.
     */
    public void refresh(List<LikeEntity> likes) {
        list.clear();
        list.addAll(likes);
        notifyDataSetChanged();
    }

    public LikeEntity getItem(int position) {
        // Null for positions outside the list, such as -1.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same item_course_card as CourseListAdapter's type 1; the views this list doesn't use are
        // hidden in ViewHolder.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        LikeEntity like = list.get(position);
        // Same cover treatment as the course lists: center crop, 5dp rounded corners, and
        // default_image as both placeholder and error image.
        GlideApp.with(context).load(like.getCover()).placeholder(R.mipmap.default_image).error(R.mipmap.default_image)
                .transforms(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dp2px(5), 0))
                .into(holder.ivCover);
        holder.tvName.setText(like.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Hiding happens once per holder, not on each bind, which holds because no bind makes those
     * views visible again; the layout must contain tv_content, tv_num and tv_subscribe, or the
     * constructor throws.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ivCover = view.findViewById(R.id.iv_cover);
            tvName = view.findViewById(R.id.tv_name);
            // a plain card: no listen count or subscribe button
            view.findViewById(R.id.tv_content).setVisibility(View.GONE);
            view.findViewById(R.id.tv_num).setVisibility(View.GONE);
            view.findViewById(R.id.tv_subscribe).setVisibility(View.GONE);
        }
    }
}
