/*
 * Route path constants for pages, fragments, activities and home tabs, kept in one place so that
 * navigation calls and route declarations use the same spelling.
 */
package com.dorlalix;

public class AppRouter {

    public static final String GOTO_PAGE_HOME = "/page/home";       //首页
    /**
     * Paths are compared as exact strings, so the capital N here must match every place this route
     * is declared or used.
     */
    public static final String GOTO_PAGE_NOTICE = "/page/Notice"; //通知中心
    public static final String GOTO_PAGE_PRODUCT = "/page/product"; // 商品界面
    public static final String GOTO_PAGE_PROBLEM = "/page/problem"; // 提问
    public static final String GOTO_FRAGMENT_NOTICE = "/fragment/notice";
    public static final String GOTO_PROBLEM_DETAIL = "/problem/detail"; //提问详情
    public static final String GOTO_PRODUCT_DETAILE_WEB = "/product/detailWeb";
    public static final String GOTO_ACTIVITY_ACTION = "/activity/action";
    public static final String GOTO_ACTIVITY_ARCHIVES_INDEX = "/activity/archivesIndex";
    public static final String GOTO_HOME_EXAM = "/home/exam";//体检
    public static final String GOTO_HOME_MINE = "/home/mine";
    public static final String GOTO_HOME_DISEASE = "/home/disease";
}
