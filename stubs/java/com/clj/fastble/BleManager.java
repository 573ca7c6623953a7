// Stand-in for FastBle (com.clj.fastble), written for this project from the app's call sites;
// it is not the library's source. There is no radio behind it: every operation goes to one
// in-process fake peripheral, FakeMassageBall (scan finds it, connect succeeds, writes change its
// state and are answered by a notification of that state).
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Callbacks run on the main thread: directly when the call is made on the main thread (so a test
 * sees them at once), otherwise posted to the main looper.
 */
public class BleManager {

    private static final BleManager INSTANCE = new BleManager();

    private final FakeMassageBall fake = new FakeMassageBall();
    private Handler mainHandler;

    private BleDevice fakeBleDevice;
    private boolean connected;
    private BluetoothGatt gatt;
    private BleGattCallback gattCallback;
    private BleNotifyCallback notifyCallback;

    private BleManager() {
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** Test hook: the fake peripheral behind this manager. */
    public FakeMassageBall getFakeDevice() {
        return fake;
    }

    // ---- scan / connect ----------------------------------------------------------------------

    /** Finishes at once, having found the fake ball. */
    public void scan(final BleScanCallback callback) {
        if (callback == null) {
            return;
        }
        final BleDevice found = fakeBleDevice();
        // All scan callbacks run in one burst, with no scan period. FastBle instead keeps scanning
        // for its configured scan timeout before it calls onScanFinished.
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onScanStarted(true);
                List<BleDevice> result = new ArrayList<>();
                callback.onLeScan(found);
                callback.onScanning(found);
                result.add(found);
                callback.onScanFinished(result);
            }
        });
    }

    /**
     * Connects to the fake ball (the device must carry its MAC) and
     * reports onConnectSuccess with the services already discovered. Returns the gatt (may be null,
     * see BleGattCallback.onConnectSuccess).
     */
    public BluetoothGatt connect(final BleDevice bleDevice, final BleGattCallback callback) {
        final boolean ok;
        synchronized (this) {
            ok = isFake(bleDevice);
            if (ok) {
                if (!connected) {
                    gatt = FakeGatt.create(bleDevice.getDevice(), FakeMassageBall.buildServices());
                    notifyCallback = null;
                }
                connected = true;
                gattCallback = callback;
            }
        }
        final BluetoothGatt g = gatt;
        if (callback != null) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onStartConnect();
                    if (ok) {
                        callback.onConnectSuccess(bleDevice, g, BluetoothGatt.GATT_SUCCESS);
                    } else {
                        callback.onConnectFail(bleDevice, new BleException(
                                "device not found: " + (bleDevice == null ? null : bleDevice.getMac())));
                    }
                }
            });
        }
        return ok ? g : null;
    }

    /** A scan finishes at once, so there is none left to stop. */
    public void cancelScan() {
    }

    /** Actively disconnects every device, as disconnect does for one. */
    public void disconnectAllDevice() {
        disconnect(fakeBleDevice());
    }

    public synchronized boolean isConnected(BleDevice bleDevice) {
        return connected && isFake(bleDevice);
    }

    /** Active disconnect: the connect callback gets onDisConnected(true, ...). */
    public void disconnect(BleDevice bleDevice) {
        if (isConnected(bleDevice)) {
            dropLink(true);
        }
    }

    // ---- characteristic operations -----------------------------------------------------------

    public void read(BleDevice bleDevice, String uuidService, String uuidRead, final BleReadCallback callback) {
        final BleException error = check(bleDevice, uuidService, uuidRead, FakeMassageBall.NOTIFY_UUID);
        final byte[] value = fake.getStateBytes();
        if (callback == null) {
            return;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onReadSuccess(value);
                } else {
                    callback.onReadFailure(error);
                }
            }
        });
    }

    /** Enables notifications on fff1; afterwards every write is answered by onCharacteristicChanged. */
    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, final BleNotifyCallback callback) {
        final BleException error = check(bleDevice, uuidService, uuidNotify, FakeMassageBall.NOTIFY_UUID);
        if (error == null) {
            synchronized (this) {
                notifyCallback = callback;
            }
        }
        if (callback == null) {
            return;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onNotifySuccess();
                } else {
                    callback.onNotifyFailure(error);
                }
            }
        });
    }

    public boolean stopNotify(BleDevice bleDevice, String uuidService, String uuidNotify) {
        if (check(bleDevice, uuidService, uuidNotify, FakeMassageBall.NOTIFY_UUID) != null) {
            return false;
        }
        synchronized (this) {
            boolean wasOn = notifyCallback != null;
            notifyCallback = null;
            return wasOn;
        }
    }

    /**
     * Writes to fff2: the fake ball applies the command (see FakeMassageBall), the callback gets
     * onWriteSuccess(1, 1, data), then a notification with the new state follows if enabled.
     */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, final byte[] data,
                      final BleWriteCallback callback) {
        BleException error = check(bleDevice, uuidService, uuidWrite, FakeMassageBall.WRITE_UUID);
        if (error == null && (data == null || data.length == 0)) {
            error = new BleException("data is empty");
        }
        if (error == null) {
            fake.receive(data);
        }
        final BleException failure = error;
        if (callback != null) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    if (failure == null) {
                        // Always reports one packet of one, whatever the data's length. FastBle's
                        // default write splits data longer than 20 bytes into packets and reports
                        // each one with its index and the total.
                        callback.onWriteSuccess(1, 1, data);
                    } else {
                        callback.onWriteFailure(failure);
                    }
                }
            });
        }
        if (failure == null) {
            deviceNotify(fake.getStateBytes());
        }
    }

    // ---- fake device side ----------------------------------------------------------------------

    void deviceNotify(final byte[] value) {
        final BleNotifyCallback cb;
        synchronized (this) {
            cb = connected ? notifyCallback : null;
        }
        if (cb == null) {
            return;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                cb.onCharacteristicChanged(value);
            }
        });
    }

    void deviceLinkLost() {
        if (connected) {
            dropLink(false);
        }
    }

    private void dropLink(final boolean active) {
        final BleGattCallback cb;
        final BluetoothGatt g;
        final BleDevice d;
        synchronized (this) {
            cb = gattCallback;
            g = gatt;
            d = fakeBleDevice;
            connected = false;
            notifyCallback = null;
            gattCallback = null;
            gatt = null;
        }
        if (cb != null) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    cb.onDisConnected(active, d, g, 0);
                }
            });
        }
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private synchronized BleDevice fakeBleDevice() {
        if (fakeBleDevice == null) {
            fakeBleDevice = new BleDevice(FakeMassageBall.NAME, FakeMassageBall.MAC,
                    platformDevice(FakeMassageBall.MAC));
        }
        return fakeBleDevice;
    }

    private static boolean isFake(BleDevice d) {
        return d != null && FakeMassageBall.MAC.equalsIgnoreCase(d.getMac());
    }

    private synchronized BleException check(BleDevice d, String uuidService, String uuidChar, UUID expected) {
        if (!isConnected(d)) {
            return new BleException("device is not connected");
        }
        if (!sameUuid(uuidService, FakeMassageBall.SERVICE_UUID)) {
            return new BleException("no service " + uuidService);
        }
        if (!sameUuid(uuidChar, expected)) {
            return new BleException("characteristic " + uuidChar + " does not support this operation");
        }
        return null;
    }

    private static boolean sameUuid(String s, UUID expected) {
        if (s == null) {
            return false;
        }
        try {
            return UUID.fromString(s.trim()).equals(expected);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private void deliver(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    @SuppressWarnings("deprecation")
    private static BluetoothDevice platformDevice(String mac) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                return adapter.getRemoteDevice(mac);
            }
        } catch (Throwable ignored) {
            // fall through
        }
        try {
            Constructor<BluetoothDevice> c = BluetoothDevice.class.getDeclaredConstructor(String.class);
            c.setAccessible(true);
            return c.newInstance(mac);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * BluetoothGatt is final with a hidden constructor; the fake builds one reflectively and puts
     * the fake services into it (Robolectric's shadow, or the framework's own service list). Any
     * failure gives null or a gatt without services.
     */
    static final class FakeGatt {

        private FakeGatt() {
        }

        static BluetoothGatt create(BluetoothDevice device, List<BluetoothGattService> services) {
            BluetoothGatt g = instantiate(device);
            if (g == null) {
                return null;
            }
            if (!hasAll(g, services)) {
                fillRobolectric(g, services);
            }
            if (!hasAll(g, services)) {
                fillFramework(g, device, services);
            }
            return g;
        }

        private static BluetoothGatt instantiate(BluetoothDevice device) {
            for (Constructor<?> c : BluetoothGatt.class.getDeclaredConstructors()) {
                Class<?>[] types = c.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = defaultValue(types[i], device);
                }
                try {
                    c.setAccessible(true);
                    return (BluetoothGatt) c.newInstance(args);
                } catch (Throwable ignored) {
                    // try the next constructor
                }
            }
            return null;
        }

        private static Object defaultValue(Class<?> t, BluetoothDevice device) {
            if (t == BluetoothDevice.class) {
                return device;
            }
            if (t == boolean.class) {
                return Boolean.FALSE;
            }
            if (t == int.class) {
                return 0;
            }
            if (t == long.class) {
                return 0L;
            }
            if (t == short.class) {
                return (short) 0;
            }
            if (t == byte.class) {
                return (byte) 0;
            }
            if (t == float.class) {
                return 0f;
            }
            if (t == double.class) {
                return 0d;
            }
            if (t == char.class) {
                return (char) 0;
            }
            return null;
        }

        private static boolean hasAll(BluetoothGatt g, List<BluetoothGattService> services) {
            try {
                List<BluetoothGattService> got = g.getServices();
                return got != null && got.containsAll(services);
            } catch (Throwable t) {
                return false;
            }
        }

        private static void fillRobolectric(BluetoothGatt g, List<BluetoothGattService> services) {
            try {
                Class<?> shadowApi = Class.forName("org.robolectric.shadow.api.Shadow");
                Object shadow = shadowApi.getMethod("extract", Object.class).invoke(null, g);
                Method add = shadow.getClass().getMethod("addDiscoverableService", BluetoothGattService.class);
                for (BluetoothGattService s : services) {
                    add.invoke(shadow, s);
                }
                g.discoverServices();
            } catch (Throwable ignored) {
                // not under Robolectric
            }
        }

        @SuppressWarnings("unchecked")
        private static void fillFramework(BluetoothGatt g, BluetoothDevice device,
                                          List<BluetoothGattService> services) {
            try {
                for (BluetoothGattService s : services) {
                    Field d = BluetoothGattService.class.getDeclaredField("mDevice");
                    d.setAccessible(true);
                    d.set(s, device);
                }
                Field f = BluetoothGatt.class.getDeclaredField("mServices");
                f.setAccessible(true);
                List<BluetoothGattService> list = (List<BluetoothGattService>) f.get(g);
                if (list == null) {
                    list = new ArrayList<>();
                    f.set(g, list);
                }
                list.addAll(services);
            } catch (Throwable ignored) {
                // hidden members not reachable
            }
        }
    }
}
