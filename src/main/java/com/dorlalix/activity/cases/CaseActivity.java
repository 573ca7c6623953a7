/*
 * Shows the list of case types read from the locally stored index model and opens a case list for
 * a tapped type. onCreate binds views and loads the stored IndexModel under the key "module_type".
 * It then sets up a vertical RecyclerView and, only when the model exists, attaches a
 * CaseTypeAdapter whose clicks start CaseListActivity and log a MobclickAgent event. The share URL
 * is set whether or not any types were loaded, and tapping the search field opens
 * CaseSearchActivity.
 */
package com.dorlalix.activity.cases;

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
import com.dorlalix.adapter.cases.CaseTypeAdapter;
import com.dorlalix.entity.CaseTypeEntity;
import com.dorlalix.model.IndexModel;
import com.dorlalix.utils.StoreUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseActivity extends NoCollDetailActivity {
    /**
     * Fixed page link passed to setShareUrl in onCreate with a null description.
     */
    private static final String SHARE_URL = "http://web.case-share.example/html/case/typeList.html";
    @BindView(R.id.search_view)
    TextView searchView;
    /**
     * The same list is handed to the adapter, so a click position from the adapter indexes it
     * directly.
     */
    private List<CaseTypeEntity> caseTypeList;
    private CaseTypeAdapter typeAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static void startAc(Context context) {
        context.startActivity(new Intent(context, CaseActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Stays null if nothing is stored or reading it throws; the RecyclerView is then left
        // without an adapter.
        IndexModel caseType = null;
        try {
            caseType = (IndexModel) StoreUtils.getObject(this, "module_type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        if (caseType != null) {
            caseTypeList = caseType.getCaseTypeList();
            typeAdapter = new CaseTypeAdapter(this, caseTypeList);
            // Each tap opens the list for that type, then reports a CASE_LIST event carrying the
            // type's id and name.
            typeAdapter.setOnItemClickListener(new CaseTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    CaseTypeEntity caseTypeEntity = caseTypeList.get(position);
                    CaseListActivity.startAc(CaseActivity.this, caseTypeEntity);
                    Map<String, String> map = new HashMap<>();
                    map.put("typeId", caseTypeEntity.getId());
                    map.put("typeName", caseTypeEntity.getName());
                    MobclickAgent.onEvent(CaseActivity.this, "CASE_LIST", map);
                }
            });
            recyclerView.setAdapter(typeAdapter);
        }
        // Runs whether or not caseType was found.
        setShareUrl(SHARE_URL, null, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_case;
    }

    @Override
    public int getShareModel() {
        return 3;
    }

    @Override
    public String getShareTitle() {
        return getString(R.string.case_title);
    }

    /**
     * Called for search_view clicks through the listener set in CaseActivity_ViewBinding.
     */
    @OnClick(R.id.search_view)
    public void search(){
        CaseSearchActivity.startAc(this);
    }
}
