/*
 * ARouter interceptor that stops navigation to routes whose extra equals CHECK_LOGIN when no
 * access token is stored, and routes to login instead. All other navigations continue unchanged.
 */
package com.evlelin.common_base.router.interceptor;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlelin.common_base.router.RouterConstants;
import com.evlelin.common_base.util.LogUtils;
import com.dorlalix.utils.StoreUtils;
import com.evlelin.common_base.util.StringUtils;
import com.evlelin.common_base.util.ToastUtils;
import com.evlelin.common_base.util.Utils;

/**
 * Router的登录拦截器
 */
@Interceptor(priority = 1)
public class LoginInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Example: a route with extra 1000 and no stored "accessToken" goes to login, while the
        // same route with a token continues.
        if(RouterConstants.CHECK_LOGIN==postcard.getExtra()&&isNoLogin()){
            // The blocked navigation is interrupted after login opens. Uses the safe toast because
            // interceptors may run off the main thread.
            ToastUtils.showShortSafe("请先登录");
            Activity activity=Utils.getInstance().getCurrentActivity();
            // With a current activity, login starts for a result using REQ_LOGIN so that activity
            // can receive it. Without one, plain navigation is used.
            if(activity!=null){
                ARouter.getInstance().build(RouterConstants.GOTO_LOGIN).navigation(activity,RouterConstants.REQ_LOGIN);
            }else {
                ARouter.getInstance().build(RouterConstants.GOTO_LOGIN).navigation();
            }
            // Each branch calls exactly one callback method, so ARouter is never left waiting.
            callback.onInterrupt(new RuntimeException("请先登录"));
        }else {
            callback.onContinue(postcard);
        }
    }

    /**
     * 判断是否未登录
     */
    private boolean  isNoLogin(){
        // An empty stored token counts as logged out.
        String accessToken= StoreUtils.getVal("accessToken");
        return StringUtils.isEmpty(accessToken);
    }

    @Override
    public void init(Context context) {
        LogUtils.d("LoginInterceptor","初始化登录拦截器");
    }
}
