/*
 * Shows one problem's detail in the shared web detail screen: initData asks a ProblemPresenter for
 * the entry named by detailId, and onDetailData fills the title, texts, collect state and share
 * data from the reply.
 */
package com.dorlalix.ui.problem;

import com.dorlalix.R;
import com.dorlalix.base.WebDetailActivity;
import com.dorlalix.entity.ProblemDetailEntity;
import com.dorlalix.model.ProblemDetailModel;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;

/**
 * @des 疑问详情
 */

@Route(path = "/problem/detail")
public class ProblemDetailActivity extends WebDetailActivity<ProblemPresenter> implements ProblemContract.View {

    private ProblemDetailEntity problemDetail;

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new ProblemPresenter();
        mPresenter.setDetailView(this);
        mPresenter.getProblemDetail(detailId);
    }

    @Override
    public void onDetailData(ProblemDetailModel problemDetailModel) {
        // The presenter passes null on every failed request, which leaves the page unfilled.
        if (problemDetailModel == null) {
            return;
        }
        problemDetail = problemDetailModel.getObj();
        isCollect = problemDetailModel.isCollect();
        setToolBarTitle(problemDetailModel.getObj().getName());
        setView();
        setCollView();
        createShareEntity(problemDetailModel.getShareUrl(), problemDetailModel.getShareDesc(), 3);

    }

    private void setView() {
        nameView.setText(problemDetail.getName());
        timeView.setText(problemDetail.getIssueDate());
        // An empty author falls back to the app name.
        authorView.setText(StringUtils.isEmpty(problemDetail.getAuthor()) ? getString(R.string.app_name) : problemDetail.getAuthor());
        setData(problemDetail.getContent());
    }

    @Override
    public String getShareTitle() {
        // Relies on onDetailData having stored problemDetail first.
        return problemDetail.getName();
    }

    @Override
    public int getShareModel() {
        return 7;
    }
}
