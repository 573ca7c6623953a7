/*
 * Shows one problem's detail: on creation it reads the problem id from the launching intent, loads
 * the entry from the server, then fills the title, date and author views and hands the body to the
 * inherited web view. The collect icon follows collFlg, which the load sets and which collCallback
 * re-applies after a collect request. Links tapped inside the body open in a separate web view
 * screen rather than in place.
 */
package com.dorlalix.activity.problem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.activity.webview.CommonWebviewActivity;
import com.dorlalix.activity.webview.WebviewActivity;
import com.dorlalix.entity.ProblemDetailEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.ProblemDetailModel;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 问题详情
 */
@Deprecated
public class ProblemDetailActivity extends CommonWebviewActivity {

    @BindView(R.id.nameView)
    TextView nameView;
    @BindView(R.id.collView)
    ImageView collView;
    @BindView(R.id.timeView)
    TextView timeView;
    @BindView(R.id.authorView)
    TextView authorView;

    private ProblemDetailEntity problemDetail;

    private String problemId;

    /**
     * Both extras use fixed keys; only "problemId" is read in this class, in onCreate, and it
     * drives both the detail request and the collect request.
     */
    public static void startAc(Context context, String problemId, String title) {
        Intent intent = new Intent(context, ProblemDetailActivity.class);
        intent.putExtra("problemId", problemId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate because the binding looks each view up in the
        // window's decor view and throws on any required view it cannot find.
        ButterKnife.bind(this);
        problemId = getIntent().getStringExtra("problemId");
        //详情中附带的连接点开跳转
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebviewActivity.startAc(ProblemDetailActivity.this, "常见问题详情", url);
                return true;
            }
        });
        getData();
    }


    @Override
    public void doColl() {
        // Without an access token no request is sent: the user is told to log in first and the
        // login screen is opened.
        if (StringUtils.isEmpty(accessToken)) {
            ToastUtils.showLong("请先登录再收藏");
            LoginActivity.startAc(this);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("model", "7");
        map.put("uuid", problemId);
        collOper(map);
    }

    @Override
    public String getShareTitle() {
        // Reads the loaded entity, so it depends on getData having succeeded before it is called.
        return problemDetail.getName();
    }

    private void getData() {
        observable = RetrofitFactory.getInstance().getProblemDetail(problemId, accessToken);
        observable.compose(composeFunction).subscribe(new BaseObserver<ProblemDetailModel>(this, pd) {
            @Override
            public void onHandleSuccess(ProblemDetailModel detailModel) {
                // Entity, collect flag and share data all come from one response; the views are
                // filled only after both fields are set, since setCollView reads collFlg.
                problemDetail = detailModel.getObj();
                collFlg = detailModel.isCollect();
                setView();
                setCollView();
                setShareUrl(detailModel.getShareUrl(), detailModel.getShareDesc(), 3);
            }
        });
    }

    private void setView() {
        nameView.setText(problemDetail.getName());
        timeView.setText(problemDetail.getIssueDate());
        // A null or empty author falls back to the app name, so the author line is never left
        // blank.
        authorView.setText(StringUtils.isEmpty(problemDetail.getAuthor()) ? getString(R.string.app_name) : problemDetail.getAuthor());
        // Hands the body content to the inherited web view for display.
        setData(problemDetail.getContent());
    }

    private void setCollView() {
        // The icon reflects collFlg only, so it must be called again whenever that flag changes.
        if (collFlg) {
            collView.setImageResource(R.mipmap.d_coll);
        } else {
            collView.setImageResource(R.mipmap.d_no_coll);
        }
    }

    @Override
    public int getShareModel() {
        return 7;
    }

    @Override
    public String getShareDataId() {
        return problemId;
    }

    @OnClick({R.id.collView})
    public void coll() {
        doColl();
    }

    @Override
    public void collCallback() {
        setCollView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }
}
