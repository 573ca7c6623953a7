/*
 * Lists search results by name, with each occurrence of the current search text wrapped in a
 * coloured font tag and rendered through Html.fromHtml. Callers set the text with setSearch and
 * fill the list with clear and addIndexSearchList, each of which refreshes the whole list. Taps go
 * to the listener with the bind-time position.
 */
package com.dorlalix.adapter;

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
import com.dorlalix.entity.IndexSearchEntity;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局搜索结果：每行一个名称，搜索词标红
 */
public class IndexSearchAdapter extends RecyclerView.Adapter<IndexSearchAdapter.ViewHolder> {

    private Context context;
    private List<IndexSearchEntity> indexSearchList;
    /**
     * setSearch does not refresh, so rows already shown keep their old highlight until they are
     * bound again.
     */
    private String search;
    private OnItemClickListener onItemClickListener;

    public IndexSearchAdapter(Context context) {
        this.context = context;
        indexSearchList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notice_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IndexSearchEntity entity = indexSearchList.get(position);
        String name = entity.getName();
        if (!StringUtils.isEmpty(search)) {
            // replace matches literally and case-sensitively. With search "ab", the name "Abab"
            // highlights only its second pair, and the whole name is then read as HTML.
            holder.nameView.setText(Html.fromHtml(name.replace(search, "<font color=\"#f06067\">" + search + "</font>")));
        } else {
            holder.nameView.setText(name);
        }
        // The listener must be set before rows bind; rows bound earlier get no click handler until
        // they are bound again.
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
        return indexSearchList == null ? 0 : indexSearchList.size();
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void clear() {
        indexSearchList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * A null list adds nothing but still refreshes.
     */
    public void addIndexSearchList(List<IndexSearchEntity> list) {
        if (list != null) {
            indexSearchList.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns null past the end.
     */
    public IndexSearchEntity getIndexSearch(int position) {
        // With 3 results, position 3 returns null.
        if (indexSearchList != null && indexSearchList.size() > position) {
            return indexSearchList.get(position);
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
