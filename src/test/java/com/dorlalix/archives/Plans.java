package com.dorlalix.archives;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlalix.TestServer;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.utils.StoreUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the plan tests share. */
final class Plans {
    private static int users;

    private Plans() {
    }

    /** The stand-in server, and ButterKnife's click debounce turned back on (an earlier test may leave it off). */
    static StubServer start() throws ReflectiveOperationException {
        StubServer server = TestServer.start();
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        return server;
    }

    /** Logs a new mobile in through the stand-in and stores the token as LoginActivity does. */
    static String login(StubServer server) {
        String mobile = "1371111" + (1000 + users++);
        RetrofitFactory.getInstance().sendMsg(mobile).blockingFirst();
        Map<String, String> p = new HashMap<>();
        p.put("mobile", mobile);
        p.put("code", server.lastSmsCode(mobile));
        String token = RetrofitFactory.getInstance().login(p).blockingFirst().getData().getToken();
        StoreUtils.saveVal(RuntimeEnvironment.getApplication(), "accessToken", token);
        return token;
    }

    /** A plan saved straight at the stand-in (as the add screen sends it); returns its id. */
    static String plan(String token, String nickname, String startDay, String isRemind) {
        Map<String, String> p = new HashMap<>();
        p.put("token", token);
        p.put("nickname", nickname);
        p.put("age", "30");
        p.put("gender", "1");
        p.put("diseaseId", "dis03");
        p.put("startDay", startDay);
        p.put("time", "9:5");
        p.put("isRemind", isRemind);
        p.put("diseaseDesc", "desc");
        RetrofitFactory.getInstance().saveArchives(p).blockingFirst();
        Map<String, String> page = new HashMap<>();
        page.put("token", token);
        page.put("page", "1");
        return RetrofitFactory.getInstance().getArchivesList(page).blockingFirst().getData().getList().get(0).getId();
    }

    /** A click, then the main looper's queue (ButterKnife turns clicks back on by a post). */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The row's view, after laying the list out tall enough to hold it. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen the activity (or, for a route, the application) started last. */
    static Intent started(Activity from) {
        TestServer.await(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen it started, checked and built. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
