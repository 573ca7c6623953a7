/*
 * Entry screen for cases that opens CaseActivity, AddCaseActivity or MyCaseActivity. onCreate
 * reads the stored IndexModel and hides the write and my-case entries when its config's
 * writeCaseFlg is 0. The write and my-case actions need an access token and otherwise open
 * LoginActivity; the case-list action has no such check.
 */
package com.dorlalix.activity.cases;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.model.IndexModel;
import com.dorlalix.utils.StoreUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

public class CaseIndexActivity extends NetworkBaseActivity {
    @BindView(R.id.myCaseView)
    View myCaseView;
    @BindView(R.id.writeCaseView)
    View writeCaseView;

    public static void startAc(Context context) {
        context.startActivity(new Intent(context, CaseIndexActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Left null if reading "module_type" throws, in which case both entries stay visible.
        IndexModel model = null;
        try {
            model = (IndexModel) StoreUtils.getObject(this, "module_type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing model or config, or any flag other than 0, keeps both entries shown.
        if (model != null && model.getConfig() != null) {
            if (model.getConfig().getWriteCaseFlg() == 0) {
                writeCaseView.setVisibility(View.GONE);
                myCaseView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_index_case;
    }

    /**
     * Starts CaseActivity without checking for a token.
     */
    @OnClick(R.id.trueCaseView)
    public void caseList() {
        CaseActivity.startAc(this);
    }

    @OnClick(R.id.writeCaseView)
    public void write() {
        if (StringUtils.isEmpty(accessToken)) {
            ToastUtils.showLong("请先登录再写案例");
            LoginActivity.startAc(this);
        } else {
            AddCaseActivity.startAc(this);
        }
    }

    @OnClick(R.id.myCaseView)
    public void mycase() {
        if (StringUtils.isEmpty(accessToken)) {
            ToastUtils.showLong("请先登录");
            LoginActivity.startAc(this);
        } else {
            MyCaseActivity.startAc(this);
        }
    }
}
