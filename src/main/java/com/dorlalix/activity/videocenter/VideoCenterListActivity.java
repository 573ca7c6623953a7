/*
 * Lists the videos of one category chosen on the video center screen. onCreate reads the "title"
 * and "ptype" extras, sets the toolbar title and chooses an adapter for the ViewPager. Type 1 uses
 * TabAdapter with a visible tab indicator; any other type uses OneTabAdapter and hides the
 * indicator. Both adapters build VideoCenterListFragment pages from the ptype field, and the share
 * URL ends with the same ptype.
 */
package com.dorlalix.activity.videocenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.R;
import com.dorlalix.activity.NoCollDetailActivity;
import com.dorlalix.activity.videocenter.fragment.VideoCenterListFragment;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 视频中心-列表
 */

public class VideoCenterListActivity extends NoCollDetailActivity {

    public static void startAc(Context context, String title, int ptype) {
        Intent intent = new Intent(context, VideoCenterListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("ptype", ptype);
        context.startActivity(intent);
    }

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.indicator)
    TabPageIndicator tabPageIndicator;

    private int ptype;

    /**
     * ptype is appended to this at runtime, so it ends with "ptype=".
     */
    private static final String SHARE_URL = "http://web.share-host.example/html/video/tagList.html?ptype=";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setToolBarTitle(getIntent().getStringExtra("title"));
        // Defaults to 1 if the extra is missing, which picks the tabbed layout.
        ptype = getIntent().getIntExtra("ptype", 1);
        if (ptype == 1) {
            TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager());
            viewPager.setAdapter(tabAdapter);
            tabPageIndicator.setViewPager(viewPager);
        } else {
            OneTabAdapter tabAdapter = new OneTabAdapter(getSupportFragmentManager());
            viewPager.setAdapter(tabAdapter);
            tabPageIndicator.setVisibility(View.GONE);
        }
        // E.g. ptype 2 gives ".../tagList.html?ptype=2".
        setShareUrl(SHARE_URL + ptype, null, 2);
    }

    @Override
    public String getShareTitle() {
        // Reads the title from the intent again rather than caching it.
        return getIntent().getStringExtra("title");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_videocenter_list;
    }

    @Override
    public int getShareModel() {
        return 5;
    }

    /**
     * Pager for type 1: its page count is the length of TITLES, here one, and the titles feed the
     * tab indicator.
     */
    class TabAdapter extends FragmentPagerAdapter {
        public String[] TITLES = new String[]{"使用示范"};

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Ignores position, so every page would get the same arguments; with a single title
            // there is one page.
            return VideoCenterListFragment.createFragment(ptype, 2);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }

    /**
     * Pager for the other types: always one page and no page title, since the indicator is hidden
     * for them.
     */
    class OneTabAdapter extends FragmentPagerAdapter {
        public OneTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Same ptype as TabAdapter but with 0 as the second argument instead of 2.
            return VideoCenterListFragment.createFragment(ptype, 0);
        }

        @Override
        public int getCount() {
            return 1;
        }


    }
}
