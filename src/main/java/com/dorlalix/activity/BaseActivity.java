package com.dorlalix.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlalix.R;

/**
 * 所有页面的基类
 * <p>
 * onCreate sets the layout of getLayoutId(), so subclasses use their views right after
 * super.onCreate (they bind ButterKnife themselves). Above the layout it puts the title bar
 * (R.layout.base_toolbar): back button, title and the operation view mOperView (id operView).
 * A layout that brings a Toolbar of its own gets no extra bar; if that Toolbar is empty, the title
 * bar content goes into it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 打开蓝牙的请求码 (startActivityForResult with BluetoothAdapter.ACTION_REQUEST_ENABLE).
     */
    protected static final int REQUEST_ENABLE_BT = 1;

    /**
     * The title bar's operation view (hidden share icon by default); null when the layout has a
     * complete Toolbar of its own.
     */
    protected TextView mOperView;

    private TextView mTitleView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initToolBar();
    }

    /**
     * 页面布局
     */
    public abstract int getLayoutId();

    /**
     * A null or empty title keeps the current one (the activity label at first).
     */
    public void setToolBarTitle(String title) {
        if (mTitleView != null && !TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
    }

    private void initToolBar() {
        ViewGroup contentView = findViewById(android.R.id.content);
        Toolbar ownToolbar = findToolbar(contentView);
        if (ownToolbar != null && ownToolbar.getChildCount() > 0) {
            return;
        }
        Toolbar toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.base_toolbar, contentView, false);
        if (ownToolbar == null) {
            // The decor view's first child holds the whole window content, so index 0 puts the bar
            // above the layout.
            ViewGroup decorChild = (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
            decorChild.addView(toolbar, 0);
        } else {
            View barContent = toolbar.getChildAt(0);
            toolbar.removeView(barContent);
            ownToolbar.addView(barContent);
            ownToolbar.setContentInsetsAbsolute(0, 0);
            if (ownToolbar.getBackground() == null) {
                ownToolbar.setBackground(toolbar.getBackground());
            }
        }
        findViewById(R.id.baseBackView).setOnClickListener(v -> onBackPressed());
        mTitleView = findViewById(R.id.baseTitleView);
        mTitleView.setText(getTitle());
        mOperView = findViewById(R.id.operView);
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar toolbar = findToolbar(group.getChildAt(i));
                if (toolbar != null) {
                    return toolbar;
                }
            }
        }
        return null;
    }
}
