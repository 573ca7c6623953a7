/*
 * Shows the disease categories and leads from them to per-category lists, search and a notice
 * page. onCreate reads the title extra, binds views with ButterKnife, then loads the IndexModel
 * cached by StoreUtils under the "module_type" key. That model's disease type list feeds a
 * DiseaseTypeAdapter; tapping a type opens DiseaseListActivity with the type's id, name and icon
 * and logs a DISEASE_LIST analytics event. The share URL, share model and share title go to the
 * NoCollDetailActivity base through setShareUrl and the getShare overrides.
 */
package com.dorlalix.activity.disease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.NoCollDetailActivity;
import com.dorlalix.adapter.disease.DiseaseTypeAdapter;
import com.dorlalix.entity.DiseaseTypeEntity;
import com.dorlalix.model.IndexModel;
import com.dorlalix.utils.StoreUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/home/disease")
public class DiseaseActivity extends NoCollDetailActivity {

    @BindView(R.id.search_view)
    TextView searchView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noticeView)
    View noticeView;

    private DiseaseTypeAdapter typeAdapter;
    private List<DiseaseTypeEntity> diseaseTypeList;

    private static final String SHARE_URL = "http://web.app.example/html/disease/typeList.html";

    private String activityTitle;

    /**
     * Puts the toolbar title in the "title" extra, which onCreate reads back for the toolbar and
     * for getShareTitle.
     */
    public static void startAc(Context context, String title) {
        Intent intent = new Intent(context, DiseaseActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityTitle = getIntent().getStringExtra("title");
        setToolBarTitle(activityTitle);
        // Binding has to come before recyclerView is used below, and it also attaches the click
        // handlers for search_view and noticeView.
        ButterKnife.bind(this);
        IndexModel indexModel = null;
        // If the cache is missing or unreadable, the exception is only logged and indexModel stays
        // null. The list below then gets no adapter and shows no categories.
        try {
            indexModel = (IndexModel) StoreUtils.getObject(this, "module_type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        if (indexModel != null) {
            diseaseTypeList = indexModel.getDiseaseTypeList();
            typeAdapter = new DiseaseTypeAdapter(this, diseaseTypeList);
            // The position indexes diseaseTypeList, the same list given to the adapter, so both
            // must keep the same order.
            typeAdapter.setOnItemClickListener((v, position) -> {
                DiseaseTypeEntity diseaseTypeEntity = diseaseTypeList.get(position);
                DiseaseListActivity.startAc(DiseaseActivity.this, diseaseTypeEntity.getId(), diseaseTypeEntity.getName(), diseaseTypeEntity.getIcon());
                Map<String, String> map = new HashMap<>();
                map.put("typeId", diseaseTypeEntity.getId());
                map.put("typeName", diseaseTypeEntity.getName());
                MobclickAgent.onEvent(DiseaseActivity.this, "DISEASE_LIST", map);
            });
            recyclerView.setAdapter(typeAdapter);
        }
        // Runs whether or not the cached model was found. The third argument is 1 here, while the
        // list screen passes 2 and the detail screen passes 3.
        setShareUrl(SHARE_URL, null, 1);
    }

    @Override
    public int getShareModel() {
        return 1;
    }

    @Override
    public String getShareTitle() {
        return activityTitle;
    }


    @OnClick(R.id.search_view)
    public void search() {
        DiseaseSearchActivity.startAc(this);
    }

    @OnClick(R.id.noticeView)
    public void notice() {
        MobclickAgent.onEvent(this, "NOTICE_INDEX");
        // Opens a generic container activity by route path and names the fragment route it should
        // host in the "fragmentPath" extra.
        ARouter.getInstance().build("/container/activity").withString("fragmentPath", "/fragment/notice").navigation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_disease;
    }
}
