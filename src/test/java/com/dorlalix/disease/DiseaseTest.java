package com.dorlalix.disease;

import com.dorlalix.Views;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.TargetActivity;
import com.dorlalix.activity.acupoint.AcupointDetailActivity;
import com.dorlalix.activity.acupoint.AcupointSearchActivity;
import com.dorlalix.activity.archives.AddDiseaseActivity;
import com.dorlalix.activity.disease.DiseaseActivity;
import com.dorlalix.activity.disease.DiseaseDetailActivity;
import com.dorlalix.activity.disease.DiseaseListActivity;
import com.dorlalix.activity.disease.DiseaseSearchActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.entity.DiseaseDetail;
import com.dorlalix.http.RetrofitFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static com.dorlalix.Views.clickText;
import static com.dorlalix.Views.row;
import static com.dorlalix.Views.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiseaseTest {
    /**
     * Action the chosen disease is broadcast with; tests compare it with the last broadcast's
     * action.
     */
    private static final String ACTION_SEL = "com.dorlalix.disease.ACTION_SEL";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * Each detail section is a container whose body text sits in a child with id detailView.
     */
    private static TextView section(Activity detail, int sectionId) {
        return detail.findViewById(sectionId).findViewById(R.id.detailView);
    }

    /** The last broadcast the app sent (the chosen disease goes back as ACTION_SEL). */
    private static Intent lastBroadcast() {
        // Null while nothing has been broadcast, which lets await poll on it; otherwise the newest
        // intent.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    @Test
    public void browsesTheDiseaseTypesAndATypesDiseases() throws Exception {
        Screens.storeIndexData();
        // Home module 0 opens /home/disease with the module name + "搜索" as title.
        Intent home = new Intent(ctx, DiseaseActivity.class).putExtra("title", "疾病搜索");
        DiseaseActivity types = Robolectric.buildActivity(DiseaseActivity.class, home).setup().get();
        RecyclerView typeList = types.findViewById(R.id.recyclerView);
        // The type list is filled right after setup, without waiting, unlike the server lists
        // below.
        assertEquals(4, typeList.getAdapter().getItemCount());
        row(typeList, 1).performClick();

        Intent listIntent = shadowOf(types).getNextStartedActivity();
        // Row 1 is type dt2, passed on as typeId.
        assertEquals("dt2", listIntent.getStringExtra("typeId"));
        DiseaseListActivity list = Robolectric.buildActivity(DiseaseListActivity.class, listIntent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        TestServer.await(() -> rows.getAdapter().getItemCount() == 2);
        // Views.search narrows the type's two diseases down to one.
        search(list.findViewById(R.id.searchView), "月经");
        TestServer.await(() -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("dis05", detail.getStringExtra("diseaseId"));
    }

    @Test
    public void searchesDiseasesAndOffersToCreateOneWhenNothingIsFound() throws Exception {
        Screens.storeIndexData();
        DiseaseActivity types = Robolectric.buildActivity(DiseaseActivity.class).setup().get();
        types.findViewById(R.id.search_view).performClick();
        Intent searchIntent = shadowOf(types).getNextStartedActivity();
        DiseaseSearchActivity search = Robolectric.buildActivity(DiseaseSearchActivity.class, searchIntent).setup().get();
        RecyclerView found = search.findViewById(R.id.recyclerView);
        ((EditText) search.findViewById(R.id.searchView)).setText("痛");
        // Three diseases match the typed character; the first is dis03.
        TestServer.await(() -> found.getAdapter().getItemCount() == 3);
        row(found, 0).performClick();
        assertEquals("dis03", shadowOf(search).getNextStartedActivity().getStringExtra("diseaseId"));

        // Picking for a health plan: no hit offers a new entry under the typed name.
        Intent pickIntent = new Intent(ctx, DiseaseSearchActivity.class).putExtra("selDisease", 1);
        DiseaseSearchActivity pick = Robolectric.buildActivity(DiseaseSearchActivity.class, pickIntent).setup().get();
        ((EditText) pick.findViewById(R.id.searchView)).setText("鼻炎");
        TextView offer = pick.findViewById(R.id.emptyView);
        TestServer.await(() -> offer.getVisibility() == View.VISIBLE);
        // The offer names the typed query.
        assertTrue(offer.getText().toString().contains("创建新的词条：鼻炎"));
        offer.performClick();
        Intent add = shadowOf(pick).getNextStartedActivity();
        assertEquals(AddDiseaseActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("鼻炎", add.getStringExtra("name"));
        // Taking the offer hands the name to AddDiseaseActivity and closes the pick screen.
        assertTrue(pick.isFinishing());
    }

    @Test
    public void readsADiseaseCollectsAndSharesItAndFollowsAnAcupointLink() throws Exception {
        Intent open = new Intent(ctx, DiseaseDetailActivity.class).putExtra("diseaseId", "dis01").putExtra("title", "内科");
        ActivityController<DiseaseDetailActivity> screen = Robolectric.buildActivity(DiseaseDetailActivity.class, open).setup();
        DiseaseDetailActivity detail = screen.get();
        // The first section's text marks the detail as loaded.
        TestServer.await(() -> "外感风邪，肺卫失宣。".contentEquals(section(detail, R.id.diseaseBzfxView).getText()));
        assertTrue(section(detail, R.id.diseaseBzjjView).getText().toString().contains("风寒感冒加灸："));

        // Collecting is an item of the share dialog; a guest is sent to log in first.
        detail.findViewById(R.id.operView).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().findViewById(R.id.layout_share), "收藏"));
        // A guest gets a login toast and LoginActivity instead of a collect.
        assertEquals("请先登录再收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        TestServer.login("13900000801").getToken();
        // Cycling pause and resume runs the screen's resume step after the login, before the
        // collect is retried.
        screen.pause().resume();
        detail.findViewById(R.id.operView).performClick();
        clickText(ShadowDialog.getLatestDialog().findViewById(R.id.layout_share), "收藏");
        TestServer.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        Views.installWechat();
        int before = server.shareLog().size();
        detail.findViewById(R.id.operView).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().findViewById(R.id.layout_share), "微信好友"));
        // TestServer.awaitShare gets the log size from before the share and the disease id, and
        // the entry it returns must have modelId 1.
        assertEquals("1", TestServer.awaitShare(server, before, "dis01").get("modelId"));

        // The moxibustion acupoints are acupoint:// links, which TargetActivity opens.
        TextView acupoints = section(detail, R.id.diseaseAjqxView);
        // The acupoint section's text carries URLSpans, three for this disease.
        URLSpan[] links = ((Spanned) acupoints.getText()).getSpans(0, acupoints.getText().length(), URLSpan.class);
        assertEquals(3, links.length);
        // Clicking the first span starts an intent that the manifest resolves to TargetActivity.
        links[0].onClick(acupoints);
        Intent link = shadowOf(detail).getNextStartedActivity();
        assertEquals(TargetActivity.class.getName(), ctx.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Only create() runs, and TargetActivity forwards to AcupointDetailActivity with
        // acupointId acu01.
        TargetActivity target = Robolectric.buildActivity(TargetActivity.class, link).create().get();
        Intent acupoint = shadowOf(target).getNextStartedActivity();
        assertEquals(AcupointDetailActivity.class.getName(), acupoint.getComponent().getClassName());
        assertEquals("acu01", acupoint.getStringExtra("acupointId"));
    }

    @Test
    public void createsADiseaseWithTwoAcupointsPickedBySearch() throws Exception {
        // The token is kept to read the saved disease back from the server at the end.
        String token = TestServer.login("13900000802").getToken();
        Intent open = new Intent(ctx, AddDiseaseActivity.class).putExtra("name", "腱鞘炎");
        AddDiseaseActivity add = Robolectric.buildActivity(AddDiseaseActivity.class, open).setup().get();
        RecyclerView chosen = add.findViewById(R.id.recyclerView);
        // Two passes, each adding one acupoint found by name; the add tile is the last item each
        // time.
        for (String name : new String[]{"风池", "合谷"}) {
            // The last tile adds an acupoint through the search in pick mode.
            row(chosen, chosen.getAdapter().getItemCount() - 1).performClick();
            ShadowActivity.IntentForResult forResult = shadowOf(add).getNextStartedActivityForResult();
            // The add tile asks the acupoint search for a result with request code 4098.
            assertEquals(4098, forResult.requestCode);
            AcupointSearchActivity pick = Robolectric.buildActivity(AcupointSearchActivity.class, forResult.intent).setup().get();
            RecyclerView found = pick.findViewById(R.id.recyclerView);
            ((EditText) pick.findViewById(R.id.searchView)).setText(name);
            // Each name matches exactly one acupoint.
            TestServer.await(() -> found.getAdapter().getItemCount() == 1);
            row(found, 0).performClick();
            // The pick screen was built apart from add, so its result code and intent are
            // delivered to add by hand.
            shadowOf(add).receiveResult(forResult.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        }
        // Three items: the two acupoints and the add tile.
        assertEquals(3, chosen.getAdapter().getItemCount());
        ((EditText) add.findViewById(R.id.aibingView)).setText("鼻塞、喷嚏");
        add.findViewById(R.id.saveBtn).performClick();
        // The broadcast follows the save request, so it is awaited.
        TestServer.await(() -> lastBroadcast() != null);
        Intent sel = lastBroadcast();
        assertEquals(ACTION_SEL, sel.getAction());
        assertEquals("腱鞘炎", sel.getStringExtra("diseaseName"));
        // The saved disease is read back through RetrofitFactory with the same token;
        // blockingFirst waits for the response.
        DiseaseDetail saved = RetrofitFactory.getInstance().getDiseaseDetail(sel.getStringExtra("diseaseId"), token)
                .blockingFirst().getData().getObj();
        assertEquals("鼻塞、喷嚏", saved.getLeaves());
        // Acupoints are kept in the order they were picked.
        assertEquals("风池", saved.getMoxibustionAcupointList().get(0).getName());
        assertEquals("合谷", saved.getMoxibustionAcupointList().get(1).getName());

        // The next pick search finds it, instead of offering to create it again.
        Intent pickIntent = new Intent(ctx, DiseaseSearchActivity.class).putExtra("selDisease", 1);
        DiseaseSearchActivity pick = Robolectric.buildActivity(DiseaseSearchActivity.class, pickIntent).setup().get();
        RecyclerView found = pick.findViewById(R.id.recyclerView);
        ((EditText) pick.findViewById(R.id.searchView)).setText("腱鞘炎");
        // The new disease is now found, so the create offer stays hidden.
        TestServer.await(() -> found.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, pick.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void pickModeSendsTheChosenDiseaseBackFromItsDetail() {
        Intent pickIntent = new Intent(ctx, DiseaseSearchActivity.class).putExtra("selDisease", 1);
        DiseaseSearchActivity pick = Robolectric.buildActivity(DiseaseSearchActivity.class, pickIntent).setup().get();
        RecyclerView found = pick.findViewById(R.id.recyclerView);
        ((EditText) pick.findViewById(R.id.searchView)).setText("胃痛");
        TestServer.await(() -> found.getAdapter().getItemCount() == 1);
        row(found, 0).performClick();
        // In pick mode a tapped result closes the search and opens the disease's detail.
        assertTrue(pick.isFinishing());

        Intent open = shadowOf(pick).getNextStartedActivity();
        DiseaseDetailActivity detail = Robolectric.buildActivity(DiseaseDetailActivity.class, open).setup().get();
        View save = detail.findViewById(R.id.saveBtn);
        // The detail opened from pick mode shows a save button.
        assertEquals(View.VISIBLE, save.getVisibility());
        TestServer.await(() -> section(detail, R.id.diseaseBzfxView).getText().length() > 0);
        // 胃痛 has no dialectical acupoints and no published case: both are hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.diseaseBzjjView).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.jxCaseView).getVisibility());
        // Saving broadcasts the disease's id and name at once and closes the detail.
        save.performClick();
        Intent sel = lastBroadcast();
        assertEquals(ACTION_SEL, sel.getAction());
        assertEquals("dis03", sel.getStringExtra("diseaseId"));
        assertEquals("胃痛", sel.getStringExtra("diseaseName"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void opensDiseaseLinksAsTheConstitutionList() {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("disease://list?tid=dt4"));
        // The view intent resolves to TargetActivity through the manifest.
        assertEquals(TargetActivity.class.getName(), ctx.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        TargetActivity target = Robolectric.buildActivity(TargetActivity.class, link).create().get();
        Intent list = shadowOf(target).getNextStartedActivity();
        assertEquals(DiseaseListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("dt4", list.getStringExtra("typeId"));
        // TargetActivity passes on the list's typeId and title, then finishes itself.
        assertEquals("九型体质", list.getStringExtra("title"));
        assertTrue(target.isFinishing());
    }
}
