/*
 * Tests the common problems area. The list page is hosted in FragmentContainerActivity by route,
 * and the detail screen is tested both as a guest and after login. The list test works through one
 * adapter in a fixed order: first page, load more, search, cleared refresh, then opening a row.
 * Every step awaits an adapter size because each change comes from the server.
 */
package com.dorlalix.sense;

import com.dorlalix.Views;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.activity.webview.WebviewActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Common problems (home module 8) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProblemTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void listsSearchesRefreshesAndLoadsMoreProblems() throws Exception {
        // The container picks its fragment from the fragmentPath extra.
        Intent open = new Intent(ctx, FragmentContainerActivity.class).putExtra("fragmentPath", "/page/problem");
        FragmentContainerActivity page = Robolectric.buildActivity(FragmentContainerActivity.class, open).setup().get();
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        // The first page holds 10 rows.
        TestServer.await(() -> adapter.getData().size() == 10);

        // Scrolling to the last row makes the adapter load more. The data grows from 10 to 12
        // rows, so the second page holds 2.
        rows.scrollToPosition(adapter.getItemCount() - 1);
        TestServer.await(() -> adapter.getData().size() == 12);

        EditText box = page.findViewById(R.id.searchView);
        Views.search(box, "水泡");
        TestServer.await(() -> adapter.getData().size() == 1);
        // Each row view is itself cast to a TextView.
        assertTrue(((TextView) Views.row(rows, 0)).getText().toString().contains("起水泡"));

        // The box is emptied first so the pull-down reloads without the query. At least 10 rows
        // only confirms the unfiltered first page is back.
        box.setText("");
        Views.pullDown(page.findViewById(R.id.easy_refresh_layout));
        TestServer.await(() -> adapter.getData().size() >= 10);

        Views.row(rows, 1).performClick();
        ProblemDetailActivity detail = Views.next(page, ProblemDetailActivity.class);
        TestServer.await(() -> "艾灸后起水泡怎么处理？".contentEquals(((TextView) detail.findViewById(R.id.nameView)).getText()));
    }

    @Test
    public void readsAProblemAndCollectsItAfterLogin() throws Exception {
        // The newer detail screen takes its id under bundle_key_1, unlike the older screen's
        // problemId below.
        Intent open = new Intent(ctx, ProblemDetailActivity.class).putExtra("bundle_key_1", "pr01");
        ProblemDetailActivity guest = Robolectric.buildActivity(ProblemDetailActivity.class, open).setup().get();
        TestServer.await(() -> "艾灸后口干怎么办？".contentEquals(((TextView) guest.findViewById(R.id.nameView)).getText()));
        Views.click(guest.findViewById(R.id.collView));
        assertEquals("请先登录再收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), Views.started(guest).getComponent().getClassName());
        // Links in the content open in the app's web screen.
        WebView web = guest.findViewById(R.id.webView);
        // This calls the WebViewClient directly, as the WebView would when a link in the content
        // is tapped.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/more.html");
        assertEquals(WebviewActivity.class.getName(), Views.started(guest).getComponent().getClassName());

        TestServer.login("13900000103").getToken();
        // Ui.loaded waits for the title, so collect is tapped only once the item has loaded.
        ProblemDetailActivity detail = Ui.loaded(Robolectric.buildActivity(ProblemDetailActivity.class, open).setup().get());
        Views.click(detail.findViewById(R.id.collView));
        // The success toast appears after the server call, so it is awaited.
        TestServer.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.d_coll, Ui.collIcon(detail));

        // The older screen, still opened by search results and collections, reads the same state.
        Intent old = new Intent(ctx, com.dorlalix.activity.problem.ProblemDetailActivity.class).putExtra("problemId", "pr01");
        assertEquals(R.mipmap.d_coll, Ui.collIcon(Ui.loaded(
                Robolectric.buildActivity(com.dorlalix.activity.problem.ProblemDetailActivity.class, old).setup().get())));
    }
}
