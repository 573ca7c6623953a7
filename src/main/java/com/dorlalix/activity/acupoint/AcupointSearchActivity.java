/*
 * Searches acupoints page by page for the current query and shows the results in an XRecyclerView.
 * A pull-to-refresh asks again for page 1 and clears the list; load-more moves to the next page
 * until the server's total page count is reached. Each search and each detail opening is logged as
 * an analytics event. Tapping a result saves the search record. It then either returns the
 * acupoint to the caller, when the screen was started for a result, or opens its detail screen.
 */
package com.dorlalix.activity.acupoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dorlalix.activity.search.SearchCommActivity;
import com.dorlalix.adapter.acupoint.AcupointSearchAdapter;
import com.dorlalix.entity.AcupointEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.AcupointModel;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AcupointSearchActivity extends SearchCommActivity {
  private AcupointSearchAdapter searchAdapter;
  
  /**
   * 1 when started through startAcForResult, otherwise 0. It decides whether tapping a result
   * returns it or opens its detail screen.
   */
  private int selAcupoint;
  
  public static void startAc(Context context) {
    Intent starter = new Intent(context, AcupointSearchActivity.class);
    context.startActivity(starter);
  }

  public static void startAcForResult(Activity activity) {
    Intent starter = new Intent(activity, AcupointSearchActivity.class);
    starter.putExtra("selAcupoint", 1);
    // The caller receives request code 4098 and, with RESULT_OK, an "acupoint" extra.
    activity.startActivityForResult(starter, 4098);
  }
  
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    selAcupoint = getIntent().getIntExtra("selAcupoint", 0);
  }

  @Override
  public void loadData(int actionTye) {
    // page 1 means a fresh search: reset the list first
    if(actionTye == 1) {
      // For page 1, the adapter gets the new query and its old results are cleared before new ones
      // are added.
      searchAdapter.setSearch(currentQuery);
      searchAdapter.clear();
    }
    
    // When no pages are left, the request is skipped, but refreshComplete is still called so the
    // loading indicator stops.
    if(hadMoreFlg) {
      Map<String, String> param = new HashMap<>();
      param.put("search", currentQuery);
      // The page number sent is the actionTye argument: 1 for a refresh, or the already increased
      // currentPage for load-more.
      param.put("page", "" + actionTye);
  
      MobclickAgent.onEvent(this, "ACUPOINT_SEARCH", param);
      observable = RetrofitFactory.getInstance().getAcupointListBySearch(param);
      observable.compose(composeFunction)
          .subscribe(new BaseObserver<AcupointModel>(this, pd) {
            @Override
            public void onHandleSuccess(AcupointModel entity) {
              searchAdapter.addAcupointList(entity.getList());
              recyclerView.refreshComplete();
      
              // Example: with 3 total pages, once page 3 loads, hadMoreFlg turns false and later
              // load-more calls only stop the indicator.
              if(entity.getPage().getTotalPages() <= currentPage) {
                hadMoreFlg = false;
              }
              // The "暂无信息" message appears only for an empty first page, not for an empty later
              // page.
              if(currentPage == 1 && (entity.getList() == null || entity.getList().size() <= 0)) {
                ToastUtils.showLong("暂无信息");
              }
            }
          });
    } else {
      recyclerView.refreshComplete();
    }
  }

  @Override
  public void initAdapter() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    searchAdapter = new AcupointSearchAdapter(this);
    searchAdapter.setOnItemClickListener(new AcupointSearchAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        AcupointEntity acupoint = searchAdapter.getAcupoint(position);
        // Returns without doing anything when getAcupoint gives null for this position.
        if(acupoint == null) return;
        saveRecord();
  
        if(selAcupoint == 1) {
          Intent intent = new Intent();
          intent.putExtra("acupoint", acupoint);
          setResult(RESULT_OK, intent);
          finish();
        } else {
          Map<String, String> param = new HashMap<>();
          param.put("id", acupoint.getId());
          param.put("name", acupoint.getName());
          MobclickAgent.onEvent(AcupointSearchActivity.this, "ACUPOINT_DETAIL", param);
          AcupointDetailActivity.startAc(AcupointSearchActivity.this, acupoint.getId());
        }
      }
    });
    recyclerView.setAdapter(searchAdapter);
    recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override
      public void onRefresh() {
        // A refresh turns fetching back on before asking again for page 1.
        hadMoreFlg = true;
        loadData(1);
      }

      @Override
      public void onLoadMore() {
        // The page is increased before loading, so the request asks for the next page.
        currentPage ++;
        loadData(currentPage);
      }
    });
    recyclerView.setRefreshProgressStyle(22);
    recyclerView.setLoadingMoreProgressStyle(17);
  }
}
