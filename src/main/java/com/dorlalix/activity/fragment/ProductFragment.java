/*
 * Product landing page. onAttach fills in the host ProductActivity's share title, link and model.
 * onCreateView wires a video entry that logs an analytics event and opens the product video list,
 * and it shows a list of product categories read from the IndexModel stored under "module_type",
 * each opening that category's product list.
 */
package com.dorlalix.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlalix.GlideApp;
import com.dorlalix.R;
import com.dorlalix.activity.product.ProductActivity;
import com.dorlalix.activity.product.ProductListActivity;
import com.dorlalix.activity.videocenter.VideoCenterListActivity;
import com.dorlalix.entity.ProductTypeEntity;
import com.dorlalix.model.IndexModel;
import com.dorlalix.utils.StoreUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

/**
 * 产品首页: the product categories of the index data stored under "module_type" (a tap opens the
 * category's products) and the product videos. Hosted by ProductActivity, whose share title, link
 * and model it fills in.
 */
public class ProductFragment extends Fragment {

    /**
     * The share link for the whole product list.
     */
    private static final String SHARE_URL = "http://web.share-host.example/html/product/typeList.html";

    private BaseQuickAdapter<ProductTypeEntity, BaseViewHolder> typeAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast without a check, so attaching to any other activity throws a
        // ClassCastException.
        ProductActivity productActivity = (ProductActivity) context;
        productActivity.setShareTitle(getString(R.string.all_product));
        productActivity.setShareUrl(SHARE_URL, null, 1);
        productActivity.setShareModel(9);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        view.findViewById(R.id.productVideoView).setOnClickListener(v -> {
            // The analytics event is logged before the video list opens.
            MobclickAgent.onEvent(getActivity(), "VIDEO_CENTER_LIST");
            VideoCenterListActivity.startAc(getActivity(), getString(R.string.productVideo), 1);
        });
        typeAdapter = new BaseQuickAdapter<ProductTypeEntity, BaseViewHolder>(R.layout.product_type_item) {
            @Override
            protected void convert(BaseViewHolder helper, ProductTypeEntity item) {
                helper.setText(R.id.typeNameView, item.getName());
                // Icons load with the fragment's lifecycle, so requests stop with the fragment.
                GlideApp.with(ProductFragment.this).load(item.getIcon())
                        .into((ImageView) helper.itemView.findViewById(R.id.typeIconView));
            }
        };
        typeAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            ProductTypeEntity productTypeEntity = typeAdapter.getItem(position);
            // The category's id and name go to the list screen; the name doubles as its title.
            ProductListActivity.startAc(getActivity(), productTypeEntity.getId(), productTypeEntity.getName());
        });
        ((RecyclerView) view.findViewById(R.id.recyclerView)).setAdapter(typeAdapter);
        // Nothing stored yet (the main screen stores it at start) leaves the list empty.
        try {
            // A null stored object or one of another type throws and is caught below, leaving the
            // adapter without data.
            typeAdapter.setNewData(((IndexModel) StoreUtils.getObject(getActivity(), "module_type")).getProdctTypeList());
        } catch (Exception e) {
            // The failure is only printed; no message is shown and nothing is retried.
            e.printStackTrace();
        }
        return view;
    }
}
