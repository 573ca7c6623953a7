/*
 * Hosts one MyFragment in the R.id.fragment container of activity_mine, opened through the router
 * path /home/mine, and tells BaseActivity to draw no title bar.
 */
package com.dorlalix.ui;

import com.dorlalix.R;
import com.dorlalix.activity.fragment.MyFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.evlelin.common_base.base.BaseActivity;

@Route(path = "/home/mine", extras = 1000)
public class MineActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, new MyFragment()).commit();
    }

    @Override
    protected boolean isHasTitleBar() {
        return false;
    }
}
