/*
 * Walks the notices screens: two category lists with paging, search with history, a notice's
 * detail page, collecting and sharing. Each test starts TestServer and builds NoticeActivity, then
 * follows each tap by getting the next activity from its started intent through Views.next.
 * openFirstMoxibustionNotice wraps that path up to a loaded detail screen for the detail, collect
 * and share tests. Results are awaited on adapter counts, toasts or the server's share log, and
 * tearDown drains the main looper between tests.
 */
package com.dorlalix.notices;

import com.dorlalix.Views;
import static com.dorlalix.Views.next;
import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.notice.NoticeActivity;
import com.dorlalix.activity.notice.NoticeDetailActivity;
import com.dorlalix.activity.notice.NoticeListActivity;
import com.dorlalix.activity.notice.NoticeSearchActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.module_base.share.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notices area from NoticeActivity (home module 3), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    /**
     * Kept for its share log, which the share tests read before and after a tap.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /** ButterKnife re-enables clicks by a post to the main looper: let it run before the next test. */
    @After
    public void tearDown() {
        idle();
    }

    @Test
    public void browsesMoxibustionAndGuaShaNoticesPageByPage() {
        NoticeActivity home = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        home.findViewById(R.id.moxibustionView).performClick();
        NoticeListActivity moxa = next(home, NoticeListActivity.class);
        RecyclerView list = moxa.findViewById(R.id.recyclerView);
        // The first page holds ten rows, and the list title comes from a string resource.
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(moxa.getString(R.string.ajqxz), title(moxa));

        // The first scroll loads one more row, eleven in all; the second scroll loads nothing, so
        // paging stops at the end.
        scrollToEnd(list);
        TestServer.await(() -> list.getAdapter().getItemCount() == 11);
        scrollToEnd(list);
        assertEquals(11, list.getAdapter().getItemCount());
        // rowText scrolls to the row first so its holder exists.
        assertTrue(rowText(list, 10).startsWith("艾灸前须知"));

        home.findViewById(R.id.scrapingView).performClick();
        NoticeListActivity guaSha = next(home, NoticeListActivity.class);
        RecyclerView list2 = guaSha.findViewById(R.id.recyclerView);
        // The gua sha list holds three rows and its title differs from the moxibustion one.
        TestServer.await(() -> list2.getAdapter().getItemCount() == 3);
        assertEquals("刮痧前常识", title(guaSha));
        assertTrue(rowText(list2, 0).startsWith("刮痧前常识"));
    }

    @Test
    public void searchesNoticesKeepsHistoryAndClearsIt() {
        NoticeActivity home = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        home.findViewById(R.id.search_view).performClick();
        NoticeSearchActivity search = next(home, NoticeSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        TextView box = search.findViewById(R.id.searchView);
        View history = search.findViewById(R.id.historyParentView);
        // With no history yet the history panel starts hidden.
        assertEquals(View.GONE, history.getVisibility());

        box.setText("刮痧");
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        CharSequence row = rowTextRaw(list, 0);
        // The highlighted match shows as at least one ForegroundColorSpan, so the check does not
        // depend on its colour.
        assertTrue(((Spanned) row).getSpans(0, row.length(), ForegroundColorSpan.class).length > 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(NoticeDetailActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // An empty box lists every notice and shows the history kept by the tap.
        search.findViewById(R.id.delView).performClick();
        // Clearing the box lists the ten first-page notices rather than emptying the list.
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, history.getVisibility());
        ViewGroup tags = search.findViewById(R.id.historyView);
        // One tap kept one history entry; tapping it refills the box and runs the search again.
        assertEquals(1, tags.getChildCount());
        tags.getChildAt(0).performClick();
        assertEquals("刮痧", box.getText().toString());
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);

        box.setText("没有这个词");
        // The toast marks that the no-match query finished, and the list is then empty.
        TestServer.await(() -> "暂无信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());

        search.findViewById(R.id.delView).performClick();
        // The history is cleared only after the full list has loaded again.
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);
        search.findViewById(R.id.delHistoryView).performClick();
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void opensANoticeAndReadsIt() {
        NoticeDetailActivity detail = openFirstMoxibustionNotice();
        assertEquals("艾灸前须知：饭后一小时再施灸", ((TextView) detail.findViewById(R.id.nameView)).getText().toString());
        assertEquals("艾灸助手编辑部", ((TextView) detail.findViewById(R.id.authorView)).getText().toString());
        // The body goes in through loadDataWithBaseURL, so its HTML is read from the WebView
        // shadow rather than from a URL.
        String page = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("饭后一小时为宜"));
    }

    @Test
    public void collectAsksForLoginWithoutAToken() {
        NoticeDetailActivity detail = openFirstMoxibustionNotice();
        detail.findViewById(R.id.collView).performClick();
        // Without a token the tap shows a toast and starts LoginActivity instead of sending a
        // request.
        assertEquals("请先登录再收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectsAndUncollectsANotice() {
        // Logging in first makes the collect tap send a request.
        logIn("13800000001");
        NoticeDetailActivity detail = openFirstMoxibustionNotice();
        ImageView coll = detail.findViewById(R.id.collView);
        assertEquals(R.mipmap.d_no_coll, shadowOf(coll.getDrawable()).getCreatedFromResId());

        coll.performClick();
        TestServer.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.d_coll, shadowOf(coll.getDrawable()).getCreatedFromResId());
        // A second detail screen for the same notice also opens collected, so the state survives
        // reopening.
        ImageView again = openFirstMoxibustionNotice().findViewById(R.id.collView);
        assertEquals(R.mipmap.d_coll, shadowOf(again.getDrawable()).getCreatedFromResId());

        // The first screen's view is clicked again, which now uncollects.
        coll.performClick();
        TestServer.await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.d_no_coll, shadowOf(coll.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sharesANoticeAndTheShareIsLogged() {
        // Without this call the WeChat item only shows a toast, as the next test shows.
        Views.installWechat();
        NoticeDetailActivity detail = openFirstMoxibustionNotice();
        // Counting before the tap lets the test find exactly one new entry, whatever earlier tests
        // logged.
        int before = server.shareLog().size();

        detail.findViewById(R.id.operView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        shareItem(0).performClick();
        // Choosing a target closes the dialog.
        assertFalse(dialog.isShowing());

        TestServer.await(() -> server.shareLog().size() == before + 1);
        Map<String, String> log = server.shareLog().get(before);
        // The codes are compared as the strings the server logged; the test does not read meaning
        // into them.
        assertEquals("2", log.get("source"));
        assertEquals("1", log.get("status"));
        assertEquals("4", log.get("modelId"));
        assertEquals("3", log.get("type"));
        assertEquals("no01", log.get("dataId"));
        assertEquals("艾灸前须知：饭后一小时再施灸", log.get("title"));
        assertTrue(log.get("shareUrl").endsWith("/notice/no01"));
    }

    @Test
    public void shareDialogWithoutWeChatLogsNothingAndItsCollectAsksForLogin() {
        NoticeDetailActivity detail = openFirstMoxibustionNotice();
        int before = server.shareLog().size();
        detail.findViewById(R.id.operView).performClick();
        shareItem(0).performClick();
        assertEquals("您未安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());

        // Idling lets the posted work run that re-enables clicks before the dialog is opened
        // again.
        idle();
        detail.findViewById(R.id.operView).performClick();
        // Item 5 sits in row 1, column 1; its label is checked so a change in item order shows up
        // here.
        TextView collect = (TextView) shareItem(5);
        assertEquals(detail.getString(R.string.share_collect), collect.getText().toString());
        collect.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Neither the WeChat attempt nor the collect added a log entry.
        assertEquals(before, server.shareLog().size());
    }

    // ---------------------------------------------------------------- helpers

    private NoticeDetailActivity openFirstMoxibustionNotice() {
        NoticeActivity home = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        home.findViewById(R.id.moxibustionView).performClick();
        NoticeListActivity moxa = next(home, NoticeListActivity.class);
        RecyclerView list = moxa.findViewById(R.id.recyclerView);
        TestServer.await(() -> list.getAdapter().getItemCount() > 0);
        // Taps the first row once at least one row has loaded.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        NoticeDetailActivity detail = next(moxa, NoticeDetailActivity.class);
        // Returns only once the title has text, so callers can read fields and click collect
        // straight away.
        TestServer.await(() -> ((TextView) detail.findViewById(R.id.nameView)).length() > 0);
        return detail;
    }

    private void logIn(String mobile) {
        TestServer.login(mobile);
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.baseTitleView)).getText().toString();
    }

    private static CharSequence rowTextRaw(RecyclerView list, int position) {
        // Holders exist only for laid-out rows, so the list scrolls and the looper lays the row
        // out first.
        list.scrollToPosition(position);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.nameView)).getText();
    }

    private static String rowText(RecyclerView list, int position) {
        return rowTextRaw(list, position).toString();
    }

    /** A real scroll to the last row, which XRecyclerView answers with load-more when it comes to rest. */
    private static void scrollToEnd(RecyclerView list) {
        // A smooth scroll and two seconds of looper time let the scroll finish and come to rest.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The i-th target of the open share dialog (rows of four). */
    private static View shareItem(int i) {
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.layout_share);
        // i / 4 picks the row and i % 4 the column: i = 5 gives row 1, column 1.
        return ((ViewGroup) rows.getChildAt(i / 4)).getChildAt(i % 4);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
