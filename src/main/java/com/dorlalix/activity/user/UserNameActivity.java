/*
 * Lets the user edit the name stored on their profile. onCreate loads the user object saved under
 * "user_info", fills the text field with the name (or a hint when it is empty) and turns the
 * inherited operation view into a save button. A tap on it checks the text, writes it into that
 * same user object, passes it to doSave from UserBasicActivity and posts "my_refresh" on RxBus;
 * the inherited callback then closes the screen. onClick relies on onCreate having loaded the user
 * field.
 */
package com.dorlalix.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.R;
import com.dorlalix.entity.UserEntity;
import com.dorlalix.utils.StoreUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hwangjr.rxbus.RxBus;

/**
 * 个人中心-姓名
 */

public class UserNameActivity extends UserBasicActivity implements View.OnClickListener {


    public static void startAc(Context context) {
        Intent intent = new Intent(context, UserNameActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.nickNameView)
    EditText nickNameView;

    private UserEntity user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        try {
            // If loading throws, or the stored user is null so getName throws, the empty catch
            // below swallows it and the field stays blank.
            user = (UserEntity) StoreUtils.getObject(this, "user_info");
            if (StringUtils.isEmpty(user.getName())) {
                nickNameView.setHint("未设置");
            } else {
                nickNameView.setText(user.getName());
                // Puts the cursor after the prefilled text, e.g. at index 5 for a five-letter
                // name, so typing goes on from the end.
                nickNameView.setSelection(nickNameView.getText().length());
            }
        } catch (Exception e) {
        }

        // Reuses the base class's operation view as a save button and clears its drawables so only
        // the label shows.
        mOperView.setText(R.string.save);
        mOperView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mOperView.setVisibility(View.VISIBLE);
        mOperView.setOnClickListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.operView) {
            String name = nickNameView.getText().toString();
            // Only a null or zero-length name is rejected; any other text is saved as typed,
            // without trimming.
            if (StringUtils.isEmpty(name)) {
                ToastUtils.showLong("昵称不能为空");
                return;
            }
            user.setName(name);
            doSave(user, "");
            // Subscribers to the "my_refresh" tag get the signal to reload the user data.
            RxBus.get().post("my_refresh");
        }
    }

    @Override
    public void callback() {
        finish();
    }
}
