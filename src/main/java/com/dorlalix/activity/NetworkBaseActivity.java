package com.dorlalix.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dorlalix.AysApplication;
import com.dorlalix.common.download.DownloadCallback;
import com.dorlalix.common.download.DownloadHelper;
import com.dorlalix.common.download.PermissionCallback;
import com.dorlalix.common.download.entity.DownloadInfo;
import com.dorlalix.entity.VoiceListEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.module_base.SavePicDialog;
import com.dorlalix.service.CoursePlayService;
import com.dorlalix.service.PlayService;
import com.dorlalix.utils.StoreUtils;
import com.dorlalix.widget.CustomDialog;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evlelin.common_base.util.FileUtils;
import com.evlelin.common_base.util.SDCardUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 需要网络请求的页面的基类
 * <p>
 * A request is made as
 * {@code observable = RetrofitFactory.getInstance().x(..); observable.compose(composeFunction).subscribe(new BaseObserver<T>(this, pd) {..})}:
 * composeFunction runs it on the io thread, delivers on the main thread and shows pd while it runs
 * (unless setLoadingFlag(false)); BaseObserver dismisses pd. Also: the login token, collecting,
 * saving pictures, downloading course audio and the play services.
 */
public abstract class NetworkBaseActivity extends BaseActivity {

    /**
     * Slot for the current request; raw, since screens put requests of any type in it.
     */
    protected Observable observable;
    protected CustomDialog pd;
    /**
     * 登录凭证, empty when logged out. Read again in onResume, so it is current after a login
     * screen.
     */
    protected String accessToken;
    /**
     * Whether the current item is collected: set by the screen from its data, flipped by collOper.
     */
    protected boolean collFlg;
    /**
     * True from onCreate until onDestroy; guards image loads.
     */
    protected boolean attachedFlg;

    private boolean loadingFlag = true;
    private final DownloadHelper downloadHelper = new DownloadHelper();

    /**
     * For {@code observable.compose(composeFunction)}: request on the io thread, result on the main
     * thread, pd shown on subscribe if the loading flag was on at compose time.
     */
    protected ObservableTransformer composeFunction = upstream -> onMainThread(upstream, pd, loadingFlag);

