package com.dorlalix.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dorlalix.R;

import fm.jiecao.jcvideoplayer.JCVideoPlayer;

/**
 * 产品详情的折叠头部: the product video and the image pager collapse above a tab bar; the page
 * ViewPager given in the layout scrolls below it.
 */
public class ProductDetailCoordinatorTabLayout extends CoordinatorLayout {

    private JCVideoPlayer mVideoView;
    private ViewPager mImageViewPager;
    private TabLayout mTabLayout;

    public ProductDetailCoordinatorTabLayout(Context context) {
        this(context, null);
    }

    public ProductDetailCoordinatorTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailCoordinatorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.product_detail_coordinator_tab_layout, this, true);
        mVideoView = findViewById(R.id.videoView);
        mImageViewPager = findViewById(R.id.imageViewPager);
        mTabLayout = findViewById(R.id.tabLayout);
    }

    /**
     * The tabs follow the pager's adapter, also one set later.
     */
    public ProductDetailCoordinatorTabLayout setupWithViewPager(ViewPager viewPager) {
        mTabLayout.setupWithViewPager(viewPager);
        return this;
    }

    public JCVideoPlayer getVideoView() {
        return mVideoView;
    }

    public ViewPager getImageViewPager() {
        return mImageViewPager;
    }
}
