/*
 * Shows one product's detail screen. onCreate binds the views, reads the product id from the
 * launching intent and calls getData. getData's success callback stores the entity and the collect
 * flag, then setViews fills the toolbar title, the four-page tab pager, the video player and the
 * image pager, and finally the share URL is set. The tab pages and getShareTitle read
 * productDetail, so they depend on that callback having run. Collecting needs an access token, and
 * pausing the screen releases the video players.
 */
package com.dorlalix.activity.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.GlideApp;
import com.dorlalix.R;
import com.dorlalix.activity.DetailActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.adapter.VpAdapter;
import com.dorlalix.entity.ProductDetailEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.ProductDetailModel;
import com.dorlalix.widget.ProductDetailCoordinatorTabLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import fm.jiecao.jcvideoplayer.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailActivity extends DetailActivity {
    /**
     * Tab titles; their count sets the pager's page count, and position i becomes page number i +
     * 1 for the detail page route.
     */
    private final String[] mTitles = {"功能概述", "产品说明", "产品证书", "产品使用"};

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.coordinatortablayout)
    ProductDetailCoordinatorTabLayout mCoordinatorTabLayout;

    private ArrayList<Fragment> mFragments;

    private MediaController mController;
    private JCVideoPlayer videoView;
    private String productId;
    private ProductDetailEntity productDetail;
    /**
     * Gets one inflated image view per image URL, which is later handed to the image pager
     * adapter.
     */
    private List<View> viewList = new ArrayList<>();

    /**
     * The id travels under the "productId" extra, which onCreate reads back.
     */
    public static void startAc(Context context, String productId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //绑定CoordinatorTabLayout
        mCoordinatorTabLayout.setupWithViewPager(mViewPager);
        // Fetched only after ButterKnife.bind, since mCoordinatorTabLayout is null until then.
        videoView = mCoordinatorTabLayout.getVideoView();
        productId = getIntent().getStringExtra("productId");
        mController = new MediaController(this);
        // Runs after productId is read because the request is keyed by it.
        getData();
    }

    /**
     * Without a token the user gets a toast and the login screen, and nothing is sent; otherwise
     * collOper receives model "10" and the product id as uuid.
     */
    @Override
    public void doColl() {
        if (StringUtils.isEmpty(accessToken)) {
            ToastUtils.showLong("请先登录再收藏");
            LoginActivity.startAc(this);
            return;
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("model", 10 + "");
        maps.put("uuid", productId);
        collOper(maps);
    }

    @Override
    public String getShareTitle() {
        return productDetail.getName();
    }

    @Override
    public String getShareDataId() {
        return productId;
    }

    @Override
    public int getShareModel() {
        return 9;
    }

    private void getData() {
        observable = RetrofitFactory.getInstance().getProductDetail(productId, accessToken);
        // productDetail must be assigned before setViews, which reads it throughout; the share URL
        // is set last, with type 3.
        observable.compose(composeFunction).subscribe(new BaseObserver<ProductDetailModel>(this, pd) {
            @Override
            public void onHandleSuccess(ProductDetailModel model) {
                productDetail = model.getObj();
                collFlg = model.isCollect();
                setViews();
                setShareUrl(model.getShareUrl(), model.getShareDesc(), 3);
            }
        });
    }

    /**
     * Builds each page through the "/product/detailWeb" route, passing a 1-based page number and
     * the whole product entity; e.g. position 2 gets bundle_key_1 = 3.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private String[] mTitles;

        public MyPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.mTitles = titles;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) ARouter.getInstance()
                    .build("/product/detailWeb")
                    .withInt("bundle_key_1", position + 1)
                    .withSerializable("bundle_key_2", productDetail)
                    .navigation();
        }
    }

    private void initViewPager() {
        // A limit of 4 covers the other three pages, so none of them is destroyed and rebuilt
        // while swiping.
        mViewPager.setOffscreenPageLimit(4);
        // Created only from setViews, after the response, so getItem sees the loaded
        // productDetail.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mTitles));
    }

    private void setViews() {
        setToolBarTitle(productDetail.getName());
        //初始化Fragment
        initViewPager();
        // A null or empty video URL hides the player; otherwise it is set up with the URL, the
        // cover image and the product name.
        if (StringUtils.isEmpty(productDetail.getVideoUrl())) {
            videoView.setVisibility(View.GONE);
        } else {
            videoView.setUp(productDetail.getVideoUrl(), productDetail.getCover(), productDetail.getName(), false);
        }

        //设置图片
        if (productDetail.getImgList() != null && productDetail.getImgList().size() > 0) {
            for (String tmp : productDetail.getImgList()) {
                final String img = tmp;
                View view = LayoutInflater.from(this).inflate(R.layout.product_image, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                // attachedFlg comes from the base class; when it is false the view is still added,
                // but no image is loaded into it.
                if (attachedFlg) {
                    GlideApp.with(this).load(img).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                }
                // A long press saves the image via downPicture; returning true consumes the press
                // so no click follows.
                imageView.setOnLongClickListener(v -> {
                    downPicture(ProductDetailActivity.this, img);
                    return true;
                });
                viewList.add(view);
            }
            mCoordinatorTabLayout.getImageViewPager().setAdapter(new VpAdapter(this, viewList));
        } else {
            // Reached when the image list is null or empty.
            mCoordinatorTabLayout.getImageViewPager().setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any playing video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail_new;
    }

}
