/*
 * Hosts three tab fragments in fl_panl and switches them from the bottom bar, hiding the old one
 * and showing or adding the new one. A GO_HOME_ACTION broadcast switches back to the home tab. At
 * start it fetches the sync data and caches it under "module_type". It also holds the share title
 * and model that the share dialog reads when it opens, and other code can set them.
 */
package com.dorlalix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dorlalix.R;
import com.dorlalix.constants.Actions;
import com.dorlalix.activity.fragment.CourseFragment;
import com.dorlalix.activity.fragment.HomeFragment;
import com.dorlalix.activity.fragment.MyFragment;
import com.dorlalix.bottombar.BottomBar;
import com.dorlalix.bottombar.OnTabSelectListener;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.IndexModel;
import com.dorlalix.utils.StoreUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 主页面，底部标签栏切换首页、课程和我的
 */
public class MainActivity extends NoCollDetailActivity implements OnTabSelectListener {
    private BottomBar bottomBar;
    /**
     * The fragment now shown, which the next tab switch hides.
     */
    private Fragment currentFragment;
    /**
     * Empty until setShareTitle runs; the share dialog reads it each time it opens.
     */
    private String shareTitle = "";
    /**
     * 0 until setShareModel runs.
     */
    private int modelId;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only works while this activity
     * exists.
     */
    private BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            bottomBar.selectTabWithId(R.id.tab_home);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottomBar = findViewById(R.id.bottomBar);
        bottomBar.setOnTabSelectListener(this);
        bottomBar.selectTabWithId(R.id.tab_home);
        registerReceiver(homeReceiver, new IntentFilter(Actions.GO_HOME_ACTION));
        loadIndexData();
    }

    /**
     * The type lists and the config that the screens read under "module_type".
     */
    private void loadIndexData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", accessToken);
        // Turns the loading dialog off for this background sync, and for any later request here
        // that does not turn it back on.
        setLoadingFlag(false);
        observable = RetrofitFactory.getInstance().getSyncData(params);
        observable.compose(composeFunction).subscribe(new BaseObserver<IndexModel>(this, pd) {
            @Override
            public void onHandleSuccess(IndexModel indexModel) {
                try {
                    // Screens read this cache later; if saving fails the exception is only
                    // printed, and the earlier cache, if any, stays.
                    StoreUtils.saveObject(MainActivity.this, "module_type", indexModel);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(homeReceiver);
        super.onDestroy();
    }

    @Override
    public void onTabSelected(int tabId) {
        // The tab id doubles as the fragment tag, so each tab's fragment is found again instead of
        // being rebuilt.
        String tag = String.valueOf(tabId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // An existing fragment is only shown again, so its state survives tab switches.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            // An id with no fragment gives null, so nothing is added and currentFragment becomes
            // null.
            fragment = createFragment(tabId);
            if (fragment != null) {
                transaction.add(R.id.fl_panl, fragment, tag);
            }
        } else {
            transaction.show(fragment);
        }
        currentFragment = fragment;
        // Does not throw when the state has already been saved; such a switch may be lost on
        // restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The fragment of each tab.
     */
    private Fragment createFragment(int tabId) {
        // Maps each of the three tab ids to a new fragment of its own type.
        switch (tabId) {
            case R.id.tab_home:
                return new HomeFragment();
            case R.id.tab_course:
                return new CourseFragment();
            case R.id.tab_my:
                return new MyFragment();
            default:
                return null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public String getShareTitle() {
        return shareTitle;
    }

    @Override
    public int getShareModel() {
        return modelId;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareModel(int modelId) {
        this.modelId = modelId;
    }
}
