/*
 * Shows one expert in two swipeable tabs, filled from a single detail request keyed by the id
 * extra. loadData runs on creation and again whenever RxBus delivers "sub_refresh". On success it
 * pushes the model into the first tab's fragment and the id into the second tab's fragment, for
 * whichever of them are currently alive. TabAdapter records the live fragments by position so
 * these pushes reach the instances the pager shows. The RxBus registration made in onCreate is
 * matched by unregistering in onDestroy.
 */
package com.dorlalix.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.R;
import com.dorlalix.activity.NoCollDetailActivity;
import com.dorlalix.constants.ConstansUrl;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.CourseDetailModel;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 专家详情 Activity
 */
public class TeacherDetailActivity extends NoCollDetailActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.indicator)
    TabPageIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Expert id taken from the intent. It is sent with the detail request and handed to the course
     * fragment.
     */
    String id;
    TabAdapter mAdapter;

    public static void startAc(Context context, String id) {
        Intent intent = new Intent(context, TeacherDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registering after binding means a "sub_refresh" event arriving later already finds
        // viewPager set.
        RxBus.get().register(this);
        id = getIntent().getStringExtra("id");
        mAdapter = new TabAdapter(getSupportFragmentManager());
        // The adapter is set on the pager before the indicator is attached, because the indicator
        // reads its tab titles from the pager's adapter.
        viewPager.setAdapter(mAdapter);
        indicator.setViewPager(viewPager);
        loadData();
    }

    @Subscribe
    public void onSubscribe(String event) {
        // Any other string event is ignored.
        if (event.equals("sub_refresh")) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling loadData on a destroyed screen.
        RxBus.get().unregister(this);
    }

    private void loadData() {
        observable = RetrofitFactory.getInstance().teacherDetail(id, accessToken);
        observable.compose(composeFunction).subscribe(new BaseObserver<CourseDetailModel>(this, pd) {
            @Override
            public void onHandleSuccess(CourseDetailModel model) {
                // A null model skips every update, including the share URL.
                if (viewPager.getAdapter() instanceof TabAdapter && model != null) {
                    // The share link is built from the returned teacher's id, not from the id
                    // extra.
                    setShareUrl(ConstansUrl.getTeacherDetailShare(model.getTeacher().getId()), model.getShareDesc(), 11);
                    TabAdapter mAdapter = (TabAdapter) viewPager.getAdapter();
                    if (mAdapter.getFragments() != null && mAdapter.getFragments().size() > 0) {
                        for (int i = 0; i < mAdapter.getFragments().size(); i++) {
                            // SparseArray.get looks up by key, and the keys are page positions. A
                            // page with no live fragment yields null, which matches neither
                            // instanceof check.
                            Fragment fragment = mAdapter.getFragments().get(i);
                            if (fragment instanceof TeacherFm) {
                                ((TeacherFm) fragment).refresh(model);
                            }
                            if (fragment instanceof TeacherVideoFm) {
                                ((TeacherVideoFm) fragment).refresh(id);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Pager adapter for the two tabs. It also keeps a position-to-fragment map of the pages
     * currently instantiated.
     */
    class TabAdapter extends FragmentPagerAdapter {

        /**
         * Its length sets the page count. It is declared before fragments because that field's
         * initializer calls getCount, which would otherwise read a null array.
         */
        public String[] TITLES = {"简介", "课程"};

        private SparseArray<Fragment> fragments = new SparseArray<>(getCount());


        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the intro fragment, and any other position gives the course
            // fragment.
            return position == 0 ? TeacherFm.createFragment() : TeacherVideoFm.createFragment();
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment the FragmentManager already holds instead of
            // one from getItem. Recording the result here captures the instance actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Removing the entry keeps loadData from pushing data into a fragment the pager has
            // let go.
            fragments.remove(position);
        }

        public SparseArray<Fragment> getFragments() {
            return fragments;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Positions range over getCount, so only 0 and 1 reach this array.
            return TITLES[position];
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_detail;
    }

    @Override
    public int getShareModel() {
        return 0;
    }

    @Override
    public String getShareTitle() {
        return "专家简介";
    }
}
