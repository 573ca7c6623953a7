/*
 * Share screen that shows the signed-in user's avatar and name, or a default avatar and the app
 * name when there is no access token. It then registers a share page with the base class. The
 * share button opens the base class's dialog, and getShareModel and getShareTitle supply more
 * share settings to it.
 */
package com.dorlalix.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.GlideApp;
import com.dorlalix.R;
import com.dorlalix.activity.NoCollDetailActivity;
import com.dorlalix.entity.UserEntity;
import com.dorlalix.utils.StoreUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class ShareActivity extends NoCollDetailActivity {

    @BindView(R.id.avatarView)
    ImageView avatarView;
    @BindView(R.id.nameView)
    TextView nameView;
    @BindView(R.id.shareParentView)
    View shareParentView;

    public static void startAc(Context context) {
        Intent intent = new Intent(context, ShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // accessToken comes from the base class, and a non-empty token is treated as a signed-in
        // user.
        if (!StringUtils.isEmpty(accessToken)) {
            try {
                // The user is read from storage under "user_info". Any exception, including a
                // failed cast or a null user, is swallowed and leaves the views as the layout
                // defines them.
                UserEntity user = (UserEntity) StoreUtils.getObject(this, "user_info");
                // attachedFlg from the base class gates only the Glide load, and the name is set
                // either way.
                if (attachedFlg) {
                    // 头像
                    GlideApp.with(this)
                            .load(user.getAvatarUrl())
                            .transform(new CircleCrop())
                            .into(avatarView);
                }

                // 用户昵称
                nameView.setText(StringUtils.isEmpty(user.getName()) ? getString(R.string.app_name) : user.getName());
            } catch (Exception e) {
            }
        } else {
            // Without a token, the default avatar and the app name fill the header.
            avatarView.setImageResource(R.mipmap.default_avatar);
            nameView.setText(R.string.app_name);
        }

        // The timestamp changes on every open, so each visit registers a distinct share address.
        setShareUrl("http://web.app.example/share.html?timestamp=" + System.currentTimeMillis(), null, 1);
    }

    /**
     * Raw resource id; the binding class connects it to submitBtn.
     */
    @OnClick(2131296818)
    public void share() {
        showDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public int getShareModel() {
        return 0;
    }

    @Override
    public String getShareTitle() {
        return "推荐一个特别好用的健康养生指南APP！";
    }
}
