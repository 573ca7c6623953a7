/*
 * Lists plain strings, one TextView per row, and reports a tap's position to an optional listener.
 * The strings carry no ids, so the caller maps the position back to its own entry. addList only
 * appends, so calling it twice with the same entries shows them twice.
 */
package com.dorlalix.adapter.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlalix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of R.array.course_types on the course tab; the listener routes by position.
 */
public class CourseTypeAdapter extends RecyclerView.Adapter<CourseTypeAdapter.ViewHolder> {

    private Context context;
    private List<String> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public CourseTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * No clearing and no null check: a repeated call doubles the rows, and a null list throws.
     */
    public void addList(List<String> types) {
        list.addAll(types);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvName.setText(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when tapped, so it can be set after the rows are bound.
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
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
