/*
 * Robolectric tests of the case screens, each run against the TestServer started in setUp. They
 * cover browsing case types and a type's cases, searching, the case centre's login and config
 * checks, reading and collecting a case, and writing one with photos, with validation and drafts.
 * They also follow a submitted case through the waiting and refused states. Most tests first sign
 * in through logIn, which calls the Retrofit API directly and stores the token where the screens
 * and token() read it. Screens are driven with clicks and text and checked through their views,
 * toasts and dialogs, with TestServer.await wherever a result arrives later.
 */
package com.dorlalix.cases;

import static com.dorlalix.Views.next;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore.Images.Media;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlalix.MediaRows;
import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.MainActivity;
import com.dorlalix.activity.cases.AddCaseActivity;
import com.dorlalix.activity.cases.CaseActivity;
import com.dorlalix.activity.cases.CaseDetailActivity;
import com.dorlalix.activity.cases.CaseIndexActivity;
import com.dorlalix.activity.cases.CaseListActivity;
import com.dorlalix.activity.cases.CaseSearchActivity;
import com.dorlalix.activity.cases.CaseSuccActivity;
import com.dorlalix.activity.cases.EditCaseActivity;
import com.dorlalix.activity.cases.MyCaseActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.entity.ConfigEntity;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.imagepicker.ui.ImageGridActivity;
import com.dorlalix.model.IndexModel;
import com.dorlalix.utils.StoreUtils;
import com.dorlalix.widget.MImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The case area from home module 2 (CaseActivity) and the case centre (CaseIndexActivity), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CasesTest {
    /**
     * Static, so the count carries over between test instances. Each logIn takes the next value,
     * so every login in the class is a new mobile and a new user.
     */
    private static int users;
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /** ButterKnife re-enables clicks by a post to the main looper. */
    @After
    public void tearDown() {
        idle();
    }

    @Test
    public void browsesCaseTypesAndATypesCases() {
        CaseActivity types = openCaseTypes();
        RecyclerView typeList = types.findViewById(R.id.recyclerView);
        // Three types are expected from the index data that MainActivity stored. Tapping the first
        // opens its case list, titled with that type's name.
        assertEquals(3, typeList.getAdapter().getItemCount());
        row(typeList, 0).performClick();
        CaseListActivity cases = next(types, CaseListActivity.class);
        assertEquals("呼吸系统", ((TextView) cases.findViewById(R.id.baseTitleView)).getText().toString());
        RecyclerView list = cases.findViewById(R.id.recyclerView);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2); // the waiting case06 is not published
        assertEquals("艾灸调理反复感冒", name(list, 0));

        EditText box = cases.findViewById(R.id.searchView);
        box.setText("失眠");
        // On this list, search runs on the keyboard's search action. Setting the text alone is not
        // enough here.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("睡前艾灸改善失眠", name(list, 0));
    }

    @Test
    public void searchesCases() {
        CaseActivity types = openCaseTypes();
        types.findViewById(R.id.search_view).performClick();
        CaseSearchActivity search = next(types, CaseSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        ((TextView) search.findViewById(R.id.searchView)).setText("颈椎");
        // Unlike the type's list, the search screen is expected to search on typing alone; no
        // editor action is sent.
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("上班族颈椎调理", name(list, 0));
        // Tapping a result is expected to start CaseDetailActivity with that case's id in the
        // "caseId" extra.
        row(list, 0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(CaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("case04", detail.getStringExtra("caseId"));
        search.findViewById(R.id.delView).performClick(); // an empty box shows the history the tap kept
        assertEquals(View.VISIBLE, search.findViewById(R.id.historyParentView).getVisibility());
        assertEquals(1, ((ViewGroup) search.findViewById(R.id.historyView)).getChildCount());
        TestServer.await(() -> list.getAdapter().getItemCount() == 5); // every published case

        ((TextView) search.findViewById(R.id.searchView)).setText("没有这个病");
        // A query that matches nothing is expected to show a toast and leave the list empty.
        TestServer.await(() -> "暂无信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void caseCentreAsksForLoginAndHidesWritingWhenTheConfigSaysSo() throws Exception {
        CaseIndexActivity centre = Robolectric.buildActivity(CaseIndexActivity.class).setup().get();
        // With no stored token, the write entry is expected to show a toast and start
        // LoginActivity instead of the form.
        centre.findViewById(R.id.writeCaseView).performClick();
        assertEquals("请先登录再写案例", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        IndexModel index = new IndexModel();
        index.setConfig(new ConfigEntity()); // writeCaseFlg 0
        // Storing an index under "module_type" before building the next centre makes that screen
        // read the config when it is created. The default config hides both writing entries and
        // leaves the true-case entry visible.
        StoreUtils.saveObject(RuntimeEnvironment.getApplication(), "module_type", index);
        CaseIndexActivity closed = Robolectric.buildActivity(CaseIndexActivity.class).setup().get();
        assertEquals(View.GONE, closed.findViewById(R.id.writeCaseView).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.myCaseView).getVisibility());
        assertEquals(View.VISIBLE, closed.findViewById(R.id.trueCaseView).getVisibility());
    }

    @Test
    public void readsACaseAndCollectsIt() {
        logIn();
        CaseDetailActivity detail = openDetail("case02");
        assertEquals("睡前艾灸改善失眠", text(detail, R.id.diseaseNameView));
        assertEquals("2024-03-10", text(detail, R.id.timeView));
        assertEquals("入睡需两小时\n睡前灸涌泉、三阴交\n一周后入睡加快", text(detail, R.id.detailView));
        ViewGroup images = detail.findViewById(R.id.parentView);
        assertEquals(2, images.getChildCount());
        assertTrue(images.getChildAt(0) instanceof MImageView);

        // operView opens the share dialog, where item 5 is expected to collect the case. Once
        // collected, a reopened detail is expected to label that item with the cancel text.
        detail.findViewById(R.id.operView).performClick();
        shareItem(5).performClick();
        TestServer.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Lets the posted click re-enable run before the next screen is tapped.
        idle();
        CaseDetailActivity again = openDetail("case02");
        again.findViewById(R.id.operView).performClick();
        assertEquals(again.getString(R.string.cancel_coll), ((TextView) shareItem(5)).getText().toString());

        CaseDetailActivity html = openDetail("case03"); // content given: shown as a page
        assertEquals(View.VISIBLE, html.findViewById(R.id.webView).getVisibility());
        assertEquals(View.GONE, html.findViewById(R.id.detailView).getVisibility());
        // The page text is checked through the last loadDataWithBaseURL call on the WebView.
        assertTrue(shadowOf((WebView) html.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("痛经明显减轻"));
    }

    @Test
    public void writesACaseWithPhotosSubmitsItThenLeavesContactDetails() throws Exception {
        String mobile = logIn();
        AddCaseActivity add = openAddCase();
        fillForm(add);
        pickPhotos(add, 2);
        add.findViewById(R.id.auditingBtn).performClick();
        // Submitting waits on the upload and the server, so the test waits until some activity has
        // been started before taking it.
        TestServer.await(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent succIntent = shadowOf(add).getNextStartedActivity();
        assertEquals(CaseSuccActivity.class.getName(), succIntent.getComponent().getClassName());
        assertTrue(add.isFinishing());
        String caseId = succIntent.getStringExtra("caseId");
        // The case is read back through the API with the returned caseId, to confirm that the name
        // typed into the form reached the server.
        assertEquals("失眠多梦", RetrofitFactory.getInstance().initEditCase(token(), caseId).blockingFirst().getData().getObj().getName());

        CaseSuccActivity succ = Robolectric.buildActivity(CaseSuccActivity.class, succIntent).setup().get();
        TestServer.await(() -> mobile.equals(text(succ, R.id.mobileView))); // pre-filled from the account
        ((EditText) succ.findViewById(R.id.nameView)).setText("张三");
        ((EditText) succ.findViewById(R.id.addressView)).setText("杭州市西湖区");
        succ.findViewById(R.id.submitBtn).performClick();
        TestServer.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(succ.isFinishing());
        // server.caseContact returns the contact fields the server recorded for that case, keyed
        // by field name.
        Map<String, String> contact = server.caseContact(caseId);
        assertEquals("张三", contact.get("name"));
        assertEquals("杭州市西湖区", contact.get("address"));
    }

    @Test
    public void submitIsRefusedWhileARequiredFieldOrThePhotosAreMissing() throws Exception {
        logIn();
        AddCaseActivity add = openAddCase();
        fillForm(add);
        ((EditText) add.findViewById(R.id.fanyingView)).setText("");
        // With the reaction field empty, the check for that field fails first, so the photo check
        // is not reached on this tap.
        add.findViewById(R.id.auditingBtn).performClick();
        assertEquals("排病反应不能为空", ShadowToast.getTextOfLatestToast());
        // Idles so the next tap on the submit button is not ignored while the click re-enable is
        // still pending.
        idle();
        ((EditText) add.findViewById(R.id.fanyingView)).setText("出汗");
        add.findViewById(R.id.auditingBtn).performClick();
        assertEquals("艾灸照片不能为空", ShadowToast.getTextOfLatestToast());
        // An empty waiting list shows that neither refused attempt reached the server.
        assertTrue(RetrofitFactory.getInstance().getMyCase(token()).blockingFirst().getData().getAuditingCaseList().isEmpty());
    }

    @Test
    public void savesADraftAndFindsItRestored() throws Exception {
        logIn();
        AddCaseActivity add = openAddCase();
        fillForm(add);
        pickPhotos(add, 1);
        // copyBtn puts the form on the clipboard as labelled lines separated by \r\n. The two
        // selected instruments appear on one line, joined by a comma.
        add.findViewById(R.id.copyBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) add.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .startsWith("病症：失眠多梦\r\n疾病影响：难以入睡\r\n使用仪器：艾灸仪,坐灸仪\r\n"));
        idle();
        add.findViewById(R.id.draftBtn).performClick();
        assertEquals("保存草稿成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        // Opening the form again is expected to restore the text fields, the instrument toggles
        // and the one photo. Toggles show case_sel for the two that were clicked and case_no_sel
        // for the third.
        AddCaseActivity back = openAddCase();
        assertEquals("失眠多梦", text(back, R.id.diseaseNameView));
        assertEquals("10", text(back, R.id.tianshuView));
        assertEquals(R.drawable.case_sel, shadowOf(back.findViewById(R.id.aijiuyiView).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.case_sel, shadowOf(back.findViewById(R.id.zuojiuyiView).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.case_no_sel, shadowOf(back.findViewById(R.id.jiaojiuyiView).getBackground()).getCreatedFromResId());
        assertEquals(2, ((RecyclerView) back.findViewById(R.id.recyclerView)).getAdapter().getItemCount()); // and the add tile
    }

    @Test
    public void seesTheSubmittedCaseAmongMyCasesAsWaitingAndLocked() throws Exception {
        logIn();
        // The case goes in through the API rather than the form, with one photo, and starts in the
        // waiting state.
        submitCase("失眠多梦");
        MyCaseActivity mine = openMyCases();
        // The tab labels carry counts, so a new case is expected to raise only the waiting count.
        assertEquals("待审核 1", text(mine, R.id.dshView));
        assertEquals("已审核 0", text(mine, R.id.yshView));
        mine.findViewById(R.id.dshView).performClick();
        RecyclerView waiting = mine.findViewById(R.id.dshRecyclerView);
        assertEquals(View.VISIBLE, waiting.getVisibility());
        assertEquals("失眠多梦", name(waiting, 0));
        assertEquals("待审核", ((TextView) row(waiting, 0).findViewById(R.id.statusView)).getText().toString());

        // A waiting case opens locked: a dialog titled with the waiting state, no submit button, a
        // disabled name field, and its single photo shown in photoView.
        row(waiting, 0).performClick();
        EditCaseActivity edit = next(mine, EditCaseActivity.class);
        TestServer.await(() -> "失眠多梦".equals(text(edit, R.id.diseaseNameView)));
        assertEquals("审核中", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertEquals(View.GONE, edit.findViewById(R.id.auditingBtn).getVisibility());
        assertTrue(!edit.findViewById(R.id.diseaseNameView).isEnabled());
        assertEquals(1, ((ViewGroup) edit.findViewById(R.id.photoView)).getChildCount());
    }

    @Test
    public void editsAndResubmitsARefusedCase() throws Exception {
        logIn();
        String id = submitCase("膝盖冷痛");
        // Marks the case refused with that reason. The edit screen is expected to show the reason
        // as its dialog message.
        server.refuseCase(id, "请补充调理天数");
        MyCaseActivity mine = openMyCases();
        assertEquals("审核失败 1", text(mine, R.id.shsbView));
        mine.findViewById(R.id.shsbView).performClick();
        RecyclerView refused = mine.findViewById(R.id.shsbRecyclerView);
        row(refused, 0).performClick();
        EditCaseActivity edit = next(mine, EditCaseActivity.class);
        TestServer.await(() -> "膝盖冷痛".equals(text(edit, R.id.diseaseNameView)));
        assertEquals("请补充调理天数", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals(View.GONE, edit.findViewById(R.id.draftBtn).getVisibility());
        // Two items: the case's one photo plus the add tile.
        assertEquals(2, ((RecyclerView) edit.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        ((EditText) edit.findViewById(R.id.tianshuView)).setText("");
        edit.findViewById(R.id.auditingBtn).performClick();
        assertEquals("调理疗程或天数不能为空", ShadowToast.getTextOfLatestToast());
        // Idles so the second submit tap is not swallowed by the pending click re-enable.
        idle();
        ((EditText) edit.findViewById(R.id.tianshuView)).setText("21");
        edit.findViewById(R.id.auditingBtn).performClick();
        TestServer.await(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent succ = shadowOf(edit).getNextStartedActivity();
        assertEquals(CaseSuccActivity.class.getName(), succ.getComponent().getClassName());
        assertEquals(id, succ.getStringExtra("caseId"));
        TestServer.await(() -> "待审核 1".equals(text(mine, R.id.dshView))); // reloaded on the broadcast
        assertEquals("审核失败 0", text(mine, R.id.shsbView));
        // The resubmitted course is read back from the server to confirm the edit was saved, not
        // only shown.
        assertEquals("21", RetrofitFactory.getInstance().initEditCase(token(), id).blockingFirst().getData().getObj().getCourse());
    }

    // ---------------------------------------------------------------- helpers

    /** Home module 2 (案例), once the main screen has stored the index data (the case types). */
    private CaseActivity openCaseTypes() {
        // Building MainActivity makes it fetch the index data and store it under "module_type".
        // getObject may throw before anything is stored, which counts as not ready yet.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.await(() -> {
            try {
                return StoreUtils.getObject("module_type") != null;
            } catch (Exception e) {
                return false;
            }
        });
        return Robolectric.buildActivity(CaseActivity.class).setup().get(); // main's home tab is not in yet
    }

    private CaseDetailActivity openDetail(String id) {
        // The detail screen loads the case named by its "caseId" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaseDetailActivity.class).putExtra("caseId", id);
        CaseDetailActivity detail = Robolectric.buildActivity(CaseDetailActivity.class, intent).setup().get();
        // Waits for the disease name to be filled, taken as the sign that the detail has loaded.
        TestServer.await(() -> text(detail, R.id.diseaseNameView).length() > 0);
        return detail;
    }

    private AddCaseActivity openAddCase() {
        // Needs a stored token. Without one, the write entry starts LoginActivity instead of the
        // form, as caseCentreAsksForLoginAndHidesWritingWhenTheConfigSaysSo shows.
        CaseIndexActivity centre = Robolectric.buildActivity(CaseIndexActivity.class).setup().get();
        centre.findViewById(R.id.writeCaseView).performClick();
        return next(centre, AddCaseActivity.class);
    }

    private MyCaseActivity openMyCases() {
        CaseIndexActivity centre = Robolectric.buildActivity(CaseIndexActivity.class).setup().get();
        centre.findViewById(R.id.myCaseView).performClick();
        MyCaseActivity mine = next(centre, MyCaseActivity.class);
        // The adapter on the reviewed list being set is taken as the sign that my cases have
        // loaded.
        TestServer.await(() -> ((RecyclerView) mine.findViewById(R.id.yshRecyclerView)).getAdapter() != null);
        return mine;
    }

    private static void fillForm(AddCaseActivity add) {
        // values[i] goes into the view ids[i], so both arrays must keep the same length and order.
        String[] values = {"失眠多梦", "难以入睡", "睡前灸涌泉", "出汗", "10"};
        int[] ids = {R.id.diseaseNameView, R.id.yingxiangView, R.id.guochengView, R.id.fanyingView, R.id.tianshuView};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) add.findViewById(ids[i])).setText(values[i]);
        }
        add.findViewById(R.id.aijiuyiView).performClick();
        // Idles after each instrument toggle so the next click is not ignored while the re-enable
        // post is pending.
        idle();
        add.findViewById(R.id.zuojiuyiView).performClick();
        idle();
    }

    /** The add tile, "相册", then the newest photos in the picker. */
    private void pickPhotos(Activity form, int count) throws Exception {
        // The photos are added to the media store before the picker opens, so it can list them.
        addPhotos(count);
        RecyclerView grid = form.findViewById(R.id.recyclerView);
        // The add tile is the grid's last item, so its position is the item count minus one.
        row(grid, grid.getAdapter().getItemCount() - 1).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // Position 1 in the dialog's choice list is the one whose intent starts ImageGridActivity.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Intent pick = shadowOf(form).getNextStartedActivity();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        // Ticks picker rows 1 up to count. Row 0 is never ticked.
        for (int i = 1; i <= count; i++) {
            row(picker.findViewById(R.id.recycler), i).performClick();
        }
        picker.findViewById(R.id.btn_ok).performClick();
        // The picker was built on its own, so its result code and data are handed back to the form
        // by hand, with the intent that started it.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** A case submitted with one photo through the app's own calls; returns its id. */
    private String submitCase(String name) throws Exception {
        // One photo is uploaded as a multipart body, and the id returned for it goes into the
        // case's imgids field.
        File photo = addPhotos(1);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), photo);
        String imgId = RetrofitFactory.getInstance().uploadImg(body, token()).blockingFirst().getData();
        Map<String, String> map = new HashMap<>();
        // keys[i] pairs with values[i]. token() is read here too, so logIn must have run before
        // this call.
        String[] keys = {"name", "diseaseInfluence", "instrument", "detail", "reaction", "course", "imgids", "token"};
        String[] values = {name, "怕冷", "艾灸仪", "灸足三里", "发热", "7", imgId, token()};
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], values[i]);
        }
        // saveCase returns the new case's id as its data.
        return RetrofitFactory.getInstance().saveCase(map).blockingFirst().getData();
    }

    /**
     * A new instance comes with each test instance. It holds the rows that addPhotos inserts and
     * is the provider the picker queries.
     */
    private final MediaRows media = new MediaRows();

    /** Photos on the device: files plus their rows in the media store; returns the last. */
    private File addPhotos(int count) throws Exception {
        // Registers media under the "media" authority, which MediaStore URIs such as
        // Media.EXTERNAL_CONTENT_URI use, so the inserts below and the picker's queries reach it.
        // READ_EXTERNAL_STORAGE is granted so the picker may query.
        ShadowContentResolver.registerProviderInternal("media", media);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = null;
        for (int i = 0; i < count; i++) {
            // Each photo is a new temp file holding the same fixed bytes. Its media row gives the
            // file's name, path, length, a 1 by 1 size and the image/png type.
            file = File.createTempFile("case", ".png");
            Files.write(file.toPath(), Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
            ContentValues row = new ContentValues();
            row.put(Media.DISPLAY_NAME, file.getName());
            row.put(Media.DATA, file.getPath());
            row.put(Media.SIZE, file.length());
            row.put(Media.WIDTH, 1);
            row.put(Media.HEIGHT, 1);
            row.put(Media.MIME_TYPE, "image/png");
            // MediaStore keeps DATE_ADDED in seconds, hence the division of the millisecond clock
            // by 1000.
            row.put(Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, row);
        }
        // Returns the last file written, or null when count is 0.
        return file;
    }

    /** Signs a new user in through the stand-in and stores the token as LoginActivity does; returns the mobile. */
    private String logIn() {
        // users starts at 0, so the first call uses 13900002000 and the next 13900002001.
        String mobile = "1390000" + (2000 + users++);
        // sendMsg makes the server issue a code, which lastSmsCode reads back for the login
        // request.
        RetrofitFactory.getInstance().sendMsg(mobile).blockingFirst();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", server.lastSmsCode(mobile));
        String token = RetrofitFactory.getInstance().login(params).blockingFirst().getData().getToken();
        StoreUtils.saveVal(RuntimeEnvironment.getApplication(), "accessToken", token);
        return mobile;
    }

    private static String token() {
        // Returns the token logIn stored under "accessToken", used for every direct API call in
        // these tests.
        return StoreUtils.getVal(RuntimeEnvironment.getApplication(), "accessToken");
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls first so the row gets bound, then idles for layout.
        // findViewHolderForAdapterPosition returns null for an unbound row.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.nameView)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The i-th target of the open share dialog (rows of four). */
    private static View shareItem(int i) {
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.layout_share);
        // Rows hold four targets, so i / 4 picks the row and i % 4 the position within it. For
        // example, item 5 is row 1, position 1.
        return ((ViewGroup) rows.getChildAt(i / 4)).getChildAt(i % 4);
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper, without moving its clock forward.
        ShadowLooper.idleMainLooper();
    }
}
