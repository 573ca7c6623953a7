/*
 * Feedback form whose submit button posts the entered text with the user's access token, shows the
 * message the server returns and closes the screen. Empty input is refused with a toast before any
 * request is made.
 */
package com.dorlalix.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class SuggestActivity extends NetworkBaseActivity {

    @BindView(R.id.suggestView)
    EditText suggestView;

    public static void startAc(Context context) {
        Intent intent = new Intent(context, SuggestActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.submitBtn)
    public void submit() {
        // Only an empty string is refused, so text made of spaces passes this check.
        if (StringUtils.isEmpty(suggestView.getText().toString())) {
            ToastUtils.showLong("请填写您的投诉或意见");
            return;
        }

        Map<String, String> param = new HashMap<>();
        // accessToken comes from NetworkBaseActivity and is sent as the token parameter.
        param.put("token", accessToken);

        param.put("content", suggestView.getText().toString());

        // The request goes through the base class's composeFunction, and BaseObserver receives pd,
        // also from the base class.
        observable = RetrofitFactory.getInstance().suggest(param);
        observable.compose(composeFunction).subscribe(new BaseObserver<String>(this, pd) {
            @Override
            public void onHandleSuccess(String str) {
                // finish is called only here, on success, so after a failure the form stays open
                // with its text.
                ToastUtils.showLong(str);
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggest;
    }
}
