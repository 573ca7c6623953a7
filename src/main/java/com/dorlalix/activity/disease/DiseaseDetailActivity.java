/*
 * Loads one disease's detail from the server and renders it into six titled sections, with
 * collecting, sharing and an optional mode for picking the disease. onCreate finds and labels the
 * sections, reads the diseaseId and selDisease extras, then calls getData. On success, getData
 * fills diseaseDetail, collFlg and caseId, and setView fills or hides each section. Acupoints are
 * shown as HTML links using an acupoint scheme that carries the acupoint id. In picking mode the
 * save button broadcasts the chosen name and id and closes the screen.
 */
package com.dorlalix.activity.disease;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.activity.DetailActivity;
import com.dorlalix.activity.cases.CaseDetailActivity;
import com.dorlalix.activity.notice.NoticeListActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.entity.AcupointEntity;
import com.dorlalix.entity.AcupointJsonEntity;
import com.dorlalix.entity.DiseaseDetail;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.DiseaseDetailModel;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class DiseaseDetailActivity extends DetailActivity implements View.OnClickListener {

    /**
     * Each section view holds a nameView title and a detailView body; initView and setView look
     * these up by id.
     */
    private View diseaseBzfxView;

    private View diseaseAjqxView;

    private View diseaseBzjjView;

    private View diseaseAbxzView;

    private View diseaseSjlcView;

    private View diseaseAxtsView;

    /**
     * Made visible only when selDisease is 1.
     */
    private View saveBtn;

    //是否是选择疾病的模式
    private int selDisease;

    /**
     * Underlined link to the case whose id comes with the detail response; it is hidden when that
     * id is empty.
     */
    private TextView jxCaseView;

    /**
     * Null until getData succeeds. The save branch of onClick and getShareTitle both read it.
     */
    private DiseaseDetail diseaseDetail;

    private String diseaseId;

    /**
     * Starts empty, so tapping jxCaseView does nothing until a response supplies a case id.
     */
    private String caseId = "";

    public static void startAc(Context context, String diseaseId, String title) {
        Intent intent = new Intent(context, DiseaseDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("diseaseId", diseaseId);
        context.startActivity(intent);
    }

    /**
     * Uses the same extras as startAc plus selDisease 1, which shows the save button. The choice
     * is sent back by broadcast.
     */
    public static void startAcForResult(Activity activity, String diseaseId, String title) {
        Intent intent = new Intent(activity, DiseaseDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("diseaseId", diseaseId);
        intent.putExtra("selDisease", 1);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews runs before the extras are read, because saveBtn must be assigned before it
        // can be made visible.
        findViews();
        diseaseId = getIntent().getStringExtra("diseaseId");
        selDisease = getIntent().getIntExtra("selDisease", 0);
        if (selDisease == 1) {
            saveBtn.setVisibility(View.VISIBLE);
        }
        // The sections stay unfilled until this asynchronous request returns.
        getData();
    }

    private void findViews() {
        diseaseBzfxView = findViewById(R.id.diseaseBzfxView);
        diseaseAjqxView = findViewById(R.id.diseaseAjqxView);
        diseaseBzjjView = findViewById(R.id.diseaseBzjjView);
        diseaseAbxzView = findViewById(R.id.diseaseAbxzView);
        diseaseSjlcView = findViewById(R.id.diseaseSjlcView);
        diseaseAxtsView = findViewById(R.id.diseaseAxtsView);

        // initView only sets each section's title and icon; setView fills the bodies later.
        initView(diseaseBzfxView, R.string.disease_bzfx, R.mipmap.disease_bzfx);
        initView(diseaseAjqxView, R.string.disease_ajqx, R.mipmap.disease_ajqx);
        initView(diseaseBzjjView, R.string.disease_bzjj, R.mipmap.disease_bzjj);
        initView(diseaseAbxzView, R.string.disease_abxz, R.mipmap.disease_abxz);
        initView(diseaseSjlcView, R.string.disease_sjlc, R.mipmap.disease_sjlc);
        initView(diseaseAxtsView, R.string.disease_axts, R.mipmap.disease_axts);

        saveBtn = findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(this);

        jxCaseView = (TextView) findViewById(R.id.jxCaseView);
        // setFlags replaces all of the paint's flags with the underline flag alone.
        jxCaseView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        jxCaseView.setOnClickListener(this);

        TextView ajxzView = (TextView) findViewById(R.id.ajxzView);
        ajxzView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ajxzView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The six section ids do nothing. Ids not listed here go to DetailActivity's onClick.
        switch (v.getId()) {
            case R.id.diseaseBzfxView:
                break;
            case R.id.diseaseAjqxView:
                break;
            case R.id.diseaseBzjjView:
                break;
            case R.id.diseaseAbxzView:
                break;
            case R.id.diseaseSjlcView:
                break;
            case R.id.diseaseAxtsView:
                break;
            case R.id.saveBtn:
                // The choice leaves as a broadcast with action com.dorlalix.disease.ACTION_SEL and
                // carries name and id extras. Any receiver registered for that action gets it, and
                // this screen then finishes.
                Map<String, String> map = new HashMap<>();
                map.put("name", diseaseDetail.getName());
                map.put("id", diseaseDetail.getId());
                MobclickAgent.onEvent(this, "DISEASE_SELECT", map);

                Intent intent = new Intent();
                intent.setAction("com.dorlalix.disease.ACTION_SEL");
                intent.putExtra("diseaseName", diseaseDetail.getName());
                intent.putExtra("diseaseId", diseaseDetail.getId());
                sendBroadcast(intent);
                finish();
                break;
            case R.id.jxCaseView:
                if (!StringUtils.isEmpty(caseId)) {
                    CaseDetailActivity.startAc(this, caseId);
                }
                break;
            case R.id.ajxzView:
                MobclickAgent.onEvent(this, "NOTICE_INDEX");
                // Logs the same NOTICE_INDEX event as the category screen, then opens the notice
                // list titled from R.string.ajqxz.
                NoticeListActivity.startAc(this, 1, getString(R.string.ajqxz));
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void doColl() {
        // With no access token, the user sees a toast and is sent to LoginActivity, and no collect
        // request is made.
        if (StringUtils.isEmpty(accessToken)) {
            ToastUtils.showLong("请先登录再收藏");
            LoginActivity.startAc(this);
            return;
        }
        // collOper in the base class sends the collect or uncollect request built from this map
        // for the current diseaseId.
        Map<String, String> collMap = new HashMap<>();
        //收藏或取消收藏类型
        collMap.put("model", "1");
        collMap.put("uuid", diseaseId);
        collOper(collMap);
    }

    @Override
    public int getShareModel() {
        return 1;
    }

    @Override
    public String getShareTitle() {
        return diseaseDetail.getName();
    }

    private void getData() {
        // Sends the access token along with the disease id. The response's isCollect value is
        // copied into collFlg below.
        observable = RetrofitFactory.getInstance().getDiseaseDetail(diseaseId, accessToken);
        observable.compose(composeFunction)
                .subscribe(new BaseObserver<DiseaseDetailModel>(this, pd) {
                    @Override
                    public void onHandleSuccess(DiseaseDetailModel diseaseDetailModel) {
                        // diseaseDetail must be assigned before setView runs, because setView
                        // reads only this field.
                        diseaseDetail = diseaseDetailModel.getObj();
                        setToolBarTitle(diseaseDetail.getName());
                        collFlg = diseaseDetailModel.isCollect();
                        setView();
                        // caseId and the visibility of jxCaseView come from the same value, so the
                        // link is shown only when a tap can open a case.
                        caseId = diseaseDetailModel.getCaseId();
                        if (StringUtils.isEmpty(diseaseDetailModel.getCaseId())) {
                            jxCaseView.setVisibility(View.GONE);
                        } else {
                            jxCaseView.setVisibility(View.VISIBLE);
                        }
                        // The share URL and description come from the server here, unlike the
                        // fixed URLs built on the category and list screens.
                        setShareUrl(diseaseDetailModel.getShareUrl(), diseaseDetailModel.getShareDesc(), 3);
                    }
                });
    }

    private void setView() {
        // Each plain-text section is hidden when its field is empty; otherwise its detailView
        // shows the raw text.
        if (StringUtils.isEmpty(diseaseDetail.getAnalysis())) {
            diseaseBzfxView.setVisibility(View.GONE);
        } else {
            TextView textView = (TextView) diseaseBzfxView.findViewById(R.id.detailView);
            textView.setText(diseaseDetail.getAnalysis());
        }

        if (StringUtils.isEmpty(diseaseDetail.getLeaves())) {
            diseaseAbxzView.setVisibility(View.GONE);
        } else {
            TextView textView = (TextView) diseaseAbxzView.findViewById(R.id.detailView);
            textView.setText(diseaseDetail.getLeaves());
        }

        if (StringUtils.isEmpty(diseaseDetail.getTreatment())) {
            diseaseSjlcView.setVisibility(View.GONE);
        } else {
            TextView textView = (TextView) diseaseSjlcView.findViewById(R.id.detailView);
            textView.setText(diseaseDetail.getTreatment());
        }

        if (StringUtils.isEmpty(diseaseDetail.getPrompt())) {
            diseaseAxtsView.setVisibility(View.GONE);
        } else {
            TextView textView = (TextView) diseaseAxtsView.findViewById(R.id.detailView);
            textView.setText(diseaseDetail.getPrompt());
        }

        // Builds one HTML line of links separated by a blue separator, then a grey hint line. The
        // counter i puts separators only between links, so points A and B give link A, separator,
        // link B, a line break, then the hint.
        if (diseaseDetail.getMoxibustionAcupointList() != null && diseaseDetail.getMoxibustionAcupointList().size() > 0) {
            TextView textView = (TextView) diseaseAjqxView.findViewById(R.id.detailView);
            StringBuffer stringBuffer = new StringBuffer();
            int i = 0;
            for (AcupointEntity acupoint : diseaseDetail.getMoxibustionAcupointList()) {
                if (i > 0) {
                    stringBuffer.append("<font color=\"#57caff\"> 、</font>");
                }
                stringBuffer.append("<a href=\"acupoint://detail?uuid=" + acupoint.getId() + "\">" + acupoint.getName() + "</a>");
                i++;
            }
            stringBuffer = stringBuffer.append("<br/>").append("<font color=\"#a2a2a2\">(点击蓝色字体，可查看穴位详情)</font>");
            // Html.fromHtml turns the anchors into URL spans, and LinkMovementMethod makes them
            // respond to taps.
            textView.setText(Html.fromHtml(stringBuffer.toString()));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            Pattern pattern = Pattern.compile("acupoint://\\S*");
            Linkify.addLinks(textView, pattern, "acupoint");
        } else {
            diseaseAjqxView.setVisibility(View.GONE);
        }

        // This field holds a JSON array of AcupointJsonEntity. Gson parses it, and a null or empty
        // result hides the section just as an empty string does.
        if (StringUtils.isEmpty(diseaseDetail.getDialecticalAcupointJson())) {
            diseaseBzjjView.setVisibility(View.GONE);
        } else {
            Gson gson = new Gson();
            List<AcupointJsonEntity> acupointJsonEntities = gson.fromJson(diseaseDetail.getDialecticalAcupointJson(),
                    new TypeToken<List<AcupointJsonEntity>>() {
                    }.getType());
            if (acupointJsonEntities == null || acupointJsonEntities.size() <= 0) {
                diseaseBzjjView.setVisibility(View.GONE);
            } else {
                TextView textView = (TextView) diseaseBzjjView.findViewById(R.id.detailView);
                StringBuffer stringBuffer = new StringBuffer();
                int i = 0;
                // Entries are separated by a blank line. Each entry shows its getJiajiu text, then
                // a label line, then its acupoint links.
                for (AcupointJsonEntity acupointJsonEntity : acupointJsonEntities) {
                    if (i > 0) {
                        stringBuffer.append("<br/>").append("<br/>");
                    }
                    stringBuffer.append("<font color=\"#878787\">" + acupointJsonEntity.getJiajiu() + "</font>");
                    stringBuffer.append("<br/>");
                    stringBuffer.append("<font color=\"#878787\">加灸：</font>");
                    try {
                        // Ids are split on an escaped pipe, because split takes a regex, and names
                        // are split on semicolons; the j-th id is paired with the j-th name. For
                        // ids a|b and names X;Y, link X points to a and link Y points to b. With
                        // more ids than names, or a null field, the exception is caught and
                        // logged, that entry's links stop there, and later entries still render.
                        String[] acupointIds = acupointJsonEntity.getXueweiid().split("\\|");
                        String[] acupointNames = acupointJsonEntity.getXuewei().split(";");
                        int j = 0;
                        for (String acupointId : acupointIds) {
                            if (j > 0) {
                                stringBuffer.append("<font color=\"#57caff\"> 、</font>");
                            }
                            stringBuffer.append("<a href=\"acupoint://detail?uuid="
                                    + acupointId + "\">" + acupointNames[j] + "</a>");
                            j++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    i++;
                }
                textView.setText(Html.fromHtml(stringBuffer.toString()));
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                Pattern pattern = Pattern.compile("acupoint://\\S*");
                Linkify.addLinks(textView, pattern, "acupoint");
            }
        }
    }

    /**
     * Sets the section's title and a left-side icon at the drawable's own size. The view passed in
     * must contain a nameView TextView.
     */
    private void initView(final View view, int textRes, int drawable) {
        TextView textView = (TextView) view.findViewById(R.id.nameView);
        textView.setText(textRes);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
    }

    /**
     * Gives the disease id to the base class as the id of the shared item.
     */
    @Override
    public String getShareDataId() {
        return diseaseId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_disease_detail;
    }
}
