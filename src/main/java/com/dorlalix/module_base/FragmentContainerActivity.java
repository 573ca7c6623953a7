/*
 * Hosts a routed fragment inside one activity. The fragment's router path and an optional title
 * arrive as intent extras. In initData the fragment is created through the router, told not to
 * show its own toolbar, and added to the container view. The toolbar's right button hands sharing
 * to the hosted fragment when that fragment can supply share data, and otherwise falls back to the
 * inherited share behavior.
 */
package com.dorlalix.module_base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dorlalix.module_base.share.IShareListener;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.evlelin.common_base.util.ResourceUtils;
import com.evlelin.common_base.util.StringUtils;

@Route(path = "/container/activity")
public class FragmentContainerActivity extends ShareActivity {

    private String fragmentPath;
    @Nullable
    private String title;
    private Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_fragment_container;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so both fields are already set before any
        // base-class setup runs.
        Intent intent = getIntent();
        fragmentPath = intent.getStringExtra("fragmentPath");
        title = intent.getStringExtra("title");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isNeedButterKnife() {
        return false;
    }

    @Override
    protected void initData() {
        if (StringUtils.isNoEmpty(title)) {
            setToolBarTitle(title);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = (Fragment) routerNavigation(fragmentPath);
        Bundle bundle = new Bundle();
        // setArguments replaces whatever arguments the routed fragment had, so only the
        // isNeedToolbar flag reaches it.
        bundle.putBoolean("isNeedToolbar", false);
        fragment.setArguments(bundle);
        //设置标题
        if (fragment instanceof com.evlelin.common_base.base.BaseFragment) {
            setToolBarTitle(ResourceUtils.getString(((com.evlelin.common_base.base.BaseFragment) fragment).getFragmentTitle()));
        }
        currentFragment = fragment;

        transaction.add(R.id.container, fragment);
        transaction.show(fragment);
        // Allowing state loss avoids an exception when the activity state has already been saved,
        // at the cost of possibly losing this transaction on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onToolbarRightClick() {
        if (currentFragment instanceof IShareListener.IShareDataView) {
            showShareDialog((IShareListener.IShareDataView) currentFragment);
        } else {
            super.onToolbarRightClick();
        }
    }

    @Override
    public int getShareModel() {
        return 0;
    }

    @Override
    public String getShareTitle() {
        return "";
    }
}
