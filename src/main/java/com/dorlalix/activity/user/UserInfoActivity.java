/*
 * Profile overview screen. It shows the avatar, nickname, gender, age, occupation and region from
 * the user stored under "user_info", and its rows open the matching edit screens. onResume reloads
 * the stored user every time, so changes saved on those screens show up on return. To change the
 * avatar, avatarOper lets the user choose camera or album and starts the picker for a result.
 * onActivityResult previews and uploads the chosen file, then passes the returned id to doSave.
 * Logout asks for confirmation, calls the server, removes the stored login data, signs out of the
 * Youzan SDK and closes the screen.
 */
package com.dorlalix.activity.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.GlideApp;
import com.dorlalix.R;
import com.dorlalix.entity.UserEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.imagepicker.ImagePicker;
import com.dorlalix.imagepicker.bean.ImageItem;
import com.dorlalix.imagepicker.ui.ImageGridActivity;
import com.dorlalix.utils.StoreUtils;
import com.dorlalix.widget.SelectDialog;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.youzan.sdk.YouzanSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserInfoActivity extends UserBasicActivity {

    @BindView(R.id.avatarView)
    ImageView avatarView;
    @BindView(R.id.nickNameView)
    TextView nickNameView;
    @BindView(R.id.genderSpinner)
    TextView genderSpinner;
    @BindView(R.id.areaView)
    TextView areaView;
    @BindView(R.id.ageView)
    TextView ageView;
    @BindView(R.id.occupationView)
    TextView occupationView;

    /**
     * One request code serves both the camera and the album requests, and onActivityResult matches
     * results against it.
     */
    private final static int REQUEST_CODE_SELECT = 100;
    /**
     * Path of the last picked image. It stays empty until a pick result arrives.
     */
    private String filePath = "";
    /**
     * Reloaded on every onResume. After an avatar upload, doSave sends this instance.
     */
    private UserEntity user;

    public static void startAc(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data is loaded in onResume rather than here, so the screen also refreshes when the user
        // returns from a child screen.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Exceptions while loading or drawing are ignored. The views keep whatever they showed
        // before.
        try {
            user = (UserEntity) StoreUtils.getObject(this, "user_info");
            if (!StringUtils.isEmpty(user.getAvatarUrl())) {
                GlideApp.with(this)
                        .load(user.getAvatarUrl())
                        .transform(new CircleCrop())
                        .into(avatarView);
            }
            // A missing nickname shows a hint in place of text.
            if (StringUtils.isEmpty(user.getName())) {
                nickNameView.setHint("未设置");
            } else {
                nickNameView.setText(user.getName());
            }
            // Gender 0 shows female and anything else (also none yet) shows male, matching the 0/1
            // values set on the gender screen.
            if (user.getGender() != null && user.getGender() == 0) {
                genderSpinner.setText("女");
            } else {
                genderSpinner.setText("男");
            }
            // Age, occupation and region labels are set only when the value is present; otherwise
            // they keep their existing text.
            if (!StringUtils.isEmpty(user.getAge())) {
                ageView.setText(user.getAge());
            }
            if (!StringUtils.isEmpty(user.getOccupation())) {
                occupationView.setText(user.getOccupation());
            }
            if(!StringUtils.isEmpty(user.getCity())){
                areaView.setText(String.format("%s,%s", user.getProvice(), user.getCity()));
            }
        } catch (Exception ignored) {
        }
    }

    @OnClick(R.id.avatarParentView)
    public void avatarOper() {
        // The order of items matters, because the click handler treats position 0 as camera and
        // position 1 as album.
        List<String> datas = new ArrayList<>();
        datas.add("拍照");
        datas.add("相册");
        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the position of the tapped item, and any other position does nothing.
                switch (i) {
                    case 0:// 直接调起相机
                        //打开选择,本次允许选择的数量
                        ImagePicker.getInstance().setSelectLimit(1);
                        // Both branches limit the picker to one image, which is why only the first
                        // result item is read later.
                        Intent intent = new Intent(UserInfoActivity.this, ImageGridActivity.class);
                        intent.putExtra("TAKE", true); // 是否是直接打开相机
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                        break;
                    case 1:
                        //打开选择,本次允许选择的数量
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent1 = new Intent(UserInfoActivity.this, ImageGridActivity.class);
                        // The album branch leaves out the TAKE extra, so the picker's grid is
                        // shown rather than the camera.
                        startActivityForResult(intent1, REQUEST_CODE_SELECT);
                        break;
                    default:
                        break;
                }
            }
        }, datas);
    }

    @OnClick(R.id.logoutBtn)
    public void logout() {
        // Logout starts only from the positive button. The negative button only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.logout)
                .setMessage("确定要退出当前账号?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        doLogout();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();
    }

    private void doLogout(){
        // The server logout runs first, and local data is cleared only in its success handler, so
        // a failed call leaves the stored login in place.
        observable = RetrofitFactory.getInstance().logout(accessToken);
        observable.compose(composeFunction)
                .subscribe(new BaseObserver<String>(this,pd) {
                    @Override
                    public void onHandleSuccess(String msg) {
                        // The stored token, cached profile and Youzan token are all removed before
                        // the screen finishes.
                        StoreUtils.remove(UserInfoActivity.this, "accessToken");
                        StoreUtils.remove(UserInfoActivity.this, "user_info");
                        // 清除有赞SDK中的缓存信息
                        StoreUtils.remove(UserInfoActivity.this, "yz_token");
                        YouzanSDK.userLogout(UserInfoActivity.this);
                        UserInfoActivity.this.finish();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with code 1004, non-null data and this request code is handled. Every
        // other result is ignored.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // The picked items arrive as a serializable list, and the first item's path is
                // used because the selection limit was 1.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    filePath = images.get(0).path;
                    // The chosen file is shown at once as a circular preview, before the upload
                    // finishes.
                    GlideApp.with(this)
                            .load(Uri.fromFile(new File(filePath)))
                            .transform(new CircleCrop())
                            .into(avatarView);

                    //上传文件
                    File file = new File(filePath);
                    // The upload runs only if the path names an existing regular file.
                    if (file.exists() && file.isFile()) {
                        // The whole file is sent as a multipart/form-data body together with the
                        // access token.
                        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        observable = RetrofitFactory.getInstance().uploadImg(body, accessToken);
                        observable.compose(composeFunction)
                                .subscribe(new BaseObserver<String>(this, pd) {
                                    @Override
                                    public void onHandleSuccess(String s) {
                                        // The string the upload returns is passed to doSave as
                                        // imgId. doSave's success handler then copies the server's
                                        // avatar URL into user.
                                        doSave(user, s);
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Each row only opens its edit screen. Any saved change appears here through onResume when the
     * user comes back.
     */
    @OnClick(R.id.nicknameParentView)
    public void startNicknameAc() {
        UserNameActivity.startAc(this);
    }

    @OnClick(R.id.genderParentView)
    public void startGenderAc() {
        UserGenderActivity.startAc(this);
    }

    @OnClick(R.id.areaParentView)
    public void startAreaAc() {
        UserAreaActivity.startAc(this);
    }

    @OnClick(R.id.ageParentView)
    public void startAgeAc() {
        UserAgeActivity.startAc(this);
    }

    @OnClick(R.id.occupationParentView)
    public void startOccAc() {
        UserOccActivity.startAc(this);
    }

    /**
     * If the activity is finishing, the dialog is built but not shown, and it is returned either
     * way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
