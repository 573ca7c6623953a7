/*
 * Shows products in a RecyclerView, one row per product with a cover image loaded through Glide,
 * name, intro and a price text. The adapter owns the product list and redraws every row after each
 * change. Row clicks go to the registered OnItemClickListener with the row view and the position,
 * and getProduct lets the receiver turn that position back into a product.
 */
package com.dorlalix.adapter.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.GlideApp;
import com.dorlalix.R;
import com.dorlalix.entity.ProductEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表: cover, name, intro and price of each product; grows through addProductList and empties
 * through clear.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    private Context context;
    private List<ProductEntity> productList;

    public ProductListAdapter(Context context) {
        this.context = context;
        productList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.product_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Appends rather than replaces, so loading a second page keeps the first; a null list adds
     * nothing but still redraws.
     */
    public void addProductList(List<ProductEntity> mDatas) {
        if (mDatas != null) {
            productList.addAll(mDatas);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ProductEntity productEntity = productList.get(position);
        holder.nameView.setText(productEntity.getName());
        holder.introView.setText(productEntity.getIntro());
        // Puts the yuan sign before whatever getPrice returns, so a price of 12.5 shows as
        // "￥12.5".
        holder.priceView.setText("￥" + productEntity.getPrice());
        GlideApp.with(context).load(productEntity.getCover()).into(holder.coverView);
        // Rows bound while no listener is set get no click handler, so the listener must be set
        // before the rows are bound.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    public void clear() {
        productList.clear();
        notifyDataSetChanged();
    }

    /**
     * null outside 0..getItemCount()-1.
     */
    public ProductEntity getProduct(int position) {
        // Both bounds are checked: with three products, -1 and 3 return null, and 0 to 2 return
        // products.
        if (position < 0 || position >= productList.size()) {
            return null;
        }
        return productList.get(position);
    }

    @Override
    public int getItemCount() {
        // productList is set in the constructor and never replaced, so the null branch is never
        // taken here.
        return productList == null ? 0 : productList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coverView)
        ImageView coverView;
        @BindView(R.id.nameView)
        TextView nameView;
        @BindView(R.id.introView)
        TextView introView;
        @BindView(R.id.priceView)
        TextView priceView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
