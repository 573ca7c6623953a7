/*
 * Covers sense articles: the type list, a type's article list with search, a separate search
 * screen with history, reading and collecting, and sharing. The type screen reads its types from
 * index data that the main screen stores. So the first test starts MainActivity and waits for
 * module_type before building it. Detail tests rebuild the screen after login to check the
 * collected state. The share test compares the new share log entry with the article.
 */
package com.dorlalix.sense;

import com.dorlalix.Views;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.MainActivity;
import com.dorlalix.activity.sense.SenseActivity;
import com.dorlalix.activity.sense.SenseDetailActivity;
import com.dorlalix.activity.sense.SenseListActivity;
import com.dorlalix.activity.sense.SenseSearchActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.utils.StoreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sense articles (home module 6) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SenseTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * Reads a row's nameView text. The type list, article list and search results all use it.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) Views.row(list, position).findViewById(R.id.nameView)).getText().toString();
    }

    @Test
    public void browsesTheTypesATypesArticlesAndSearchesThem() throws Exception {
        // The start stores the index data (with the sense types) that the screen reads.
        Robolectric.buildActivity(MainActivity.class).setup();
        // An empty value is treated as not stored yet, so the wait ends once the main screen has
        // saved the index data.
        TestServer.await(() -> !StoreUtils.getVal(ctx, "module_type").isEmpty());
        SenseActivity types = Robolectric.buildActivity(SenseActivity.class).setup().get();
        RecyclerView typeList = types.findViewById(R.id.recyclerView);
        // The three types are checked without a wait, since they come from stored data.
        assertEquals(3, typeList.getAdapter().getItemCount());
        assertEquals("养生常识", name(typeList, 0));

        Views.row(typeList, 0).performClick();
        SenseListActivity list = Views.next(types, SenseListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Two articles are expected for the type, then one after the search.
        TestServer.await(() -> rows.getAdapter().getItemCount() == 2);
        Views.search(list.findViewById(R.id.searchView), "艾灸");
        TestServer.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("什么是艾灸", name(rows, 0));
        Views.row(rows, 0).performClick();
        // Tapping a row only starts the detail screen. The test checks the id it would open
        // instead of building that screen.
        assertEquals("se01", Views.started(list).getStringExtra("senseId"));

        // The type screen's search entry is search_view, a different id from the searchView box.
        Views.click(types.findViewById(R.id.search_view));
        SenseSearchActivity search = Views.next(types, SenseSearchActivity.class);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        ((EditText) search.findViewById(R.id.searchView)).setText("灸");
        TestServer.await(() -> found.getAdapter().getItemCount() == 2);
        // Row 1 is the second of the two matches.
        assertEquals("三伏灸与三九灸", name(found, 1));
        Views.row(found, 1).performClick();
        assertEquals("se02", Views.started(search).getStringExtra("senseId"));
        // The tapped query is kept and shown as history once the box is empty.
        Views.click(search.findViewById(R.id.delView));
        assertEquals(View.VISIBLE, search.findViewById(R.id.historyParentView).getVisibility());
        assertEquals(1, ((ViewGroup) search.findViewById(R.id.historyView)).getChildCount());
    }

    @Test
    public void readsAnArticleAndCollectsItAfterLogin() throws Exception {
        Intent open = new Intent(ctx, SenseDetailActivity.class).putExtra("senseId", "se01");
        SenseDetailActivity guest = Robolectric.buildActivity(SenseDetailActivity.class, open).setup().get();
        TestServer.await(() -> "什么是艾灸".contentEquals(((TextView) guest.findViewById(R.id.nameView)).getText()));
        // The article body goes through loadDataWithBaseURL, so the check reads the shadow's last
        // loaded data.
        String page = shadowOf((android.webkit.WebView) guest.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("艾绒温熨穴位"));
        Views.click(guest.findViewById(R.id.collView));
        assertEquals("请先登录再收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), Views.started(guest).getComponent().getClassName());

        TestServer.login("13900000101").getToken();
        SenseDetailActivity detail = Ui.loaded(Robolectric.buildActivity(SenseDetailActivity.class, open).setup().get());
        Views.click(detail.findViewById(R.id.collView));
        TestServer.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.d_coll, Ui.collIcon(detail));
        // A freshly built screen also shows collected, so the state was stored on the server.
        assertEquals(R.mipmap.d_coll, Ui.collIcon(Ui.loaded(Robolectric.buildActivity(SenseDetailActivity.class, open).setup().get())));
    }

    @Test
    public void sharesAnArticleAndTheShareIsLogged() throws Exception {
        Views.installWechat();
        Intent open = new Intent(ctx, SenseDetailActivity.class).putExtra("senseId", "se03");
        SenseDetailActivity detail = Ui.loaded(Robolectric.buildActivity(SenseDetailActivity.class, open).setup().get());
        // The new entry will be at index before in the log.
        int before = server.shareLog().size();

        detail.findViewById(R.id.operView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first target in the share layout's first row is tapped by position, not found by its
        // text.
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.layout_share)).getChildAt(0);
        firstRow.getChildAt(0).performClick();
        // The wait is for exactly one new entry, so get(before) is this share's entry.
        TestServer.await(() -> server.shareLog().size() == before + 1);
        Map<String, String> log = server.shareLog().get(before);
        // modelId 6 matches the module number in the class comment.
        assertEquals("6", log.get("modelId"));
        assertEquals("se03", log.get("dataId"));
        assertEquals("十二经络简介", log.get("title"));
    }
}
