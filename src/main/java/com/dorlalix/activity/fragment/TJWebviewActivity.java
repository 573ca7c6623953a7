package com.dorlalix.activity.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorlalix.activity.webview.WebviewActivity;

/**
 * 智能体检：网页，由 /home/exam 打开，读取 "title" 和 "url"
 */
@Route(path = "/home/exam", extras = 1000)
public class TJWebviewActivity extends WebviewActivity {
}
