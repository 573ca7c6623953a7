/*
 * Backs a RecyclerView of TeacherEntity rows: refresh replaces and addList appends, and each
 * redraws the whole list. The type given at construction picks the card layout (1) or the row
 * layout (any other value). It is returned with the position through the item listener. Each bind
 * loads the face image with the same crop, rounding and fallback as the course lists. It then sets
 * the teacher name, course name, content and formatted listen count.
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
import com.dorlalix.entity.TeacherEntity;
import com.dorlalix.utils.DensityUtil;
import com.dorlalix.utils.Utils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 专家列表, like the recommended teacher of the course tab. type 0 is the main list, 1 the
 * recommendation strip of the header; the item listener gets that type.
 */
public class TeacherListAdapter extends RecyclerView.Adapter<TeacherListAdapter.ViewHolder> {

    private Context context;
    /**
     * Fixed for the adapter's life; only the value 1 changes the layout, but the raw value is what
     * goes to the listener.
     */
    private int type;
    private List<TeacherEntity> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public TeacherListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void refresh(List<TeacherEntity> teachers) {
        // Clears first, so refresh replaces the rows, while addList below keeps the existing ones.
        list.clear();
        list.addAll(teachers);
        notifyDataSetChanged();
    }

    public void addList(List<TeacherEntity> teachers) {
        list.addAll(teachers);
        notifyDataSetChanged();
    }

    public TeacherEntity getItem(int position) {
        // Null for any out-of-range position.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(type == 1 ? R.layout.item_teacher_card : R.layout.item_teacher, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        TeacherEntity teacher = list.get(position);
        GlideApp.with(context).load(teacher.getFace()).placeholder(R.mipmap.default_image).error(R.mipmap.default_image)
                .transforms(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dp2px(5), 0))
                .into(holder.ivCover);
        holder.tvName.setText(teacher.getTeacherName());
        // tvTitle takes the teacher's course name.
        holder.tvTitle.setText(teacher.getCourseName());
        holder.tvContent.setText(teacher.getContent());
        // Formatted by the same Utils.formatListenCnt as the course rows.
        holder.tvNum.setText(Utils.formatListenCnt(teacher.getListenCnt()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, type, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int type, int position);
    }

    /**
     * Both layouts need all five ids, since the bind calls each view without a check.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvName;
        TextView tvTitle;
        TextView tvContent;
        TextView tvNum;

        ViewHolder(View view) {
            super(view);
            ivCover = view.findViewById(R.id.iv_cover);
            tvName = view.findViewById(R.id.tv_name);
            tvTitle = view.findViewById(R.id.tv_title);
            tvContent = view.findViewById(R.id.tv_content);
            tvNum = view.findViewById(R.id.tv_num);
        }
    }
}
