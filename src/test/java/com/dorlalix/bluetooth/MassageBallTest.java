/*
 * Tests the massage ball card on the Bluetooth device screen against FakeMassageBall from
 * BleManager. Before each test the ball is disconnected and reset, and then a fresh screen is
 * built, so no state or commands carry over between tests. Taps on the screen are checked two
 * ways: by the ball's power state and received command list, and by the texts the screen shows.
 */
package com.dorlalix.bluetooth;

import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.FakeMassageBall;
import com.dorlalix.R;
import com.dorlalix.activity.bluetooth.BluetoothDeviceActivity;
import com.evlelin.common_base.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The massage ball card on the device screen, against the FastBle stand-in's fake ball. */
@RunWith(RobolectricTestRunner.class)
public class MassageBallTest {
    private final FakeMassageBall ball = BleManager.getInstance().getFakeDevice();
    private ActivityController<BluetoothDeviceActivity> controller;

    @Before
    public void setUp() {
        // The ball is disconnected and reset before the screen is built, so the screen starts
        // unlinked and the command list is empty.
        ball.dropConnection();
        ball.reset();
        controller = Robolectric.buildActivity(BluetoothDeviceActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Destroys the screen after each test.
        controller.destroy();
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    @Test
    public void drivesTheSwitchHeatAndVibration() {
        BluetoothDeviceActivity screen = controller.get();
        // This tap links to the ball, and the results are read right after it.
        screen.findViewById(R.id.findBallView).performClick();
        assertEquals(FakeMassageBall.NAME, text(R.id.ble_name));
        assertEquals("设备连接状态：已连接", text(R.id.ble_connect_state));

        SwitchButton power = screen.findViewById(R.id.ble_btn_0);
        // The first power tap sends 0x11 and shows the default low heat, low vibration and a
        // 15-minute timer.
        power.performClick();
        assertTrue(ball.isPowerOn());
        assertTrue(power.isChecked());
        assertEquals("低温", text(R.id.btn_wndu));
        assertEquals("低档", text(R.id.btn_zhendong));
        assertEquals("剩余时间：15分钟", text(R.id.time));

        // Each tap moves the setting up one level and sends its own command: 0x22 for heat, 0x33
        // for vibration.
        screen.findViewById(R.id.btn_wndu).performClick();
        assertEquals("高温", text(R.id.btn_wndu));
        screen.findViewById(R.id.btn_zhendong).performClick();
        assertEquals("中档", text(R.id.btn_zhendong));
        // A state the ball pushes with warning code 3 shows the over-temperature text.
        ball.setWarningCode(3);
        ball.pushState();
        assertEquals("设备运行状态：过温保护", text(R.id.warn));

        power.performClick();
        assertFalse(ball.isPowerOn());
        assertFalse(power.isChecked());
        assertEquals("关闭", text(R.id.btn_wndu));
        // the switch followed the device without sending a second 0x11
        assertEquals(Arrays.asList("0x11", "0x22", "0x33", "0x11"), ball.getReceivedCommands());
    }

    @Test
    public void lostLinkOffersReconnect() {
        BluetoothDeviceActivity screen = controller.get();
        screen.findViewById(R.id.findBallView).performClick();
        // A dropped link shows the disconnected state, and the reconnect button links up again.
        ball.dropConnection();
        assertEquals("设备连接状态：连接断开", text(R.id.ble_connect_state));
        screen.findViewById(R.id.btn_reconnect).performClick();
        assertEquals("设备连接状态：已连接", text(R.id.ble_connect_state));
    }
}
