/*
 * Shows the all-products landing screen, with five category buttons and a product video button.
 * onCreate loads the cached category list and sets a fixed share page. Each category click
 * resolves a category by its display name, falls back to a built-in id when the cache lacks it,
 * and opens the product list for that id and name.
 */
package com.dorlalix.activity.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.NoCollDetailActivity;
import com.dorlalix.activity.videocenter.VideoCenterListActivity;
import com.dorlalix.entity.ProductTypeEntity;
import com.dorlalix.model.IndexModel;
import com.dorlalix.utils.StoreUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 所有产品首页
 */
public class ProductIndexActivity extends NoCollDetailActivity {

    /**
     * Share page passed to setShareUrl with type 1.
     */
    private static final String SHARE_URL = "http://web.share-host.example/html/product/typeList.html";

    /**
     * Null when the cached object is missing or unreadable; getProductIdByName handles that case.
     */
    private List<ProductTypeEntity> productTypeList;

    public static void startAc(Context context) {
        context.startActivity(new Intent(context, ProductIndexActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Any failure in reading or casting the stored "module_type" object is printed and leaves
        // productTypeList null rather than ending the screen.
        try {
            productTypeList = ((IndexModel) StoreUtils.getObject(this, "module_type")).getProdctTypeList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setShareUrl(SHARE_URL, null, 1);
    }

    @Override
    public String getShareTitle() {
        return getString(R.string.all_product);
    }

    @Override
    public int getShareModel() {
        return 9;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_index;
    }

    /**
     * Logs an analytics event, then opens the video center list titled with the productVideo
     * string and argument 1.
     */
    @OnClick(R.id.productVideoView)
    public void productVideo() {
        MobclickAgent.onEvent(this, "VIDEO_CENTER_LIST");
        VideoCenterListActivity.startAc(ProductIndexActivity.this, getResources().getString(R.string.productVideo), 1);
    }

    @OnClick(R.id.yiqiView)
    public void yiqi() {
        // Each category handler follows this pattern with its own name and fallback id.
        ProductTypeEntity productTypeEntity = getProductIdByName("仪器类", "4028803f5c54ce9f015c54cf1fb20000");
        ProductListActivity.startAc(ProductIndexActivity.this, productTypeEntity.getId(), productTypeEntity.getName());
    }

    @OnClick(R.id.aibingView)
    public void aibing() {
        ProductTypeEntity productTypeEntity = getProductIdByName("艾饼类", "4028803f5c54ce9f015c54cf1fb30000");
        ProductListActivity.startAc(ProductIndexActivity.this, productTypeEntity.getId(), productTypeEntity.getName());
    }

    @OnClick(R.id.jingyouView)
    public void jingyou() {
        ProductTypeEntity productTypeEntity = getProductIdByName("精油类", "4028803f5c54ce9f015c54cf1fb40000");
        ProductListActivity.startAc(ProductIndexActivity.this, productTypeEntity.getId(), productTypeEntity.getName());
    }

    @OnClick(R.id.tieView)
    public void tie() {
        ProductTypeEntity productTypeEntity = getProductIdByName("贴类", "4028803f5c54ce9f015c54cf1fb50000");
        ProductListActivity.startAc(ProductIndexActivity.this, productTypeEntity.getId(), productTypeEntity.getName());
    }

    @OnClick(R.id.otherView)
    public void other() {
        ProductTypeEntity productTypeEntity = getProductIdByName("其他", "4028803f5c54ce9f015c54cf1fb60000");
        ProductListActivity.startAc(ProductIndexActivity.this, productTypeEntity.getId(), productTypeEntity.getName());
    }

    /**
     * Returns the first cached category whose name equals name exactly. With a null or empty list,
     * or with no match, it builds a new entity from name and defaultId, so callers always get a
     * non-null result. E.g. a cache without "贴类" yields an entity named "贴类" that carries the
     * given fallback id.
     */
    private ProductTypeEntity getProductIdByName(String name, String defaultId) {
        if (productTypeList != null && productTypeList.size() > 0) {
            for (ProductTypeEntity productTypeEntity : productTypeList) {
                if (productTypeEntity.getName().equals(name)) {
                    return productTypeEntity;
                }
            }
        }
        ProductTypeEntity tmp = new ProductTypeEntity();
        tmp.setId(defaultId);
        tmp.setName(name);
        return tmp;
    }

}
