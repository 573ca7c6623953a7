/*
 * Loads one sense item by id and shows its name, issue date, author and content in the parent's
 * web content area, along with a collect icon whose state comes from the server. Tapping the icon
 * either asks the user to log in when there is no access token, or sends a collect request for
 * this item through the parent's collOper, after which collCallback redraws the icon. After
 * loading, the item's share address and description are handed to the parent for sharing.
 */
package com.dorlalix.activity.sense;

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
import com.dorlalix.entity.SenseDetailEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.SenseDetailModel;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class SenseDetailActivity extends CommonWebviewActivity{

    @BindView(R.id.nameView)
    TextView nameView;
    @BindView(R.id.collView)
    ImageView collView;
    @BindView(R.id.timeView)
    TextView timeView;
    @BindView(R.id.authorView)
    TextView authorView;
    private String senseId;
    private SenseDetailEntity senseDetail;

    public static void startAc(Context context, String senseId, String typeTitle) {
        Intent intent = new Intent(context, SenseDetailActivity.class);
        intent.putExtra("senseId", senseId);
        intent.putExtra("title", typeTitle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The id must be read before getData, which sends it in the request.
        senseId = getIntent().getStringExtra("senseId");

        getData();
    }

    @Override
    public String getShareTitle() {
        return senseDetail.getName();
    }

    private void getData() {
        // The request carries the access token, and its response holds both the item and whether
        // the user has collected it.
        observable = RetrofitFactory.getInstance().getSenseDetail(senseId, accessToken);
        observable.compose(composeFunction).subscribe(new BaseObserver<SenseDetailModel>(this, pd) {
            @Override
            public void onHandleSuccess(SenseDetailModel senseDetailModel) {
                // Detail and collect flag are stored first because setView and setCollView read
                // them.
                senseDetail = senseDetailModel.getObj();
                collFlg = senseDetailModel.isCollect();
                setView();
                setCollView();

                setShareUrl(senseDetailModel.getShareUrl(), senseDetailModel.getShareDesc(), 3);
            }
        });
    }

    private void setView() {
        nameView.setText(senseDetail.getName());
        setData(senseDetail.getContent());
        timeView.setText(senseDetail.getIssueDate());
        // An empty author falls back to the application name.
        authorView.setText(StringUtils.isEmpty(senseDetail.getAuthor()) ? getString(R.string.app_name)
                 : senseDetail.getAuthor());
    }

    private void setCollView() {
        // The icon shows the current value of collFlg, so it reflects whatever the last load or
        // collect call left there.
        if(collFlg) {
            collView.setImageResource(R.mipmap.d_coll);
        } else {
            collView.setImageResource(R.mipmap.d_no_coll);
        }
    }

    @OnClick(R.id.collView)
    public void coll() {
        doColl();
    }

    @Override
    public void doColl() {
        // Without an access token nothing is sent; the user is prompted and sent to login instead.
        if(StringUtils.isEmpty(accessToken)) {
            ToastUtils.showLong("请先登录再收藏");
            LoginActivity.startAc(this);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("model", "6");
            // The item is identified by its id, the same value returned by getShareDataId.
            params.put("uuid", senseId);
            collOper(params);
        }
    }

    @Override
    public void collCallback() {
        setCollView();
    }

    @Override
    public String getShareDataId() {
        return senseId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public int getShareModel() {
        return 6;
    }

}
