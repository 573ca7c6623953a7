/*
 * Shows each CourseTypeModel as a heading, with its child types laid out as tags in a
 * TagFlowLayout. Both the heading and any tag open CourseSearchActivity through startAc with that
 * entry's id and name, so this adapter has no listener of its own. Each bind gives the row's
 * TagFlowLayout a new TagAdapter built over that type's child list.
 */
package com.dorlalix.adapter.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.activity.course.CourseSearchActivity;
import com.dorlalix.model.CourseTypeModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程分类: each type's name over its child types. A tap on either lists that type's courses
 * (CourseSearchActivity with the type id).
 */
public class CourseTypeSubAdapter extends RecyclerView.Adapter<CourseTypeSubAdapter.ViewHolder> {

    private Context context;
    private List<CourseTypeModel> list = new ArrayList<>();

    public CourseTypeSubAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends only; repeated calls duplicate the types.
     */
    public void addList(List<CourseTypeModel> types) {
        list.addAll(types);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_type_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Final so that the heading's click handler uses the type of this bind.
        final CourseTypeModel type = list.get(position);
        holder.tvName.setText(type.getName());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseSearchActivity.startAc(context, type.getId(), type.getName());
            }
        });
        // Kept final for the tag click handler, which indexes the same list the TagAdapter was
        // built from, so tag position i maps to children.get(i).
        final List<CourseTypeModel.ChildTypeListBean> children = type.getChildTypeList();
        // A new TagAdapter on each bind replaces the one a recycled holder carried from its
        // earlier row.
        holder.childView.setAdapter(new TagAdapter<CourseTypeModel.ChildTypeListBean>(children) {
            @Override
            public View getView(FlowLayout parent, int position, CourseTypeModel.ChildTypeListBean child) {
                // Inflated against childView without attaching, so the flow layout's params apply;
                // adding the view is left to TagFlowLayout.
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tv, holder.childView, false);
                tv.setText(child.getName());
                return tv;
            }
        });
        holder.childView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                CourseSearchActivity.startAc(context, children.get(position).getId(), children.get(position).getName());
                return true;
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TagFlowLayout childView;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            childView = view.findViewById(R.id.childView);
        }
    }
}
