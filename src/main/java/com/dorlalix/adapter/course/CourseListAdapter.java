/*
 * Backs a RecyclerView of CourseEntity rows. refresh replaces the held entries and addList appends
 * to them, and each one then redraws the whole list; onBindViewHolder fills each row from the
 * entry at its position. The type fixed at construction picks the layout: 1 gives the card, any
 * other value gives the row. That type is passed back unchanged, with the bound position, through
 * both click listeners. The subscribe button's look comes from bindSubscribe, which subclasses may
 * override, while its click goes to the shared OnSubscribeClickListener.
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
import com.dorlalix.utils.Utils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 课程列表. type 0 is a main list (one row per course), type 1 the recommendation strip of a
 * header (cards); both listeners report that type with the row's position.
 */
public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.ViewHolder> {

    protected Context context;
    /**
     * Set once in the constructor. It picks the layout in onCreateViewHolder and is reported to
     * both listeners, so one listener shared by two adapters can tell their rows apart.
     */
    protected int type;
    /**
     * Owned by the adapter. refresh and addList copy the caller's entries in, so later changes to
     * the caller's list don't show until one of them is called again.
     */
    protected List<CourseEntity> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnSubscribeClickListener onSubscribeClickListener;

    public CourseListAdapter(Context context) {
        // Delegates with type 0, so this form always gives the one-course-per-row layout.
        this(context, 0);
    }

    public CourseListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void refresh(List<CourseEntity> courses) {
        // Clearing first makes refresh a replacement rather than an append; a null argument throws
        // from addAll.
        list.clear();
        list.addAll(courses);
        notifyDataSetChanged();
    }

    public void addList(List<CourseEntity> courses) {
        // Appends to the end, but the whole list is redrawn rather than only the new range.
        list.addAll(courses);
        notifyDataSetChanged();
    }

    /**
     * Null outside the list.
     */
    public CourseEntity getItem(int position) {
        // Bounds check, so a stale or -1 position (such as RecyclerView.NO_POSITION) gives null
        // instead of an IndexOutOfBoundsException.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every holder of this adapter uses the one layout chosen by type.
        View view = LayoutInflater.from(context).inflate(type == 1 ? R.layout.item_course_card : R.layout.item_course, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CourseEntity course = list.get(position);
        // The cover is center-cropped, then rounded by 5dp converted to pixels; default_image
        // shows while loading and when the load fails.
        GlideApp.with(context).load(course.getCover()).placeholder(R.mipmap.default_image).error(R.mipmap.default_image)
                .transforms(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dp2px(5), 0))
                .into(holder.ivCover);
        holder.tvName.setText(course.getName());
        holder.tvContent.setText(course.getContent());
        holder.tvNum.setText(Utils.formatListenCnt(course.getListenCnt()));
        // Goes through the overridable hook, so SubCourseAdapter can force a fixed subscribed look
        // without changing this bind.
        bindSubscribe(holder.tvSubscribe, course);
        // The listener is set again on every bind and reads the field when tapped, so a listener
        // registered after binding still gets clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is the value captured at this bind, not read again from the holder.
                    onItemClickListener.onItemClick(holder.itemView, type, position);
                }
            }
        });
        holder.tvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubscribeClickListener != null) {
                    onSubscribeClickListener.onSubscribeClick(v, type, position);
                }
            }
        });
    }

    /**
     * 订阅 / 已订阅 (a subscribed course's button is disabled).
     */
    protected void bindSubscribe(TextView tvSubscribe, CourseEntity course) {
        TextUtil.subscribeTextView(tvSubscribe, course.getSubscribeFlg());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnSubscribeClickListener(OnSubscribeClickListener onSubscribeClickListener) {
        this.onSubscribeClickListener = onSubscribeClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int type, int position);
    }

    /**
     * Looks up its views once at creation so that binding only sets their contents; both layouts
     * need all five ids, because the bind calls each view without a check.
     */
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
