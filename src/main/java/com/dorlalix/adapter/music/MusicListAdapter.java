/*
 * Shows a list of tracks in a RecyclerView, each row with a play button, name, author, duration
 * text and a collected or not-collected icon. The adapter owns its track list: addMusicList
 * appends, clear empties, getMusic reads by position, and getMusicList hands out the list object
 * itself. Clicks go two ways: row and collect-icon clicks reach OnItemClickListener, and
 * play-button clicks reach PlayClickListener with a play state worked out from the PlayService
 * held by the application object.
 */
package com.dorlalix.adapter.music;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.AysApplication;
import com.dorlalix.R;
import com.dorlalix.entity.MusicEntity;
import com.dorlalix.service.PlayService;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐列表：每行播放按钮、名称、作者、时长和收藏图标。收藏图标的点击以 collView 交给
 * OnItemClickListener，行的其他点击以整行交给它；播放按钮交给 PlayClickListener。
 */
public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.ViewHolder> {

    private Context context;
    /**
     * Created in the constructor and never replaced, so getItemCount can read its size without a
     * null check.
     */
    private ArrayList<MusicEntity> musicList;
    private OnItemClickListener onItemClickListener;
    private PlayClickListener playClickListener;

    public MusicListAdapter(Context context) {
        this.context = context;
        musicList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.music_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MusicEntity entity = musicList.get(position);
        holder.nameView.setText(entity.getName());
        holder.authorView.setText(entity.getAuthor());
        holder.durationView.setText(entity.getDuration());
        // Set on every bind because holders are reused; a row bound without this line could keep
        // the icon of an earlier track.
        holder.collView.setImageResource(entity.isCollect() ? R.mipmap.d_coll : R.mipmap.d_no_coll);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
            // Uses the same listener as the row, telling the two apart only by the view passed in,
            // so the receiver must compare it with the collect icon.
            holder.collView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.collView, position);
                }
            });
        }
        if (playClickListener != null) {
            holder.playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 1 starts this track; the track already current is toggled (2)
                    playClickListener.onItemClick(holder.playView, position, isCurrent(entity) ? 2 : 1);
                }
            });
        }
    }

    /**
     * Looks the service up through the application context on each call, so a service that starts
     * or stops later is noticed. When the service is null the track is never current, and a tap
     * passes 1; when its current id equals this track's id, the tap passes 2.
     */
    private boolean isCurrent(MusicEntity entity) {
        PlayService playService = ((AysApplication) context.getApplicationContext()).getPlayService();
        return playService != null && entity.getId().equals(playService.getCurrentPlayMusicId());
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    public void clear() {
        musicList.clear();
        this.notifyDataSetChanged();
    }

    public void addMusicList(List<MusicEntity> list) {
        if (list != null) {
            musicList.addAll(list);
        }
        // Notifies even for a null list, so every row is still redrawn.
        this.notifyDataSetChanged();
    }

    /**
     * Returns null past the end.
     */
    public MusicEntity getMusic(int position) {
        // Checks both bounds: with two tracks, positions -1 and 2 return null, while 0 and 1
        // return tracks.
        if (position >= 0 && musicList.size() > position) {
            return musicList.get(position);
        } else {
            return null;
        }
    }

    public List<MusicEntity> getMusicList() {
        // Returns the adapter's own list rather than a copy, so changes a caller makes appear on
        // screen only after the adapter is notified.
        return musicList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setPlayClickListener(PlayClickListener playClickListener) {
        this.playClickListener = playClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemPlayView)
        ImageView playView;
        @BindView(R.id.nameView)
        TextView nameView;
        @BindView(R.id.authorView)
        TextView authorView;
        @BindView(R.id.durationView)
        TextView durationView;
        @BindView(R.id.collView)
        ImageView collView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface PlayClickListener {
        void onItemClick(View view, int position, int playState);
    }
}
