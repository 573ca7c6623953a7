/*
 * Lets the user pick an age from the user_age string array and save it. onCreate loads the stored
 * user and preselects the matching entry. The toolbar's save button checks the choice, writes it
 * through the inherited doSave and posts my_refresh on RxBus, and callback closes the screen.
 */
package com.dorlalix.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.R;
import com.dorlalix.entity.UserEntity;
import com.dorlalix.utils.StoreUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hwangjr.rxbus.RxBus;

/**
 * 用户年龄
 */
public class UserAgeActivity extends UserBasicActivity implements View.OnClickListener {

    public static void startAc(Context context) {
        Intent intent = new Intent(context, UserAgeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_age;
    }

    @BindView(R.id.ageSpinner)
    Spinner ageSpinner;

    private String[] ageArr;

    private UserEntity user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        ageArr = getResources().getStringArray(R.array.user_age);
        // Any failure loading the user or setting the selection is swallowed, leaving the spinner
        // on its default entry.
        try {
            user = (UserEntity) StoreUtils.getObject(this, "user_info");
            // Stays 0, the first entry, when the stored age is empty or not in the array.
            int index = 0;
            if (!StringUtils.isEmpty(user.getAge())) {
                for (int i = 0; i < ageArr.length; i++) {
                    if (ageArr[i].equals(user.getAge())) {
                        index = i;
                        break;
                    }
                }
            }
            ageSpinner.setSelection(index);
        } catch (Exception e) {
        }

        // toolbar
        mOperView.setText(R.string.save);
        mOperView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mOperView.setVisibility(View.VISIBLE);
        mOperView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.operView:
                int index = ageSpinner.getSelectedItemPosition();

                // Position 0 counts as no choice, so the first array entry can never be saved.
                if (index >= ageArr.length || index == 0) {
                    ToastUtils.showLong("请选择年龄");
                    return;
                }
                user.setAge(ageArr[index]);
                doSave(user, "");
                // Posted right after doSave is called, telling RxBus subscribers to refresh.
                RxBus.get().post("my_refresh");
                break;
        }
    }

    /**
     * Override of the base class's callback hook; it closes the screen.
     */
    @Override
    public void callback() {
        finish();
    }
}
