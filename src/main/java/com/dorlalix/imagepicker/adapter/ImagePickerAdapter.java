/*
 * Shows picked images in a RecyclerView, plus one extra add cell at the end while fewer than
 * maxImgCount are held. setImages copies the given list, appends an empty ImageItem as that cell
 * and records it in isAdded. getImages strips the cell again, so callers never see the
 * placeholder. Each holder records at bind time which position a click reports. Images are drawn
 * through the ImageLoader set on the ImagePicker singleton, so the adapter's context must be an
 * Activity.
 */
package com.dorlalix.imagepicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlalix.R;
import com.dorlalix.imagepicker.ImagePicker;
import com.dorlalix.imagepicker.bean.ImageItem;
import com.dorlalix.imagepicker.helper.ImagePickerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 已选图片的网格，未选满时最后一格为"添加"，点击它回调的位置为 -1
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    private int maxImgCount;
    private Context mContext;
    private ArrayList<ImageItem> mData;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener listener;
    private boolean isAdded;   //是否额外添加了最后一个"添加"格

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public ImagePickerAdapter(Context mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        // maxImgCount must be set before setImages, which compares the list size against it.
        this.maxImgCount = maxImgCount;
        this.mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    /**
     * The list is copied; while fewer than maxImgCount images are in it an empty item is appended
     * as the add tile.
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        // At this point getItemCount is the size of the copied list without any add cell. With a
        // limit of 9, three images give 4 cells; nine images give 9 cells and no add cell.
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    /**
     * The picked images, without the add tile.
     */
    public List<ImageItem> getImages() {
        if (isAdded) {
            // Drops the last element only when it is the add cell, then copies the result so
            // callers can change it without touching mData.
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        }
        return new ArrayList<>(mData);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.item_picked_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;
        /**
         * Set in bind and reported on click, so the listener gets either the bound position or
         * IMAGE_ITEM_ADD.
         */
        private int clickPosition;

        SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        void bind(int position) {
            itemView.setOnClickListener(this);
            // The isAdded check matters: when the grid is full, the last cell is a real image and
            // must report its own position.
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(android.R.drawable.ic_input_add);
                clickPosition = ImagePickerHelper.IMAGE_ITEM_ADD;
            } else {
                // The cast throws ClassCastException unless the context given to the constructor
                // is an Activity.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, mData.get(position), iv_img, 0, 0);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }
}
