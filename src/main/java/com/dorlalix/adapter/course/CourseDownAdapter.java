/*
 * Shows a course's audio items. Each row has a name, duration, formatted play count and time mark,
 * and the name is marked selected when isPlay() is true. refresh() replaces the whole content with
 * a copy of the given list and redraws. Click handlers are installed on every bind but look up the
 * listeners only when tapped, so listeners can be set or changed after binding. A row tap goes to
 * OnItemClickListener and a tap on the download icon goes to OnDownClickListener.
 */
package com.dorlalix.adapter.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.entity.VoiceListEntity;
import com.dorlalix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A course's audio items in the caller's order, the playing one highlighted, each with a download
 * button (OnDownClickListener).
 */
public class CourseDownAdapter extends RecyclerView.Adapter<CourseDownAdapter.ViewHolder> {

    protected Context context;
    /**
     * The adapter's own list, never null, so getItemCount() can return its size directly.
     */
    private List<VoiceListEntity> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnDownClickListener onDownClickListener;

    public CourseDownAdapter(Context context) {
        this.context = context;
    }

    public void refresh(List<VoiceListEntity> voices) {
        // Clearing then copying means later changes to the caller's list do not show until the
        // next refresh(); a null argument makes addAll throw NullPointerException.
        list.clear();
        list.addAll(voices);
        notifyDataSetChanged();
    }

    public VoiceListEntity getItem(int position) {
        // E.g. with 4 items, positions -1 and 4 both give null instead of throwing.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the attaching to it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_voice, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        VoiceListEntity voice = list.get(position);
        holder.tvName.setText(voice.getName());
        // Only the name view gets the selected state, so the playing highlight rests on that view;
        // every bind sets it again, so recycled rows do not keep it.
        holder.tvName.setSelected(voice.isPlay());
        holder.tvDuration.setText(voice.getDuration());
        holder.tvPlayCnt.setText(Utils.formatListenCnt(voice.getPlayCnt()));
        holder.tvTime.setText(voice.getTimeMark());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked when the tap happens, so a listener set after binding
                // still receives clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
        holder.ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDownClickListener != null) {
                    // Receives the download icon itself as the view, not the whole row.
                    onDownClickListener.onSubscribeClick(v, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDownClickListener(OnDownClickListener onDownClickListener) {
        this.onDownClickListener = onDownClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The download button of a row.
     */
    public interface OnDownClickListener {
        /**
         * Called for taps on a row's download icon, with that row's position.
         */
        void onSubscribeClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDuration;
        TextView tvPlayCnt;
        TextView tvTime;
        ImageView ivDown;

        ViewHolder(View view) {
            super(view);
            // findViewById leaves a field null if its id is missing from item_course_voice, and
            // the failure shows only when that field is used.
            tvName = view.findViewById(R.id.tv_name);
            tvDuration = view.findViewById(R.id.tv_duration);
            tvPlayCnt = view.findViewById(R.id.tv_play_cnt);
            tvTime = view.findViewById(R.id.tv_time);
            ivDown = view.findViewById(R.id.iv_down);
        }
    }
}
