package com.dorlalix.sense;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.archives.ArchivesIndexActivity;
import com.dorlalix.activity.habit.HabitDetailActivity;
import com.dorlalix.activity.habit.HabitListActivity;
import com.dorlalix.activity.music.MusicIndexActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.entity.HabitTypeEntity;
import com.dorlalix.ui.action.ActionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActionTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    static String started(android.app.Activity from) throws Exception {
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void opensTheHubAHabitTypesHabitsAndReadsOne() throws Exception {
        ActionActivity hub = Robolectric.buildActivity(ActionActivity.class).setup().get();
        RecyclerView grid = hub.findViewById(R.id.recyclerView);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("饮食养生", ((TextView) SenseTest.row(grid, 0).findViewById(R.id.textView)).getText().toString());

        SenseTest.row(grid, 4).performClick();
        assertEquals(MusicIndexActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        SenseTest.row(grid, 0).performClick();
        Intent listIntent = shadowOf(hub).getNextStartedActivity();
        assertEquals("1", ((HabitTypeEntity) listIntent.getSerializableExtra("habitType")).getId());

        HabitListActivity list = Robolectric.buildActivity(HabitListActivity.class, listIntent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Wait.until(() -> rows.getAdapter().getItemCount() == 2);
        SenseTest.row(rows, 0).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        HabitDetailActivity detail = Robolectric.buildActivity(HabitDetailActivity.class, detailIntent).setup().get();
        Wait.until(() -> "早餐喝粥养胃".contentEquals(((TextView) detail.findViewById(R.id.nameView)).getText()));
    }

    @Test
    public void theWriteButtonOpensThePlansOnlyAfterLogin() throws Exception {
        ActionActivity hub = Robolectric.buildActivity(ActionActivity.class).setup().get();
        hub.findViewById(R.id.writeView).performClick();
        assertEquals(LoginActivity.class.getName(), started(hub));

        SenseTest.login(server, "13900000102");
        hub.findViewById(R.id.writeView).performClick();
        assertEquals(ArchivesIndexActivity.class.getName(), started(hub));
    }
}
