/*
 * Shows one case as a set of labelled text fields and an image grid, using the same request and
 * collect flow as CaseDetailActivity. onCreate takes the id from the "caseId" extra, and getData
 * fetches the detail with the access token. On success caseDetail and collFlg are set, setView
 * fills each field, and the share URL and description from the response are registered. Collecting
 * without a token sends the user to LoginActivity.
 */
package com.dorlalix.activity.cases;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.R;
import com.dorlalix.activity.DetailActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.entity.CaseDetailEntity;
import com.dorlalix.entity.ImgEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.CaseDetailModel;
import com.dorlalix.widget.NineGridCaseLayout;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseDetailOldActivity extends DetailActivity {
    private String caseId;
    @BindView(R.id.diseaseNameView)
    TextView diseaseNameView;
    @BindView(R.id.photoView)
    NineGridCaseLayout photoView;
    @BindView(R.id.timeView)
    TextView timeView;
    @BindView(R.id.guochengView)
    TextView guochengView;
    @BindView(R.id.yiqiView)
    TextView yiqiView;
    @BindView(R.id.yingxiangView)
    TextView yingxiangView;
    @BindView(R.id.fanyingView)
    TextView fanyingView;
    @BindView(R.id.tianshuView)
    TextView tianshuView;
    /**
     * Set by getData's success handler and read by setView and getShareTitle.
     */
    private CaseDetailEntity caseDetail;

    public static void startAc(Context context, String id) {
        Intent intent = new Intent(context, CaseDetailOldActivity.class);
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
        // Depends on caseDetail having been loaded by getData.
        return caseDetail.getName();
    }

    @Override
    public void doColl() {
        // With no token the user gets a toast and the login screen rather than a collect request.
        if (StringUtils.isEmpty(accessToken)) {
            ToastUtils.showLong("请先登录再收藏");
            LoginActivity.startAc(this);
        } else {
            Map<String, String> param = new HashMap<>();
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
                // Stored before setView so the view code has data to read.
                caseDetail = t.getObj();
                collFlg = t.isCollect();
                setView();
                setShareUrl(t.getShareUrl(), t.getShareDesc(), 3);
            }
        });
    }

    private void setView() {
        diseaseNameView.setText(caseDetail.getName());
        // Empty text fields fall back to the literal "暂无", except the instrument field, which
        // falls back to an empty string.
        yingxiangView.setText(StringUtils.isEmpty(caseDetail.getDiseaseInfluence()) ? "暂无" : caseDetail.getDiseaseInfluence());
        // Instrument values separated by "|" are shown with commas, e.g. "x|y" becomes "x,y".
        yiqiView.setText(StringUtils.isEmpty(caseDetail.getInstrument()) ? "" : caseDetail.getInstrument().replace("|",","));
        guochengView.setText(StringUtils.isEmpty(caseDetail.getDetail()) ? "暂无" : caseDetail.getDetail());
        fanyingView.setText(StringUtils.isEmpty(caseDetail.getReaction()) ? "暂无" : caseDetail.getReaction());
        tianshuView.setText(StringUtils.isEmpty(caseDetail.getCourse()) ? "暂无" : caseDetail.getCourse());
        // The grid receives URLs only when the image list is non-null and non-empty; otherwise
        // setUrlList is never called.
        if (caseDetail.getImgList() != null && caseDetail.getImgList().size() > 0) {
            List<String> srrList = new ArrayList<>();
            for (ImgEntity entity : caseDetail.getImgList()) {
                srrList.add(entity.getUrl());
            }

            photoView.setUrlList(srrList);
        }
        timeView.setText(caseDetail.getIssueDate());
    }
}
