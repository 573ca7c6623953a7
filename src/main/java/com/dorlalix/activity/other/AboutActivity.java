/*
 * Shows the app's version name and serves as a menu that opens three other screens: about-us,
 * suggestion and version check. ButterKnife binds the version text and the three click handlers.
 */
package com.dorlalix.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.BaseActivity;
import com.evlelin.common_base.util.AppUtils;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.versionInfoView)
    TextView versionInfoView;

    public static void startAc(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up the views of the layout, so it follows super.onCreate; versionInfoView
        // stays null until then.
        ButterKnife.bind(this);
        versionInfoView.setText("当前版本：" + AppUtils.getAppVersionName());
    }

    /**
     * The three handlers are keyed by raw resource id values, and the binding class connects them
     * to aboutView, suggestView and versionView.
     */
    @OnClick(2131296309)
    public void about() {
        AboutUsActivity.startAc(this);
    }

    @OnClick(2131296821)
    public void suggest() {
        SuggestActivity.startAc(this);
    }

    @OnClick(2131296949)
    public void version() {
        VersionActivity.startAc(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
