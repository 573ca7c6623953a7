package com.dorlalix.sense;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.sense.SenseActivity;
import com.dorlalix.activity.sense.SenseDetailActivity;
import com.dorlalix.activity.sense.SenseListActivity;
import com.dorlalix.activity.sense.SenseSearchActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.utils.StoreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SenseTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    static String login(StubServer server, String mobile) {
        RetrofitFactory.getInstance().sendMsg(mobile).blockingFirst();
        Map<String, String> p = new HashMap<>();
        p.put("mobile", mobile);
        p.put("code", server.lastSmsCode(mobile));
        String token = RetrofitFactory.getInstance().login(p).blockingFirst().getData().getToken();
        StoreUtils.saveVal(RuntimeEnvironment.getApplication(), "accessToken", token);
        return token;
    }

    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void search(EditText box, String text) {
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void browsesTheTypesATypesArticlesAndSearchesThem() throws Exception {
        // The index data the start caches under "module_type".
        StoreUtils.saveObject(ctx, "module_type",
                RetrofitFactory.getInstance().getSyncData(new HashMap<>()).blockingFirst().getData());
        SenseActivity types = Robolectric.buildActivity(SenseActivity.class).setup().get();
        RecyclerView typeList = types.findViewById(R.id.recyclerView);
        assertEquals(3, typeList.getAdapter().getItemCount());
        row(typeList, 0).performClick();

        Intent listIntent = shadowOf(types).getNextStartedActivity();
        SenseListActivity list = Robolectric.buildActivity(SenseListActivity.class, listIntent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Wait.until(() -> rows.getAdapter().getItemCount() > 0);
        int all = rows.getAdapter().getItemCount();
        search(list.findViewById(R.id.searchView), "艾灸");
        Wait.until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("什么是艾灸", ((TextView) row(rows, 0).findViewById(R.id.nameView)).getText().toString());
        assertTrue(all > 1);
        row(rows, 0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(SenseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("se01", detail.getStringExtra("senseId"));

        types.findViewById(R.id.search_view).performClick();
        Intent searchIntent = shadowOf(types).getNextStartedActivity();
        SenseSearchActivity search = Robolectric.buildActivity(SenseSearchActivity.class, searchIntent).setup().get();
        RecyclerView found = search.findViewById(R.id.recyclerView);
        ((EditText) search.findViewById(R.id.searchView)).setText("灸");
        Wait.until(() -> found.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void readsCollectsAndSharesAnArticle() throws Exception {
        Intent open = new Intent(ctx, SenseDetailActivity.class).putExtra("senseId", "se01");
        SenseDetailActivity guest = Robolectric.buildActivity(SenseDetailActivity.class, open).setup().get();
        Wait.until(() -> "什么是艾灸".contentEquals(((TextView) guest.findViewById(R.id.nameView)).getText()));
        guest.findViewById(R.id.collView).performClick();
        assertEquals("请先登录再收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login(server, "13900000101");
        SenseDetailActivity detail = Robolectric.buildActivity(SenseDetailActivity.class, open).setup().get();
        Wait.until(() -> "什么是艾灸".contentEquals(((TextView) detail.findViewById(R.id.nameView)).getText()));
        detail.findViewById(R.id.collView).performClick();
        Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(ctx.getPackageManager()).installPackage(wechat);
        detail.findViewById(R.id.operView).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) share.findViewById(R.id.layout_share)).getChildAt(0);
        firstRow.getChildAt(0).performClick();
        Wait.until(() -> !server.shareLog().isEmpty());
        Map<String, String> entry = server.shareLog().get(server.shareLog().size() - 1);
        assertEquals("6", entry.get("modelId"));
        assertEquals("se01", entry.get("dataId"));
    }
}
