package com.dorlalix.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.MainActivity;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.utils.StoreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static com.dorlalix.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The course tab of the main screen and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void courseTabShowsTheCoursesOfTheStandIn() {
        MainActivity main = courseTab();
        RecyclerView daily = main.findViewById(R.id.rv_everyday);
        await(() -> daily.getAdapter() != null && daily.getAdapter().getItemCount() == 3);
        assertEquals("零基础学艾灸", text(daily, 0, R.id.tv_name));
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.rv_course_ranking)).getAdapter().getItemCount());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("王医师", ((TextView) main.findViewById(R.id.v_teacher).findViewById(R.id.tv_name)).getText().toString());
        RecyclerView types = main.findViewById(R.id.rv_course_type);
        assertEquals("我的订阅", text(types, 3, R.id.tv_name));
    }

    // ---------------------------------------------------------------- helpers

    private MainActivity courseTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_course).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
