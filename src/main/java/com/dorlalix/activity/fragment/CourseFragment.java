/*
 * Builds the course home tab by showing a category strip, today's date, an auto-advancing banner,
 * hot and daily-recommended course lists, a featured teacher card and a guess-you-like list, all
 * filled from one course index request. onCreateView registers on RxBus, binds views and calls
 * getData, which starts a two-second banner timer, then loads the index and wires click handlers
 * that open detail, search or login screens. Subscribing to a recommended course posts
 * "sub_refresh" on RxBus, and RxNotice answers by rerunning getData. onPause and onResume flip the
 * isRunning flag that the timer checks.
 */
package com.dorlalix.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorlalix.GlideApp;
import com.dorlalix.R;
import com.dorlalix.activity.MainActivity;
import com.dorlalix.activity.course.CourseDetailAct;
import com.dorlalix.activity.course.CourseSearchActivity;
import com.dorlalix.activity.course.CourseTypeActivity;
import com.dorlalix.activity.course.MySubscibeCourseActivity;
import com.dorlalix.activity.course.RecommendCourseActivity;
import com.dorlalix.activity.course.TeacherAllActivity;
import com.dorlalix.activity.course.TeacherDetailActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.adapter.HItemDecoration;
import com.dorlalix.adapter.course.CourseRankingAdapter;
import com.dorlalix.adapter.course.CourseTypeAdapter;
import com.dorlalix.adapter.course.GuessLikeAdapter;
import com.dorlalix.adapter.course.OnSubscribeClickListener;
import com.dorlalix.adapter.course.RecommendAdapter;
import com.dorlalix.constants.ConstansUrl;
import com.dorlalix.entity.CourseBannerEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.CourseHomeModel;
import com.dorlalix.model.ResultLikeModel;
import com.dorlalix.utils.DensityUtil;
import com.dorlalix.utils.Utils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.relex.circleindicator.CircleIndicator;

public class CourseFragment extends NetworkBaseFragment implements CourseTypeAdapter.OnItemClickListener {

