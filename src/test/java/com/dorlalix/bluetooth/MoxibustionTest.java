/*
 * Robolectric tests that drive the moxibustion device screens end to end. A scripted
 * MoxibustionDevice advertises, accepts connections and sends status frames, while the real
 * BluetoothLeService created in setUp is returned for every bind to that component. Each test
 * scans, or picks a remembered device, from BluetoothDeviceActivity and follows the service's
 * connect state from 0 to 1 to 2. It then checks what the screens show and which command codes
 * reached the device. The last two tests add logins against TestServer and read the stored session
 * rows back from the app's DAO session, to check which user each row belongs to and that an upload
 * fills in its user id.
 */
package com.dorlalix.bluetooth;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorlalix.AysApplication;
import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.archives.ZstActivity;
import com.dorlalix.activity.bluetooth.BluetoothActivity;
import com.dorlalix.activity.bluetooth.BluetoothDeviceActivity;
import com.dorlalix.activity.bluetooth.SingleBluetoothActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.activity.user.UserInfoActivity;
import com.dorlalix.entity.UserEntity;
import com.dorlalix.utils.StoreUtils;
import com.dorlalix.dao.Bluetooth;
import com.dorlalix.dao.BluetoothDao;
import com.dorlalix.service.BluetoothLeService;
import com.dorlalix.service.BluetoothSyncService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The moxibustion device, reached from the Mine tab's device screen. */
@RunWith(RobolectricTestRunner.class)
public class MoxibustionTest {
    private StubServer server;
    private AysApplication app;
    private BluetoothLeService service;
    /**
     * One scripted device per test instance; scanAndConnect and the tests feed it the
     * advertisements, acceptances and status frames that the app waits for.
     */
    private final MoxibustionDevice device = new MoxibustionDevice("AYS-M1", "11:22:33:44:55:66");

