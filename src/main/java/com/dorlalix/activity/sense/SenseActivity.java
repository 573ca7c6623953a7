/*
 * Lists the sense types held in the locally stored IndexModel in a vertical list, and opens the
 * sense list for a tapped type while reporting an analytics event with that type's id and name. A
 * tap on the search view opens the sense search screen. It registers a fixed share address with
 * the parent screen, and supplies the share model and a title taken from a string resource.
 */
package com.dorlalix.activity.sense;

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
import com.dorlalix.adapter.sense.SenseTypeAdapter;
import com.dorlalix.entity.SenseTypeEntity;
import com.dorlalix.model.IndexModel;
import com.dorlalix.utils.StoreUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SenseActivity extends NoCollDetailActivity{

    private static final String SHARE_URL = "http://web.sense-share.example/html/sense/typeList.html";
    @BindView(R.id.search_view)
    TextView searchView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SenseTypeAdapter typeAdapter;
    /**
     * Holds the same list given to the adapter, so a click position indexes it directly.
     */
    private List<SenseTypeEntity> senseTypeList;

    public static void startAc(Context context) {
        Intent intent = new Intent(context, SenseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        IndexModel indexModel = null;
        try {
            // Any failure reading the stored model is only logged and leaves indexModel null.
            indexModel = (IndexModel)StoreUtils.getObject(this, "module_type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The layout manager is set whether or not data loaded, so the list is valid but empty
        // when the stored model is missing.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Without a stored model no adapter is attached and item clicks cannot happen.
        if(indexModel != null) {
            senseTypeList = indexModel.getSenseTypeList();
            typeAdapter = new SenseTypeAdapter(this, senseTypeList);
            typeAdapter.setOnItemClickListener(new SenseTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int i) {
                    // Declared final so the analytics map below reads the same entity passed to
                    // the next screen.
                    final SenseTypeEntity senseTypeEntity = senseTypeList.get(i);
                    SenseListActivity.startAc(SenseActivity.this, senseTypeEntity);
                    //友盟统计
                    Map<String, String> map = new HashMap<>();
                    map.put("typeId", senseTypeEntity.getId());
                    map.put("typeName", senseTypeEntity.getName());
                    MobclickAgent.onEvent(SenseActivity.this, "SENSE_LIST", map);
                }
            });
            recyclerView.setAdapter(typeAdapter);
        }

        setShareUrl(SHARE_URL, null, 1);
    }

    @OnClick(R.id.search_view)
    public void search() {
        SenseSearchActivity.startAc(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sense;
    }

    @Override
    public int getShareModel() {
        return 6;
    }

    @Override
    public String getShareTitle() {
        return getString(R.string.sense);
    }

}
