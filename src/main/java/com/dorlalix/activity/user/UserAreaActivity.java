/*
 * Lets the user pick a province and city and save them to the stored user profile. onCreate loads
 * the user stored under "user_info", copies its province and city into the pending fields and
 * shows them. showArea opens a city picker that starts on those values, and a selection overwrites
 * the fields and the label. Tapping the operation view writes the pending values into the user,
 * calls the inherited doSave and posts "my_refresh" on the bus. callback then closes the screen
 * once the save succeeds.
 */
package com.dorlalix.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.blankj.utilcode.util.StringUtils;
import com.hwangjr.rxbus.RxBus;
import com.lljjcoder.citypickerview.widget.CityPicker;

public class UserAreaActivity extends UserBasicActivity implements View.OnClickListener {

    @BindView(R.id.areaView)
    TextView areaView;

    /**
     * These hold the pending choice. They start from the stored user, change only through the
     * picker, and reach the user entity only when Save is tapped.
     */
    private String province, city;
    private UserEntity user;

    public static void startAc(Context context) {
        Intent intent = new Intent(context, UserAreaActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_area;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Any exception while reading the stored user is swallowed. If the read or a getter fails
        // before the label is set, the screen opens with an empty label.
        try {
            user = (UserEntity) StoreUtils.getObject(this, "user_info");
            province = user.getProvice();
            city = user.getCity();
            // The label is filled only when a city is present. For example, province "P" and city
            // "C" show as "P,C".
            if(!StringUtils.isEmpty(user.getCity())){
                areaView.setText(String.format("%s,%s", user.getProvice(), user.getCity()));
            }
        } catch (Exception ignored) {
        }

        // Turns the inherited operation view into a plain Save button with no icon and sends its
        // clicks to this activity's onClick.
        mOperView.setText(R.string.save);
        mOperView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mOperView.setVisibility(View.VISIBLE);
        mOperView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.operView) {
            user.setProvice(province);
            user.setCity(city);
            doSave(user, "");
            // This event is posted as soon as doSave returns, not from doSave's success handler.
            RxBus.get().post("my_refresh");
        }
    }

    @OnClick(R.id.areaParentView)
    public void showArea() {
        // The picker opens on the current province and city. It shows only the province and city
        // columns, seven rows at a time, and only the province wheel wraps around.
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(16)
                .title("地区选择")
                .backgroundPop(0xa0000000)
                .titleBackgroundColor("#f7f5f5")
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .confirTextColor("#df363f")
                .cancelTextColor("#000000")
                .province(province)
                .city(city)
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .visibleItemsCount(7)//显示的条目
                .itemPadding(10)
                .onlyShowProvinceAndCity(true)
                .build();
        cityPicker.show();
        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                province = citySelected[0];
                city = citySelected[1];
                areaView.setText(String.format("%s,%s", province,city));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void callback() {
        // doSave's success handler calls this, so the screen closes only after the server accepts
        // the save.
        finish();
    }
}
