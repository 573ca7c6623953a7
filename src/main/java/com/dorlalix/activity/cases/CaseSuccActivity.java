/*
 * Lets the user confirm contact details for the case named by the "caseId" extra. onCreate binds
 * the views and calls getData, which requests the stored user info with the access token and
 * pre-fills any non-empty name, mobile, address and message. submit checks that all three fields
 * are filled and posts them with the case id and token. It then shows the server's reply and
 * closes the screen.
 */
package com.dorlalix.activity.cases;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.CaseUserModel;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class CaseSuccActivity extends NetworkBaseActivity {
    @BindView(R.id.msgView)
    TextView msgView;
    /**
     * Read once in onCreate; used as the id when loading and as uuid when saving.
     */
    private String caseId;
    @BindView(R.id.nameView)
    EditText nameView;
    @BindView(R.id.mobileView)
    EditText mobileView;
    @BindView(R.id.addressView)
    EditText addressView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_case_succ;
    }

    public static void startAc(Context context, String caseId) {
        Intent intent = new Intent(context, CaseSuccActivity.class);
        intent.putExtra("caseId", caseId);
        context.startActivity(intent);
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        caseId = getIntent().getStringExtra("caseId");
        getData();
    }

    private void getData() {
        observable = RetrofitFactory.getInstance().initCaseUserInfo(accessToken, caseId);
        observable.compose(composeFunction).subscribe(new BaseObserver<CaseUserModel>(this, pd) {

            @Override
            public void onHandleSuccess(CaseUserModel caseUserInfo) {
                // If the response or its obj is missing, nothing is filled, not even a non-empty
                // message.
                if (caseUserInfo == null || caseUserInfo.getObj() == null) {
                    return;
                }
                if (!StringUtils.isEmpty(caseUserInfo.getMsg())) {
                    msgView.setText(caseUserInfo.getMsg());
                }
                // Empty or null values leave the field's current text in place rather than
                // blanking it.
                if (!StringUtils.isEmpty(caseUserInfo.getObj().getName())) {
                    nameView.setText(caseUserInfo.getObj().getName());
                }
                if (!StringUtils.isEmpty(caseUserInfo.getObj().getMobile())) {
                    mobileView.setText(caseUserInfo.getObj().getMobile());
                }
                if (!StringUtils.isEmpty(caseUserInfo.getObj().getAddress())) {
                    addressView.setText(caseUserInfo.getObj().getAddress());
                }
            }
        });

    }

    /**
     * Checks run in the order name, mobile, address and stop at the first empty one, so only one
     * toast appears; StringUtils.isEmpty treats only null or zero length as empty, so a value made
     * of spaces is accepted.
     */
    @OnClick(R.id.submitBtn)
    public void submit() {
        String name = nameView.getText().toString();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showLong("姓名不能为空");
            return;
        }
        String mobile = mobileView.getText().toString();
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showLong("手机号码不能为空");
            return;
        }
        String address = addressView.getText().toString();
        if (StringUtils.isEmpty(address)) {
            ToastUtils.showLong("地址不能为空");
            return;
        }
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("uuid", caseId);
        queryMap.put("token", accessToken);
        queryMap.put("name", name);
        queryMap.put("mobile", mobile);
        queryMap.put("address", address);
        // On success the returned text is shown as a toast and finish closes the screen; failures
        // go to BaseObserver's handling and leave the form open.
        observable = RetrofitFactory.getInstance().saveCaseUserInfo(queryMap);
        observable.compose(composeFunction).subscribe(new BaseObserver<String>(this, pd) {

            @Override
            public void onHandleSuccess(String msg) {
                ToastUtils.showLong(msg);
                finish();
            }
        });
    }
}
