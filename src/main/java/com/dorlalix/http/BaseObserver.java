/*
 * Base RxJava observer for requests whose responses are wrapped in BaseEntity. It routes each
 * emitted entity by error code: to the subclass's onHandleSuccess, to a login redirect, to
 * clearing stored credentials, or to a toast of the server message. An optional CustomDialog is
 * dismissed on error or completion. Cancelling that dialog disposes the Disposable saved in
 * onSubscribe, which ties user cancellation to the running request.
 */
package com.dorlalix.http;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.entity.BaseEntity;
import com.dorlalix.utils.NetworkUtils;
import com.dorlalix.utils.StoreUtils;
import com.dorlalix.widget.CustomDialog;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 步骤说明：com.dorlalix.http.BaseObserver
 * <p>
 * RxJava订阅者，包含上下文。
 */
public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {
    private static final String TAG = BaseObserver.class.getCanonicalName();
    /**
     * Used for stored values and network checks, and cast to Activity when redirecting to login,
     * so it must be an Activity wherever code 10007 can be returned.
     */
    private Context mContext;
    //弹窗
    private CustomDialog mDialog;
    private Disposable mDisposable;
    private final int SUCC_CODE = 0;//成功返回代码
    private final int NO_AUTH = 10007;//未鉴权
    private final int INVALID_TOKEN = 10022;//token 过期
    public BaseObserver(Context context, CustomDialog dialog) {
        mContext = context;
        mDialog = dialog;

        //弹窗被取消时回调该方法
        if (mDialog != null) {
            // Cancelling the dialog disposes the saved subscription, so no further onNext, onError
            // or onComplete reaches this observer.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    //取消网络请求
                    mDisposable.dispose();
                }
            });
        }
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(@NonNull BaseEntity<T> entity) {
        // Codes are checked in order: 0 hands data to the subclass, 10007 opens login, and 10022
        // removes the stored token and user info without calling the subclass or showing a toast.
        // Any other code, for example 500 with err "x", toasts "x".
        if (entity.getErrorCode() == SUCC_CODE) {
            onHandleSuccess(entity.getData());
        } else if (entity.getErrorCode() == NO_AUTH) {
            gotoLogin();
        } else if (entity.getErrorCode() == INVALID_TOKEN){    //access token 过期
            StoreUtils.remove(mContext,"accessToken");  //移除accessToken
            StoreUtils.remove(mContext,"user_info");   //移除user_info
        } else {
            onHandleError(entity.getErrorCode(), entity.getErr());
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Log.d(TAG, "error:" + e.toString());
        // The dialog is closed before the toast, and the error is never passed to the subclass.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        // The network check separates a missing connection from other failures, and each gets its
        // own long toast.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {  //无网络
            ToastUtils.showLong("网络不给力,请检查网络设置");
            return;
        }else {
            ToastUtils.showLong("网络异常,请稍后再试");
        }
    }

    @Override
    public void onComplete() {
        Log.d(TAG, "onComplete");
        // For non-error streams the dialog closes here, after onNext has already handled the
        // entity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /***
     * 数据返回成功后的回调
     *
     * @param data
     */
    public abstract void onHandleSuccess(T data);

    /**
     * 去登录的操作
     */
    private void gotoLogin() {
        // The stored token is blanked before the login screen opens.
        StoreUtils.saveVal(mContext, "accessToken", "");
        LoginActivity.startAc((Activity) mContext);
    }

    /***
     * 错误码的处理
     *
     * @param errorCode
     * @param errorMsg
     */
    private void onHandleError(int errorCode, String errorMsg) {
        //暂时不处理errorCode
        ToastUtils.showLong(StringUtils.isEmpty(errorMsg) ? "未知异常" : errorMsg);
    }
}
