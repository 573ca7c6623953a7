/*
 * Supplies the home screen with its module list, read from a bundled JSON asset and filtered, and
 * asks the request model for banners, handing them to the view or showing an error toast.
 */
package com.dorlalix.ui.home;

import android.support.annotation.Nullable;

import com.dorlalix.common.http.OnResponseCallback;
import com.dorlalix.common.http.entity.BaseEntity;
import com.dorlalix.model.BannerModel;
import com.dorlalix.ui.home.entity.HomeModuleEntity;
import com.evlelin.common_base.util.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomePresenter extends HomeContract.Presenter {
    List<HomeModuleEntity> homeModules = new ArrayList<HomeModuleEntity>();

    public List<HomeModuleEntity> getHomeModules() {
        // A non-empty cached list is returned as is; an empty one, including one emptied by the
        // filter below, makes the asset be read again.
        if (null != homeModules && homeModules.size() > 0) {
            return homeModules;
        }
        String jsonStr = ResourceUtils.getAssetsToJson("homeModuleList.json");
        Gson gson = new Gson();
        homeModules = gson.fromJson(jsonStr, new TypeToken<List<HomeModuleEntity>>() {
        }.getType());
        // Entities whose isIsShow() is false are removed in place through the iterator, so only
        // shown modules stay cached.
        Iterator<HomeModuleEntity> iter = homeModules.iterator();
        while (iter.hasNext()) {
            if (!iter.next().isIsShow()) {
                iter.remove();
            }
        }
        return homeModules;
    }

    @Override
    public void getBannerList() {
        requestModel.getBannerList(new OnResponseCallback() {
            @Override
            public void onSuccess(boolean result, @Nullable BaseEntity responseEntity) {
                // A false result is ignored, so the view gets no banner call.
                if (result) {
                    ((HomeContract.View) mView).onBannerModel(responseEntity.getData(BannerModel.class));
                }
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                showToast(msg);
            }
        });
    }

}
