/*
 * Lets the user choose a gender, stored as 0 for female and 1 for male, and save it. onCreate
 * loads the stored user and marks its current gender. The female and male taps change gender on
 * that in-memory entity and redraw the marks. Save sends the entity through doSave and posts
 * "my_refresh", and callback closes the screen after a successful save.
 */
package com.dorlalix.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.entity.UserEntity;
import com.dorlalix.utils.StoreUtils;
import com.hwangjr.rxbus.RxBus;

public class UserGenderActivity extends UserBasicActivity implements View.OnClickListener {

    @BindView(R.id.femaleView)
    TextView femaleView;
    @BindView(R.id.maleView)
    TextView maleView;

    /**
     * Taps modify this entity directly. The choice reaches storage only when doSave succeeds.
     */
    private UserEntity user;

    public static void startAc(Context context) {
        Intent intent = new Intent(context, UserGenderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gender;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // If loading or drawing the marks throws, the exception is ignored and the screen opens
        // with no gender marked.
        try {
            user = (UserEntity) StoreUtils.getObject(this, "user_info");
            setView();
        } catch (Exception ignored) {
        }

        mOperView.setText(R.string.save);
        mOperView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mOperView.setVisibility(View.VISIBLE);
        mOperView.setOnClickListener(this);
    }

    @OnClick(R.id.femaleView)
    public void female() {
        user.setGender(0);
        setView();
    }

    @OnClick(R.id.maleView)
    public void male() {
        user.setGender(1);
        setView();
    }

    public void setView() {
        // Exactly one label gets the check mark drawable on its right side. Gender 0 marks female,
        // and any other value marks male.
        if (user.getGender() == 0) {
            femaleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.gender_gou, 0);
            maleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            maleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.gender_gou, 0);
            femaleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.operView) {
            doSave(user, "");
            // As on the area screen, the refresh event is posted as soon as doSave returns, before
            // the save result is known.
            RxBus.get().post("my_refresh");
        }
    }

    @Override
    public void callback() {
        // Called by doSave's success handler to close the screen after the save.
        finish();
    }
}
