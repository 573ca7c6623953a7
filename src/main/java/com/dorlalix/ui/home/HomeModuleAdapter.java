/*
 * Shows the home module list in a RecyclerView, one home_item row per HomeModuleEntity in the list
 * given to the constructor. onCreateViewHolder inflates and binds a row, onViewAttachedToWindow
 * sizes its content box, and onBindViewHolder fills name, image and click handling. Clicks reach
 * the listener from setOnItemClickListener with the row view, its current position and its entity.
 */
package com.dorlalix.ui.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.R;
import com.dorlalix.ui.home.entity.HomeModuleEntity;
import com.dorlalix.utils.DensityUtil;
import com.evlelin.common_base.util.ResourceUtils;
import com.dorlalix.widget.HomeRelativeLayout;

import java.util.List;

/**
 * @des 首页模块列表 适配器
 */

public class HomeModuleAdapter extends RecyclerView.Adapter<HomeModuleAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; a null list shows as zero rows.
     */
    private List<HomeModuleEntity> dataList;

    public HomeModuleAdapter(Context context, List<HomeModuleEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.home_item, null);
        return new ViewHolder(v);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }


    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        // After the default handling, the box width becomes the screen width in pixels less
        // DensityUtil.dp2px(80.0F), split three ways with integer division; for example a
        // 1080-pixel screen and a 240-pixel result give (1080 - 240) / 3 = 280.
        super.onViewAttachedToWindow(holder);
        //高度、宽度相等
        holder.homeRelativeLayout.getLayoutParams().width =
                (holder.itemView.getResources().getDisplayMetrics().widthPixels
                        - DensityUtil.dp2px(80.0F)) / 3;
        holder.homeRelativeLayout.getLayoutParams().height =
                holder.itemView.getLayoutParams().width;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final HomeModuleEntity moduleEntity = dataList.get(position);
        viewHolder.textView.setText(moduleEntity.getName());
        // Only entities flagged as asset images get an image here, with the image name turned into
        // a resource id by ResourceUtils.getResource.
        if (moduleEntity.isAssetsImage()) {
            int resID = ResourceUtils.getResource(context, moduleEntity.getImageUrl());
            viewHolder.imageView.setImageResource(resID);
        }
        // The click handler is attached only if a listener is already set when the row is bound,
        // so setOnItemClickListener belongs before rows are bound.
        if (onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // reflects the row's current layout place.
                    int pos = viewHolder.getLayoutPosition();
                    onItemClickListener.onItemClick(viewHolder.itemView, pos, moduleEntity);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return null == dataList ? 0 : dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView)
        TextView textView;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.layout_content)
        HomeRelativeLayout homeRelativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, HomeModuleEntity info);
    }
}
