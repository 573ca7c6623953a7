/*
 * Backs the list of follow-up records for an archive: each row shows a record's day text and
 * condition text, plus an image grid when the record has images. setTrackList replaces all rows at
 * once and refreshes the list, and binding fills each recycled row from the record at its
 * position.
 */
package com.dorlalix.adapter.archives;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.R;
import com.dorlalix.entity.ArchivesTrackEntity;
import com.dorlalix.widget.NineGridCaseLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 档案 跟踪记录list adapter
 */
public class ArchivesTrackAdapter extends RecyclerView.Adapter<ArchivesTrackAdapter.ViewHolder> {
    private Context context;

    private List<ArchivesTrackEntity> trackList;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ArchivesTrackAdapter(Context context) {
        this.context = context;
        this.trackList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.track_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ArchivesTrackEntity track = trackList.get(position);

        // Both texts are set on every bind, so a recycled row never keeps the previous record's
        // text.
        holder.tianshuView.setText(track.getDayIntro());
        holder.changeView.setText(track.getDisease());

        // The container and the grid are shown or hidden together, and hidden rows skip
        // setUrlList, so a null or empty image list never reaches the grid; a recycled row without
        // images is hidden instead of showing older pictures.
        if(track.getImgList() != null && track.getImgList().size() > 0) {
            holder.picParentView.setVisibility(View.VISIBLE);
            holder.photoView.setVisibility(View.VISIBLE);
            holder.photoView.setUrlList(track.getImgList());
        } else {
            holder.picParentView.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the given items into the adapter's own list after clearing it, so later changes to
     * the caller's list are not seen until the next call.
     */
    public void setTrackList(List<ArchivesTrackEntity> trackList) {
        this.trackList.clear();
        this.trackList.addAll(trackList);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return trackList == null ? 0 : trackList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tianshuView)
        TextView tianshuView;
        @BindView(R.id.changeView)
        TextView changeView;
        @BindView(R.id.photoView)
        NineGridCaseLayout photoView;
        @BindView(R.id.picParentView)
        View picParentView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
