/*
 * Shows acupoint search results as a RecyclerView list of names, with every occurrence of the
 * current search text coloured red. The caller fills it with clear() and then addAcupointList()
 * for each batch, and both of these redraw the list. setSearch() does not redraw, so a new term
 * shows only on rows bound after it is set. A row click reports the adapter position, and
 * getAcupoint() maps that position back to an entity, or to null when it is out of range.
 */
package com.dorlalix.adapter.acupoint;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.R;
import com.dorlalix.entity.AcupointEntity;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 穴位搜索结果：每行一个穴位名，搜索词标红
 */
public class AcupointSearchAdapter extends RecyclerView.Adapter<AcupointSearchAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty and grows only through addAcupointList(); clear() empties it again.
     */
    private List<AcupointEntity> acupointList;
    private String search;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public AcupointSearchAdapter(Context context) {
        this.context = context;
        acupointList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.disease_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String name = acupointList.get(position).getName();
        if (!StringUtils.isEmpty(search)) {
            // String.replace swaps every literal, case-sensitive match; e.g. name "Zusanli" with
            // search "san" becomes "Zu<font color=\"#f06067\">san</font>li", and Html.fromHtml
            // then turns the tag into red text.
            holder.nameView.setText(Html.fromHtml(name.replace(search, "<font color=\"#f06067\">" + search + "</font>")));
        } else {
            holder.nameView.setText(name);
        }
        // The listener is read when the row is bound, so it must be set before binding; rows bound
        // earlier have no click handler until they are rebound.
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
        return acupointList == null ? 0 : acupointList.size();
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void clear() {
        acupointList.clear();
        this.notifyDataSetChanged();
    }

    public void addAcupointList(List<AcupointEntity> list) {
        if (list != null) {
            acupointList.addAll(list);
        }
        // Notifies even when list is null, so the whole list is redrawn either way.
        this.notifyDataSetChanged();
    }

    /**
     * Returns null past the end.
     */
    public AcupointEntity getAcupoint(int position) {
        // Also returns null for a negative position; e.g. in a 3-item list, positions -1 and 3
        // both give null.
        if (acupointList != null && position >= 0 && acupointList.size() > position) {
            return acupointList.get(position);
        } else {
            return null;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameView)
        TextView nameView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
