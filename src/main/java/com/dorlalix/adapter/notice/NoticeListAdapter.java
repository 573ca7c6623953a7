/*
 * Shows notice entries in a RecyclerView as single title rows, each occurrence of the current
 * search text wrapped in a colored font tag. The adapter owns its entry list: addNoticeList
 * appends to it, clear empties it, and both redraw every row, while getNotice reads an entry back
 * by position. setSearch only stores the text, so it applies on the next redraw. Row clicks go to
 * the registered OnItemClickListener with the row view and the position.
 */
package com.dorlalix.adapter.notice;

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
import com.dorlalix.entity.NoticeEntity;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 保健列表：每行一个标题，搜索词标红
 */
public class NoticeListAdapter extends RecyclerView.Adapter<NoticeListAdapter.ViewHolder> {

    private Context context;
    private List<NoticeEntity> noticeList;
    /**
     * Read on every bind; null or empty shows titles as plain text.
     */
    private String search;
    private OnItemClickListener onItemClickListener;

    public NoticeListAdapter(Context context) {
        this.context = context;
        noticeList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notice_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NoticeEntity entity = noticeList.get(position);
        String name = entity.getName();
        if (!StringUtils.isEmpty(search)) {
            // The replacement is literal and case-sensitive: a title "Sleep tips" with search
            // "tips" becomes "Sleep <font ...>tips</font>" before Html.fromHtml renders it, and a
            // search of "Tips" matches nothing.
            holder.nameView.setText(Html.fromHtml(name.replace(search, "<font color=\"#f06067\">" + search + "</font>")));
        } else {
            holder.nameView.setText(name);
        }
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
        return noticeList == null ? 0 : noticeList.size();
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void clear() {
        noticeList.clear();
        this.notifyDataSetChanged();
    }

    public void addNoticeList(List<NoticeEntity> list) {
        if (list != null) {
            noticeList.addAll(list);
        }
        // Notifies even for a null list, so rows are still redrawn with the current search text.
        this.notifyDataSetChanged();
    }

    /**
     * Returns null past the end.
     */
    public NoticeEntity getNotice(int position) {
        // Only the upper bound is checked: with four entries, position 4 returns null and position
        // 3 the last entry.
        if (noticeList != null && noticeList.size() > position) {
            return noticeList.get(position);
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
