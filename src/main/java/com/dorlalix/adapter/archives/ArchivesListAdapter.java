/*
 * Backs the archives list, where each row shows a plan label, nickname and disease, and an edit
 * mode adds a per-row selection icon driven by each entity's delete flag. setEditFlg and
 * selAllOper switch that mode and set the flags, then redraw all rows. The adapter paints the
 * icons from the flags but never changes a flag on tap; that is left to the OnItemClickListener.
 * Rows are added at the top, appended in bulk or cleared, and every change refreshes the whole
 * list.
 */
package com.dorlalix.adapter.archives;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.R;
import com.dorlalix.entity.ArchivesEntity;
import com.dorlalix.utils.ChineseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 档案 list adapter
 */
public class ArchivesListAdapter extends RecyclerView.Adapter<ArchivesListAdapter.ViewHolder> {
    private Context context;

    //是否进入编辑
    private boolean editFlg = false;

    private List<ArchivesEntity> archivesList;

    private OnItemClickListener onItemClickListener;
    private OnLongItemClickListener onLongItemClickListener;

    public ArchivesListAdapter(Context context) {
        this.context = context;
        this.archivesList = new ArrayList<>();
    }

    /**
     * The mode is stored even for an empty list, but flags are reset and rows redrawn only when
     * there are entries, so switching mode this way starts with nothing selected.
     */
    public void setEditFlg(boolean editFlg) {
        this.editFlg = editFlg;
        //全部取消选择
        if(archivesList != null && archivesList.size() > 0) {
            for(ArchivesEntity item : archivesList) {
                item.setDelFlg(false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 全部选中操作
     */
    public void selAllOper() {
        // Does nothing on an empty list, not even entering edit mode; otherwise it switches edit
        // mode on and marks every entry.
        if(archivesList != null && archivesList.size() > 0) {
            editFlg = true;
            //全部选中
            for(ArchivesEntity item : archivesList) {
                item.setDelFlg(true);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.archives_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ArchivesEntity archives = archivesList.get(position);

        // The label comes from the row's 1-based position, not stored data, and is written back
        // into the entity on every bind; e.g. position 0 passes 1 to ChineseUtils.toChineseString,
        // and the entity's name becomes the prefix followed by that text.
        String teamNo = "计划" + ChineseUtils.toChineseString((position+1));
        archives.setName(teamNo);

        holder.nameView.setText(teamNo);
        holder.nickNameView.setText("昵称：" + archives.getNickname());
        holder.diseaseView.setText("病症：" + archives.getDiseaseName());

        // Outside edit mode the icon is hidden, so its click handler below cannot be reached.
        if(editFlg) {
            holder.selView.setVisibility(View.VISIBLE);
            if(archives.isDelFlg()) {
                holder.selView.setImageResource(R.mipmap.archives_sel);
            } else {
                holder.selView.setImageResource(R.mipmap.archives_no_sel);
            }
        } else {
            holder.selView.setVisibility(View.GONE);
        }

        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });

            // Row and icon taps reach the same listener and differ only in the view passed, which
            // is how the listener tells them apart.
            holder.selView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(holder.selView, position);
                }
            });
        }

        if (onLongItemClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    onLongItemClickListener.onLongItemClick(holder.itemView, position);

                    // Returning false leaves the long press unconsumed, so Android can still
                    // deliver the ordinary click on release.
                    return false;
                }
            });
        }
    }

    public void addArchives(ArchivesEntity archives) {
        // Inserting at index 0 shifts every existing entry down one position, so on the next bind
        // each gets the next plan label; the former first entry, labelled from 1, is relabelled
        // from 2.
        this.archivesList.add(0, archives);

        notifyDataSetChanged();
    }

    public void addArchivesList(List<ArchivesEntity> archivesList) {
        // Appends after the current entries; the items of the passed list are added, not the list
        // itself.
        this.archivesList.addAll(archivesList);

        notifyDataSetChanged();
    }

    /**
     * Returns the backing list, not a copy; edits made through it show only after the next notify.
     */
    public List<ArchivesEntity> getArchivesList() {
        return this.archivesList;
    }

    public void clear() {
        this.archivesList.clear();

        notifyDataSetChanged();
    }

    /**
     * Throws for an index outside the list, as List.get does.
     */
    public ArchivesEntity getArchives(int index) {
        return this.archivesList.get(index);
    }

    @Override
    public int getItemCount() {
        return archivesList == null ? 0 : archivesList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameView)
        TextView nameView;
        @BindView(R.id.nickNameView)
        TextView nickNameView;
        @BindView(R.id.diseaseView)
        TextView diseaseView;
        @BindView(R.id.selView)
        ImageView selView;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnLongItemClickListener {
        void onLongItemClick(View view, int position);
    }

    public void setOnLongItemClickListener(OnLongItemClickListener onLongItemClickListener) {
        this.onLongItemClickListener = onLongItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
