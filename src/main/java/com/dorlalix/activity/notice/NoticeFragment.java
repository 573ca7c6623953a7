/*
 * Fragment form of the notice category screen, using the same layout as NoticeActivity and
 * reachable through its route path. initView sets the fixed share address. The search and tile
 * clicks open the same screens as the activity does. The tiles record their event through
 * buryingPoint before starting the list with type 1 or 2. Collection is switched off through
 * isNeedCollect.
 */
package com.dorlalix.activity.notice;

import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.module_base.ShareFragment;
import com.alibaba.android.arouter.facade.annotation.Route;

import org.jetbrains.annotations.NotNull;

/**
 * 保健类型
 */

@Route(path = "/fragment/notice")
public class NoticeFragment extends ShareFragment {

    private static final String SHARE_URL="http://web.ayskjaj.com/html/notice/typeList.html";

    @Override
    protected void initView() {
        setShareUrl(SHARE_URL,null,1);
    }


    @OnClick(R.id.search_view)
    public void search(){
        NoticeSearchActivity.startAc(getActivity());
    }


    @OnClick(R.id.moxibustionView)
    public void moxibustion(){
        buryingPoint("NOTICE_AIJIU");
        NoticeListActivity.startAc(getActivity(),1,getString(R.string.ajqxz));
    }

    @OnClick(R.id.scrapingView)
    public void scraping(){
        buryingPoint("NOTICE_GUASA");
        NoticeListActivity.startAc(getActivity(),2,"刮痧前常识");
    }

    @Override
    public int getFragmentTitle() {
        // Returns a string resource id, not text.
        return R.string.notice;
    }

    @Override
    public boolean isNeedCollect() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public int getShareModel() {
        return 4;
    }

    @NotNull
    @Override
    public String getShareTitle() {
        return getString(R.string.notice);
    }

}
