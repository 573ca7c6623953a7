/*
 * Logs a user in with mobile number and verification code. code() validates the number, requests a
 * code and starts a countdown on the handler that keeps codeBtn disabled. login() sends number and
 * code; on success it stores the token, the user and the optional AccessTokenEntity, assigns
 * Bluetooth records without a user to the new user and starts their sync. It then sets the push
 * alias, refreshes AlarmService and returns RESULT_OK to the caller of startAc. onCreate clears
 * alarms and opens the Bluetooth DAO that login later uses.
 */
package com.dorlalix.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dorlalix.AysApplication;
import com.dorlalix.R;
import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.dao.Bluetooth;
import com.dorlalix.dao.BluetoothDao;
import com.dorlalix.entity.AccessTokenEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.UserModel;
import com.dorlalix.service.AlarmService;
import com.dorlalix.service.BluetoothSyncService;
import com.dorlalix.utils.StoreUtils;
import com.dorlalix.utils.Utils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户登录页面
 */
@Route(path = "/user/login")
public class LoginActivity extends NetworkBaseActivity {

    @BindView(R.id.mobileView)
    EditText mobileView;
    @BindView(R.id.codeView)
    EditText codeView;
    @BindView(R.id.codeBtn)
    TextView codeBtn;
    @BindView(R.id.loginBtn)
    TextView loginBtn;

    /**
     * Starts the screen for a result with request code 4097; a successful login finishes it with
     * RESULT_OK.
     */
    public static void startAc(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, 4097);
    }

    private Context mContext;
    private Observable observable;
    /**
     * Obtained in onCreate from the application's DAO session; login() checks it for null before
     * use.
     */
    private BluetoothDao bluetoothDao;
    /**
     * 验证码是否已获取
     */
    private boolean hadCodeFlg = false;
    // 秒数
    private int num = 60;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        mContext = this;

        // Sends the ACTION_CLEAR action to AlarmService each time the login screen is created.
        Intent alarmIt = new Intent(this, AlarmService.class);
        alarmIt.setAction("com.dorlalix.alarm.ACTION_CLEAR");
        startService(alarmIt);

        bluetoothDao = ((AysApplication) getApplication()).getDaoSession().getBluetoothDao();
    }

    @OnClick(R.id.codeBtn)
    public void code() {
        // While a code is pending, taps do nothing; hadCodeFlg is set only on a successful send
        // and cleared when the countdown ends.
        if (!hadCodeFlg) {
            String mobileStr = mobileView.getText().toString();
            if (StringUtils.isEmpty(mobileStr)) {
                ToastUtils.showLong("请输入手机号");
                return;
            } else if (!Utils.checkMobilePhone(mobileStr)) {
                ToastUtils.showLong("手机号格式不正确请输入正确的手机号");
                return;
            }

            observable = RetrofitFactory.getInstance().sendMsg(mobileView.getText().toString());
            pd.setMessage("正在获取验证码");
            observable.compose(composeFunction).subscribe(new BaseObserver<String>(this, pd) {

                @Override
                public void onHandleSuccess(String t) {
                    ToastUtils.showLong("获取验证码成功");
                    hadCodeFlg = true;
                    // Starts the countdown, then greys out and disables codeBtn until the handler
                    // resets it.
                    handler.sendEmptyMessage(1);
                    codeBtn.setBackgroundResource(R.drawable.button_gray_shape);
                    codeBtn.setEnabled(false);
                }
            });
        }
    }

    /**
     * Counts down once per second on message 1. Trace: num 60 shows "60秒" and schedules the next
     * tick with num 59; ticks go on down to showing "2秒" with num 1; the next tick re-enables
     * codeBtn, labels it for a retry and resets num to 60 and hadCodeFlg, about 59 seconds after
     * the first tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (num == 1) {
                    hadCodeFlg = false;
                    num = 60;
                    codeBtn.setEnabled(true);
                    codeBtn.setBackgroundResource(R.drawable.button_shape);
                    codeBtn.setText("重新获取");
                } else {
                    codeBtn.setText(num + "秒");
                    num--;
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the handler stops updating codeBtn once the screen is
        // destroyed.
        handler.removeMessages(1);
    }

    @OnClick(R.id.loginBtn)
    public void login() {
        // Only checks that both fields are non-empty; the number's format is checked in code()
        // alone.
        if (StringUtils.isEmpty(mobileView.getText().toString())) {
            ToastUtils.showLong("请输入手机号");
            return;
        } else if (StringUtils.isEmpty(codeView.getText().toString())) {
            ToastUtils.showLong("请输入验证码");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobileView.getText().toString());
        params.put("code", codeView.getText().toString());

        observable = RetrofitFactory.getInstance().login(params);
        pd.setMessage("用户登录中");
        pd.show();
        observable.compose(composeFunction).subscribe(new BaseObserver<UserModel>(mContext, pd) {

            @Override
            public void onHandleSuccess(UserModel t) {
                ToastUtils.showLong("登录成功");
                // The access token is stored as a plain value, while the user and the
                // AccessTokenEntity are stored as objects; a failure saving either is only
                // printed, so the login still completes.
                StoreUtils.saveVal(mContext, "accessToken", t.getToken());

                try {
                    StoreUtils.saveObject(mContext, "user_info", t.getUser());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AccessTokenEntity yz = t.getYouzan();
                if (yz != null) {
                    try {
                        // Stamps the save time on the token before it is stored.
                        yz.setLastFreshTime(System.currentTimeMillis());
                        StoreUtils.saveObject(mContext, "yz_token", yz);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 如果当前有未同步的数据，则进行用户的关联
                if (bluetoothDao != null) {
                    // Selects Bluetooth rows whose user id is null or an empty string.
                    List<Bluetooth> bluetooths = bluetoothDao.queryRaw("where USER_ID IS NULL OR USER_ID=''");
                    if (bluetooths != null && bluetooths.size() > 0) {
                        for (Bluetooth b : bluetooths) {
                            // Each row gets the new user's id and sync flag 0, all are updated in
                            // one transaction, and BluetoothSyncService is then started with its
                            // sync command.
                            b.setUserId(t.getUser().getId());
                            b.setSyncFlg(0);
                        }
                        bluetoothDao.updateInTx(bluetooths);

                        BluetoothSyncService.startCommand(LoginActivity.this, "com.dorlalix.bluetooth.SYSC_DATA");
                    }
                }

                // 以用户ID作为推送别名
                JPushInterface.setAlias(LoginActivity.this, t.getUser().getId(), null);

                // Refreshes AlarmService, then reports RESULT_OK to the startAc caller and closes
                // the screen.
                AlarmService.refreshService(LoginActivity.this);
                LoginActivity.this.setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }
}