    /**
     * Set in onAttach and used as the context for adapters, Glide and every screen launch, and as
     * the owner of the share dialog.
     */
    MainActivity mainActivity;
    private Unbinder unbinder;
    @BindView(R.id.search_view)
    TextView searchView;
    @BindView(R.id.rv_course_type)
    RecyclerView rvLessonType;
    @BindView(R.id.tv_course_date)
    TextView tvCourseDate;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.tv_check_hot_all)
    TextView tvCheckHotAll;
    @BindView(R.id.rv_course_ranking)
    RecyclerView rvCourseRanking;
    @BindView(R.id.tv_check_everyday_all)
    TextView tvCheckEverydayAll;
    @BindView(R.id.rv_everyday)
    RecyclerView rvEveryday;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.v_teacher)
    RelativeLayout vTeacher;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_check_expert_all)
    TextView tvCheckExpertAll;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_guess_like)
    TextView tvGuessLike;
    @BindView(R.id.rv_guess_like)
    RecyclerView rvGuessLike;
    @BindView(R.id.iv_change_like)
    ImageView ivChangeLike;
    @BindView(R.id.ll_change_like)
    LinearLayout llChangeLike;

    /**
     * Banners from the latest index response, read by the timer for its wrap-around count. A null
     * or empty list makes the timer skip advancing.
     */
    private List<CourseBannerEntity> bannerList;
    private CourseTypeAdapter courseTypeAdapter;
    private RecommendAdapter recommendAdapter;
    private GuessLikeAdapter guessLikeAdapter;
    /**
     * Checked on every timer tick: onPause sets it false and onResume sets it true. A successful
     * index load also sets it true, whatever the lifecycle state.
     */
    private boolean isRunning = false;
    /**
     * Rotation for the change-likes icon, loaded on the first tap and reused after that.
     */
    private Animation animation;
    /**
     * Subscription of the banner timer, disposed in onDestroyView.
     */
    private Disposable disposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered before getData so that RxNotice can receive "sub_refresh". The matching
        // unregister is in onDestroy, not onDestroyView.
        RxBus.get().register(this);
        View view = inflater.inflate(R.layout.fragment_course, container, false);
        // Binding must come before getData, because getData writes to bound views such as
        // rvLessonType and tvCourseDate.
        unbinder = ButterKnife.bind(this, view);

        vLine.setVisibility(View.GONE);
        getData();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than MainActivity.
        this.mainActivity = (MainActivity) context;

    }

    /**
     * Fills the host's share title and course-share URL, passes the number 11 as both share
     * argument and share model, then opens the dialog. Nothing happens before onAttach has set
     * mainActivity.
     */
    @OnClick(R.id.tv_operView)
    public void showShare() {
        if (mainActivity != null) {
            mainActivity.setShareTitle(getString(R.string.title_course));
            mainActivity.setShareUrl(ConstansUrl.getHomeCourseShare(), null, 11);
            mainActivity.setShareModel(11);
            mainActivity.showDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, viewPager is null, and the timer's null check tolerates that. The timer is
        // also disposed here so it stops ticking once the view is gone.
        unbinder.unbind();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Steps run in this order: timer, category strip, date, then the index request. The response
     * callback touches views only after checking isAdded and mainActivity, because it can arrive
     * late.
     */
    public void getData() {
        setLoadingFlag(false);
        // advance the banner every two seconds while the fragment is visible
        disposable = Flowable.interval(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (isRunning) {
                    // Wraps back to the first page. With 3 banners and current item 2, (2 + 1) % 3
                    // = 0.
                    if (viewPager != null) if (bannerList != null && !bannerList.isEmpty()) {
                        viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % bannerList.size());
                    }
                }
            }
        });

        // The category strip is filled from R.array.course_types. onItemClick maps positions 0 to
        // 3 by that array's order, so reordering the array changes where each item leads.
        courseTypeAdapter = new CourseTypeAdapter(mainActivity);

        rvLessonType.addItemDecoration(new HItemDecoration(mainActivity, 0));
        rvLessonType.setAdapter(courseTypeAdapter);
        courseTypeAdapter.setOnItemClickListener(this);
        List<String> typeList = new ArrayList<>();
        String[] types = getResources().getStringArray(R.array.course_types);
        for (String type : types) {
            typeList.add(type);
        }


        // Shown as a four-digit year, month and day separated by dots.
        tvCourseDate.setText(Utils.dateToString(new Date(), "yyyy.MM.dd"));

        courseTypeAdapter.addList(typeList);

        // observable, composeFunction, accessToken and pd are inherited fields. Each request
        // reassigns observable, so it holds only the latest call.
        observable = RetrofitFactory.getInstance().courseIndex(accessToken);
        observable.compose(composeFunction)
                .subscribe(new BaseObserver<CourseHomeModel>(mainActivity, pd) {
                    @Override
                    public void onHandleSuccess(final CourseHomeModel courseHomeModel) {
                        // Assigned before the isAdded check, so the timer uses the new list even
                        // when the views are not rebuilt.
                        bannerList = courseHomeModel.getBanner();

                        if (isAdded() && mainActivity != null) {
                            isRunning = true;

                            // A new adapter is built on every load, and it inflates one ImageView
                            // per banner up front.
                            viewPager.setAdapter(new MyPagerAdapter(mainActivity, bannerList));
                            indicator.setViewPager(viewPager);

                            // Each list section is skipped when its RecyclerView is unbound or the
                            // model's list is null. In that case the previous adapter stays in
                            // place.
                            if (rvCourseRanking != null && courseHomeModel.getHotList() != null) {
                                final CourseRankingAdapter courseRankingAdapter = new CourseRankingAdapter(mainActivity);
                                rvCourseRanking.setAdapter(courseRankingAdapter);
                                courseRankingAdapter.setOnItemClickListener(new CourseRankingAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // A position with no item opens nothing.
                                        if (courseRankingAdapter.getItem(position) != null) {
                                            CourseDetailAct.startAc(mainActivity, courseRankingAdapter.getItem(position).getId());
                                        }
                                    }
                                });
                                courseRankingAdapter.refresh(courseHomeModel.getHotList());
                            }
                            if (rvEveryday != null && courseHomeModel.getRecommendCourseList() != null) {
                                recommendAdapter = new RecommendAdapter(mainActivity);
                                rvEveryday.setAdapter(recommendAdapter);
                                recommendAdapter.addList(courseHomeModel.getRecommendCourseList());
                                recommendAdapter.setOnItemClickListener(new RecommendAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        if (recommendAdapter.getItem(position) != null) {
                                            CourseDetailAct.startAc(mainActivity, recommendAdapter.getItem(position).getId());
                                        }
                                    }
                                });
                                recommendAdapter.setOnSubscribeClickListener(new OnSubscribeClickListener() {
                                    @Override
                                    public void onSubscribeClick(View v, int status, int position) {
                                        // Logged-out users get a toast asking them to log in first
                                        // and are sent to login. No subscribe request is made.
                                        if (StringUtils.isEmpty(accessToken)) {
                                            ToastUtils.showLong("请先登录再操作");
                                            LoginActivity.startAc(getActivity());
                                        } else {
                                            // courseId stays null when the position has no item,
                                            // and the request is still sent with it.
                                            String courseId = null;
                                            if (recommendAdapter.getItem(position) != null) {
                                                courseId = recommendAdapter.getItem(position).getId();
                                            }
                                            observable = RetrofitFactory.getInstance().courseSubscribe(accessToken, courseId);
                                            observable.compose(composeFunction)
                                                    .subscribe(new BaseObserver<String>(getActivity(), pd) {
                                                        @Override
                                                        public void onHandleSuccess(String msg) {
                                                            ToastUtils.showLong(msg);
                                                            // onRefresh is inherited. The "sub_refresh" post
                                                            // that follows also reaches this fragment's own
                                                            // RxNotice, which reruns getData and reloads the
                                                            // whole page.
                                                            onRefresh();
                                                            RxBus.get().post("sub_refresh");
                                                        }
                                                    });
                                        }
                                    }
                                });
                            }

                            // Loads the teacher face centre-cropped with 5 dp corners, converted
                            // to pixels, and caches every variant on disk.
                            GlideApp.with(mainActivity).load(courseHomeModel.getRecommendTeacher().getFace()).diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transforms(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dp2px(5), 0))
                                    .into(ivCover);
                            tvName.setText(courseHomeModel.getRecommendTeacher().getTeacherName());
                            tvTitle.setText(courseHomeModel.getRecommendTeacher().getCourseName());
                            tvContent.setText(courseHomeModel.getRecommendTeacher().getContent());
                            // The listen count goes through Utils.formatListenCnt rather than
                            // being shown raw.
                            tvNum.setText(Utils.formatListenCnt(courseHomeModel.getRecommendTeacher().getListenCnt()));
                            // The click handler checks the recommended teacher for null again at
                            // click time before opening its detail.
                            vTeacher.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (courseHomeModel.getRecommendTeacher() != null) {
                                        TeacherDetailActivity.startAc(mainActivity, courseHomeModel.getRecommendTeacher().getTeacherId());
                                    }
                                }
                            });

                            if (rvGuessLike != null && courseHomeModel.getLikeList() != null) {
                                // Kept in a field because changLike refreshes this same adapter
                                // later.
                                guessLikeAdapter = new GuessLikeAdapter(mainActivity);
                                rvGuessLike.setAdapter(guessLikeAdapter);
                                guessLikeAdapter.refresh(courseHomeModel.getLikeList());
                                guessLikeAdapter.setOnItemClickListener(new GuessLikeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        if (guessLikeAdapter.getItem(position) != null) {
                                            CourseDetailAct.startAc(mainActivity, guessLikeAdapter.getItem(position).getId());
                                        }
                                    }
                                });

                            }

                        }
                    }

                });
    }
    @Subscribe
    public void RxNotice(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (msg.equals("sub_refresh")) {
                getData();
            }
        }
    }

    /**
     * Hot-all opens search titled with the hot-course string. The search bar opens search with no
     * title. The everyday and expert links open their list screens, and the change-likes row
     * reloads guesses.
     */
    @OnClick({R.id.tv_check_hot_all, R.id.tv_check_everyday_all, R.id.tv_check_expert_all, R.id.ll_change_like, R.id.search_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check_hot_all:
                CourseSearchActivity.startAc(mainActivity, getString(R.string.hot_course));
                break;
            case R.id.tv_check_everyday_all:
                RecommendCourseActivity.startAc(mainActivity);
                break;
            case R.id.tv_check_expert_all:
                TeacherAllActivity.startAc(mainActivity);
                break;
            case R.id.ll_change_like:
                changLike();
                break;
            case R.id.search_view:
                CourseSearchActivity.startAc(mainActivity);
                break;
        }
    }

    /**
     * Spins the icon, then requests a fresh like list. The spin is cleared only from the success
     * callback.
     */
    private void changLike() {
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(mainActivity, R.anim.rotate);
        }
        ivChangeLike.startAnimation(animation);

        observable = RetrofitFactory.getInstance().courseLikeList(accessToken);
        observable.compose(composeFunction)
                .subscribe(new BaseObserver<ResultLikeModel>(mainActivity, pd) {
                    @Override
                    public void onHandleSuccess(ResultLikeModel resultLikeModel) {
                        // A null list leaves the current guesses in place.
                        if (resultLikeModel.getList() != null) {
                            guessLikeAdapter.refresh(resultLikeModel.getList());
                        }
                        // The spin keeps running for 2000 ms after the response arrives, however
                        // quickly the request returned.
                        ivChangeLike.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ivChangeLike.clearAnimation();
                            }
                        }, 2000);
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case 0:
                CourseSearchActivity.startAc(mainActivity);
                break;
            case 1:
                TeacherAllActivity.startAc(mainActivity);
                break;
            case 2:
                CourseTypeActivity.startAc(mainActivity);
                break;
            case 3:
                if (StringUtils.isEmpty(accessToken)) {
                    ToastUtils.showLong("请先登录");
                    LoginActivity.startAc(mainActivity);
                } else {
                    MySubscibeCourseActivity.startAc(mainActivity);
                }
                break;
        }
    }

    /**
     * Creates every page view in the constructor. instantiateItem and destroyItem only add and
     * remove those cached views. Each view is its own page key, so isViewFromObject compares
     * identities.
     */
    class MyPagerAdapter extends PagerAdapter {

        private List<ImageView> images = new ArrayList<>();
        /**
         * The constructor replaces this default with the caller's list.
         */
        private List<CourseBannerEntity> bannerList = new ArrayList<>();

        public MyPagerAdapter(Context context, List<CourseBannerEntity> bannerList) {
            this.bannerList = bannerList;
            for (int i = 0; i < bannerList.size(); i++) {
                final CourseBannerEntity banner = bannerList.get(i);
                // Inflated with a null parent, so the layout_* attributes of the root in
                // R.layout.imageview are not applied, and the pager supplies its own layout
                // params.
                ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.imageview, null);
                GlideApp.with(mainActivity)
                        .load(banner.getCover())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the course detail for the banner's data id, using the fragment's
                        // current context at click time.
                        CourseDetailAct.startAc(getContext(), banner.getDataId());
                    }
                });
                images.add(imageView);
            }
        }

        @Override
        public int getCount() {
            return bannerList == null ? 0 : bannerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the pager. It stays in images, so instantiateItem can
            // add it again later.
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
        // Stops the banner timer from advancing pages while the fragment is not in the foreground.
        isRunning = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes banner advancing. Once the index has loaded, the timer's next tick moves to the
        // following page.
        isRunning = true;
    }
}
