/*
 * Lists the products of one category in a paged pull-to-refresh list. The category id and title
 * come from the launching intent. loadData fetches a page, appends it to the adapter and turns
 * paging off once the server's total page count is reached. Refresh resets the counter and the
 * flag and reloads page 1, load-more asks for the next page, and tapping a row opens its detail
 * screen; a header row links to a problem page.
 */
package com.dorlalix.activity.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.R;
import com.dorlalix.activity.NoCollDetailActivity;
import com.dorlalix.adapter.DividerGridItemDecoration;
import com.dorlalix.adapter.product.ProductListAdapter;
import com.dorlalix.entity.ProductEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.ProductModel;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 全部产品List
 */
public class ProductListActivity extends NoCollDetailActivity {

    /**
     * onCreate appends the category id to this share URL and passes it with type 2.
     */
    private static final String SHARE_URL = "http://web.share-host.example/html/product/list.html?id=";

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    private ProductListAdapter productListAdapter;

    /**
     * The page last requested; load-more increments it before the request.
     */
    private int currentPage = 1;
    /**
     * Cleared once the last page is reached, after which loadData sends no request.
     */
    private boolean hadMoreFlg = true;
    private String productTypeId = "";
    private Observable observable;

    public static void startAc(Context context, String typeId, String title) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        productTypeId = getIntent().getStringExtra("typeId");
        setToolBarTitle(getIntent().getStringExtra("title"));
        initHeader();
        // The adapter must exist before loadData(1), which clears it.
        initAdapter();
        loadData(1);
        setShareUrl(SHARE_URL + productTypeId, null, 2);
    }

    @Override
    public String getShareTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public String getShareDataId() {
        return productTypeId;
    }

    @Override
    public int getShareModel() {
        return 9;
    }

    /**
     * Tapping the header opens the container activity with the "/page/problem" fragment path.
     */
    private void initHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.product_header, null);
        headerView.setOnClickListener(view -> ARouter.getInstance()
                .build("/container/activity")
                .withString("fragmentPath", "/page/problem")
                .navigation());
        recyclerView.addHeaderView(headerView);
    }

    /**
     * Page 1 shows the loading indicator and empties the list first; later pages append without
     * it. The same map of page, category id and title feeds both the analytics event and the
     * request.
     */
    private void loadData(int pageNo) {
        if (pageNo == 1) {
            setLoadingFlag(true);
            productListAdapter.clear();
        } else setLoadingFlag(false);
        if (hadMoreFlg) {
            Map<String, String> maps = new HashMap<>();
            maps.put("page", pageNo + "");
            maps.put("uuid", productTypeId);
            maps.put("typeName", getIntent().getStringExtra("title"));
            MobclickAgent.onEvent(this, "PRODUCT_LIST", maps);
            observable = RetrofitFactory.getInstance().getProductList(maps);
            observable.compose(composeFunction).subscribe(new BaseObserver<ProductModel>(this, pd) {
                @Override
                public void onHandleSuccess(ProductModel model) {
                    productListAdapter.addProductList(model.getList());
                    recyclerView.refreshComplete();
                    // E.g. with 3 total pages, the response that arrives while currentPage is 3
                    // turns paging off; a later load-more raises currentPage to 4 but sends no
                    // request.
                    if (model.getPage().getTotalPages() <= currentPage) {
                        hadMoreFlg = false;
                    }
                    // The empty-list toast is shown only for the first page.
                    if (currentPage == 1 && (model.getList() == null || model.getList().size() <= 0)) {
                        ToastUtils.showLong("暂无信息");
                    }
                }
            });
        } else {
            // With nothing more to load, this only stops the list's spinner.
            recyclerView.refreshComplete();
        }
    }

    private void initAdapter() {
        productListAdapter = new ProductListAdapter(this);
        productListAdapter.setOnItemClickListener(new ProductListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                ProductEntity productEntity = productListAdapter.getProduct(pos);
                // Nothing happens when no product is returned for pos; otherwise the detail screen
                // opens and the id and name are logged.
                if (productEntity == null) {
                    return;
                }
                ProductDetailActivity.startAc(ProductListActivity.this, productEntity.getId());
                Map<String, String> maps = new HashMap<>();
                maps.put("id", productEntity.getId());
                maps.put("name", productEntity.getName());
                MobclickAgent.onEvent(ProductListActivity.this, "PRODUCT_DETAIL", maps);
            }
        });
        recyclerView.setAdapter(productListAdapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Both are reset before loading; without that, a list that had reached its end
                // would never fetch again.
                hadMoreFlg = true;
                currentPage = 1;
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                // Pre-increment, so currentPage equals the page being requested when the response
                // compares it with the total.
                loadData(++currentPage);
            }
        });
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(17);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_list;
    }
}
