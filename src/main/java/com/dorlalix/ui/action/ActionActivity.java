/*
 * Shows the visible habit modules from a bundled JSON asset in a spaced RecyclerView and routes
 * taps. Id "5" opens the music screen, any other id opens that module's habit list, and each tap
 * records an event through buryingPoint. getActionModules parses and filters the list once and
 * caches it in actionModules, which initData passes to the adapter. The overrides supply
 * ShareActivity's share title, model and collect flag, and writeView opens the archives screen.
 */
package com.dorlalix.ui.action;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.habit.HabitListActivity;
import com.dorlalix.activity.music.MusicIndexActivity;
import com.dorlalix.adapter.SpaceItemDecoration;
import com.dorlalix.common.http.DataParseUtil;
import com.dorlalix.entity.HabitTypeEntity;
import com.dorlalix.module_base.ShareActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.evlelin.common_base.util.ResourceUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Route(path = "/activity/action")
public class ActionActivity extends ShareActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_action;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void initData() {

        getActionModules();

        // The gap is 1.5 times the space dimension, truncated: 10 px gives 15, and 11 px gives 16
        // (16.5 cut down).
        int space = (int) (getResources().getDimensionPixelSize(R.dimen.space) * 1.5f);
        recyclerView.addItemDecoration(new SpaceItemDecoration(space));
        ActionAdapter adapter = new ActionAdapter();
        // This relies on getActionModules having filled actionModules earlier in initData; the
        // adapter gets the same list object that the activity caches.
        adapter.setNewData(actionModules);
        recyclerView.setAdapter(adapter);

        ActionActivity activity = this;
        adapter.setOnItemClickListener((adapter1, view, position) -> {

            HabitTypeEntity moduleEntity = adapter.getItem(position);
            // 类型 "5" 为音乐模块
            if ("5".equals(moduleEntity.getId())) {
                MusicIndexActivity.startAc(activity);

                buryingPoint("MUSIC_INDEX");
            } else {
                HabitListActivity.startAc(activity, moduleEntity);

                Map<String, String> map = new HashMap<>();
                map.put("typeid", moduleEntity.getId());
                map.put("typename", moduleEntity.getName());
                // The habit-list event carries the module's id and name as typeid and typename,
                // while the music event carries no extras.
                buryingPoint("HABIT_LIST", map);
            }
        });

        String url = "http://web.healthapp.example/html/home/action.html";
        createShareEntity(url, "", 1);
    }

    List<HabitTypeEntity> actionModules;

    public List<HabitTypeEntity> getActionModules() {
        // The cache is used only when the list is non-empty, so an empty result makes the next
        // call parse the asset again.
        if (actionModules != null && actionModules.size() > 0) return actionModules;

        String json = ResourceUtils.getAssetsToJson("habitTypeList.json");
        actionModules = (List<HabitTypeEntity>) DataParseUtil.fromJson(json, new TypeToken<List<HabitTypeEntity>>() {
        }.getType());
        //去除不显示的模块
        for (Iterator<HabitTypeEntity> it = actionModules.iterator(); it.hasNext(); ) {
            HabitTypeEntity value = it.next();
            if (!value.isShow()) {
                // Removing through the iterator avoids the ConcurrentModificationException that a
                // list remove inside a for-each would raise.
                it.remove();
            }
        }
        return actionModules;
    }

    @Override
    public String getShareTitle() {
        return getString(R.string.title_action);
    }

    @Override
    public int getShareModel() {
        return 10;
    }

    @Override
    public boolean isNeedCollect() {
        return false;
    }

    @OnClick(R.id.writeView)
    public void write() {
        buryingPoint("ARCHIVES_INDEX");
        // Navigates through the router to the archives screen, passing an empty title extra.
        routerBuild("/activity/archivesIndex")
                .withString("title", "")
                .navigation();
    }
}
