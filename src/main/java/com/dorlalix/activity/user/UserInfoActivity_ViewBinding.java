/*
 * Binds six display views of UserInfoActivity and attaches debounced click listeners to seven row
 * and button views, each calling one activity method. unbind nulls the six fields and detaches all
 * seven listeners.
 */
package com.dorlalix.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Each click view is stored only so that unbind can detach its listener.
   */
  private View avatarParentView;
  private View logoutBtn;
  private View nicknameParentView;
  private View genderParentView;
  private View areaParentView;
  private View ageParentView;
  private View occupationParentView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, with the field named in its message, if the id is missing or the view
    // has another type. genderSpinner is bound as a TextView.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", ImageView.class);
    target.nickNameView = Utils.findRequiredViewAsType(source, R.id.nickNameView, "field 'nickNameView'", TextView.class);
    target.genderSpinner = Utils.findRequiredViewAsType(source, R.id.genderSpinner, "field 'genderSpinner'", TextView.class);
    target.areaView = Utils.findRequiredViewAsType(source, R.id.areaView, "field 'areaView'", TextView.class);
    target.ageView = Utils.findRequiredViewAsType(source, R.id.ageView, "field 'ageView'", TextView.class);
    target.occupationView = Utils.findRequiredViewAsType(source, R.id.occupationView, "field 'occupationView'", TextView.class);
    // The local view variable is reused for each click target in turn, and each one is also saved
    // to its own field.
    view = Utils.findRequiredView(source, R.id.avatarParentView, "method 'avatarOper'");
    avatarParentView = view;
    // The anonymous listener captures the final target, and debouncing ignores a tap that comes
    // too soon after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatarOper();
      }
    });
    // The logout button only opens the confirmation dialog in the activity; it does not sign out
    // directly.
    view = Utils.findRequiredView(source, R.id.logoutBtn, "method 'logout'");
    logoutBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.nicknameParentView, "method 'startNicknameAc'");
    nicknameParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startNicknameAc();
      }
    });
    view = Utils.findRequiredView(source, R.id.genderParentView, "method 'startGenderAc'");
    genderParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGenderAc();
      }
    });
    view = Utils.findRequiredView(source, R.id.areaParentView, "method 'startAreaAc'");
    areaParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAreaAc();
      }
    });
    view = Utils.findRequiredView(source, R.id.ageParentView, "method 'startAgeAc'");
    ageParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAgeAc();
      }
    });
    view = Utils.findRequiredView(source, R.id.occupationParentView, "method 'startOccAc'");
    occupationParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startOccAc();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.avatarView = null;
    target.nickNameView = null;
    target.genderSpinner = null;
    target.areaView = null;
    target.ageView = null;
    target.occupationView = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listener held.
    avatarParentView.setOnClickListener(null);
    avatarParentView = null;
    logoutBtn.setOnClickListener(null);
    logoutBtn = null;
    nicknameParentView.setOnClickListener(null);
    nicknameParentView = null;
    genderParentView.setOnClickListener(null);
    genderParentView = null;
    areaParentView.setOnClickListener(null);
    areaParentView = null;
    ageParentView.setOnClickListener(null);
    ageParentView = null;
    occupationParentView.setOnClickListener(null);
    occupationParentView = null;
  }
}
