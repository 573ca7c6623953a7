/*
 * Lists problems page by page with a search box, on top of ShareListFragment. A search action
 * stores the term in the adapter for highlighting and restarts at page 1; requestData sends the
 * box's current text and page to the ProblemPresenter, which answers through the list view
 * callbacks. Each list load, search and item open is also recorded with buryingPoint.
 */
package com.dorlalix.ui.problem;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorlalix.R;
import com.dorlalix.entity.ProblemEntity;
import com.dorlalix.module_base.ShareListFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.evlelin.common_base.util.EditTextUtil;
import com.blankj.utilcode.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * @des 疑问列表
 */

@Route(path = "/page/problem")
public class ProblemListFragment extends ShareListFragment<ProblemPresenter, ProblemListAdapter, ProblemEntity> {

    EditText searchView;

    @Override
    protected void createPresenter() {
        super.createPresenter();
        mPresenter = new ProblemPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView() {
        // Looked up by id directly, since isNeedButterKnife() returns false for this fragment.
        searchView = (EditText) findViewById(R.id.searchView);
        super.initView();
        EditTextUtil.INSTANCE.setOnEditorActionListener(searchView, getAppActivity(), EditorInfo.IME_ACTION_SEARCH,
                (textView, actionId) -> {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (null != mAdapter) {
                            mAdapter.setSearch(searchView.getText().toString());
                        }
                        // A new search always restarts from the first page.
                        currentPage = 1;
                        requestData();
                    }
                });
        setShareUrl("http://web.example/html/problem/list.html", null, 2);
    }

    @Override
    protected ProblemListAdapter createAdapter() {
        return new ProblemListAdapter();
    }

    @Override
    protected void requestData() {
        // The box text is read on every request, so later pages keep the same keyword while the
        // box is unchanged.
        String search = searchView.getText().toString();
        Map<String, String> trackingParams = new HashMap<>();
        trackingParams.put("search", search);
        trackingParams.put("page", currentPage + "");
        // An empty term is logged as PROBLEM_LIST and any other as PROBLEM_SEARCH, both with the
        // term and the page number as text, so page 2 is sent as "2".
        if (StringUtils.isEmpty(search)) {
            buryingPoint("PROBLEM_LIST", trackingParams);
        } else {
            buryingPoint("PROBLEM_SEARCH", trackingParams);
        }
        mPresenter.getProblemList(search, currentPage);
    }

    @Override
    protected void onItemClick(View view, int position) {
        ProblemEntity problemEntity = mAdapter.getItem(position);
        // A null item means nothing is opened or logged.
        if (null == problemEntity) {
            return;
        }
        // The path matches ProblemDetailActivity's route; the entry id and the detail title string
        // travel as bundle_key_1 and bundle_key_2.
        routerBuild("/problem/detail")
                .withString("bundle_key_1", problemEntity.getId())
                .withString("bundle_key_2", getString(R.string.problem_detail))
                .navigation();

        Map<String, String> trackingParams = new HashMap<>();
        trackingParams.put("id", problemEntity.getId());
        trackingParams.put("name", problemEntity.getName());
        buryingPoint("PROBLEM_DETAIL", trackingParams);
    }

    @NotNull
    @Override
    public String getShareTitle() {
        return getString(R.string.problem);
    }

    @Override
    public int getFragmentTitle() {
        return R.string.problem;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem_list;
    }

    @Override
    public int getShareModel() {
        return 7;
    }

    @Override
    protected boolean isNeedButterKnife() {
        return false;
    }

}
