/*
 * Abstract activity base that fixes the setup order for subclasses: onCreate sets the layout from
 * getLayoutId, optionally inserts a shared toolbar, binds ButterKnife views, then calls initWidget
 * and initData. Subclasses steer the toolbar through the isHasTitleBar, isShowBacking and
 * isHasRightButton hooks, all true by default, and react to the right button through
 * onToolbarRightClick. Resume, pause and custom events are forwarded to BuryingPointHelper, window
 * attachment is tracked in attachedFlg, and a presenter held in mPresenter is told to clean up in
 * onDestroy.
 */
package com.evlelin.common_base.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlalix.helper.burying.BuryingPointHelper;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlelin.common_base.R;
import com.evlelin.common_base.mvp.BasePresenter;
import com.evlelin.common_base.mvp.BaseView;
import com.evlelin.common_base.util.LogUtils;

import java.util.Map;

/**
 * @Description: AppCompatActivity基类
 */
public abstract class BaseActivity<Presenter extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * Uses the runtime subclass's simple name, so each concrete activity logs under its own name
     * rather than BaseActivity.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * 传递的参数
     */
    protected static final String bundle_key_1 = "bundle_key_1";
    protected static final String bundle_key_2 = "bundle_key_2";
    protected static final String bundle_key_3 = "bundle_key_3";

    /**
     * Subclasses assign this; when it stays null, onDestroy skips the presenter call.
     */
    protected Presenter mPresenter;

    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    protected ImageButton ivRightButton;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow.
     */
    protected boolean attachedFlg = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initTitleBar, which inserts the toolbar into the decor view's first
        // child, and before ButterKnife.bind, which looks up views in the inflated layout.
        setContentView(getLayoutId());
        if (isHasTitleBar()) {
            initTitleBar();
        }
        LogUtils.d("createActivity", TAG);
        if (isNeedButterKnife()) {
            ButterKnife.bind(this);
        }
        // Both hooks run after binding, so subclasses can use bound fields in them.
        initWidget();
        initData();
    }

    /**
     * 绑定XML
     *
     * @return 布局资源id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected void initWidget() {
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();


    /**
     * Returning false skips initTitleBar, leaving mToolbar, mToolbarTitle and ivRightButton null.
     */
    protected boolean isHasTitleBar() {
        return true;
    }

    /**
     * activity 中是否有右边的按钮；
     *
     * @return true：有右边的按钮，false：没有右边的按钮
     */
    protected boolean isHasRightButton() {
        return true;
    }

    /**
     * 返回默认打开
     */
    protected boolean isShowBacking() {
        return true;
    }

    /**
     * 点击右侧按钮回调实现
     */
    protected void onToolbarRightClick() {
    }

    protected boolean isNeedButterKnife() {
        return true;
    }

    /**
     * Returns the ARouter postcard without navigating, so callers can add extras first;
     * routerNavigation builds and navigates in one step.
     */
    protected Postcard routerBuild(String path) {
        return ARouter.getInstance().build(path);
    }

    protected Object routerNavigation(String path) {
        return ARouter.getInstance().build(path).navigation();
    }

    private void initTitleBar() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup) decorView.getChildAt(0);

        // Inflated against contentView for layout params but not attached, then added at index 0
        // so it sits above the layout set by setContentView.
        View toolBar = LayoutInflater.from(this).inflate(R.layout.all_toolbar_layout, contentView, false);
        contentView.addView(toolBar, 0);
        mToolbar = toolBar.findViewById(R.id.toolbar);
        mToolbarTitle = toolBar.findViewById(R.id.toolbar_title);
        ImageButton ibBack = toolBar.findViewById(R.id.ib_back);
        // The toolbar becomes the support action bar, but its built-in title is disabled so only
        // mToolbarTitle shows text, starting with the activity's getTitle().
        setSupportActionBar(mToolbar);
        mToolbarTitle.setText(getTitle());
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (isShowBacking()) {
            ibBack.setVisibility(View.VISIBLE);
            // Back goes through onBackPressed, so a subclass override of that also governs the
            // toolbar back button.
            ibBack.setOnClickListener(v -> onBackPressed());
        }

        // Looked up even when isHasRightButton is false; it is only made visible and given a click
        // listener when the hook returns true.
        ivRightButton = toolBar.findViewById(R.id.toolbar_iv_right_button);
        if (isHasRightButton()) {
            ivRightButton.setVisibility(View.VISIBLE);
            ivRightButton.setOnClickListener(v -> onToolbarRightClick());
        }
    }

    /**
     * Prefers the custom title view; when it is null, sets the Toolbar's own title and registers
     * the toolbar as action bar again.
     */
    public void setToolBarTitle(CharSequence title) {
        if (mToolbarTitle != null)
            mToolbarTitle.setText(title);
        else {
            mToolbar.setTitle(title);
            setSupportActionBar(mToolbar);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported with this activity, pairing the calls for each visible
        // period.
        BuryingPointHelper.INSTANCE.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BuryingPointHelper.INSTANCE.onPause(this);
    }

    /**
     * Both overloads report an event id, the second with string key/value attributes, tagged with
     * this activity.
     */
    protected void buryingPoint(String eventId) {
        BuryingPointHelper.INSTANCE.onEvent(this, eventId);
    }

    protected void buryingPoint(String eventId, Map<String, String> map) {
        BuryingPointHelper.INSTANCE.onEvent(this, eventId, map);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedFlg = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedFlg = false;
    }

    @Override
    protected void onDestroy() {
        // Presenter teardown runs before super.onDestroy.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 获取App Activity
     */
    @Override
    public Activity getAppActivity() {
        return this;
    }

}
