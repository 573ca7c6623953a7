/*
 * Screen with a search entry and two category tiles, moxibustion and scraping, each opening a
 * filtered notice list. After onCreate binds the views, clicks reach search, moxibustion and
 * scraping through the binding class. The two tiles log an analytics event first, then start
 * NoticeListActivity with type 1 or 2 and a title. Share data is built from a fixed page address
 * together with getShareTitle and getShareModel.
 */
package com.dorlalix.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.NoCollDetailActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 保健类型
 */

public class NoticeActivity extends NoCollDetailActivity {

    /**
     * Starts the screen with no extras, because nothing is read from its intent.
     */
    public static void startAc(Context context){
        Intent intent = new Intent(context, NoticeActivity.class);
        context.startActivity(intent);
    }

    private static final String SHARE_URL="http://web.ayskjaj.com/html/notice/typeList.html";

    @BindView(R.id.search_view)
    TextView searchView;

    @BindView(R.id.moxibustionView)
    ImageView moxibustionView;

    @BindView(R.id.scrapingView)
    ImageView scrapingView;
    /**
     * 页面初始化
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up under the window's decor view, so binding has to follow
        // super.onCreate.
        ButterKnife.bind(this);
        setShareUrl(SHARE_URL,null,1);
    }


    @Override
    public int getLayoutId(){
        return R.layout.activity_notice;
    }

    @OnClick(R.id.search_view)
    public void search(){
        NoticeSearchActivity.startAc(this);
    }


    @OnClick(R.id.moxibustionView)
    public void moxibustion(){
        MobclickAgent.onEvent(this,"NOTICE_AIJIU");
        NoticeListActivity.startAc(this,1,getString(R.string.ajqxz));
    }

    @OnClick(R.id.scrapingView)
    public void scraping(){
        MobclickAgent.onEvent(this,"NOTICE_GUASA");
        NoticeListActivity.startAc(this,2,"刮痧前常识");
    }

    @Override
    public String getShareTitle() {
        return getString(R.string.notice);
    }

    @Override
    public int getShareModel() {
        return 4;
    }
}
