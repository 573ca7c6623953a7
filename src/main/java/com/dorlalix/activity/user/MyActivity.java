/*
 * Hosts MyFragment as a standalone screen: onCreate replaces whatever is in the fl_panl container
 * with a new MyFragment and commits.
 */
package com.dorlalix.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dorlalix.R;
import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.activity.fragment.MyFragment;

/**
 * 我的页面
 */
public class MyActivity extends NetworkBaseActivity {
    // ---------------------公共区---------------------
    public static void startAc(Context context) {
        Intent intent = new Intent(context, MyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my;
    }
    // -----------------------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 手动加载MyFragment
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tran = fm.beginTransaction();
        MyFragment myFragment = new MyFragment();
        // replace rather than add leaves a single fragment in the container; because it runs on
        // every onCreate, a recreated activity swaps any restored fragment for a fresh one.
        tran.replace(R.id.fl_panl, myFragment);
        tran.commit();
    }
}
