/*
 * Lists cases in a RecyclerView, either for one category or, when built with a null category, as
 * search results. Each bind sets the name with the search term in red, the instrument and course
 * texts, and the creation time. It then picks an image: the case's own image if it has one,
 * otherwise a category icon. The list starts empty and is filled through clear() and
 * addCaseList(). setSearch() takes effect only on rows bound afterwards.
 */
package com.dorlalix.adapter.cases;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.GlideApp;
import com.dorlalix.R;
import com.dorlalix.entity.CaseEntity;
import com.dorlalix.entity.CaseTypeEntity;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一分类的案例列表（搜索结果没有分类，用案例自带的分类图标）：图片（没有时用分类图标）、名称（搜索词标红）、仪器、天数、时间
 */
public class CaseListAdapter extends RecyclerView.Adapter<CaseListAdapter.ViewHolder> {

    private Context context;
    /**
     * Null in search mode; the fallback icon then comes from each case rather than from this
     * category.
     */
    private CaseTypeEntity caseType;
    private List<CaseEntity> caseList;
    private String search;
    private OnItemClickListener onItemClickListener;

    public CaseListAdapter(Context context, CaseTypeEntity caseType) {
        this.context = context;
        this.caseType = caseType;
        caseList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.case_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CaseEntity entity = caseList.get(position);
        String name = entity.getName();
        if (!StringUtils.isEmpty(search)) {
            // Every literal, case-sensitive match of search is wrapped in a red font tag, e.g.
            // "Knee pain" with search "pain" gives "Knee <font color=\"#f06067\">pain</font>".
            holder.nameView.setText(Html.fromHtml(name.replace(search, "<font color=\"#f06067\">" + search + "</font>")));
        } else {
            holder.nameView.setText(name);
        }
        // Instrument names come separated by '|'; e.g. "A|B" becomes "A,B" before it goes into the
        // yiqi_copy format string, and a null or empty value gives "".
        String instrument = StringUtils.isEmpty(entity.getInstrument()) ? "" : entity.getInstrument().replace("|", ",");
        holder.instrumentView.setText(context.getString(R.string.yiqi_copy, instrument));
        holder.courseView.setText(context.getString(R.string.tianshu_copy, entity.getCourse()));
        holder.timeView.setText(entity.getCreateTime());
        // With a category, its icon is used even if the case has its own type icon; in search mode
        // caseType is null, so entity.getTypeIcon() is used.
        String typeIcon = caseType == null ? entity.getTypeIcon() : caseType.getIcon();
        // A null or empty case image falls back to the icon chosen above, so every row loads some
        // picture.
        String image = StringUtils.isEmpty(entity.getImage()) ? typeIcon : entity.getImage();
        GlideApp.with(context).load(image).into(holder.imageView);
        // The listener is read at bind time, so it must be set before rows are bound.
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
        return caseList == null ? 0 : caseList.size();
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void clear() {
        caseList.clear();
        this.notifyDataSetChanged();
    }

    public void addCaseList(List<CaseEntity> list) {
        if (list != null) {
            caseList.addAll(list);
        }
        // Notifies even for a null list, so the whole list is redrawn either way.
        this.notifyDataSetChanged();
    }

    /**
     * Returns null past the end.
     */
    public CaseEntity getCase(int position) {
        // Null for a null list or a position outside 0..size-1.
        if (caseList != null && position >= 0 && caseList.size() > position) {
            return caseList.get(position);
        } else {
            return null;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.nameView)
        TextView nameView;
        @BindView(R.id.instrumentView)
        TextView instrumentView;
        @BindView(R.id.courseView)
        TextView courseView;
        @BindView(R.id.timeView)
        TextView timeView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
