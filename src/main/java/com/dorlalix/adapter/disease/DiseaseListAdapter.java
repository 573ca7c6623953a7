/*
 * Lists DiseaseEntity names and highlights the current search term inside each name.
 * addDiseaseList appends and clear empties the list, each redrawing it. setSearch only stores the
 * term, so the highlight shows on the next bind. Rows are bound through ButterKnife, taps report
 * the bound position, and getDisease maps a position back to its entity.
 */
package com.dorlalix.adapter.disease;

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
import com.dorlalix.entity.DiseaseEntity;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 疾病列表：每行一个病症名，搜索词标红
 */
public class DiseaseListAdapter extends RecyclerView.Adapter<DiseaseListAdapter.ViewHolder> {

    private Context context;
    private List<DiseaseEntity> diseaseList;
    /**
     * Null or empty means no highlighting.
     */
    private String search;
    private OnItemClickListener onItemClickListener;

    public DiseaseListAdapter(Context context) {
        this.context = context;
        diseaseList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.disease_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String name = diseaseList.get(position).getName();
        if (!StringUtils.isEmpty(search)) {
            // Each exact, case-sensitive occurrence of search is wrapped in a red font tag, and
            // the whole name is parsed as HTML. For the name "急性胃炎" and the search "胃炎", the part
            // "胃炎" shows in red.
            holder.nameView.setText(Html.fromHtml(name.replace(search, "<font color=\"#f06067\">" + search + "</font>")));
        } else {
            holder.nameView.setText(name);
        }
        // The click listener is attached only if one is set at bind time, so rows bound before
        // setOnItemClickListener don't respond until they are bound again.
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
        return diseaseList == null ? 0 : diseaseList.size();
    }

    /**
     * Doesn't redraw; call it before clear or addDiseaseList so the new rows use the term.
     */
    public void setSearch(String search) {
        this.search = search;
    }

    public void clear() {
        diseaseList.clear();
        this.notifyDataSetChanged();
    }

    public void addDiseaseList(List<DiseaseEntity> list) {
        // A null list adds nothing but still redraws.
        if (list != null) {
            diseaseList.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns null past the end.
     */
    public DiseaseEntity getDisease(int position) {
        // Also null for negative positions.
        if (diseaseList != null && position >= 0 && diseaseList.size() > position) {
            return diseaseList.get(position);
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

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