    /**
     * Starts TestServer, then creates BluetoothLeService through its lifecycle and registers its
     * binder for that component name, so any activity that binds to it gets this same instance and
     * the tests can read service.getConnectState(). The default adapter is set to enabled so the
     * screens find Bluetooth switched on.
     */
    @Before
    public void setUp() {
        server = TestServer.start();
        app = (AysApplication) RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * Runs the main-looper tasks due within the next 1100 ms, so work the app posts with a delay
     * of up to that much has run before the next assertion.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    /**
     * Takes the next activity start recorded on from, asserts that it targets cls, and builds that
     * activity from the same intent through setup(), then idles. If from started nothing, the
     * intent is null and this fails with a NullPointerException.
     */
    private static <T extends Activity> T open(Class<T> cls, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Polls done up to 200 times, 50 ms apart (about 10 s in all), idling the main looper each
     * round so that results posted to it are delivered. The final assertTrue fails the test if the
     * condition never came true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sends a raw touch down and then up instead of performClick, for views whose command is
     * expected after touch events, such as the up and down buttons in
     * switchesOnAndChangesModeTemperatureAndTime. Both events carry time 0 and position (0, 0).
     */
    private static void press(Activity a, int id) {
        View v = a.findViewById(id);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /**
     * Idles first so the list has laid out its rows. findViewHolderForAdapterPosition returns null
     * for a row that is not laid out, which would end in a NullPointerException here.
     */
    private static void clickRow(Activity a, int listId, int row) {
        idle();
        ((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /**
     * Follows find-device from the device list to SingleBluetoothActivity, then walks the connect
     * states. An advertisement from an unrelated name and address must leave the state at 0, the
     * moxibustion device's advertisement must move it to 1, and its acceptance is idled in so that
     * callers can expect state 2.
     */
    private SingleBluetoothActivity scanAndConnect() {
        BluetoothDeviceActivity devices = Robolectric.buildActivity(BluetoothDeviceActivity.class).setup().get();
        devices.findViewById(R.id.findDeviceView).performClick();
        SingleBluetoothActivity screen = open(SingleBluetoothActivity.class, devices);
        new MoxibustionDevice("Phone", "00:00:00:00:00:01").advertise();
        idle();
        assertEquals(0, service.getConnectState());
        device.advertise();
        idle();
        assertEquals(1, service.getConnectState());
        device.accept();
        idle();
        return screen;
    }

    @Test
    public void scansForTheDeviceAndConnects() {
        SingleBluetoothActivity screen = scanAndConnect();
        // Once connected, the test expects state 2, no LE scan callback still registered (so the
        // scan has stopped), and the bt_on image on the power view.
        assertEquals(2, service.getConnectState());
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        assertEquals(R.mipmap.bt_on, shadowOf(((android.widget.ImageView) screen.findViewById(R.id.offOrCloseView)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unansweredScanAndConnectOfferToRetry() {
        BluetoothDeviceActivity devices = Robolectric.buildActivity(BluetoothDeviceActivity.class).setup().get();
        devices.findViewById(R.id.findDeviceView).performClick();
        open(SingleBluetoothActivity.class, devices);
        // Thirty seconds with no advertisement is expected to bring up the retry dialog for
        // finding the device. Confirming it restarts the search, which the later advertisement
        // then answers.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        AlertDialog retry = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("没有找到对应设备,是否继续查找", shadowOf(retry).getMessage().toString());
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        device.advertise();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS); // the device does not answer
        // The advertisement arrived but no acceptance came within 30 s, so the second dialog
        // offers to reconnect. Confirming it and then accepting must still end at state 2.
        AlertDialog reconnect = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("设备连接失败,是否继续连接", shadowOf(reconnect).getMessage().toString());
        reconnect.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        device.accept();
        idle();
        assertEquals(2, service.getConnectState());
    }

    @Test
    public void switchesOnAndChangesModeTemperatureAndTime() {
        SingleBluetoothActivity screen = scanAndConnect();
        screen.findViewById(R.id.switchView).performClick();
        // Each control is expected to send its own command code: switchView 0x11, modeView 0x33,
        // wenduUpView 0x44 and timeDownView 0x77.
        assertEquals(0x11, device.lastCommand());
        // In this first frame, the third and fourth values (38 and 29) are the ones expected in
        // the temperature and time views. The last value, 1, is expected to make workStateView
        // visible.
        device.sendStatus(40, 30, 38, 29, 1, 1);
        idle();
        assertEquals("38", text(screen, R.id.wenduView));
        assertEquals("29", text(screen, R.id.timeView));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.workStateView).getVisibility());

        screen.findViewById(R.id.modeView).performClick();
        assertEquals(0x33, device.lastCommand());
        press(screen, R.id.wenduUpView);
        assertEquals(0x44, device.lastCommand());
        // After the temperature-up press, the first value (41) is expected in the temperature view
        // instead of the third.
        device.sendStatus(41, 30, 38, 29, 2, 1);
        idle();
        assertEquals("41", text(screen, R.id.wenduView)); // the temperature being set
        press(screen, R.id.timeDownView);
        assertEquals(0x77, device.lastCommand());
        device.sendStatus(41, 5, 39, 28, 2, 1);
        idle();
        // After the time-down press, the time view is expected to show the second value
        // zero-padded, so 5 becomes "05". The temperature view falls back to the third value, 39.
        assertEquals("05", text(screen, R.id.timeView));
        assertEquals("39", text(screen, R.id.wenduView));

        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS); // the set window closes: live values again
        device.sendStatus(41, 5, 40, 4, 2, 1);
        idle();
        assertEquals("04", text(screen, R.id.timeView));
        // With the last value at 0, the temperature view is expected to show the first value, 41,
        // instead of the live 40, and workStateView to become invisible.
        device.sendStatus(41, 5, 40, 4, 2, 0);
        idle();
        assertEquals("41", text(screen, R.id.wenduView));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.workStateView).getVisibility());
    }

    @Test
    public void reconnectsToARememberedDevice() {
        BluetoothDeviceActivity devices = Robolectric.buildActivity(BluetoothDeviceActivity.class).setup().get();
        // Uses scanView rather than findDeviceView. The device is picked from the scan list, and
        // that path opens BluetoothActivity.
        devices.findViewById(R.id.scanView).performClick();
        device.advertise();
        idle();
        clickRow(devices, R.id.deviceRecyclerView, 0);
        BluetoothActivity screen = open(BluetoothActivity.class, devices);
        device.accept();
        idle();
        device.sendStatus(40, 30, 38, 29, 1, 1);
        idle();
        assertEquals("38", text(screen, R.id.wenduView));
        // offOrCloseView asks for confirmation. After confirming and dropping the link, the screen
        // is expected to finish.
        screen.findViewById(R.id.offOrCloseView).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        device.dropLink();
        idle();
        assertTrue(screen.isFinishing());

        // A fresh device list is expected to show the device connected before in
        // connectRecyclerView, under its advertised name.
        BluetoothDeviceActivity again = Robolectric.buildActivity(BluetoothDeviceActivity.class).setup().get();
        idle();
        assertEquals("AYS-M1", ((TextView) ((RecyclerView) again.findViewById(R.id.connectRecyclerView))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deviceNameView)).getText().toString());
        clickRow(again, R.id.connectRecyclerView, 0);
        BluetoothActivity back = open(BluetoothActivity.class, again);
        // A count of 2 shows that tapping the remembered row starts a second connection directly,
        // without a new advertisement.
        assertEquals(2, device.connectCount());
        device.accept();
        idle();
        assertEquals(2, service.getConnectState());
        device.sendStatus(40, 30, 39, 20, 1, 1);
        idle();
        assertEquals("20", text(back, R.id.timeView));
        // Only one ConnectDeviceDao row after two connections to the same device: reconnecting is
        // expected not to store it again.
        assertEquals(1, app.getDaoSession().getConnectDeviceDao().count());
    }

    /** Logs in on the login screen with the code the server sent. */
    private LoginActivity login(String mobile) throws InterruptedException {
        // Types the mobile, asks for a code, waits until TestServer has recorded a code for that
        // mobile, enters it and taps login. Callers still wait for the screen to finish, since the
        // response may not have been handled on return.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.mobileView)).setText(mobile);
        login.findViewById(R.id.codeBtn).performClick();
        waitFor(() -> server.lastSmsCode(mobile) != null);
        ((TextView) login.findViewById(R.id.codeView)).setText(server.lastSmsCode(mobile));
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    private void runSession() {
        // A frame with last value 1, then one with last value 0 and the same settings. The tests
        // expect each call to leave one more row in BluetoothDao.
        device.sendStatus(40, 30, 38, 29, 1, 1);
        device.sendStatus(40, 30, 38, 28, 1, 0);
        idle();
    }

    @Test
    public void aSessionAfterALogoutHasNoUserUntilTheNextLogin() throws Exception {
        // Logged in before connecting, so the first session is recorded while this user is signed
        // in.
        String first = TestServer.login("13800138001").getUser().getId();
        scanAndConnect();
        runSession();
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        profile.findViewById(R.id.logoutBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(profile::isFinishing);
        runSession();
        BluetoothDao dao = app.getDaoSession().getBluetoothDao();
        // The session recorded after logging out is expected to be stored with an empty user id.
        // The first row keeps the id of the user who was logged in at the time.
        assertEquals(first, dao.loadAll().get(0).getUserId());
        assertEquals("", dao.loadAll().get(1).getUserId());

        LoginActivity login = login("13800138002");
        waitFor(login::isFinishing);
        String next = ((UserEntity) StoreUtils.getObject(app, "user_info")).getId();
        // Clears the session's cached entities so loadAll returns the rows as stored, not objects
        // loaded earlier in the test. After the second login, only the row with the empty user id
        // is expected to take the new user's id.
        app.getDaoSession().clear();
        assertEquals(first, dao.loadAll().get(0).getUserId());
        assertEquals(next, dao.loadAll().get(1).getUserId());
    }

    @Test
    public void sessionUploadsAfterLoginAndShowsInTheMonthlyReport() throws Exception {
        scanAndConnect();
        runSession();
        BluetoothDao dao = app.getDaoSession().getBluetoothDao();
        List<Bluetooth> rows = dao.loadAll();
        // With no login before the session, exactly one row is expected, with an empty user id and
        // the advertised device name.
        assertEquals(1, rows.size());
        assertEquals("", rows.get(0).getUserId());
        assertEquals("AYS-M1", rows.get(0).getDeviceName());
        rows.get(0).setDeviceName("AYS \"M1\""); // a device named with quotes
        dao.update(rows.get(0));

        LoginActivity login = login("13800138000");
        Intent sync = null;
        // Each round drains every service start recorded on the login screen and keeps the
        // BluetoothSyncService intent. Polling stops as soon as that intent is found, or after 200
        // rounds of 50 ms.
        for (int i = 0; i < 200 && sync == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Intent next;
            while ((next = shadowOf(login).getNextStartedService()) != null) {
                if (next.getComponent().getClassName().equals(BluetoothSyncService.class.getName())) {
                    sync = next;
                }
            }
        }
        app.getDaoSession().clear(); // the upload reads the rows from the database, not from memory
        // The recorded intent is run by hand: the service is created and given one start command
        // with start id 1.
        Robolectric.buildService(BluetoothSyncService.class, sync).create().startCommand(0, 1);
        // syncFlg turning 1 marks the row as uploaded. The following clear makes the user id check
        // read the updated row from storage.
        waitFor(() -> dao.loadAll().get(0).getSyncFlg() == 1);
        app.getDaoSession().clear();
        assertTrue(dao.loadAll().get(0).getUserId().length() > 0);

        ZstActivity report = Robolectric.buildActivity(ZstActivity.class).setup().get();
        // The report is expected to count the one uploaded session as a single day, both in the
        // month and in total.
        waitFor(() -> "1".equals(text(report, R.id.monthDayView)));
        assertEquals("1", text(report, R.id.totalDayView));
    }
}
