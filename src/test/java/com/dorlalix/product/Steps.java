package com.dorlalix.product;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$page;
import com.alibaba.android.arouter.routes.ARouter$$Group$$product;
import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.activity.MainActivity;
import com.dorlalix.utils.StoreUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the product, video and shop tests share. */
final class Steps {
    private Steps() {
    }

    /**
     * The stand-in server, with the static state an earlier test may leave reset (ButterKnife's
     * click debounce, ARouter's context), and the route groups these screens use, as
     * ARouter$$Root$$app adds them once every group in it compiles.
     */
    static StubServer start() {
        StubServer server = TestServer.start();
        try {
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
            for (String type : new String[]{"com.alibaba.android.arouter.launcher._ARouter",
                    "com.alibaba.android.arouter.core.LogisticsCenter"}) {
                Field context = Class.forName(type).getDeclaredField("mContext");
                context.setAccessible(true);
                context.set(null, RuntimeEnvironment.getApplication());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$product());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$page());
        return server;
    }

    /** The main screen, which stores the server's index data under "module_type". */
    static void startMain() {
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.await(() -> {
            try {
                return StoreUtils.getObject("module_type") != null;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Logs this mobile in on the login screen, with the code the stand-in sent; returns the screen. */
    static LoginActivity login(StubServer server, String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobileView)).setText(mobile);
        login.findViewById(R.id.codeBtn).performClick();
        TestServer.await(() -> server.lastSmsCode(mobile) != null);
        ((EditText) login.findViewById(R.id.codeView)).setText(server.lastSmsCode(mobile));
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.loginBtn).performClick();
        TestServer.await(login::isFinishing);
        return login;
    }

    /** The row's view, after laying the list out tall enough to hold it. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen the activity started last, checked and built. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the view under root whose text is this (a share item, say). */
    static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets the share helper see WeChat as installed, so a WeChat share is sent and recorded. */
    static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }
}
