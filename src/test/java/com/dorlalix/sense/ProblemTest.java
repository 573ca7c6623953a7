package com.dorlalix.sense;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.module_base.FragmentContainerActivity;
import com.dorlalix.ui.problem.ProblemDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProblemTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 900, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    @Test
    public void listsSearchesRefreshesAndLoadsMoreProblems() throws Exception {
        Intent open = new Intent(ctx, FragmentContainerActivity.class).putExtra("fragmentPath", "/page/problem");
        FragmentContainerActivity page = Robolectric.buildActivity(FragmentContainerActivity.class, open).setup().get();
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        Wait.until(() -> adapter.getData().size() == 10);

        rows.scrollToPosition(adapter.getItemCount() - 1);
        Wait.until(() -> adapter.getData().size() == 12);

        EditText box = page.findViewById(R.id.searchView);
        SenseTest.search(box, "水泡");
        Wait.until(() -> adapter.getData().size() == 1);
        assertTrue(((TextView) SenseTest.row(rows, 0).findViewById(R.id.textView)).getText().toString().contains("水泡"));

        box.setText("");
        pull(page.findViewById(R.id.easy_refresh_layout));
        Wait.until(() -> adapter.getData().size() == 10);
        assertFalse(((EasyRefreshLayout) page.findViewById(R.id.easy_refresh_layout)).isRefreshing());
    }

    @Test
    public void readsAProblemAndCollectsItAfterLogin() throws Exception {
        Intent open = new Intent(ctx, ProblemDetailActivity.class).putExtra("bundle_key_1", "pr01");
        ProblemDetailActivity guest = Robolectric.buildActivity(ProblemDetailActivity.class, open).setup().get();
        Wait.until(() -> "艾灸后口干怎么办？".contentEquals(((TextView) guest.findViewById(R.id.nameView)).getText()));
        guest.findViewById(R.id.collView).performClick();
        assertEquals("请先登录再收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), ActionTest.started(guest));

        String token = SenseTest.login(server, "13900000103");
        ProblemDetailActivity detail = Robolectric.buildActivity(ProblemDetailActivity.class, open).setup().get();
        Wait.until(() -> "艾灸后口干怎么办？".contentEquals(((TextView) detail.findViewById(R.id.nameView)).getText()));
        detail.findViewById(R.id.collView).performClick();
        Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(RetrofitFactory.getInstance().getProblemDetail("pr01", token).blockingFirst().getData().isCollect());
    }
}
