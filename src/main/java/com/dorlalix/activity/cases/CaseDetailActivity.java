/*
 * Shows one case fetched by its id, either as assembled text with a column of tappable images or,
 * when the case carries its own content, in the inherited web view. startAc passes the id as the
 * "caseId" extra; onCreate reads it and getData requests the detail with the user's access token.
 * On success the response fills caseDetail and the collect flag, setView draws the page and the
 * response's share URL and description are registered. Collecting requires a token and otherwise
 * sends the user to LoginActivity.
 */
package com.dorlalix.activity.cases;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.GlideApp;
import com.dorlalix.R;
import com.dorlalix.activity.PhotoviewActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.activity.webview.CommonWebviewActivity;
import com.dorlalix.entity.CaseDetailEntity;
import com.dorlalix.entity.ImgEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.CaseDetailModel;
import com.dorlalix.widget.MImageView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseDetailActivity extends CommonWebviewActivity {
    private String caseId;
    @BindView(R.id.diseaseNameView)
    TextView diseaseNameView;
    @BindView(R.id.timeView)
    TextView timeView;
    @BindView(R.id.detailView)
    TextView detailView;
    @BindView(R.id.parentView)
    LinearLayout parentView;
    /**
     * Null until getData's success handler runs; setView and getShareTitle read it.
     */
    private CaseDetailEntity caseDetail;

    public static void startAc(Context context, String id) {
        Intent intent = new Intent(context, CaseDetailActivity.class);
        intent.putExtra("caseId", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        caseId = getIntent().getStringExtra("caseId");
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_case_detail;
    }

    @Override
    public int getShareModel() {
        return 3;
    }

    @Override
    public String getShareTitle() {
        // Reads the loaded detail, so it depends on getData having succeeded first.
        return caseDetail.getName();
    }

    @Override
    public String getShareDataId() {
        return caseId;
    }

    @Override
    public void doColl() {
        // Without a token the user is sent to log in instead of collOper being called.
        if (StringUtils.isEmpty(accessToken)) {
            ToastUtils.showLong("请先登录再收藏");
            LoginActivity.startAc(this);
        } else {
            Map<String, String> param = new HashMap<>();
            // Same value as getShareModel, paired with the case id as uuid.
            param.put("model", "3");
            param.put("uuid", caseId);
            collOper(param);
        }
    }

    private void getData() {
        observable = RetrofitFactory.getInstance().getCaseDetail(caseId, accessToken);
        observable.compose(composeFunction).subscribe(new BaseObserver<CaseDetailModel>(this, pd) {
            @Override
            public void onHandleSuccess(CaseDetailModel t) {
                // Both fields are set before setView, which reads caseDetail.
                caseDetail = t.getObj();
                collFlg = t.isCollect();
                setView();
                setShareUrl(t.getShareUrl(), t.getShareDesc(), 3);
            }
        });
    }

    private void setView() {
        diseaseNameView.setText(caseDetail.getName());
        timeView.setText(caseDetail.getIssueDate());

        // An empty content field selects the native text layout; otherwise the content goes to the
        // web view.
        if (StringUtils.isEmpty(caseDetail.getContent())) {
            // Joins the three sections with <br/>, skipping any that is empty or exactly "无".
            // Example: influence "A", detail "无", reaction "C" gives "A<br/>C", which
            // Html.fromHtml shows as two lines.
            StringBuffer strBuffer = new StringBuffer();

            if (!StringUtils.isEmpty(caseDetail.getDiseaseInfluence()) && !"无".equals(caseDetail.getDiseaseInfluence())) {
                strBuffer.append(caseDetail.getDiseaseInfluence() + "<br/>");
            }
            if (!StringUtils.isEmpty(caseDetail.getDetail()) && !"无".equals(caseDetail.getDetail())) {
                strBuffer.append(caseDetail.getDetail() + "<br/>");
            }
            if (!StringUtils.isEmpty(caseDetail.getReaction()) && !"无".equals(caseDetail.getReaction())) {
                strBuffer.append(caseDetail.getReaction());
            }

            detailView.setText(Html.fromHtml(strBuffer.toString()));
            // Images are added only when the list is non-null and non-empty.
            if (caseDetail.getImgList() != null && caseDetail.getImgList().size() > 0) {
                final List<String> srrList = new ArrayList<>();
                for (ImgEntity entity : caseDetail.getImgList()) {
                    srrList.add(entity.getUrl());
                }
                // Each image spans the full display width in pixels, e.g. 1080 on a
                // 1080-pixel-wide screen, with its height following the content.
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int imgWidth = dm.widthPixels;

                // One params object is shared by every image view, giving each a 30-pixel bottom
                // margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 30);

                for (int i = 0; i < srrList.size(); i++) {
                    // Copied into a final local so each listener keeps its own index rather than
                    // reading the loop variable.
                    final int position = i;
                    MImageView imageView = new MImageView(this);
                    imageView.setLayoutParams(params);
                    GlideApp.with(this)
                            .load(srrList.get(i))
                            .into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the viewer at this image's index, passing the whole URL list.
                            PhotoviewActivity.startAc(CaseDetailActivity.this, position, srrList);
                        }
                    });

                    imageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            downPic(srrList.get(position));
                            // Returning true consumes the long press so it does not also fire the
                            // click listener.
                            return true;
                        }
                    });
                    parentView.addView(imageView);
                }
            }
        } else {
            // Hides the text view and shows mWebView before the content is loaded into it.
            detailView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            setData(caseDetail.getContent());
        }

    }

    private void downPic(String pic) {
        downPicture(this, pic);
    }
}
