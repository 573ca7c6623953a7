/*
 * Drives the home screen: a banner carousel with an indicator, a grid of feature modules, a notice
 * strip and a search entry. initView starts a Handler loop that advances the banner page every
 * 2000 ms while isRunning is set, builds the module adapter from the presenter's module list, and
 * asks the presenter for banners, whose result arrives in onBannerModel. onBannerModel installs a
 * MyPagerAdapter built from the banner list and fills or hides the notice strip. Taps on a module
 * or a banner are mapped by numeric id to a screen, route or web page, and most of them also pass
 * a key to buryingPoint. onPause and onResume toggle isRunning, and onDestroy drops the handler
 * with its queued messages.
 */
package com.dorlalix.activity.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.dorlalix.GlideApp;
import com.dorlalix.R;
import com.dorlalix.activity.SearchActivity;
import com.dorlalix.activity.acupoint.AcupointActivity;
import com.dorlalix.activity.acupoint.AcupointDetailActivity;
import com.dorlalix.activity.cases.CaseActivity;
import com.dorlalix.activity.cases.CaseDetailActivity;
import com.dorlalix.activity.disease.DiseaseDetailActivity;
import com.dorlalix.activity.habit.HabitDetailActivity;
import com.dorlalix.activity.notice.NoticeActivity;
import com.dorlalix.activity.notice.NoticeDetailActivity;
import com.dorlalix.activity.product.ProductActivity;
import com.dorlalix.activity.product.ProductDetailActivity;
import com.dorlalix.activity.sense.SenseActivity;
import com.dorlalix.activity.sense.SenseDetailActivity;
import com.dorlalix.activity.videocenter.VideoCenterActivity;
import com.dorlalix.activity.videocenter.VideoCenterDetailActivity;
import com.dorlalix.activity.webview.WebviewActivity;
import com.dorlalix.adapter.SpaceItemDecoration;
import com.dorlalix.entity.BannerEntity;
import com.dorlalix.helper.UserHelper;
import com.dorlalix.model.BannerModel;
import com.dorlalix.ui.home.HomeContract;
import com.dorlalix.ui.home.HomeModuleAdapter;
import com.dorlalix.ui.home.HomePresenter;
import com.dorlalix.update_app.UpdateAppManager;
import com.evlelin.common_base.base.BaseFragment;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View {

    /**
     * Created in initView and set to null in onDestroy; message what 1 is the only message it
     * posts to itself.
     */
    private Handler handler;
    /**
     * Gates each auto-scroll step: when false, a queued what-1 message is consumed without
     * advancing or re-posting, which ends the loop.
     */
    private boolean isRunning = false;
    /**
     * Runs on the looper of the thread that created the handler in initView. Returning false lets
     * Handler's own handleMessage see the message as well; only the detached-activity branch
     * returns true.
     */
    Handler.Callback handlerCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Once the fragment has no activity the queued step messages are removed and nothing
            // is re-posted, so the loop stops for good.
            if (getActivity() == null) {
                handler.removeMessages(1);
                return true;
            }

            if (msg.what == 1 && isRunning) {
                if (viewPager != null) {
                    // Wraps after the last banner, for example item 4 of 5 -> (4 + 1) % 5 = 0.
                    int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
                    // With no adapter or no banners the page is left alone but the next step is
                    // still scheduled, so scrolling begins by itself once onBannerModel sets an
                    // adapter.
                    if (count > 0) {
                        viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                    }
                    // Re-posting from inside the callback is what keeps the loop alive; each step
                    // schedules exactly one next step, and a null viewPager schedules none.
                    handler.sendEmptyMessageDelayed(1, 2000);
                }
            }
            return false;
        }
    };
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.search_view)
    TextView searchView;

    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;

    @BindView(R.id.modelRecyclerView)
    RecyclerView modelRecyclerView;
    /**
     * Container of the notice strip; onBannerModel and closeNotice show or hide it as a whole.
     */
    @BindView(R.id.annoParentView)
    View noticeView;
    @BindView(R.id.annoTextView)
    TextView tvNoticeContent;

    @Override
    protected void createPresenter() {
        // initView and initAdapter call mPresenter, so it has to be created and attached before
        // they run.
        mPresenter = new HomePresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isHasToolbar() {
        return false;
    }

    @Override
    protected void initView() {
        // isRunning is set before the first message is posted so that the first step, 2000 ms
        // later, actually advances the pager.
        isRunning = true;
        handler = new Handler(handlerCallback);
        handler.sendEmptyMessageDelayed(1, 2000);
        // The module list is taken from the presenter directly as an argument here, while banners
        // are requested afterwards and applied in onBannerModel.
        initAdapter();
        // Gap between module items, read from the space_20 dimension and converted to pixels for
        // the current screen density.
        int homeSpaceSize = getResources().getDimensionPixelSize(R.dimen.space_20);
        modelRecyclerView.addItemDecoration(new SpaceItemDecoration(homeSpaceSize));
        mPresenter.getBannerList();
    }

    @OnClick(R.id.annoDelView)
    public void closeNotice() {
        // Clearing the animation stops any animation still running on the hidden text; the strip
        // stays hidden until a later onBannerModel with announcements shows it again.
        noticeView.setVisibility(View.GONE);
        tvNoticeContent.clearAnimation();
    }

    @OnClick(R.id.search_view)
    public void gotoSearch() {
        SearchActivity.startAc(getActivity());
    }

    @Override
    public void onBannerModel(BannerModel bannerModel) {
        List<BannerEntity> bannerList = bannerModel.getList();
        if (getActivity() != null) {
            viewPager.setAdapter(new MyPagerAdapter(getActivity(), bannerList));
            circleIndicator.setViewPager(viewPager);
            if (bannerModel.getAnnoList() != null && bannerModel.getAnnoList().size() > 0) {
                noticeView.setVisibility(View.VISIBLE);
                // Announcements are joined into one line with a run of spaces after each title, so
                // titles A and B give A, spaces, B, spaces.
                StringBuilder stringBuilder = new StringBuilder();
                for (String title : bannerModel.getAnnoList()) {
                    stringBuilder.append(title);
                    stringBuilder.append("         ");
                }
                tvNoticeContent.setText(stringBuilder.toString());
            } else {
                noticeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each module tap branches on the module's id, not its position in the list, so reordering
     * modules does not change where they lead; ids outside 0 to 12 do nothing.
     */
    private void initAdapter() {
        HomeModuleAdapter mAdapter = new HomeModuleAdapter(getActivity(), mPresenter.getHomeModules());
        mAdapter.setOnItemClickListener((view, position, moduleEntity) -> {
            switch (moduleEntity.getId()) {
                case 0:
                    buryingPoint("DISEASE_INDEX");
                    // The title handed to the disease screen is the module's name followed by a
                    // fixed suffix.
                    routerBuild("/home/disease")
                            .withString("title", moduleEntity.getName() + "搜索")
                            .navigation();
                    break;
                case 1:
                    buryingPoint("ACUPOINT_INDEX");
                    AcupointActivity.startAc(getActivity());
                    break;
                case 2:
                    buryingPoint("CASE_INDEX");
                    CaseActivity.startAc(getActivity());
                    break;
                case 3:
                    buryingPoint("NOTICE_INDEX");
                    NoticeActivity.startAc(getActivity());
                    break;
                case 4:
                    // The user id is read at tap time and used both in the page address and in the
                    // event map; the address also carries the current time in milliseconds, so
                    // each tap builds a distinct URL.
                    String userId = UserHelper.INSTANCE.getUserId();
                    String url = "http://exam.example/index.html?usrId=" + userId + "&timestamp=" + System.currentTimeMillis();
                    routerBuild("/home/exam")
                            .withString("title", "智能体检")
                            .withString("url", url)
                            .navigation(getActivity(), new NavCallback() {
                                // Here the key is passed to buryingPoint only after navigation
                                // reaches its target, while the other modules call buryingPoint
                                // before navigating.
                                @Override
                                public void onArrival(Postcard postcard) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("userId", userId);
                                    buryingPoint("TJ_INDEX", map);
                                }
                            });
                    break;
                case 5:
                    buryingPoint("VIDEO_CENTER_INDEX");
                    VideoCenterActivity.startAc(getActivity());
                    break;
                case 6:
                    buryingPoint("SENSE_INDEX");
                    SenseActivity.startAc(getActivity());
                    break;
                case 7:
                    buryingPoint("PRODUCT_INDEX");
                    ProductActivity.startAc(getActivity());
                    break;
                case 8:
                    buryingPoint("PROBLEM_INDEX");
                    routerBuild("/container/activity")
                            .withString("fragmentPath", "/page/problem")
                            .navigation();
                    break;
                // Ids 9 and 11 navigate without calling buryingPoint.
                case 9:
                    routerNavigation("/activity/action");
                    break;
                case 10:
                    buryingPoint("HEALTH_INDEX");
                    routerNavigation("/health/home");
                    break;
                case 11:
                    routerNavigation("/app/web");
                    break;
                case 12:
                    // Id 12 starts an app update through the update manager with its default
                    // configuration and an empty callback, again without buryingPoint.
                    UpdateAppManager.Companion.build(getAppActivity())
                            .setDefaultConfig()
                            .setUpdateAppCallback(() -> {

                            })
                            .update();
                    break;
            }

        });
        modelRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Every banner tap first passes modelId, dataId and url to buryingPoint under BANNER_INDEX; a
     * null modelId is stored as the text null by the string concatenation.
     */
    private void gotoIntent(BannerEntity bannerEntity) {
        Map<String, String> map = new HashMap<>();
        map.put("modelId", bannerEntity.getModelId() + "");
        map.put("dataId", bannerEntity.getDataId());
        map.put("url", bannerEntity.getUrl());
        buryingPoint("BANNER_INDEX", map);

        // A null modelId becomes -1, which matches no case below, so such a banner opens nothing
        // unless it has a url.
        int modelId = bannerEntity.getModelId() == null ? -1 : bannerEntity.getModelId();
        // Model 8 is checked before the url, so a product banner opens its detail screen even when
        // a url is set.
        if (modelId == 8) {
            ProductDetailActivity.startAc(getActivity(), bannerEntity.getDataId());
            return;
        }

        // For every other model a non-empty url wins over the id and opens the web view with an
        // empty title; for example modelId 3 with a url opens the page, not the case detail.
        if (!StringUtils.isEmpty(bannerEntity.getUrl())) {
            WebviewActivity.startAc(getActivity(), "", bannerEntity.getUrl());
        } else {
            // Ids without a case, such as 0 or 10, and the -1 from a null modelId, end the tap
            // with no navigation.
            switch (modelId) {
                case 1:
                    DiseaseDetailActivity.startAc(getActivity(), bannerEntity.getDataId(), "");
                    break;
                case 2:
                    AcupointDetailActivity.startAc(getActivity(), bannerEntity.getDataId());
                    break;
                case 3:
                    CaseDetailActivity.startAc(getActivity(), bannerEntity.getDataId());
                    break;
                case 4:
                    NoticeDetailActivity.startAc(getActivity(), bannerEntity.getDataId(), getString(R.string.notice_detail));
                    break;
                case 5:
                    VideoCenterDetailActivity.startAc(getActivity(), bannerEntity.getDataId());
                    break;
                case 6:
                    SenseDetailActivity.startAc(getActivity(), bannerEntity.getDataId(), getString(R.string.sense_detail));
                    break;
                case 7:
                    routerBuild("/problem/detail").withString("bundle_key_1", bannerEntity.getDataId()).withString("bundle_key_2", getString(R.string.problem_detail)).navigation();
                    break;
                case 9:
                    HabitDetailActivity.startAc(getActivity(), bannerEntity.getDataId(), getString(R.string.habit_detail));
                    break;
            }
        }
    }

    /**
     * Builds every banner page up front and reuses the same views; instantiateItem and destroyItem
     * only attach and detach them, so position must stay within the list passed to the
     * constructor.
     */
    class MyPagerAdapter extends PagerAdapter {

        private List<ImageView> images = new ArrayList<>();
        private List<BannerEntity> bannerList;


        public MyPagerAdapter(Context context, List<BannerEntity> list) {
            this.bannerList = list;
            for (int i = 0; i < list.size(); i++) {
                BannerEntity bannerEntity = list.get(i);
                ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.imageview, null);
                // Images are loaded through Glide with both the source data and the transformed
                // result cached on disk.
                GlideApp.with(getActivity())
                        .load(bannerEntity.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
                // The lambda captures this banner's entity, so each page opens its own destination
                // when tapped.
                imageView.setOnClickListener(v -> gotoIntent(bannerEntity));
                images.add(imageView);
            }
        }

        @Override
        public int getCount() {
            return bannerList == null ? 0 : bannerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Works because instantiateItem returns the page view itself as the key object.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the prebuilt view from the pager but keeps it in images, so the same
            // instance is added back when the page returns.
            container.removeView(images.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(images.get(position));
            return images.get(position);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only clears the flag, which ends the loop at the next queued step; the handler itself
        // stays alive until onDestroy.
        isRunning = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the flag only and posts no message, so it affects scrolling only while a step
        // message is still queued.
        isRunning = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending callback and message, so no step runs against a
            // destroyed fragment.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
