/*
 * Detail screen for one notice, built on CommonWebviewActivity. onCreate reads the notice id and
 * fetches the detail once. On success the handler stores the entity and the collect flag, fills in
 * name, date and author, hands the content to setData, updates the collect icon and sets the share
 * data. Tapping the collect icon goes through doColl, which opens the login screen when no token
 * is held and otherwise passes model 4 and the notice id to collOper. collCallback redraws the
 * icon from collFlg.
 */
package com.dorlalix.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.activity.webview.CommonWebviewActivity;
import com.dorlalix.entity.NoticeDetailEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.NoticeDetailModel;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 保健详情
 */

public class NoticeDetailActivity extends CommonWebviewActivity {

    /**
     * The id travels as the noticeId extra, which onCreate reads back; the type argument is stored
     * under title.
     */
    public static void startAc(Context context, String id, String type) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("noticeId", id);
        intent.putExtra("title", type);
        context.startActivity(intent);
    }

    @BindView(R.id.nameView)
    TextView nameView;
    @BindView(R.id.collView)
    ImageView collView;
    @BindView(R.id.timeView)
    TextView timeView;
    @BindView(R.id.authorView)
    TextView authorView;


    private String noticeId;

    private NoticeDetailEntity noticeDetail;

    /**
     * 页面初始化
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        noticeId = getIntent().getStringExtra("noticeId");
        getData();
    }


    @OnClick(R.id.collView)
    public void coll() {
        doColl();
    }


    @Override
    public void doColl() {
        String token = accessToken;
        // A null or empty token means no login, so no request is made and the login screen opens
        // instead.
        if (StringUtils.isEmpty(token)) {
            ToastUtils.showLong("请先登录再收藏");
            LoginActivity.startAc(this);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("model", "4");
            map.put("uuid", noticeId);
            collOper(map);
        }
    }

    @Override
    public void collCallback() {
        setCollView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public int getShareModel() {
        return 4;
    }


    @Override
    public String getShareDataId() {
        return noticeId;
    }

    @Override
    public String getShareTitle() {
        return noticeDetail.getName();
    }


    /**
     * Uses the noticeId read in onCreate. Share setup waits for this response because the share
     * address and description come from it.
     */
    private void getData() {
        observable = RetrofitFactory.getInstance().getNoticeDetail(noticeId, accessToken);
        observable.compose(composeFunction).subscribe(new BaseObserver<NoticeDetailModel>(this, pd) {
            @Override
            public void onHandleSuccess(NoticeDetailModel obj) {
                noticeDetail = obj.getObj();
                // collFlg is set before setCollView, so the first icon shown reflects the server's
                // collect state.
                collFlg = obj.isCollect();
                setView();
                setCollView();
                setShareUrl(obj.getShareUrl(),obj.getShareDesc(),3);
            }
        });
    }

    private void setView() {
        nameView.setText(noticeDetail.getName());
        timeView.setText(noticeDetail.getIssueDate());
        // A null or empty author falls back to the app name.
        authorView.setText(StringUtils.isEmpty(noticeDetail.getAuthor())?getString(R.string.app_name):noticeDetail.getAuthor());
        setData(noticeDetail.getContent());
    }

    private void setCollView() {
        if (collFlg) {
            collView.setImageResource(R.mipmap.d_coll);
        } else {
            collView.setImageResource(R.mipmap.d_no_coll);
        }
    }
}
