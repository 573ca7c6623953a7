/*
 * Lets the user choose an occupation from the user_occ string array with a Spinner. onCreate loads
 * the stored user, selects the array entry equal to the saved occupation and makes the operation
 * view a save button. A tap reads the spinner position, maps it back to occArr by index, stores
 * that string on the user, calls doSave and posts "my_refresh"; callback then closes the screen.
 * occArr and user are both filled in onCreate and read in onClick.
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
 * 个人中心 - 职业
 */

public class UserOccActivity extends UserBasicActivity implements View.OnClickListener {

    public static void startAc(Context context) {
        Intent intent = new Intent(context, UserOccActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.occSpinner)
    Spinner occSpinner;

    private UserEntity user;
    private String[] occArr;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Loaded before the try block, so occArr is set even when loading the user fails.
        occArr = getResources().getStringArray(R.array.user_occ);
        try {
            user = (UserEntity) StoreUtils.getObject(this, "user_info");
            // Stays 0 when no occupation is saved or the saved text matches no entry; e.g. a saved
            // value missing from the array leaves the spinner on entry 0.
            int pos = 0;
            if (!StringUtils.isEmpty(user.getOccupation())) {
                for (int i = 0; i < occArr.length; i++) {
                    // Matching uses exact, case-sensitive equals, and the first match wins.
                    if (occArr[i].equals(user.getOccupation())) {
                        pos = i;
                        break;
                    }
                }
            }
            occSpinner.setSelection(pos);
        } catch (Exception e) {
        }

        mOperView.setText(R.string.save);
        mOperView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mOperView.setVisibility(View.VISIBLE);
        mOperView.setOnClickListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_occ;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.operView) {
            int pos = occSpinner.getSelectedItemPosition();
            // Position 0 counts as no choice and shows a prompt to pick an occupation, as does any
            // position at or past the array's length.
            if (pos >= occArr.length || pos == 0) {
                ToastUtils.showLong("请选择职业");
                return;
            }
            // Stores the display string itself, not its index, which is why onCreate matches by
            // text.
            user.setOccupation(occArr[pos]);
            doSave(user,"");
            RxBus.get().post("my_refresh");
        }
    }

    @Override
    public void callback() {
        finish();
    }

}
