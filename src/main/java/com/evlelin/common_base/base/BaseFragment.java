/*
 * Abstract fragment base that drives view setup in a fixed order: onCreateView inflates
 * getLayoutId, gives it a default background when it has none, and may wrap it through
 * ToolbarHelper; onViewCreated then binds ButterKnife, wires the toolbar, and calls
 * createPresenter, initData, initView and, once the view has been rebuilt, restoreData. A toolbar
 * is used only when the isNeedToolbar argument allows it and isHasToolbar or isHasRightButton
 * returns true, both false by default. The host activity captured in onAttach backs
 * getAppActivity, finish, back handling and event reporting, and is cleared in onDestroy with the
 * root view.
 */
package com.evlelin.common_base.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorlalix.helper.burying.BuryingPointHelper;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlelin.common_base.R;
import com.evlelin.common_base.helper.ToolbarHelper;
import com.evlelin.common_base.mvp.BasePresenter;
import com.evlelin.common_base.mvp.BaseView;
import com.evlelin.common_base.util.ToastUtils;

import java.util.Map;

/**
 * 基类
 */
public abstract class BaseFragment<Presenter extends BasePresenter> extends Fragment implements BaseView {
    /**
     * Uses the runtime subclass's simple name, so each concrete fragment logs under its own name.
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * 传递的参数
     */
    protected static final String bundle_key_1 = "bundle_key_1";
    protected static final String bundle_key_2 = "bundle_key_2";
    protected static final String bundle_key_3 = "bundle_key_3";
    /**
     * 是否需要恢复数据
     */
    protected boolean isNeedRestoreData = false;
    protected static final String key_restore_data = "bundle_key_restore_data";

    /**
     * 界面相关
     */
    protected View mRootView;
    private Unbinder unbinder;
    private Activity mActivity;
    private ToolbarHelper toolbarHelper;
    //title
    private TextView mToolbarTitle;
    //rightView
    protected ImageButton ivRightButton;

    /**
     * Defaults to true; a boolean "isNeedToolbar" in the arguments can switch the toolbar off even
     * when a subclass asks for one.
     */
    boolean isNeedToolbar = true;
    /**
     * 公用Presenter
     */
    protected Presenter mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(getLayoutId(), container, false);
        // Only a layout with no background of its own gets the shared bg_fragment colour; an
        // explicit background is left as is.
        if (inflate.getBackground() == null) {
            inflate.setBackgroundColor(getResources().getColor(R.color.bg_fragment));
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            isNeedToolbar = arguments.getBoolean("isNeedToolbar", true);
        }
        // With a toolbar, mRootView is whatever ToolbarHelper.initToolbar returns for the inflated
        // layout, and all later lookups search that root.
        if (isNeedToolbar && (isHasToolbar() || isHasRightButton())) {
            //标题栏
            toolbarHelper = new ToolbarHelper();
            mRootView = toolbarHelper.initToolbar(inflate);
        } else {
            mRootView = inflate;
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isNeedButterKnife()) {
            unbinder = ButterKnife.bind(this, view);
        }
        // Same condition as in onCreateView, so initTitleBar only runs on roots built by
        // ToolbarHelper, where it expects toolbar_title and ib_back views.
        if (isNeedToolbar && (isHasToolbar() || isHasRightButton())) {
            initTitleBar();
        }
        // createPresenter comes first so initData and initView can use mPresenter; restoreData
        // runs last and only when onDestroyView set isNeedRestoreData, meaning this instance is
        // rebuilding its view.
        createPresenter();
        initData();
        initView();
        if (isNeedRestoreData) {
            restoreData();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    protected boolean isNeedButterKnife() {
        return true;
    }

    /**
     * Searches mRootView, so it works only after onCreateView has set it; onDestroy resets it to
     * null.
     */
    protected final <T extends View> T findViewById(@IdRes int id) {
        return mRootView.findViewById(id);
    }


    protected Postcard routerBuild(String path) {
        return ARouter.getInstance().build(path);
    }

    protected Object routerNavigation(String path) {
        return ARouter.getInstance().build(path).navigation();
    }

    private void initTitleBar() {

        mToolbarTitle = mRootView.findViewById(R.id.toolbar_title);
        ImageButton ibBack = mRootView.findViewById(R.id.ib_back);

        // A title id of 0 or less means no title, and the view is cleared to empty text.
        if (getFragmentTitle() > 0) {
            mToolbarTitle.setText(getFragmentTitle());
        } else {
            mToolbarTitle.setText("");
        }

        if (isShowBacking()) {
            ibBack.setVisibility(View.VISIBLE);
            // Back goes to onToolbarBackClick, which by default calls the host activity's
            // onBackPressed while an activity is held.
            ibBack.setOnClickListener(view -> onToolbarBackClick());
        }

        // Looked up regardless of the hook; only made visible and clickable when isHasRightButton
        // returns true.
        ivRightButton = mRootView.findViewById(R.id.toolbar_iv_right_button);
        if (isHasRightButton()) {
            ivRightButton.setVisibility(View.VISIBLE);
            ivRightButton.setOnClickListener(view -> onToolbarRightClick());
        }
    }


    /**
     * fragment title
     */
    public int getFragmentTitle() {
        return 0;
    }

    /**
     * 是否显示标题栏
     */
    protected boolean isHasToolbar() {
        return false;
    }

    /**
     * fragment 中是否有右边的按钮；
     *
     * @return true：有右边的按钮，false：没有右边的按钮
     */
    protected boolean isHasRightButton() {
        return false;
    }

    /**
     * 右侧按钮点击事件回调
     */
    protected void onToolbarRightClick() {

    }

    protected void onToolbarBackClick() {
        if (mActivity != null) mActivity.onBackPressed();
    }

    /**
     * 是否显示返回按钮
     */
    protected boolean isShowBacking() {
        return false;
    }

    /**
     * Both setTitle overloads do nothing when initTitleBar has not run, since mToolbarTitle is
     * then null.
     */
    protected void setTitle(String title) {
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        }
    }

    protected void setTitle(int titleId) {
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(titleId);
        }
    }

    protected void showToast(String message) {
        ToastUtils.showShort(message);
    }

    protected void showToast(@StringRes int messageId) {
        ToastUtils.showShort(messageId);
    }

    /**
     * 获取App Activity
     */
    @Override
    public final Activity getAppActivity() {
        // Returns the activity from onAttach, or null before attach and after onDestroy.
        return mActivity;
    }

    protected void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * Events are dropped when no activity is held.
     */
    protected void buryingPoint(String key) {
        if (mActivity != null) BuryingPointHelper.INSTANCE.onEvent(mActivity, key);
    }

    public void buryingPoint(String key, Map<String, String> values) {
        if (mActivity != null)
            BuryingPointHelper.INSTANCE.onEvent(mActivity, key, values);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Flags that the next onViewCreated on this instance should call restoreData; unbinding
        // drops ButterKnife references to the destroyed views.
        isNeedRestoreData = true;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected void restoreData() {

    }

    @Override
    public void onDestroy() {
        // Clears the restore flag and the activity and root view references; presenter cleanup
        // runs before super.onDestroy.
        isNeedRestoreData = false;
        mActivity = null;
        mRootView = null;
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Empty by default; subclasses assign mPresenter here, before initData and initView run.
     */
    protected void createPresenter() {

    }


}
