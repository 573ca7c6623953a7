/*
 * Shows one course's teacher card and its audio list in an XRecyclerView. The host pushes a
 * CourseDetailModel through refresh, which stores it in courseDetailModel and calls setData. On
 * its first successful call, setData builds the header; on every call it fills the header through
 * setHeadData, hands the voice list to the adapter and wires the subscribe button. A successful
 * subscription is announced on RxBus as "sub_refresh". onCreateView must have run before refresh,
 * because setData uses rvTeacher and adapter, which are created there.
 */
package com.dorlalix.activity.course;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorlalix.GlideApp;
import com.dorlalix.R;
import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.activity.fragment.NetworkBaseFragment;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.adapter.SpaceItemDecoration;
import com.dorlalix.adapter.course.CourseDownAdapter;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.CourseDetailModel;
import com.dorlalix.utils.DensityUtil;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hwangjr.rxbus.RxBus;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Listens to its own adapter: download clicks go to onSubscribeClick and row clicks go to
 * onItemClick.
 */
public class TeacherFm extends NetworkBaseFragment implements CourseDownAdapter.OnDownClickListener, CourseDownAdapter.OnItemClickListener {


    @BindView(R.id.rv_teacher)
    XRecyclerView rvTeacher;
    /**
     * Created in onCreateView and shared by setData and onSubscribeClick.
     */
    CourseDownAdapter adapter;
    Unbinder unbinder;
    /**
     * The model last passed to refresh; setData, setHeadData and the subscribe click all read it.
     */
    CourseDetailModel courseDetailModel;
    ImageView ivFace, ivCover;
    /**
     * Header views stay null until setData first inflates the header, and tvSubscribe being null
     * is the test for whether that has happened.
     */
    TextView tvName, tvIdentity, tvAbs, tvSubscribe, tvTitle, tvContent;

    public static Fragment createFragment() {
        TeacherFm fragment = new TeacherFm();
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Forces the list to the full screen width in pixels, whatever the parent layout gives it.
        rvTeacher.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
        adapter = new CourseDownAdapter(getActivity());
        adapter.setOnDownClickListener(this);
        adapter.setOnItemClickListener(this);
        rvTeacher.setAdapter(adapter);
        // Pull-to-refresh and load-more are both off, because the whole list arrives in the model
        // passed to refresh.
        rvTeacher.setPullRefreshEnabled(false);
        rvTeacher.setLoadingMoreEnabled(false);
        rvTeacher.addItemDecoration(new SpaceItemDecoration(1));
        return view;
    }

    public void refresh(CourseDetailModel courseDetailModel) {
        this.courseDetailModel = courseDetailModel;
        setData();
    }

    public void setData() {
        // With no model or no voice list, nothing happens: no header is built and the list keeps
        // its old rows.
        if (courseDetailModel != null && courseDetailModel.getVoiceList() != null) {
            // One header: a reload (after subscribing) fills the header added by the first load.
            if (tvSubscribe == null) {
                LinearLayout headView = (LinearLayout) getLayoutInflater().inflate(R.layout.teacher_head, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        getResources().getDisplayMetrics().widthPixels,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                headView.setLayoutParams(lp);
                rvTeacher.addHeaderView(headView);
                ivFace = (ImageView) headView.findViewById(R.id.iv_face);
                tvName = (TextView) headView.findViewById(R.id.tv_name);
                tvIdentity = (TextView) headView.findViewById(R.id.tv_identity);
                tvAbs = (TextView) headView.findViewById(R.id.tv_abs);
                ivCover = (ImageView) headView.findViewById(R.id.iv_cover);
                tvTitle = (TextView) headView.findViewById(R.id.tv_title);
                tvSubscribe = (TextView) headView.findViewById(R.id.tv_subscribe);
                tvContent = (TextView) headView.findViewById(R.id.tv_content);
            }
            // Runs only after the header fields are set, since setHeadData writes into them.
            setHeadData();
            adapter.refresh(courseDetailModel.getVoiceList());
            // The listener is set on each call, and it reads courseDetailModel when clicked, so it
            // uses the latest model.
            tvSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no access token, the user is sent to log in instead of making the
                    // request.
                    if (StringUtils.isEmpty(accessToken)) {
                        ToastUtils.showLong("请先登录再操作");
                        LoginActivity.startAc(getActivity());
                    } else {
                        observable = RetrofitFactory.getInstance().courseSubscribe(accessToken, courseDetailModel.getCourse().getId());
                        observable.compose(composeFunction).subscribe(new BaseObserver<String>(getActivity(), pd) {
                            @Override
                            public void onHandleSuccess(String s) {
                                ToastUtils.showLong(s);
                                // Other components learn of the new subscription through this
                                // RxBus event.
                                RxBus.get().post("sub_refresh");
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Needs getCourse() and getTeacher() to be non-null. Both images are center-cropped with 5 dp
     * rounded corners and show default_image while loading or on error.
     */
    public void setHeadData() {
        GlideApp.with(getActivity()).load(courseDetailModel.getCourse().getCover())
                .placeholder(R.mipmap.default_image)
                .error(R.mipmap.default_image)
                .transforms(new CenterCrop(),
                        new RoundedCornersTransformation(DensityUtil.dp2px(5.0F), 0))
                .into(ivCover);
        GlideApp.with(getActivity()).load(courseDetailModel.getTeacher().getFace())
                .placeholder(R.mipmap.default_image)
                .error(R.mipmap.default_image)
                .transforms(new CenterCrop(),
                        new RoundedCornersTransformation(DensityUtil.dp2px(5.0F), 0))
                .into(ivFace);
        tvName.setText(courseDetailModel.getTeacher().getName());
        tvIdentity.setText("" + courseDetailModel.getTeacher().getRoles());
        tvAbs.setText("" + courseDetailModel.getTeacher().getMark());
        tvTitle.setText(courseDetailModel.getCourse().getName());
        // For example, a voiceNum of 12 gives "共12个音频".
        tvContent.setText("共" + courseDetailModel.getCourse().getVoiceNum() + "个音频");
        // Sets the button's text, icon, selected state and enabled state from subscribeFlg; see
        // TextUtil.
        TextUtil.subscribeTextView(tvSubscribe, courseDetailModel.getCourse().getSubscribeFlg());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rvTeacher through the generated binding.
        unbinder.unbind();
    }

    @Override
    public void onSubscribeClick(View view, int position) {
        // Rows whose item is null or whose voiceUrl is empty are ignored.
        if (adapter.getItem(position) != null) {
            if (!TextUtils.isEmpty(adapter.getItem(position).getVoiceUrl())) {
                // The cast requires the hosting activity to be a NetworkBaseActivity.
                toDownCourse((NetworkBaseActivity) getContext(), adapter.getItem(position));
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
