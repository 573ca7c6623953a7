package com.dorlalix.activity;

import com.dorlalix.module_base.share.OnShareCollectListener;

/**
 * 可分享、可收藏的详情页基类
 * <p>
 * The share dialog also offers collecting, showing collFlg; it calls doColl, which the screen
 * implements (login check, then collOper with its "model" and "uuid").
 */
public abstract class DetailActivity extends NoCollDetailActivity {

    /**
     * 收藏 or 取消收藏 the current item.
     */
    public abstract void doColl();

    @Override
    protected OnShareCollectListener getCollectListener() {
        return this::doColl;
    }
}
