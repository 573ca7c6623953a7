/*
 * Hosts a ProductFragment in the fl_panl container and answers the share hooks from DetailActivity
 * with a title and model id that start as "" and 0 until a caller sets them through setShareTitle
 * and setShareModel; collecting does nothing on this screen.
 */
package com.dorlalix.activity.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorlalix.R;
import com.dorlalix.activity.DetailActivity;
import com.dorlalix.activity.fragment.ProductFragment;

public class ProductActivity extends DetailActivity{
    private int modelId;
    private String shareTitle = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // commitAllowingStateLoss lets the swap go ahead even after state was saved, at the cost
        // of the transaction not surviving a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_panl,new ProductFragment()).commitAllowingStateLoss();
    }

    @Override
    public String getShareTitle() {
        return shareTitle;
    }

    @Override
    public int getShareModel() {
        return modelId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product;
    }

    public static void startAc(Context context){
        context.startActivity(new Intent(context, ProductActivity.class));
    }

    @Override
    public void doColl() {
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareModel(int modelId) {
        this.modelId = modelId;
    }
}
