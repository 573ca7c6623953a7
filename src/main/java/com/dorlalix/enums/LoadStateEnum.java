package com.dorlalix.enums;

/***
 * 加载状态的枚举
 */
public enum LoadStateEnum
{
    /***
     * 数据加载中
     */
    LOADING,
    /***
     * 数据加载成功
     */
    LOAD_SUCCESS,
    /***
     * 数据加载失败
     */
    LOAD_FAIL
}
