/*
 * Shows the detail screen for one course, whose id comes from the "id" intent extra. onCreate
 * binds the views, registers with RxBus, starts the detail request and sets up a two-tab
 * ViewPager. When the detail arrives, loadData fills the header with title, date, teacher, images
 * and subscribe and collect states. It also sets the share URL and pushes the model into whichever
 * tab fragments are currently live. Collect and subscribe clicks need an access token; after the
 * server call they reload the detail. A mini player bar follows the application's play service,
 * and the toolbar restyles as the app bar expands or collapses.
 */
package com.dorlalix.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.AysApplication;
import com.dorlalix.GlideApp;
import com.dorlalix.R;
import com.dorlalix.activity.DetailActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.constants.ConstansUrl;
import com.dorlalix.entity.CourseEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.CourseDetailModel;
import com.dorlalix.utils.DensityUtil;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.jcodecraeer.xrecyclerview.AppBarStateChangeListener;
import com.viewpagerindicator.TabPageIndicator;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 课程详情
 ***/
public class CourseDetailAct extends DetailActivity {
    @BindView(R.id.ib_share)
    ImageButton ibShare;
    @BindView(R.id.tv_bar_title)
    TextView toolbarTitle;
    @BindView(R.id.tb_tool)
    Toolbar toolbar;
    @BindView(R.id.indicator)
    TabPageIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_subscribe)
    TextView tvSubscribe;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.v_coord_layout)
    CoordinatorLayout vCoordLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_check_all_course)
    TextView tvCheckAllCourse;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.ib_toback)
    ImageButton ibBack;

    @BindView(R.id.iv_play_img)
    ImageView ivPlayImg;
    @BindView(R.id.pb_play)
    ProgressBar ivPlayBg;
    @BindView(R.id.playView)
    FrameLayout playView;

    private Animation animation;
    /**
     * Course id read from the intent in onCreate. It is sent as "uuid" when collecting, and as the
     * course id when subscribing or loading the detail.
     */
    String id;
    /**
     * Latest detail from loadData. It stays null until the first successful response, so the click
     * handlers check it before use.
     */
    public CourseDetailModel mCourseDetailModel;
    private AysApplication mApp;

    /**
     * Tab titles shared with TabAdapter, whose getCount returns this length, fixing the tab count
     * at two. loadData rewrites index 1 to append the course's voice count.
     */
    public String[] TITLES = new String[]{"简介", "节目"};

    /**
     * One handler for five views: the binding class routes each of their clicks here, and the
     * switch picks the action by view id.
     */
    @OnClick({R.id.tv_check_all_course, R.id.ib_toback, R.id.tv_subscribe, R.id.ib_share, R.id.tv_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check_all_course:
                // The click does nothing while the detail is not loaded or the course has no
                // teacher.
                if (mCourseDetailModel != null && mCourseDetailModel.getTeacher() != null)
                    TeacherCourseActivity.startAc(this, mCourseDetailModel.getTeacher().getId());
                break;
            case R.id.tv_collect:
                // Login guard: with no token it shows a toast, opens LoginActivity and returns
                // before building any request.
                if (StringUtils.isEmpty(accessToken)) {
                    ToastUtils.showLong("请先登录再操作");
                    LoginActivity.startAc(this);
                    return;
                }
                if (mCourseDetailModel != null && mCourseDetailModel.getCourse() != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("token", accessToken);
                    map.put("model", 11 + "");
                    map.put("uuid", id);
                    // The same button toggles: a collect flag of 1 sends cancelColl, and any other
                    // value sends coll. The "model" value 11 is the same code getShareModel
                    // returns.
                    if (mCourseDetailModel.getCourse().getCollectFlg() == 1) {
                        observable = RetrofitFactory.getInstance().cancelColl(map);
                    } else {
                        observable = RetrofitFactory.getInstance().coll(map);
                    }
                    // On success the server message is toasted and the whole detail reloaded, so
                    // the collect label is redrawn from the server's new flag rather than flipped
                    // locally.
                    observable.compose(composeFunction).subscribe(new BaseObserver<String>(this, pd) {
                        @Override
                        public void onHandleSuccess(String s) {
                            ToastUtils.showLong(s);
                            loadData();
                        }
                    });
                }
                break;
            case R.id.ib_toback:
                onBackPressed();
                break;
            case R.id.tv_subscribe:
                if (StringUtils.isEmpty(accessToken)) {
                    ToastUtils.showLong("请先登录再操作");
                    LoginActivity.startAc(this);
                    return;
                }
                observable = RetrofitFactory.getInstance().courseSubscribe(accessToken, id);
                observable.compose(composeFunction).subscribe(new BaseObserver<String>(this, pd) {
                    @Override
                    public void onHandleSuccess(String s) {
                        ToastUtils.showLong(s);
                        // Posts "sub_refresh" on the bus. This activity receives it in RxNotice
                        // and re-checks the play bar, and any other registered subscriber to
                        // String events gets it too.
                        RxBus.get().post("sub_refresh");
                        loadData();
                    }
                });
                break;
            case R.id.ib_share:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Pager adapter for the two tabs: position 0 builds the intro fragment and any other position
     * builds the list fragment. It also keeps a position-to-fragment map of live instances so
     * loadData can push fresh data into them.
     */
    class TabAdapter extends FragmentPagerAdapter {

        /**
         * Holds only the fragments currently attached: instantiateItem adds entries and
         * destroyItem removes them. The capacity comes from getCount, which reads TITLES; that
         * array already exists because the outer activity is constructed before this adapter.
         */
        private SparseArray<Fragment> fragments = new SparseArray<>(getCount());

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? CourseIntroduceFm.createFragment() : CourseListFm.createFragment();
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The super call may hand back a fragment the FragmentManager already holds instead of
            // calling getItem. Recording the result here catches both new and restored fragments.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            fragments.remove(position);
        }

        public SparseArray<Fragment> getFragments() {
            return fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }

    /**
     * 开启当前播放界面
     */
    @OnClick(R.id.playView)
    public void gotoCoursePlay() {
        CoursePlayActivity.startAc(this);
    }

    /**
     * 显示播放条
     */
    public void showPlayView() {
        playView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏播放条
     */
    public void hidePlayView() {
        playView.setVisibility(View.GONE);
    }


    TabAdapter mAdapter;

    @Subscribe
    public void RxNotice(String notice) {
        if (!TextUtils.isEmpty(notice)) {
            if (notice.equals("sub_refresh")) {
                playMode();
            }
        }
    }

    public void startPlayView() {

    }

    public void stopPlayView() {

    }
    /**
     * Unregistering pairs with the register call in onCreate, so the bus stops delivering events
     * to this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlayView();
        RxBus.get().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else so RxNotice can receive events posted while the screen
        // is set up.
        RxBus.get().register(this);
        ButterKnife.bind(this);
        mApp = (AysApplication) getApplication();
        id = getIntent().getStringExtra("id");
        // The request is asynchronous. When it succeeds, onHandleSuccess reads the pager adapter
        // set just below to refresh the tab fragments.
        loadData();
        mAdapter = new TabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        indicator.setViewPager(viewPager);

        // Expanded selects bar mode 0, the transparent style with white icons. Collapsed and every
        // in-between state select mode 1, the opaque style with black icons.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    setLinerScrolledTopBar(0);
                } else if (state == State.COLLAPSED) {
                    setLinerScrolledTopBar(1);
                } else {
                    setLinerScrolledTopBar(1);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the play screen shows or hides the bar to match
        // the current playback state.
        playMode();
    }

    /**
     * The bar is shown only when the application has a play service and it reports playing. A null
     * service counts as not playing.
     */
    private void playMode() {
        if (mApp.getCoursePlayService() != null && mApp.getCoursePlayService().isPlaying()) {
            showPlayView();
            startPlayView();
        } else {
            hidePlayView();
            stopPlayView();
        }

    }

    /**
     * Mode 0 sets the toolbar background alpha to 0 and tints the back icon, title and share icon
     * white. Any other value sets alpha 255 and black. mutate() gives this toolbar its own
     * drawable state, so the alpha change does not leak into other views sharing the same
     * drawable.
     */
    protected void setLinerScrolledTopBar(int barMode){
        if (barMode == 0) {
            toolbar.getBackground().mutate().setAlpha(0);
            ibBack.setColorFilter(getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);
            toolbarTitle.setTextColor(getResources().getColor(R.color.white));
            ibShare.setColorFilter(getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);
        } else {
            toolbar.getBackground().mutate().setAlpha(255);
            toolbarTitle.setTextColor(getResources().getColor(R.color.black));
            ibBack.setColorFilter(getResources().getColor(R.color.black), android.graphics.PorterDuff.Mode.SRC_ATOP);
            ibShare.setColorFilter(getResources().getColor(R.color.black), android.graphics.PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    /**
     * The extra key "id" must match the getStringExtra call in onCreate, or the screen loads with
     * a null id.
     */
    public static void startAc(Context context, String id) {
        Intent intent = new Intent(context, CourseDetailAct.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public String getShareTitle() {
        return "课程详情";
    }


    @Override
    public int getShareModel() {
        // Same numeric model code that the collect request sends.
        return 11;
    }

    @Override
    public void doColl() {

    }

    /**
     * Sets the loading flag, then requests the course detail with the id and the current token. On
     * success it stores the model, builds the share URL from the course id and share description,
     * and fills the header. It then updates the second tab title and refreshes every live tab
     * fragment. Collect and subscribe call it again after their requests, so every refresh takes
     * this single path.
     */
    public void loadData() {
        setLoadingFlag(true);
        observable = RetrofitFactory.getInstance().courseDetail(id, accessToken);
        observable.compose(composeFunction).subscribe(new BaseObserver<CourseDetailModel>(this, pd) {
            @Override
            public void onHandleSuccess(CourseDetailModel courseDetailModel) {
                mCourseDetailModel = courseDetailModel;
                setShareUrl(ConstansUrl.getCourseDetailShare(courseDetailModel.getCourse().getId()), courseDetailModel.getShareDesc(),11
                );
                CourseEntity course = courseDetailModel.getCourse();
                if (course != null) {
                    // The cover image is loaded twice. The first copy is circle-cropped into the
                    // play bar thumbnail. The second is blurred with radius 35 and cropped to
                    // screen width by half that width for the header background; a 1080 px wide
                    // screen gives a 1080×540 crop.
                    GlideApp.with(CourseDetailAct.this).load(course.getCover())
                            .placeholder(R.mipmap.default_image)
                            .error(R.mipmap.default_image).circleCrop().into(ivPlayImg);
                    GlideApp.with(CourseDetailAct.this).load(course.getCover())
                            .placeholder(R.mipmap.default_image)
                            .error(R.mipmap.default_image).transforms(
                            new BlurTransformation(35),
                            new CropTransformation(getResources().getDisplayMetrics().widthPixels, (int) (getResources().getDisplayMetrics().widthPixels * 0.5))
                    ).into(ivBg);
                    tvTitle.setText(course.getName());
                    tvDate.setText(course.getUpdateTimeMark());
                    // TextUtil renders the subscribe and collect labels from the course's numeric
                    // flags.
                    TextUtil.subscribeTextView(tvSubscribe, courseDetailModel.getCourse().getSubscribeFlg());
                    TextUtil.collTextView(tvCollect, courseDetailModel.getCourse().getCollectFlg());
                }
                CourseDetailModel.TeacherBean teacher = courseDetailModel.getTeacher();
                if (teacher != null) {
                    tvName.setText(teacher.getName());
                    // The teacher face is center-cropped, then given 5 dp rounded corners with no
                    // margin.
                    GlideApp.with(CourseDetailAct.this).load(teacher.getFace())
                            .placeholder(R.mipmap.default_image)
                            .error(R.mipmap.default_image)
                            .transforms(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dp2px(5), 0))
                            .into(ivCover);
                }
                // For example, a voice count of 12 sets the second title to the fixed prefix
                // followed by 12.
                TITLES[1] = "节目" + courseDetailModel.getCourse().getVoiceNum();
                if (viewPager.getAdapter() instanceof TabAdapter) {
                    TabAdapter adapter = (TabAdapter) viewPager.getAdapter();
                    if (adapter.getFragments() != null && adapter.getFragments().size()>0) {
                        // Each live fragment is refreshed according to its type. A null entry
                        // fails both instanceof checks and is skipped.
                        for (int i = 0; i < adapter.getFragments().size(); i++) {
                            Fragment fragment = adapter.getFragments().get(i);
                            if (fragment instanceof CourseIntroduceFm) {
                                ((CourseIntroduceFm) fragment).refresh(courseDetailModel);
                            }
                            if (fragment instanceof CourseListFm) {
                                ((CourseListFm) fragment).refresh(courseDetailModel);
                            }
                        }
                    }
                }
            }
        });
    }

}
