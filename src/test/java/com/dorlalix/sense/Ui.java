package com.dorlalix.sense;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$page;
import com.alibaba.android.arouter.routes.ARouter$$Group$$problem;
import com.alibaba.android.arouter.routes.ARouter$$Group$$user;
import com.dorlalix.R;
import com.dorlalix.TestServer;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Small steps the area's tests share (the music tests use them too). */
public final class Ui {
    private Ui() {
    }

    /**
     * The stand-in server, and the static state an earlier test in the same sandbox may have left:
     * ButterKnife's click debounce flag (set again by a post the finished test never ran) and
     * ARouter, which initialises once per class loader and so still starts routes from the first
     * test's application. Then the route groups these screens use, as ARouter$$Root$$app adds them
     * once every group in it compiles (it also names screens of other areas).
     */
    public static StubServer start() {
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
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$page());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$problem());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$user());
        return server;
    }

    /** A click, then the main looper's queue (ButterKnife re-enables clicks by a post). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String login(StubServer server, String mobile) {
        return TestServer.login(mobile).getToken();
    }

    /** The row's view, after laying the list out tall enough to hold it. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A detail screen once its item has loaded (its title is shown). */
    static <T extends Activity> T loaded(T detail) {
        TestServer.await(() -> ((TextView) detail.findViewById(R.id.nameView)).length() > 0);
        return detail;
    }

    /** The resource the collect icon shows. */
    static int collIcon(Activity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.collView)).getDrawable()).getCreatedFromResId();
    }

    static void search(EditText box, String text) {
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The screen the activity (or, for a route, the application) started last, checked and built. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent started(Activity from) {
        TestServer.await(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
