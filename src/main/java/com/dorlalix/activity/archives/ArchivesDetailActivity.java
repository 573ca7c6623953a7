/*
 * Shows one archive's details: nickname, age, gender, a linked disease name, photos and tracking
 * records, all fetched from the server by archive id. onCreate reads the id and the toolbar title
 * from the intent and calls getData. On success, getData stores the entity in archivesDetail and
 * fills the views through setViews. Tapping the disease name opens its detail page, and the track
 * button opens AddTrackActivity for a result. A RESULT_OK with request code 4099 runs getData
 * again, so the new record shows up.
 */
package com.dorlalix.activity.archives;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.activity.disease.DiseaseDetailActivity;
import com.dorlalix.adapter.archives.ArchivesTrackAdapter;
import com.dorlalix.entity.ArchivesDetailEntity;
import com.dorlalix.entity.ArchivesTrackEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.ArchivesDetailModel;
import com.dorlalix.widget.NineGridCaseLayout;

import java.util.HashMap;
import java.util.Map;

public class ArchivesDetailActivity extends NetworkBaseActivity {
    @BindView(R.id.nickNameView)
    TextView nickNameView;
    @BindView(R.id.ageView)
    TextView ageView;//年龄
    @BindView(R.id.genderView)
    TextView genderView;//性别
    @BindView(R.id.diseaseNameView)
    TextView diseaseNameView;//疾病名称
    @BindView(R.id.photoView)
    NineGridCaseLayout photoView;
    @BindView(R.id.picParentView)
    View picParentView;
    @BindView(R.id.trackParentView)
    LinearLayout trackParentView;

    private String archivesId;
    private ArchivesDetailEntity archivesDetail;
    private ArchivesTrackAdapter trackAdapter;

    /**
     * Passes the toolbar title and the archive id as extras; onCreate reads both back.
     */
    public static void startAc(Context context, String title, String id) {
        Intent intent = new Intent(context, ArchivesDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("archivesId", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        archivesId = getIntent().getStringExtra("archivesId");
        setToolBarTitle(getIntent().getStringExtra("title"));

        getData();
    }

    @OnClick(R.id.diseaseNameView)
    public void gotoDisease() {
        // Uses the disease id from the detail stored by the last successful getData.
        DiseaseDetailActivity.startAc(this, archivesDetail.getDiseaseId(), getString(R.string.disease_detail));
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", accessToken);
        map.put("type", "1");

        observable = RetrofitFactory.getInstance().getArchivesDetail(archivesId, map);
        observable.compose(composeFunction)
                .subscribe(new BaseObserver<ArchivesDetailModel>(this, pd) {
                    @Override
                    public void onHandleSuccess(ArchivesDetailModel t) {
                        // The entity is kept in a field because setViews and gotoDisease both read
                        // it after the request returns.
                        archivesDetail = t.getObj();
                        setViews();
                    }
                });
    }

    //设置控件
    private void setViews() {
        nickNameView.setText("昵称：" + archivesDetail.getNickname());
        ageView.setText("年龄：" + archivesDetail.getAge());
        // A gender of 1 shows as male; every other value, including 0, shows as female.
        genderView.setText("性别：" + (archivesDetail.getGender() == 1 ? "男" : "女"));
        // The disease name is drawn underlined and coloured through Html.fromHtml; the view's
        // click handler is gotoDisease.
        diseaseNameView.setText(Html.fromHtml("病症：<u><font color=\"#42b5ea\">"
                + archivesDetail.getDiseaseName()
                + "<font></u>"));

        // The photo section and its grid are hidden together when the image list is null or empty.
        if (archivesDetail.getImgList() != null && archivesDetail.getImgList().size() > 0) {
            picParentView.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.VISIBLE);
            photoView.setUrlList(archivesDetail.getImgList());//设置九宫格图片
        } else {
            picParentView.setVisibility(View.GONE);
            photoView.setVisibility(View.GONE);
        }

        //跟踪记录
        if (archivesDetail.getTrackList() != null && archivesDetail.getTrackList().size() > 0) {
            trackParentView.setVisibility(View.VISIBLE);
            // getData runs again after a track is added, so earlier item views are removed first;
            // without this every record would appear twice.
            trackParentView.removeAllViews();
            for (ArchivesTrackEntity trackEntity : archivesDetail.getTrackList()) {
                // One track_item view is inflated per record, in list order, and filled from that
                // record's day text and disease text.
                View trackItemView = LayoutInflater.from(this).inflate(R.layout.track_item, null);//每一个Item的view
                TextView tianshuView = trackItemView.findViewById(R.id.tianshuView);
                tianshuView.setText(trackEntity.getDayIntro());
                TextView changeView = trackItemView.findViewById(R.id.changeView);//跟踪记录
                changeView.setText(trackEntity.getDisease());
                //疾病图片
                View picParentView = trackItemView.findViewById(R.id.picParentView);
                NineGridCaseLayout photoView = trackItemView.findViewById(R.id.photoView);
                if (trackEntity.getImgList() != null && trackEntity.getImgList().size() > 0) {
                    picParentView.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.VISIBLE);
                    photoView.setUrlList(trackEntity.getImgList());
                } else {
                    picParentView.setVisibility(View.GONE);
                    photoView.setVisibility(View.GONE);
                }

                trackParentView.addView(trackItemView);//将trackItemView控件放入到linearLayout中
            }
        } else {
            // With no records the whole track list is hidden; its old children stay in place, but
            // they are not visible.
            trackParentView.setVisibility(View.GONE);
        }
    }

    //跟踪记录
    @OnClick(R.id.trackBtn)
    public void track() {
        AddTrackActivity.startAcForResult(this, archivesId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request code 4099 reloads the detail; other results are passed on
        // to the superclass.
        if (resultCode == RESULT_OK && requestCode == 4099) {
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_archives_detail;
    }
}
