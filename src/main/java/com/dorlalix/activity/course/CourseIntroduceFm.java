/*
 * Intro tab: shows the teacher's face, name, roles and mark and the course content from a
 * CourseDetailModel delivered through refresh. getData runs on view creation and on each refresh.
 * It does nothing until a model with a teacher exists, so a tab created before the detail arrives
 * stays blank until CourseDetailAct calls refresh.
 */
package com.dorlalix.activity.course;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorlalix.GlideApp;
import com.dorlalix.R;
import com.dorlalix.model.CourseDetailModel;
import com.dorlalix.utils.DensityUtil;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CourseIntroduceFm extends Fragment {

    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_roles)
    TextView tvRoles;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    /**
     * Set in onCreateView and released in onDestroyView, matching the view's lifetime.
     */
    Unbinder unbinder;

    /**
     * Last model pushed by refresh. It survives view destruction, so a recreated view is filled
     * again by getData.
     */
    private CourseDetailModel courseDetailModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_course_introduce, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        getData();
        return inflate;
    }

    private void getData() {
        // Requires both the model and its teacher; the course content is written only inside this
        // same check.
        if (courseDetailModel != null && courseDetailModel.getTeacher() != null) {
            GlideApp.with(getActivity()).load(courseDetailModel.getTeacher().getFace())
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dp2px(5), 0))
                    .into(ivFace);
            tvIntroduce.setText(courseDetailModel.getCourse().getContent());
            tvName.setText(courseDetailModel.getTeacher().getName());
            tvRoles.setText(courseDetailModel.getTeacher().getRoles());
            tvMark.setText(courseDetailModel.getTeacher().getMark());
        }
    }

    public static Fragment createFragment() {
        return new CourseIntroduceFm();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Stores the model before drawing, so a later onCreateView can redraw from it.
     */
    public void refresh(CourseDetailModel courseDetailModel) {
        this.courseDetailModel = courseDetailModel;
        getData();
    }
}
