package com.dorlalix.activity.course;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorlalix.R;
import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.activity.fragment.NetworkBaseFragment;
import com.dorlalix.adapter.course.CourseDownAdapter;
import com.dorlalix.entity.VoiceListEntity;
import com.dorlalix.model.CourseDetailModel;

public class CourseListFm extends NetworkBaseFragment implements CourseDownAdapter.OnItemClickListener, CourseDownAdapter.OnDownClickListener {
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  Unbinder unbinder;
  @BindView(R.id.tv_total)
  TextView tvTotal;
  @BindView(R.id.iv_sort)
  ImageView ivSort;
  @BindView(R.id.tv_sort)
  TextView tvSort;
  private CourseDetailModel courseDetailModel;
  private CourseDownAdapter adapter;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_course_list, container, false);
    unbinder = ButterKnife.bind(this, view);
    getData();
    return view;
  }

  public static NetworkBaseFragment createFragment() {
    return new CourseListFm();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Called after super so the views bound in onCreateView are released and set to null when the
    // view hierarchy goes away.
    unbinder.unbind();
  }

  /**
   * Does nothing until a model with a voice list has been set, so the call from onCreateView
   * leaves the list empty when no model has arrived yet.
   */
  public void getData() {
    if (courseDetailModel == null || courseDetailModel.getVoiceList() == null) {
      return;
    }
    tvTotal.setText("共" + courseDetailModel.getCourse().getVoiceNum() + "个音频");
    // A new adapter is built on every call and replaces the previous one, so each refresh starts
    // from a clean list and fresh listeners.
    adapter = new CourseDownAdapter(getActivity());
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(this);
    adapter.setOnDownClickListener(this);
    adapter.refresh(courseDetailModel.getVoiceList());
  }

  public void refresh(CourseDetailModel courseDetailModel) {
    this.courseDetailModel = courseDetailModel;
    getData();
  }

  @OnClick(R.id.iv_sort)
  public void onViewClicked() {

  }

  @Override
  public void onItemClick(View view, int position) {
    // Clears the play flag on every voice before setting it on the tapped one, so exactly one
    // entry is marked as playing; for example, tapping index 2 of 5 leaves only entry 2 flagged.
    if (courseDetailModel.getVoiceList() != null) {
      for (VoiceListEntity voiceListEntity : courseDetailModel.getVoiceList()) {
        voiceListEntity.setPlay(false);
      }
    }
    courseDetailModel.getVoiceList().get(position).setPlay(true);
    // Hands the whole model and the tapped index to the player, which starts playing that index;
    // notifyDataSetChanged then redraws the new play flags.
    CoursePlayActivity.startAc(getActivity(), courseDetailModel, position);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onSubscribeClick(View view, int position) {
    // Skips positions for which the adapter returns no item.
    if (adapter.getItem(position) == null) {
      return;
    }
    // Requires the host activity to be a NetworkBaseActivity, since the context is cast to that
    // type before being passed on.
    toDownCourse((NetworkBaseActivity)getContext(), adapter.getItem(position));
  }
}
