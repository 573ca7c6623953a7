/*
 * Shows the music categories read from a stored IndexModel. Tapping a category opens
 * MusicListActivity for it and logs an analytics event. The category list is kept in a field, so
 * the click listener reads the same list the adapter displays.
 */
package com.dorlalix.activity.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.R;
import com.dorlalix.activity.BaseActivity;
import com.dorlalix.adapter.SpaceItemDecoration;
import com.dorlalix.adapter.music.MusicRecyclerAdapter;
import com.dorlalix.entity.MusicTypeEntity;
import com.dorlalix.model.IndexModel;
import com.dorlalix.utils.StoreUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicIndexActivity extends BaseActivity {
    private List<MusicTypeEntity> musicTypeList;

    public static void startAc(Context context) {
        Intent intent = new Intent(context, MusicIndexActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_music;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        try {
            // All setup sits in one try block. If the object stored under "module_type" is absent
            // or not an IndexModel, the exception is printed and the RecyclerView gets no adapter,
            // so the screen stays empty.
            IndexModel indexModel = (IndexModel) StoreUtils.getObject(this, "module_type");
            musicTypeList = indexModel.getMusicTypeList();
            recyclerView.addItemDecoration(new SpaceItemDecoration(4));
            MusicRecyclerAdapter adapter = new MusicRecyclerAdapter(this, musicTypeList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new MusicRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The clicked position indexes musicTypeList directly, so it relies on the
                    // adapter showing that list in the same order.
                    MusicTypeEntity entity = musicTypeList.get(position);
                    MusicListActivity.startAc(MusicIndexActivity.this, entity.getName(), entity.getId());
                    // The MUSIC_LIST event carries the category id and name as typeId and
                    // typeName.
                    Map<String, String> param = new HashMap<>();
                    param.put("typeId", entity.getId());
                    param.put("typeName", entity.getName());
                    MobclickAgent.onEvent(MusicIndexActivity.this, "MUSIC_LIST", param);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
