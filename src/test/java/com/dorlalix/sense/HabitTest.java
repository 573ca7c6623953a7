/*
 * Opens the habit screens directly with the extras the hub passes, instead of going through the
 * hub. The first test builds the type from the asset the hub reads, waits for the list, narrows it
 * with a search and opens one habit. The second test logs in, collects a habit and rebuilds its
 * screen to see the collected state again.
 */
package com.dorlalix.sense;

import com.dorlalix.Views;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.habit.HabitDetailActivity;
import com.dorlalix.activity.habit.HabitListActivity;
import com.dorlalix.common.http.DataParseUtil;
import com.dorlalix.entity.HabitTypeEntity;
import com.evlelin.common_base.util.ResourceUtils;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** A habit type's habits and a habit, as the action hub opens them (the hub is in ActionTest). */
@RunWith(RobolectricTestRunner.class)
public class HabitTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void listsATypesHabitsSearchesThemAndReadsOne() throws Exception {
        // The hub's tile for type "1", read from its asset as the hub reads it.
        List<HabitTypeEntity> types = (List<HabitTypeEntity>) DataParseUtil.fromJson(
                ResourceUtils.getAssetsToJson("habitTypeList.json"), new TypeToken<List<HabitTypeEntity>>() {
                }.getType());
        // The first asset entry goes in under habitType, the same key and type that ActionTest
        // checks the hub sending.
        Intent listIntent = new Intent(ctx, HabitListActivity.class).putExtra("habitType", types.get(0));
        HabitListActivity list = Robolectric.buildActivity(HabitListActivity.class, listIntent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Two rows are expected before the search and one after it. Both counts are awaited
        // because the list fills from the server.
        TestServer.await(() -> rows.getAdapter().getItemCount() == 2);
        Views.search(list.findViewById(R.id.searchView), "晚餐");
        TestServer.await(() -> rows.getAdapter().getItemCount() == 1);

        Views.row(rows, 0).performClick();
        HabitDetailActivity detail = Views.next(list, HabitDetailActivity.class);
        // The name is awaited because the detail loads after the screen opens. For a guest the
        // icon then shows not collected.
        TestServer.await(() -> "晚餐七分饱".contentEquals(((TextView) detail.findViewById(R.id.nameView)).getText()));
        assertEquals(R.mipmap.d_no_coll, Ui.collIcon(detail));
    }

    @Test
    public void aHabitShowsThatItIsCollected() throws Exception {
        // The user logs in before the screen is built, so its load sees the user.
        TestServer.login("13900000104").getToken();
        Intent open = new Intent(ctx, HabitDetailActivity.class).putExtra("habitId", "hb03");
        HabitDetailActivity detail = Ui.loaded(Robolectric.buildActivity(HabitDetailActivity.class, open).setup().get());
        assertEquals(R.mipmap.d_no_coll, Ui.collIcon(detail));
        Views.click(detail.findViewById(R.id.collView));
        // The icon changes only after the server answers, hence the wait rather than a direct
        // assertion.
        TestServer.await(() -> R.mipmap.d_coll == Ui.collIcon(detail));

        // A new screen built with the same intent reloads the item. Its collected icon shows that
        // the state was stored, not only swapped on the tapped screen.
        HabitDetailActivity again = Ui.loaded(Robolectric.buildActivity(HabitDetailActivity.class, open).setup().get());
        assertEquals(R.mipmap.d_coll, Ui.collIcon(again));
    }
}
