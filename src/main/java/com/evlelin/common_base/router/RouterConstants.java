/*
 * Shared route paths, the extra flag that marks login-checked routes, and the request code for
 * login.
 */
package com.evlelin.common_base.router;

public class RouterConstants {

    //登录页路由
    public static final String GOTO_LOGIN="/user/login";

    //fragment容器Activity路由
    public static final String GOTO_FRAGMENT_CONTAINER="/container/activity";

    //需要登录校验的路由标记
    public static final int CHECK_LOGIN=1000;

    //去登录的请求码
    public static final int REQ_LOGIN=0x1001;
}
