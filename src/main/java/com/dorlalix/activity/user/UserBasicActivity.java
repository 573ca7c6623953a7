/*
 * Shared save path for the profile edit screens. doSave turns a user entity into a form map, posts
 * it through saveUserinfo and, on success, copies the server's values back into that same entity.
 * It then stores the entity under "user_info" and calls callback, which subclasses override to
 * react after a save.
 */
package com.dorlalix.activity.user;

import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.entity.UserEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.SaveUserModel;
import com.dorlalix.utils.StoreUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有的用户信息修改界面完成后，最终都以调用该类的方式保存修改后的信息
 */
public abstract class UserBasicActivity extends NetworkBaseActivity {

    /**
     * imgId is the id of an uploaded image, and an empty string leaves it out. A string field that
     * is null or empty is skipped, so unset values are not sent as blanks.
     */
    protected void doSave(final UserEntity u, String imgId) {
        setLoadingFlag(false);
        Map<String,String> params = new HashMap<>();
        params.put("token", accessToken);

        if(!StringUtils.isEmpty(imgId)){
            params.put("imgId",imgId);
        }
        if(!StringUtils.isEmpty(u.getName())){
            params.put("name",u.getName());
        }
        if(!StringUtils.isEmpty(u.getProvice())){
            params.put("provice",u.getProvice());
        }
        if(!StringUtils.isEmpty(u.getCity())){
            params.put("city",u.getCity());
        }
        // gender is an object that is checked against null and sent as its decimal text. For
        // example, 1 becomes "1".
        if(u.getGender()!=null){
            params.put("gender",u.getGender()+"");
        }
        if(!StringUtils.isEmpty(u.getAge())){
            params.put("age",u.getAge());
        }
        if(!StringUtils.isEmpty(u.getOccupation())){
            params.put("occupation",u.getOccupation());
        }
        observable = RetrofitFactory.getInstance().saveUserinfo(params);
        observable.compose(composeFunction)
                .subscribe(new BaseObserver<SaveUserModel>(this,pd) {
                    @Override
                    public void onHandleSuccess(SaveUserModel saveUserModel) {
                        ToastUtils.showLong("保存用户信息成功");
                        // Only name, avatar URL, province, city and gender are copied back from
                        // the response. Age and occupation keep the values that were sent.
                        u.setName(saveUserModel.getName());
                        u.setAvatarUrl(saveUserModel.getAvatarUrl());
                        u.setProvice(saveUserModel.getProvice());
                        u.setCity(saveUserModel.getCity());
                        u.setGender(saveUserModel.getGender());

                        // A failure to persist the entity is ignored, so callback still runs while
                        // the stored copy may keep its old values.
                        try {
                            StoreUtils.saveObject(UserBasicActivity.this,"user_info",u);
                        } catch (Exception ignored) {
                        }

                        UserBasicActivity.this.callback();
                    }
                });
    }

    /**
     * Does nothing by default. The edit screens override it to close themselves after a save.
     */
    public void callback(){}
}
