/*
 * Opens the action hub against the test server and checks its grid of habit types. The grid has
 * six tiles, and the first tile's title is checked. The fifth tile opens the music index, and the
 * first opens a habit list that carries the type with id "1".
 */
package com.dorlalix.sense;

import com.dorlalix.TestServer;
import com.dorlalix.Views;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.activity.habit.HabitListActivity;
import com.dorlalix.activity.music.MusicIndexActivity;
import com.dorlalix.entity.HabitTypeEntity;
import com.dorlalix.ui.action.ActionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The action hub (home module 9). Its write button's case is in ActionWriteTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void showsTheHabitTypesAndOpensMusicOrAHabitList() {
        ActionActivity hub = Robolectric.buildActivity(ActionActivity.class).setup().get();
        RecyclerView grid = hub.findViewById(R.id.recyclerView);
        // There is no wait here: the six tiles are expected as soon as setup returns.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("饮食养生", ((TextView) Views.row(grid, 0).findViewById(R.id.textView)).getText().toString());

        Views.row(grid, 4).performClick();
        assertEquals(MusicIndexActivity.class.getName(), Views.started(hub).getComponent().getClassName());
        Views.row(grid, 0).performClick();
        // This intent is the one started by the row 0 click just above, so it is read after that
        // click.
        Intent list = Views.started(hub);
        assertEquals(HabitListActivity.class.getName(), list.getComponent().getClassName());
        // The extra is read back as a whole HabitTypeEntity, not just an id.
        assertEquals("1", ((HabitTypeEntity) list.getSerializableExtra("habitType")).getId());
    }
}
