/*
 * Application that starts the app's shared libraries once per process and keeps objects that other
 * components reach through it. attachBaseContext installs MultiDex before anything else loads
 * classes. onCreate then brings up utilities, routing, HTTP config, a greenDAO session, push,
 * sharing, downloads, the image picker, the Youzan SDK, the video player and analytics, in that
 * order. The DAO session and the three service references live as long as the process. The
 * services stay null until some component calls their setters.
 */
package com.dorlalix;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.dorlalix.common.download.DownloadHelper;
import com.dorlalix.dao.DaoMaster;
import com.dorlalix.dao.DaoSession;
import com.dorlalix.helper.burying.BuryingPointHelper;
import com.dorlalix.helper.burying.UMengHelper;
import com.dorlalix.imageloader.GlideImageLoader;
import com.dorlalix.imagepicker.ImagePicker;
import com.dorlalix.imagepicker.view.CropImageView;
import com.dorlalix.module_base.HttpConfig;
import com.dorlalix.module_base.share.ShareHelper;
import com.dorlalix.service.BluetoothLeService;
import com.dorlalix.service.CoursePlayService;
import com.dorlalix.service.PlayService;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlelin.common_base.base.BaseApplication;
import com.blankj.utilcode.util.Utils;
import com.youzan.sdk.YouzanSDK;

import fm.jiecao.jcvideoplayer.JCVideoPlayer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.jessyan.autosize.AutoSizeConfig;

import org.greenrobot.greendao.database.Database;

public class AysApplication extends BaseApplication {
    private DaoSession daoSession;
    public static final int MAX_IMG_CNT = 9;
    private CoursePlayService coursePlayService;
    private PlayService playService;
    private BluetoothLeService bluetoothLeService;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after super, so classes in secondary dex files can load before onCreate
        // touches any library.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        initARouter();
        HttpConfig.Companion.init(false);

        // greenDAO's DevOpenHelper drops and recreates every table when the schema version rises,
        // so stored rows do not survive a schema upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "ays-db");
        Database db = helper.getWritableDb();
        // One session is opened here and shared through getDaoSession for the whole process.
        daoSession = new DaoMaster(db).newSession();

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        ShareHelper.installWbSdk(this);
        DownloadHelper.Companion.setAppName("ays");
        DownloadHelper.Companion.initDownload(false, this);
        initImagePicker();
        YouzanSDK.init(getApplicationContext(), "YOUZAN_CLIENT_ID");
        JCVideoPlayer.setThumbImageViewScalType(ImageView.ScaleType.FIT_XY);
        closeAndroidPDialog();
        BuryingPointHelper.INSTANCE.init(new UMengHelper());
        AutoSizeConfig.getInstance().setCustomFragment(false);
    }

    /**
     * The route classes that ARouter's build plugin registers by name on a phone. Registered the
     * same way here before init, so that routes resolve where ARouter's dex scan finds none.
     */
    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$module_base",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$commonbase"};

    /**
     * Registers each name in ROUTE_CLASSES through ARouter's private static
     * LogisticsCenter.register, then initialises ARouter. The whole loop sits in one try, so if
     * the third name throws, the fourth and fifth are skipped and the stack trace is printed.
     * ARouter.init still runs with whatever was registered by then.
     */
    private void initARouter() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String className : ROUTE_CLASSES) {
                // The receiver is null because register is static.
                register.invoke(null, className);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ARouter.init(this);
    }

    /**
     * 关闭AndroidP调用非公开API时的警告弹窗
     */
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept apart from the block above, so a failure there does not stop this one. It fetches
        // the current ActivityThread and sets its mHiddenApiWarningShown flag to true, so the
        // platform treats the hidden-API warning as already shown.
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * This getter and the other two service getters return null until the matching setter has run,
     * and nothing in this class calls the setters.
     */
    public void setCoursePlayService(CoursePlayService coursePlayService) {
        this.coursePlayService = coursePlayService;

    }

    public CoursePlayService getCoursePlayService() {
        return coursePlayService;
    }

    public void setPlayService(PlayService playService) {
        this.playService = playService;
    }

    public PlayService getPlayService() {
        return playService;
    }

    public void setBluetoothLeService(BluetoothLeService bluetoothLeService) {
        this.bluetoothLeService = bluetoothLeService;
    }

    public BluetoothLeService getBluetoothLeService() {
        return bluetoothLeService;
    }

    /**
     * Configures the shared ImagePicker singleton: up to MAX_IMG_CNT (9) images per pick, a camera
     * entry shown and cropping off. The rectangular crop settings use an 800 by 800 focus frame
     * and a 1000 by 1000 output size.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(MAX_IMG_CNT);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
