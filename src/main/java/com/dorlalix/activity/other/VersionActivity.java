/*
 * Checks for a newer app version on open by sending the current version code to the server. When
 * the response carries a non-empty download address, the text changes to the new-version message,
 * the button is shown and the address is kept. Tapping the button opens that address in an
 * external app.
 */
package com.dorlalix.activity.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.VersionModel;
import com.evlelin.common_base.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class VersionActivity extends NetworkBaseActivity {
    @BindView(R.id.vesionView)
    TextView vesionView;
    @BindView(R.id.submitBtn)
    View submitBtn;

    /**
     * Set only when the check finds an address, and read by browse.
     */
    private String url;

    public static void startAc(Context context) {
        Intent intent = new Intent(context, VersionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The check runs once each time the activity is created.
        getData();
    }

    private void getData() {
        Map<String, String> param = new HashMap<>();
        param.put("type", "1");
        // The version code is sent as a string by concatenation, e.g. 12 becomes "12".
        param.put("version", AppUtils.getAppVersionCode() + "");

        observable = RetrofitFactory.getInstance().checkVersion(param);
        observable.compose(composeFunction).subscribe(new BaseObserver<VersionModel>(this, pd) {
            @Override
            public void onHandleSuccess(VersionModel versionModel) {
                // A null at any level or an empty address ends the callback, so the text and the
                // button keep their layout state.
                if (versionModel == null || versionModel.getVersion() == null || StringUtils.isEmpty(versionModel.getVersion().getUrl())) {
                    return;
                }

                vesionView.setText(R.string.had_new_version);
                submitBtn.setVisibility(View.VISIBLE);
                // The address is stored after the button is shown; both happen in the same
                // callback, before any click on the main thread.
                url = versionModel.getVersion().getUrl();
            }
        });
    }

    @OnClick(R.id.submitBtn)
    public void browse() {
        // ACTION_VIEW with the parsed address lets the system choose a handler for it.
        Uri myBlogUri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, myBlogUri));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_version;
    }
}
