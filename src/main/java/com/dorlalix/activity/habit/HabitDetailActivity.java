/*
 * Shows one habit item in a page built on CommonWebviewActivity. The item id comes from the launch
 * Intent, and getData fetches the detail with it. On success the entity and collect flag are
 * stored, the header views and body content are filled, and share info is set. Tapping the collect
 * icon goes through doColl to the inherited collOper. collCallback redraws the icon from collFlg,
 * the same flag the fetch sets.
 */
package com.dorlalix.activity.habit;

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
import com.dorlalix.entity.HabitDetailEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.HabitDetailModel;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 健康详情
 */

public class HabitDetailActivity extends CommonWebviewActivity {

    @BindView(R.id.nameView)
    TextView nameView;
    @BindView(R.id.collView)
    ImageView collView;
    @BindView(R.id.authorView)
    TextView authorView;
    @BindView(R.id.timeView)
    TextView timeView;

    /**
     * Read from the "habitId" extra; it is the fetch key, the collect request's uuid and the share
     * data id.
     */
    private String habitId;

    /**
     * Null until the detail request succeeds; setView and getShareTitle read it.
     */
    private HabitDetailEntity habitDetail;

    /**
     * Puts the id under "habitId" and the second argument under "title"; this class itself reads
     * back only "habitId".
     */
    public static void startAc(Context context, String id, String sharePrefix) {
        Intent intent = new Intent(context, HabitDetailActivity.class);
        intent.putExtra("habitId", id);
        intent.putExtra("title", sharePrefix);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before getData runs, because its success callback writes into them.
        ButterKnife.bind(this);

        habitId = getIntent().getStringExtra("habitId");
        getData();
    }

    @Override
    public void doColl() {
        // An empty or null token means no logged-in user, so a toast is shown, LoginActivity
        // opens, and no collect request is sent.
        if (StringUtils.isEmpty(accessToken)) {
            ToastUtils.showLong("请先登录再收藏");
            LoginActivity.startAc(this);
        } else {
            // The collect request carries model "9" and the habit id as uuid, and is handed to the
            // inherited collOper.
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("model", "9");
            paramsMap.put("uuid", habitId);
            collOper(paramsMap);
        }
    }

    @Override
    public String getShareTitle() {
        // Reads habitDetail, so it yields the name only after the detail fetch has succeeded.
        return habitDetail.getName();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Stored in the inherited observable field, with the access token sent alongside the id.
        observable = RetrofitFactory.getInstance().getHabitDetail(habitId, accessToken);
        observable.compose(composeFunction).subscribe(new BaseObserver<HabitDetailModel>(this, pd) {
            @Override
            public void onHandleSuccess(HabitDetailModel model) {
                habitDetail = model.getObj();
                // Set before setCollView runs, since that method picks the icon from collFlg.
                collFlg = model.isCollect();
                setView();
                setCollView();

                // Share URL and description come from the response, with 3 passed as the third
                // argument.
                setShareUrl(model.getShareUrl(), model.getShareDesc(), 3);
            }
        });
    }

    /**
     * 显示页面
     */
    private void setView() {
        nameView.setText(habitDetail.getName());
        timeView.setText(habitDetail.getIssueDate());
        // Falls back to the app name when the author is null or empty, since StringUtils.isEmpty
        // treats both as empty.
        authorView.setText(StringUtils.isEmpty(habitDetail.getAuthor()) ? getString(R.string.app_name) : habitDetail.getAuthor());
        // The body content is handed to the inherited setData rather than to a view in this class.
        setData(habitDetail.getContent());
    }

    /**
     * The binding's click listener on collView calls this, which delegates to doColl.
     */
    @OnClick(R.id.collView)
    public void coll() {
        doColl();
    }

    @Override
    public void collCallback() {
        // Redraws the icon after a collect operation, using the current collFlg.
        setCollView();
    }

    /**
     * Uses the filled icon when collFlg is true and the empty one otherwise.
     */
    private void setCollView() {
        if (collFlg) {
            collView.setImageResource(R.mipmap.d_coll);
        } else {
            collView.setImageResource(R.mipmap.d_no_coll);
        }
    }

    @Override
    public String getShareDataId() {
        return habitId;
    }

    @Override
    public int getLayoutId() {
        // Reuses the layout named activity_notice_detail, which must contain all four ids bound
        // here or binding fails.
        return R.layout.activity_notice_detail;
    }

    @Override
    public int getShareModel() {
        // The same share model value, 10, is used by HabitListActivity.
        return 10;
    }
}