    /** The screens' request: on the io thread, result on the main thread, pd shown on subscribe. */
    public static <T> Observable<T> onMainThread(Observable<T> upstream, Dialog pd, boolean showLoading) {
        return upstream.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (showLoading) {
                        pd.show();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pd = new CustomDialog(this);
        accessToken = StoreUtils.getVal(this, "accessToken");
        attachedFlg = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        accessToken = StoreUtils.getVal(this, "accessToken");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result (the login screen's, say) arrives before onResume reads the token again.
        accessToken = StoreUtils.getVal(this, "accessToken");
    }

    @Override
    protected void onDestroy() {
        attachedFlg = false;
        // The play services outlive the screens, so they stop sending events to this one.
        PlayService music = getPlayService();
        if (music != null && music.getOnPlayEventListener() == this) {
            music.setOnPlayEventListener(null);
        }
        CoursePlayService course = ((AysApplication) getApplication()).getCoursePlayService();
        if (course != null && course.getOnPlayEventListener() == this) {
            course.setOnPlayEventListener(null);
        }
        if (pd.isShowing()) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Whether the following requests show the loading dialog (default true; paging turns it off).
     */
    protected void setLoadingFlag(boolean show) {
        loadingFlag = show;
    }

    /**
     * 收藏 or 取消收藏: params hold "model" and "uuid". Cancels when collFlg is set, collects
     * otherwise; on success collFlg flips and collCallback runs.
     */
    protected void collOper(Map<String, String> params) {
        params.put("token", accessToken);
        if (collFlg) {
            observable = RetrofitFactory.getInstance().cancelColl(params);
        } else {
            observable = RetrofitFactory.getInstance().coll(params);
        }
        observable.compose(composeFunction).subscribe(new BaseObserver<String>(this, pd) {
            @Override
            public void onHandleSuccess(String s) {
                collFlg = !collFlg;
                ToastUtils.showLong(collFlg ? "收藏成功" : "取消收藏成功");
                collCallback();
            }
        });
    }

    /**
     * Runs after a successful collOper, with collFlg already flipped.
     */
    public void collCallback() {
    }

    /**
     * 长按保存图片: asks for confirmation and the storage permission, then downloads url into the
     * picture folder.
     */
    public void downPicture(Activity activity, String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        SavePicDialog dialog = new SavePicDialog(activity);
        dialog.setOnDialogClickListener(v -> {
            dialog.dismiss();
            withStoragePermission(activity, "权限被禁止，无法保存图片到本地相册", () -> {
                DownloadInfo downInfo = new DownloadInfo();
                downInfo.setDownloadUrl(url);
                downInfo.setSavePath(downloadHelper.getFilePath(url));
                downloadHelper.downloadPicture(downInfo);
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });
        dialog.show();
    }

    /**
     * 下载课程音频 into DorlaLix/{app}/course/ for offline listening; asks for the storage
     * permission first when needed.
     */
    public void toDownCourse(Activity activity, VoiceListEntity voice) {
        if (voice == null || StringUtils.isEmpty(voice.getVoiceUrl())) {
            ToastUtils.showLong("该课程暂无音频");
            return;
        }
        withStoragePermission(activity, "权限被禁止，无法下载课程", () -> downCourse(voice),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Runs job at once when the permissions are granted; else asks for them through activity and
     * runs job once they are, or shows denied.
     */
    private void withStoragePermission(Activity activity, String denied, Runnable job, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // The result comes back to onRequestPermissionsResult, which hands it to the helper.
                downloadHelper.setPermissionCallback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        job.run();
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showLong(denied);
                    }
                });
                ActivityCompat.requestPermissions(activity, permissions, downloadHelper.getCOURSE_WRITE());
                return;
            }
        }
        job.run();
    }

    private void downCourse(final VoiceListEntity voice) {
        String url = voice.getVoiceUrl();
        int dot = url.lastIndexOf('.');
        String suffix = dot > url.lastIndexOf('/') ? url.substring(dot) : ".mp3";
        String savePath = SDCardUtils.getRootPath() + DownloadHelper.ROOT_DIRECTORY
                + DownloadHelper.Companion.getAppName() + "/course/" + voice.getId() + suffix;
        if (FileUtils.isFileExists(savePath)) {
            ToastUtils.showLong("该课程已下载");
            return;
        }
        DownloadInfo info = new DownloadInfo();
        info.setDownloadUrl(url);
        info.setSavePath(savePath);
        ToastUtils.showLong("开始下载：" + voice.getName());
        downloadHelper.downloadFile(info, new DownloadCallback() {
            @Override
            public void onProgress(int soFarBytes, int totalBytes) {
            }

            @Override
            public void onSuccess(@NonNull DownloadInfo info) {
                ToastUtils.showLong(voice.getName() + " 下载完成");
            }

            @Override
            public void onError(@NonNull DownloadInfo info) {
                ToastUtils.showLong(voice.getName() + " 下载失败");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            downloadHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 音乐播放服务, null until a screen has bound it.
     */
    protected PlayService getPlayService() {
        return ((AysApplication) getApplication()).getPlayService();
    }

    /**
     * Makes sure the music service runs as a started service (it then outlives the screen that
     * binds it). False, with the screen finishing, if it cannot be started.
     */
    protected boolean checkServiceAlive() {
        return getPlayService() != null || startPlayService(PlayService.class);
    }

    /**
     * The same for the course audio service.
     */
    protected boolean checkCourseServiceAlive() {
        return ((AysApplication) getApplication()).getCoursePlayService() != null
                || startPlayService(CoursePlayService.class);
    }

    private boolean startPlayService(Class<? extends Service> service) {
        try {
            startService(new Intent(this, service));
            return true;
        } catch (RuntimeException e) {
            // e.g. IllegalStateException when the system refuses a start from the background
            ToastUtils.showLong("播放服务启动失败，请稍后重试");
            finish();
            return false;
        }
    }
}
