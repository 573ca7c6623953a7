/*
 * Callback base with empty default methods; subclasses override only the outcomes they need.
 */
package com.dorlalix.common.http;

/**
 * 请求结果监听
 * @param <T> 成功返回结果类型
 */
@Deprecated
public class OnResultListener<T> {

    public void onFailure(String errorMsg) {
    }

    public void onError(int errorCode, String errorMsg) {
    }

    public void onSuccess(T data) {
    }

}
