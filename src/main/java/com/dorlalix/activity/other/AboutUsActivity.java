/*
 * Shows the about screen from activity_about_us, writing the app name and the version name into
 * appVersionView. startAc opens it from any Context with a plain intent that carries no extras.
 */
package com.dorlalix.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.activity.BaseActivity;
import com.evlelin.common_base.util.AppUtils;

/**
 * 关于我们: the app's name, version and introduction.
 */
public class AboutUsActivity extends BaseActivity {

    public static void startAc(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.appVersionView)).setText(getString(R.string.app_name) + " " + AppUtils.getAppVersionName());
    }

    @Override
    public int getLayoutId() {
        // This layout must contain a TextView with id appVersionView; onCreate fills it with the
        // app name, a space, then the version name.
        return R.layout.activity_about_us;
    }
}
